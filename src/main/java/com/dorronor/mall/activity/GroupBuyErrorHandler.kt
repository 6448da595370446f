/*
 * Handles a failed group-buy product request by printing the error's stack trace.
 */
package com.dorronor.mall.activity

import io.reactivex.functions.Consumer

internal object GroupBuyErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
