/*
 * Shows PintuanGroupInfo entries in a square dialog and hands the tapped entry to listener. The
 * height copies the width computed just before it, so those two steps must stay in this order. The
 * dialog is dismissed before the listener runs, so the listener is called after dismissal has been
 * requested.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import com.dorronor.mall.adapter.PintuanInfoAdapter
import com.dorronor.mall.model.PintuanInfoBean
import com.dorronor.mall.widget.dipToPx
import com.shahuniao.waimai.R

class PintuanListDialog(context: Context, val data: List<PintuanInfoBean.PintuanGroupInfo>)
    : Dialog(context, R.style.mall_base_dialog) {

    var listener: ((PintuanInfoBean.PintuanGroupInfo) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_pintuan_list_layout)
        window?.attributes?.apply {
            // Screen width minus a dipToPx(22) margin per side; if that margin is 66px on a 1080px
            // screen, width and height both become 948.
            width = (context.resources.displayMetrics.widthPixels - 2 * dipToPx(22, context)).toInt()
        }
        window?.attributes?.apply {
            height = width
        }
        window?.attributes = window?.attributes
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        val adapter = PintuanInfoAdapter(context)
        adapter.addItems(data)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setClickListener(object : IndexedResultCallback<PintuanInfoBean.PintuanGroupInfo> {
            override fun onResult(index: Int, item: PintuanInfoBean.PintuanGroupInfo?) {
                dismiss()
                listener?.invoke(item!!)
            }
        })
    }

}
