package app.mall.fragment

import android.util.Log

import g.a.x0.g_2

/**
 * Failures are only logged with the message text; a null message logs as "null".
 */
object ErrorLogger : g_2<Throwable> {

    override fun a(throwable: Throwable) {
        Log.e("error", throwable.message.toString())
    }


}
