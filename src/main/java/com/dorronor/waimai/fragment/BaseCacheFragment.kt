/*
 * Abstract Fragment base class with an empty companion object and no members.
 */
package com.dorronor.waimai.fragment

import androidx.fragment.app.Fragment

abstract class BaseCacheFragment : Fragment() {
    companion object
}
