/*
 * Presents selectable items in a bottom sheet that opens without a collapsed stop and reports the
 * chosen item's unique id through selectListener. selectedId is copied into the adapter inside
 * onCreate, so it must be set before the dialog is first shown to mark the current choice. Picking
 * an item reports its id, while the bottom text button reports "-1". Either path then dismisses
 * the dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexedResultCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.mall.adapter.CouponAdapter
import com.dorronor.mall.adapter.SelectableItem
import com.shahuniao.waimai.R

class CouponSelectDialog(context: Context, val data: List<SelectableItem>, val title: String, val btnText: String) :
        BottomSheetDialog(context,
                R.style.mall_bottom_dialog) {

    private var behavior: BottomSheetBehavior<View>? = null

    /**
     * Read once in onCreate; later changes do not reach the adapter.
     */
    var selectedId: String? = null

    var selectListener: ((String?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_select_coupons_dialog)
        findViewById<TextView>(R.id.tvTitle)!!.text = title
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window?.attributes = window?.attributes
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in; if it is
        // absent, behavior stays null and onStart changes nothing.
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet)
        }
        findViewById<RecyclerView>(R.id.rvList)!!.layoutManager = LinearLayoutManager(context)
        val adapter = CouponAdapter(context)
        adapter.addItems(data)
        adapter.selectedId = selectedId
        adapter.setClickListener(object : IndexedResultCallback<SelectableItem> {
            override fun onResult(index: Int, item: SelectableItem?) {
                selectListener?.invoke(item!!.getUniqueId())
                dismiss()
            }
        })
        findViewById<RecyclerView>(R.id.rvList)!!.adapter = adapter
        findViewById<TextView>(R.id.tvClose)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The fixed "-1" is reported in place of an item id when the close button is used.
                selectListener?.invoke("-1")
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tvClose)!!.text = btnText
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts; with skipCollapsed set, the sheet has no collapsed
        // resting point between open and hidden.
        behavior?.apply {
            setSkipCollapsed(true)
        }?.apply {
            setState(3)
        }
    }
}
