/*
 * Groups small callback and type-holder classes as nested members; nesting them does not make them
 * subclasses of the sealed class. Two classes carry generic types for parsing, one a
 * ResponseParser subclass and one a Gson TypeToken for BaseItems of barrage items. Two singletons
 * log errors and pre-login results. The remaining classes each keep only the view, adapter, list
 * or dialog passed to their constructor and act on clicks, app-bar state changes, dialog show or
 * an execute call.
 */
package com.dorronor.waimai.home.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.verifysdk.api.PreLoginListener
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.dorronor.mall.model.BaseItems
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.adapter.RvNearbyAdapter
import com.dorronor.mall.model.HpBarrageItemBean
import com.dorronor.waimai.appbar.AppBarStateListener
import com.dorronor.waimai.model.HomeHongbaoBean
import com.dorronor.waimai.sample.ResponseParser
import com.shahuniao.waimai.R
import app.cart.data.UrlRouter
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

sealed class OnPhotoClickListener {

    class HpBarrageResponseType: ResponseParser<BaseResponse<HpBarrageItemBean>>()

    /**
     * Subclassing TypeToken keeps the generic argument in the class signature, so Gson can read
     * the full parameterized type at runtime.
     */
    class HpBarrageItemsType: TypeToken<BaseItems<HpBarrageItemBean.ItemsBean>>()

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // t.message may be null; toString turns that into the text "null" so Log.e still gets
            // a string.
            Log.e("error", t.message.toString())
        }
    }

    object PreLoginLogger : PreLoginListener {
        override fun onResult(code: Int, content: String?) {
            // For example, code 0 with null content logs "code:0,content:null".
            val msg = String.format("code:%s,content:%s", code, content)
            Log.e("SplashActivity", msg)
        }
    }

    class HongbaoClickListener(
        private val content: List<HomeHongbaoBean.ContentBean>
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only the first entry's link is routed; an empty list makes content[0] throw
            // IndexOutOfBoundsException.
            UrlRouter.route(content[0].advlink)
        }
    }

    class RecyclerRefreshAction(
        private val target: RecyclerView?
    ) : Action {
        /**
         * A refresh happens only when the target exists and its adapter is an RvNearbyAdapter;
         * otherwise the as? cast yields null and nothing happens.
         */
        override fun execute() {
            (target?.adapter as? RvNearbyAdapter)?.notifyDataSetChanged()
        }
    }

    class AdapterNotifyAction(
        private val target: RecyclerView.Adapter<*>
    ) : Action {
        /**
         * notifyDataSetChanged returns Unit, so the expression body matches execute.
         */
        override fun execute() = target.notifyDataSetChanged()
    }

    /**
     * viewRef.element is read on every state change, so a view assigned to it later is still
     * recolored; a null element or searchBar is skipped.
     */
    class AppBarOffsetListener(
        private val viewRef: Ref.ObjectRef<View?>,
        private val searchBar: FrameLayout?
    ) : AppBarStateListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
            if (state === AppBarStateListener.State.EXPANDED) {
                Log.d("jyw", "展开状态")
                viewRef.element?.setBackgroundColor(Color.TRANSPARENT)
                searchBar?.setBackgroundResource(R.drawable.search_background_3)
            } else if (state === AppBarStateListener.State.COLLAPSED) {
                Log.d("jyw", "折叠状态")
                viewRef.element?.setBackgroundColor(Color.WHITE)
                searchBar?.setBackgroundColor(Color.WHITE)
            } else {
                // Any other state, including null, gets the same transparent look as EXPANDED.
                Log.d("jyw", "中间状态")
                viewRef.element?.setBackgroundColor(Color.TRANSPARENT)
                searchBar?.setBackgroundResource(R.drawable.search_background_3)
            }
        }
    }

    class DialogShowListener(
        private val target: AlertDialog
    ) : DialogInterface.OnShowListener {
        /**
         * The dialog's buttons are only available once it is shown, so the color is set here; if
         * there is no positive button, getButton is null and the elvis returns Unit.
         */
        override fun onShow(dialog: DialogInterface?) =
            target.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setTextColor(Color.parseColor("#14AAE4"))
                ?: Unit
    }
}
