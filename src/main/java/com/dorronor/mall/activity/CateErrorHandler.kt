/*
 * Handles a failed category request by logging the error message under tag "tag", or an empty
 * string if the message is null.
 */
package com.dorronor.mall.activity

import android.util.Log
import io.reactivex.functions.Consumer

internal object CateErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("tag", e.message ?: "")
    }
}
