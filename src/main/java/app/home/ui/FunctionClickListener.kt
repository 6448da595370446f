/*
 * Turns a lambda into a View.OnClickListener that passes each click's view, asserted non-null, to
 * the handler.
 */
package app.home.ui

import android.view.View

internal class FunctionClickListener(
    private val handler: (view: View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler(view!!)
    }
}
