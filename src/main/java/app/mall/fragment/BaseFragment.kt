/*
 * Inflates the layout a subclass supplies, runs initViews, and calls loadData whenever the view
 * exists and the fragment is marked visible, whichever of the two happens last. Views looked up by
 * id are cached and dropped when the view is destroyed.
 */
package app.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import java.util.HashMap

/**
 * 基类fragment 保存了view，并在适当的时候取出，减少findViewById的个数来达到优化目的。
 */
abstract class BaseFragment : Fragment() {

    private var userVisible = false
    private var viewCreated = false
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        viewCreated = true
        // Loads here only when the visibility hint arrived before the view was created.
        if (userVisible.and(viewCreated)) {
            loadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        userVisible = isVisibleToUser
        // A hint arriving before the view exists defers loading to onViewCreated; each later true
        // hint loads again.
        if (userVisible.and(viewCreated)) {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so a hint after destruction cannot load without a view.
        viewCreated = false

        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a miss it searches the current view; when nothing is found, it returns null without
        // caching anything.
        return viewCache!!.getOrPut(id, { view?.findViewById(id) ?: return null })
    }


    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun loadData()


}
