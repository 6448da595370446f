/*
 * Same forwarding as FunctionClickListener but public: each click's view, asserted non-null, goes
 * to the handler.
 */
package app.home.ui

import android.view.View

// 公共的点击类
class PublicFunctionClickListener(
    private val handler: (view: View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler(view!!)
    }
}
