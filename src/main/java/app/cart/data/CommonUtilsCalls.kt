/*
 * Gives Java code static entry points to this package's top-level and extension functions.
 * @JvmStatic on every member lets Java call CommonUtils.moneyFormat(...) directly, and several
 * nullable string parameters become empty strings before the call.
 */
package app.cart.data

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.login.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * The top-level functions of CommonUtils.kt under the name that Java and Kotlin callers use,
 * CommonUtils.x(...); each member hands on to its function.
 */
object CommonUtils {

    @JvmStatic
    fun moneyFormat(value: Double): String = value.moneyFormat()

    /**
     * A null value becomes an empty string here, so the String extension is never called on null.
     */
    @JvmStatic
    fun moneyFormat(value: String?): String = (value ?: "").moneyFormat()

    /**
     * The call is package-qualified because an unqualified call would resolve to this same member
     * and recurse. Unlike most neighbours, this member passes null through unchanged, as do
     * toIntValue and the image loaders.
     */
    @JvmStatic
    fun formatMoneyText(text: String?): String? = app.cart.data.formatMoneyText(text)

    @JvmStatic
    fun toIntValue(text: String?): Int = app.cart.data.toIntValue(text)

    @JvmStatic
    fun toDoubleValue(text: String?): Double = (text ?: "").toDoubleValue()

    @JvmStatic
    fun toLongValue(text: String?): Long = (text ?: "").toLongValue()

    @JvmStatic
    fun toFloatValue(text: String?): Float = (text ?: "").toFloatValue()

    @JvmStatic
    fun toColor(color: String?): Int = (color ?: "").toColor()

    /**
     * context!! throws NullPointerException for a null context, so Java callers must pass one even
     * though the parameter type allows null.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context?): Float = app.cart.data.dpToPx(dp, context!!)

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int = app.cart.data.getStatusBarHeight(activity)

    @JvmStatic
    fun createCallDialog(context: Context, phoneNum: String?): Dialog =
        app.cart.data.createCallDialog(context, phoneNum ?: "")

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

    @JvmStatic
    fun loadRoundImage(view: ImageView, url: String?, radius: Int) = view.loadRoundImage(url, radius)

    @JvmStatic
    fun <T : BaseViewModel> obtainActivityViewModel(activity: FragmentActivity, clazz: Class<T>): T =
        activity.obtainViewModel(clazz)

    @JvmStatic
    fun <T : BaseViewModel> obtainFragmentViewModel(fragment: Fragment, clazz: Class<T>): T =
        fragment.obtainViewModel(clazz)

    /**
     * The arguments come in the opposite order to the extension: first the disposable, then the
     * view model passed to register.
     */
    @JvmStatic
    fun <T : BaseViewModel> addDisposable(disposable: Disposable, viewModel: T) = disposable.register(viewModel)

    @JvmStatic
    fun preInitThirdLibrary(context: Context) = context.preInitThirdLibrary()

    @JvmStatic
    fun initThirdLibrary(context: Context) = context.initThirdLibrary()
}
