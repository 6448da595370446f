/*
 * A global layout callback that builds a GoodsListPanel once the host view has been laid out. The
 * panel is anchored at the view's top and is wired to the goods RecyclerView and the refresh
 * layout. When one encloses the list, it is also wired to a SuperNestedScrollView. That top offset
 * is the value the steps share: it places the panel and also sets the scroll view's intercept
 * height.
 */
package app.home.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.mall.model.GoodsBean
import com.dorronor.mall.model.HpGoodsBean
import com.dorronor.mall.widget.SuperNestedScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class GoodsLayoutListener(private val view: View, private val parent:ViewGroup,
                          private val anchor:View,  private val goods: GoodsBean,
                          private val data:HpGoodsBean,
                          private val rvGoods:RecyclerView,
                          private val srlMain:SmartRefreshLayout,
                          ):ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {

        // Runs once: the view's top is only known after the first layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val top = view.top
        val context = parent.context

        val listPanel =
            GoodsListPanel(
                context,
                view,
                anchor,
                top,
                true,
                goods
            )

        listPanel.setupRecyclerView(
            data.button,
            data.defaultX,
            data.newX.style,
            data.newX.color,
            rvGoods
        )
        listPanel.setRefreshLayout(srlMain)
        // Only the third ancestor of parent is checked; with any other nesting, the intercept
        // height and the panel's scroll view are left unset.
        if(parent.parent.parent is SuperNestedScrollView){
            val scrollView = parent.parent.parent as SuperNestedScrollView
            scrollView.setInterceptHeight(top)
            listPanel.setNestedScrollView(scrollView)
        }

    }
}
