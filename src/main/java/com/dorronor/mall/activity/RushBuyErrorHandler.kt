/*
 * Handles a failed rush-buy product request by printing the error's stack trace.
 */
package com.dorronor.mall.activity

import io.reactivex.functions.Consumer

internal object RushBuyErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
