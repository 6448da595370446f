/*
 * On click, opens NewSearchActivity from the parent view's context, with NEW_TASK set and the
 * keyword given at construction passed in the keyword extra.
 */
package app.home.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorronor.mall.model.HpKeywordBean
import com.dorronor.waimai.activity.NewSearchActivity

internal class SearchKeywordClick(private val keyword:String,
                                  private val parent:ViewGroup,
                                  private val position:Int,
                                  private val data: HpKeywordBean,
                                  private val layout:LinearLayout):View.OnClickListener{
    override fun onClick(v: View?) {
        // The keyword is fixed for each listener, so each keyword view needs its own instance to
        // search for its own text.
        parent.context.startActivity(Intent(parent.context,NewSearchActivity::class.java).apply {
            putExtra("keyword",keyword)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }
}
