/*
 * Wraps a RecyclerView adapter as an Action; execute makes the adapter rebind all of its items.
 */
package app.mall.fragment

import androidx.recyclerview.widget.RecyclerView
import com.dorronor.waimai.home.fragment.Action

// 一个自动调用其包含的RecyclerView.Adapter 的notifyDataSetChange()的 Action
class RecyclerRefresher(private val adapter: RecyclerView.Adapter<*>) : Action {

    override fun execute() {
        adapter.notifyDataSetChanged()
    }
}
