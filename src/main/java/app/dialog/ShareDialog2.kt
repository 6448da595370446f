/*
 * Shows a full-screen bottom sheet that hosts caller-built content inside the cvCard card and lets
 * the user share it through UMeng ShareAction or save a snapshot of it to the gallery. In onCreate
 * the contentViewFactory receives the card as parent, and the view it returns is added to the
 * card. The card bitmap is rendered lazily on first use and then reused. WeChat Moments and QZone
 * share that bitmap, QQ shares a web page, and WeChat shares a mini program when one can be built
 * and a web page otherwise. onStart opens the sheet fully expanded.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.cart.data.AppUtils
import app.cart.data.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorronor.mall.model.ShareInfoBean
import com.shahuniao.waimai.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class ShareDialog2(val activity: Activity, val contentViewFactory: (ViewGroup) -> View, val shareInfo: ShareInfoBean = ShareInfoBean()) :
    BottomSheetDialog(activity, R.style.mall_bottom_dialog), View.OnClickListener {
    /**
     * The JvmName annotations give the Java accessors the names getSheetBehavior and
     * setSheetBehavior instead of getBehavior and setBehavior.
     */
    @get:JvmName("getSheetBehavior") @set:JvmName("setSheetBehavior") var behavior: BottomSheetBehavior<View>? = null
    private var shareListener: UMShareListener? = null
    var savedPath: String? = null
    val className = ShareDialog2::class.java.canonicalName


    /**
     * Rendered from cvCard on first access and cached, so later changes to the card content do not
     * appear in later shares or saves.
     */
    private val cardBitmap: Bitmap by lazy { AppUtils.viewToBitmap(findViewById<CardView>(R.id.cvCard)) }


    private fun saveImageToGallery() {
        if (null != savedPath) return //已经保存图片
        val thumb: Bitmap = cardBitmap
        // insertImage stores the bitmap with title and description "shareImg" and returns a
        // content URI string, or null on failure; only a non-empty result leads to the broadcast
        // and toast.
        val url = MediaStore.Images.Media.insertImage(context.contentResolver, thumb, "shareImg", "shareImg")
        if (!TextUtils.isEmpty(url)) {
            //发送本地图片广播
            context.sendBroadcast(Intent("com.android.camera.NEW_PICTURE", Uri.parse(url)));

            ToastUtils.show(R.string.保存成功)
            Log.e(className, url)
        }
    }


    override fun onClick(v: View?) {
        var action: ShareAction? = null
        // Every button except tv_save gets a ShareAction. For tv_save, action stays null, so the
        // share step at the end is skipped.
        if (R.id.tv_save != v!!.id) {
            action = ShareAction(activity)
        }
        when (v!!.id) {

            R.id.tv_circle_friends -> {
                // Moments also saves the card to the gallery before sharing the same bitmap.
                saveImageToGallery()
                action?.withMedia(UMImage(context, cardBitmap))
                action?.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.tv_qq -> {
                action?.setPlatform(SHARE_MEDIA.QQ)
                // QQ shares a link page from buildWebPage rather than the card image.
                action?.withMedia(buildWebPage(shareInfo, context))
            }
            R.id.tv_qq_zone -> {
                saveImageToGallery()
                action?.withMedia(UMImage(context, cardBitmap))
                action?.setPlatform(SHARE_MEDIA.QZONE)
            }
            R.id.tv_save -> {// tv_save
                saveImageToGallery()
                if (null != savedPath) {
                    Toast.makeText(context, R.string.mall_save_success, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.tv_wx -> {// tv_wx
                action?.setPlatform(SHARE_MEDIA.WEIXIN)
                // The result is null unless have_wx_app is "1", which selects the web page
                // fallback below.
                var mini = buildWxMiniProgram(shareInfo, context)

                if (null != mini) {
                    action?.withMedia(mini)
                } else {
                    action?.withMedia(buildWebPage(shareInfo, context))
                }
            }
        }
        if (!TextUtils.isEmpty(shareInfo.link) && null != action)
            action.setCallback(shareListener)?.share()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_activity_detail_layout)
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

        val v = findViewById<CardView>(R.id.cvCard)!!
        // The factory only gets the card as a parent reference. It must return a view without a
        // parent, because addView throws if the view is already attached.
        val initView = contentViewFactory(v)
        findViewById<CardView>(R.id.cvCard)!!.addView(initView)

        findViewById<Button>(R.id.btClose)!!.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_wx)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_circle_friends)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qq)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qq_zone)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save)!!.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts. Skipping the collapsed state means that dragging the
        // fully expanded sheet down hides it instead of stopping halfway.
        behavior?.also {
            it.setSkipCollapsed(true)
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun show() {
        super.show()
    }

}
