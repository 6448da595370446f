package app.cart.data

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.account.login.BaseViewModel
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.shahuniao.waimai.R
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.common.QueuedWork
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.disposables.Disposable

/**
 * Builds the dialog without showing it, so the caller must call show(). The positive button dials
 * and then dismisses, and the negative button uses the shared DismissClickListener.
 */
fun createCallDialog(context: Context, phoneNum: String): Dialog {
    return AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.mall_拨打电话fm, phoneNum))
        .setNegativeButton(R.string.mall_cancel, DismissClickListener)
        .setPositiveButton(R.string.确定) { dialog, _ ->
            dialPhone(context, phoneNum)
            dialog.dismiss()
        }
        .create().also {
            // Button colours are set in the show listener because AlertDialog only creates its
            // buttons when it is shown, and getButton returns null before that.
            it.setOnShowListener {dialog ->
                (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.mall_color_00A6F0))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.mall_color_00A6F0))
            }
        }

}

fun formatMoneyText(text: String?): String? {
    return text?.toDoubleValue()?.let {
        NumberFormats.getDecimalFormat().format(it)
    }
}

/**
 * Result is an unrounded Float, e.g. 8dp at density 2.0 gives 16f.
 */
fun dpToPx(dp: Int, context: Context)=
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

/**
 * Unlike dpToPx, this also applies the user's font scale from displayMetrics.
 */
fun spToPx(sp: Int, context: Context)=
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics)

/**
 * A stateless singleton, so every dialog that uses it shares one listener instance.
 */
private object DismissClickListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

fun Context.preInitThirdLibrary(){
    UMConfigure.setLogEnabled(true)
    UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "default")
    QueuedWork.isUseThreadPool = false
}

/**
 * Crash reporting gets the application context, while the other SDKs receive the receiver context
 * as passed.
 */
fun Context.initThirdLibrary(){
    UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, null)

    UMShareAPI.get(this)
    JPushInterface.setDebugMode(true)
    JPushInterface.init(this)
    JVerificationInterface.init(this)
    CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
}



/**
 * Passes this disposable to the view model through addSubscription and returns Unit, so the call
 * must end an Rx chain.
 */
fun <T : BaseViewModel> Disposable.register(baseViewModel: T){
    baseViewModel.addSubscription(this)
}

/**
 * A null or empty url returns early without clearing the view, so the image already shown stays in
 * place.
 */
fun ImageView.loadImage(url: String?) {
    if (url.isNullOrEmpty()) {
        return
    }
    Glide.with(this).asBitmap().load(url).into(this)
}

/**
 * radius is passed unchanged to RoundCornerTransform together with the view's context.
 */
fun ImageView.loadRoundImage(url: String?, radius: Int = 2) {
    if (url.isNullOrEmpty()) {
        return
    }
    val requestOptions = RequestOptions().transform(RoundCornerTransform(context, radius))
    Glide.with(this).asBitmap().load(url).apply(requestOptions).into(this)
}

/**
 * 获取statusBar高度
 */
fun getStatusBarHeight(activity: Activity): Int {
    // The top edge of the window's visible frame is taken as the status bar height.
    val frame = Rect()
    activity.window.decorView.getWindowVisibleDisplayFrame(frame)
    return frame.top
}

/**
 * ViewModelProviders scopes the instance to this fragment, so repeated calls with the same class
 * return the same object.
 */
fun <T : BaseViewModel> Fragment.obtainViewModel(clazz: Class<T>): T = run {
    ViewModelProviders.of(this).get(clazz)
}

fun <T : BaseViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>): T = run {
    ViewModelProviders.of(this).get(clazz)
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, and
 * NEW_TASK lets this start from a non-Activity context.
 */
inline fun dialPhone(context: Context, phoneNum: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    val data = Uri.parse("tel:$phoneNum")
    intent.data = data
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

inline fun Double.moneyFormat() = NumberFormats.getCurrencyFormat().format(this)

inline fun String.moneyFormat() = NumberFormats.getCurrencyFormat().format(AppUtils.parseDouble(this))

/**
 * Malformed or empty colour strings fall back to a fixed colour instead of throwing.
 */
@ColorInt
inline fun String.toColor() = try {
    Color.parseColor(this)
} catch (e: Exception) {
    Color.parseColor("#333333")
}

inline fun String.toFloatValue() = try {
    toFloat()
} catch (e: Exception) {
    0f
}

inline fun String.toDoubleValue() = try {
    toDouble()
} catch (e: Exception) {
    0.0
}

inline fun String.toLongValue() = try {
    toLong()
} catch (e: Exception) {
    0L
}

/**
 * Null and non-numeric text both give 0, and so does "12.5", because toInt rejects decimals.
 */
inline fun toIntValue(text: String?) = try {
    text?.toInt() ?: 0
} catch (e: Exception) {
    0
}

/**
 * Same as toColor except the fallback is Color.WHITE.
 */
inline fun String.parseColor() = try {
    Color.parseColor(this)
} catch (e: Exception) {
    Color.WHITE
}
