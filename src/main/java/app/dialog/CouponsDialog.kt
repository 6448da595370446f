/*
 * Shows a list of shop coupons in a full-screen bottom sheet dialog. onCreate stretches the
 * window, takes the sheet behavior and fills a CouponAdapter3 once with the constructor list. When
 * the adapter reports completion, onConfirm runs and then the dialog dismisses. The bt_cancel
 * button appears only when some coupon has receive_status "0". Tapping it opens the login screen
 * when AppConfig.token is empty, and otherwise just closes the dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.AppConfig
import app.cart.data.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.mall.adapter.CouponAdapter3
import com.dorronor.mall.model.ShopCouponsBean
import com.shahuniao.waimai.R

class CouponsDialog(context: Context, val coupons: List<ShopCouponsBean.ItemsBean>) :
    BottomSheetDialog(context, R.style.mall_bottom_dialog) {

    /**
     * Set in onCreate from the design_bottom_sheet view, and left null if that view is not found.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * Run by the adapter's completeCallback just before dismiss; when null, completion only
     * dismisses the dialog.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_coupons_layout)
        // The attributes are edited to MATCH_PARENT in both directions and then assigned back,
        // which is what applies them to the window.
        window?.let {
            val layoutParams = it.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = layoutParams
        }
        with(this.findViewById<View>(R.id.design_bottom_sheet)) {
            this?.let {
                behavior = BottomSheetBehavior.from(it)
            }
        }
        val rvCoupons = findViewById<RecyclerView>(R.id.rvCoupons)!!
        rvCoupons.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvCoupons)!!.also {
            it.layoutManager = LinearLayoutManager(context)
        }
        val adapter = CouponAdapter3()
        adapter.items.addAll(coupons)
        // onConfirm is invoked before dismiss, so the caller reacts while the dialog is still
        // showing.
        adapter.completeCallback = {
            onConfirm?.invoke()
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rvCoupons)!!.adapter = adapter

        // 存在未领取(receive_status 为 "0")的优惠券时显示按钮
        val showCancelChangeCouponBtn = coupons.filter {
            // A null status does not count as "0". For example, statuses "1", null and "0" give
            // one match, so the button is visible.
            it.receive_status != null && it.receive_status == "0"
        }
        findViewById<Button>(R.id.bt_cancel)!!.apply { visibility = if (showCancelChangeCouponBtn.isEmpty()) View.GONE else View.VISIBLE }
        findViewById<Button>(R.id.bt_cancel)!!.setOnClickListener {
            // Without a token the tap starts the login activity and leaves the dialog open; with a
            // token it only dismisses.
            if (TextUtils.isEmpty(AppConfig.token))
                context.startActivity(AppUtils.getLoginIntent(context))
            else
                dismiss()
        }
        findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            dismiss()
        }
    }
}
