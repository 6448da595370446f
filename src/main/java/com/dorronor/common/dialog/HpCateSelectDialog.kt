/*
 * Lets the user pick sub-categories in a full-screen dialog. One list shows the categories, a
 * second shows the selectable children of the category last tapped, and a row of chips mirrors the
 * current selection. The sub-category adapter reports each toggle to onSubCategoryChange, which
 * adds or removes the chip with the matching cate_id tag and refreshes the count on the confirm
 * button. Tapping a chip removes it and drops that id from the adapter's selection. On confirm,
 * the adapter's selected list is passed to onConfirm and the dialog closes.
 */
package com.dorronor.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.adapter.CategoryAdapter
import com.dorronor.common.adapter.SelectableSubCateAdapter
import com.dorronor.common.model.HpCateInfoBean
import com.shahuniao.waimai.R

class HpCateSelectDialog(context: Context, private val cateList: List<HpCateInfoBean>, private val selectedSubCates: List<HpCateInfoBean.HpSubCateInfoBean>?) : Dialog(
    context, R.style.Dialog) {

    /**
     * Assigned in onCreate before any chip is built, because every chip's click handler calls it.
     */
    private lateinit var subCateAdapter: SelectableSubCateAdapter

    /**
     * Receives the selected sub-categories on confirm; if it is left null, confirm only closes the
     * dialog.
     */
    var onConfirm: ((List<HpCateInfoBean.HpSubCateInfoBean>) -> Unit)? = null

    private fun updateConfirmText() {
        // The number passed in is the chip count, so three chips fill the format's argument with
        // 3.
        findViewById<Button>(R.id.btConfirm).text = context.getString(R.string.confirm_format, findViewById<LinearLayout>(R.id.llCategoryContainer).childCount)
    }

    private fun createSubCateView(bean: HpCateInfoBean.HpSubCateInfoBean): View {
        // The container is passed as parent only to get layout params; the view is not attached
        // here, so callers add it themselves.
        val layout = layoutInflater.inflate(R.layout.item_hp_sub_cate_layout, findViewById(R.id.llCategoryContainer), false)
        layout.findViewById<TextView>(R.id.tv_name).text = bean.title
        // removeSubCateView finds the chip by matching this id tag.
        layout.tag = bean.cate_id
        // Tapping a selected chip deselects it
        layout.setOnClickListener {
            subCateAdapter.removeSelected(bean.cate_id)
            findViewById<LinearLayout>(R.id.llCategoryContainer).removeView(it)
        }
        return layout
    }

    private fun onSubCategoryChange(bean: HpCateInfoBean.HpSubCateInfoBean, newState: Boolean) {
        if (newState) {
            findViewById<LinearLayout>(R.id.llCategoryContainer).addView(createSubCateView(bean))
        } else {
            removeSubCateView(bean.cate_id)
        }
        updateConfirmText()
    }

    private fun removeSubCateView(cate_id: String) {
        val childCount = findViewById<LinearLayout>(R.id.llCategoryContainer).childCount
        for (i in 0 until childCount) {
            val childAt = findViewById<LinearLayout>(R.id.llCategoryContainer).getChildAt(i)
            // A tag that is not a String casts to null and never matches. Only the first chip with
            // this id is removed, and returning at once avoids reading indices that shifted after
            // the removal.
            if (cate_id == childAt.tag as? String) {
                findViewById<LinearLayout>(R.id.llCategoryContainer).removeView(childAt)
                return
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_hp_select_cate_layout)
        // Stretches the window to the full screen in both dimensions once the content view is set.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        findViewById<RecyclerView>(R.id.rvSubCategory).layoutManager = LinearLayoutManager(context)
        subCateAdapter = SelectableSubCateAdapter(context)
        // Starts by showing the first category's children, so cateList must not be empty or this
        // index throws.
        subCateAdapter.addItems(cateList[0].child)
        subCateAdapter.selectionListener = ::onSubCategoryChange
        subCateAdapter.addSelected(selectedSubCates)
        findViewById<RecyclerView>(R.id.rvSubCategory).adapter = subCateAdapter
        findViewById<RecyclerView>(R.id.rvCategory).layoutManager = LinearLayoutManager(context)
        val adapter = CategoryAdapter(context)
        adapter.addItems(cateList)
        // Show the sub-categories of the clicked category
        adapter.setClickListener { _, bean ->
            subCateAdapter.clearItems()
            subCateAdapter.addItems(bean.child)
            subCateAdapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.rvCategory).adapter = adapter
        // The initial chips come straight from the preselected list; a null list means no chips
        // are shown.
        selectedSubCates?.forEach {
            val view = createSubCateView(it)
            findViewById<LinearLayout>(R.id.llCategoryContainer).addView(view)
        }
        updateConfirmText()
        findViewById<Button>(R.id.btConfirm).setOnClickListener {
            // The result comes from the adapter's selection, not from the chips on screen.
            onConfirm?.invoke(subCateAdapter.selectedList)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }
}
