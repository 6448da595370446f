/*
 * Shows a bottom-anchored, full-width list of addresses with one action button whose role depends
 * on whether the list has entries. With addresses, the button passes the adapter's selected
 * address to selectListener. With a null or empty list, it calls addListener instead. Both
 * listeners are read only at click time, so they may be set any time before the button is tapped.
 * Every button tap and every close tap dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.model.AddressBean
import com.dorronor.mall.adapter.AddressAdapter
import com.shahuniao.waimai.R

class AddressSelectDialog(context: Context, private val addresses: List<AddressBean>?) : Dialog(context,
        R.style.mall_base_dialog) {

    /**
     * Receives the address chosen in the adapter; it is called only when the list passed in was
     * non-empty.
     */
    var selectListener: ((AddressBean) -> Unit)? = null

    var addListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_select_address_layout)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Writing the attributes back makes the window apply the width and height changes made
        // above.
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        val adapter = AddressAdapter(context)
        adapter.addItems(addresses)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        findViewById<Button>(R.id.btBtn).setText(if (addresses.isNullOrEmpty()) R.string.添加地址 else R
                .string
                .立即免费拿)
        findViewById<Button>(R.id.btBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!addresses.isNullOrEmpty()) {
                    selectListener?.invoke(adapter.selectedAddress!!)
                } else {
                    addListener?.invoke()
                }
                dismiss()
            }
        })
    }
}
