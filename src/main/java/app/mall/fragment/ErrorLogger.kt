/*
 * Logs each Throwable's message under the "error" tag.
 */
package app.mall.fragment

import android.util.Log

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Log.e("error", throwable.message.toString())
    }


}
