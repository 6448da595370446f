/*
 * Shows the user's profile page, filling it from two server requests: "client/member/info" for the
 * account header and counts, and "client/app/info" for which sections appear and the rows of
 * function entries. onStart sends both requests; a pull-to-refresh also sends both; becoming
 * visible again after being hidden sends only the member request, and only when logged in. The
 * app-info callback sets haveGold, which the member-info callback reads to decide whether the
 * integral label is shown, so the result depends on which response arrives first. The member-info
 * callback also stores the URLs and withdraw flag that the click handlers later pass to the
 * screens they open, and every click first checks the login state.
 */
package com.dorronor.waimai.mine.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.activity.MyPintuanActivity
import com.dorronor.mall.activity.MyQianggouActivity
import com.dorronor.mall.activity.WebActivity
import com.dorronor.shequ.activity.PersonalActivity
import com.dorronor.waimai.activity.MessageActivity
import com.dorronor.waimai.activity.WaimaiBalanceActivity
import com.dorronor.waimai.mine.adapter.MineFunctionAdapter
import com.dorronor.waimai.mine.widget.CircleImage
import com.dorronor.waimai.model.MineFunctionBean
import com.dorronor.waimai.model.MineProfileBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shahuniao.waimai.R

import app.cart.data.AppUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import app.cart.data.LoginUtils
import app.cart.data.UrlRouter

class MineFragment2() : Fragment(), OnRefreshListener, View.OnClickListener {
    /**
     * Starts true and is replaced by each app-info response, so a member-info response that
     * arrives before any app-info response treats gold as enabled.
     */
    private var haveGold = true

    /**
     * Like couponUrl, jifenUrl and goldLink, this is null until a member-info response arrives,
     * and onClick passes whatever value it holds at the time of the click.
     */
    private var hongbaoUrl: String? = null
    private var couponUrl: String? = null
    private var jifenUrl: String? = null
    private var goldLink: String? = null
    /**
     * Unlike the other links, this is set by the app-info response, and only when have_signin is
     * "1".
     */
    private var signinLink: String? = null
    /**
     * Assigned only in the member-info callback; the balance click passes it on only once that
     * response has arrived.
     */
    private lateinit var mAllowWithdraw: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine_new, container, false)
    }

    /**
     * Load-more is turned off, so the refresh layout only sends pull-to-refresh events to
     * onRefresh; all clickable header views share this fragment's onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rvFunction1).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvFunction2).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvFunction3).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<ConstraintLayout>(R.id.clLogin).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivSettings).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llBalance).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRedPacket).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llCoupons).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvIntegral).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.llSignIn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvGold).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.flNotification).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the transition to visible matters here; a logged-out user returning to this screen
     * keeps whatever the header last showed, because showLoggedOutState is called only from
     * onStart.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (LoginUtils.isLoggedIn()) {
                loadMemberInfo()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (LoginUtils.isLoggedIn()) {
            loadMemberInfo()
        } else {
            showLoggedOutState()
        }
        // App info is requested whether or not the user is logged in, because it controls the
        // layout rather than account data.
        loadAppInfo()
    }

    private fun loadAppInfo() {
        HttpClient.request(context, "client/app/info", "",
                false, FunctionsResponseCallback())
    }

    private inner class FunctionsResponseCallback : JsonCallback<BaseResponse<MineFunctionBean>>() {
        override fun onCancel() {
            super.onCancel()
        }

        override fun onData(url: String, data: BaseResponse<MineFunctionBean>) {
            super.onData(url, data)
            // Groups 0, 1 and 2 are read without a size check, so the response must carry at least
            // three groups; a fourth group is optional.
            val module = data.data.customModule
            if ("1" == data.data.have_signin) {
                requireView().findViewById<RelativeLayout>(R.id.llSignIn).visibility = View.VISIBLE
                signinLink = data.data.signin_link

            } else {
                requireView().findViewById<RelativeLayout>(R.id.llSignIn).visibility = View.GONE

            }
            // Both branches swap which block is shown: with gold, llIntegral replaces llJiFen;
            // without gold, llJiFen shows and the tvIntegral and tvPhone lines swap roles.
            haveGold = "1" == data.data.have_gold
            if (haveGold) {
                // INVISIBLE rather than GONE keeps the hidden block's space, so the header layout
                // does not shift when the two blocks swap.
                requireView().findViewById<LinearLayout>(R.id.llJiFen).visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.llIntegral).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPhone).visibility = View.GONE

            } else {
                requireView().findViewById<LinearLayout>(R.id.llJiFen).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llIntegral).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tvIntegral).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPhone).visibility = View.VISIBLE

            }

            // Clearing first stops repeated refreshes from adding the same entries again.
            requireView().findViewById<LinearLayout>(R.id.llFunctions).removeAllViews()
            for (functions in module[0]) {
                // A width of 0 with weight 1 gives every entry an equal share of the row; for
                // example, four entries each take a quarter of the width.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                params.weight = 1f
                val icon = functions.photo
                val label = functions.title
                val view: View = createFunctionView(icon, label)
                view.setOnClickListener(FunctionItemClickListener(functions))
                requireView().findViewById<LinearLayout>(R.id.llFunctions).addView(view, params)
            }
            requireView().findViewById<RecyclerView>(R.id.rvFunction1).adapter = MineFunctionAdapter(context!!, module[1])
            requireView().findViewById<RecyclerView>(R.id.rvFunction2).adapter = MineFunctionAdapter(context!!, module[2])
            if (module.size > 3) {
                requireView().findViewById<RecyclerView>(R.id.rvFunction3).adapter = MineFunctionAdapter(context!!, module[3])

            }

            // The refresh indicator is stopped only here, so a pull-to-refresh ends when the
            // app-info response arrives, whatever the member-info request does.
            requireView().findViewById<SmartRefreshLayout>(R.id.srlMain).finishRefresh()
        }

        // Group-buy and flash-sale entries open their own screens; all others follow their link
        private inner class FunctionItemClickListener(private val functions: MineFunctionBean.Functions) : View.OnClickListener {
            /**
             * The match is on the exact title text from the server, so a changed title sends that
             * entry to UrlRouter with its link instead.
             */
            override fun onClick(v: View?) {
                when(functions.title){
                    "我的拼团"->{
                        startActivity(Intent(this@MineFragment2.context,MyPintuanActivity::class.java))
                    }
                    "我的抢购"->{
                        startActivity(Intent(this@MineFragment2.context,MyQianggouActivity::class.java))
                    }
                    else->
                        UrlRouter.route(functions.link)
                }

            }
        }
    }

    /**
     * The view is inflated without a parent, so the LayoutParams passed to addView decide its size
     * in the row.
     */
    private fun createFunctionView(icon: String, label: String): View {
        val func: View = layoutInflater.inflate(R.layout.layout_functions, null)
        val ivIcon: ImageView = func.findViewById(R.id.ivIcon)
        com.bumptech.glide.Glide.with(context!!).asBitmap().load(icon).into(ivIcon)
        val tvLabel: TextView = func.findViewById(R.id.tvLabel)
        tvLabel.text = label
        return func
    }

    /**
     * Sends both requests again whatever the login state; the indicator stops through the app-info
     * callback.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadMemberInfo()
        loadAppInfo()
    }

    /**
     * Keeps the member response it was created with, so a later click uses the jifen_url from the
     * response that set this listener, not a newer one.
     */
    private class JifenClickListener(private val response: BaseResponse<MineProfileBean>) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.route(response.data.jifen_url)
        }

    }

    /**
     * Every branch but the empty else checks the login state first and sends a logged-out user to
     * the login flow instead of the target screen.
     */
    override fun onClick(v: View) {
        val intent = Intent()
        when (v.id) {
            R.id.clLogin, R.id.ivSettings -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, PersonalActivity::class.java)
                    startActivity(intent)
                } else {
                    navigateToLogin()
                }
            }
            R.id.flNotification -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, MessageActivity::class.java)
                    startActivity(intent)
                } else {
                    navigateToLogin()
                }
            }
            R.id.llBalance -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, WaimaiBalanceActivity::class.java)
                    // The extra is added only after a member-info response has set mAllowWithdraw;
                    // reading an unset lateinit property would throw.
                    if (this::mAllowWithdraw.isInitialized) intent.putExtra("allow_tixian", mAllowWithdraw)
                    startActivity(intent)
                } else {
                    navigateToLogin()
                }
            }
            R.id.llRedPacket -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, WebActivity::class.java)
                    // Before the member response arrives, hongbaoUrl is null, and the extra is put
                    // as null.
                    intent.putExtra(WebActivity.EXTRA_URL, hongbaoUrl)
                    startActivity(intent)
                } else {
                    navigateToLogin()
                }
            }
            R.id.llCoupons -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, WebActivity::class.java)
                    intent.putExtra(WebActivity.EXTRA_URL, couponUrl)
                    startActivity(intent)
                } else {
                    navigateToLogin()
                }
            }
            R.id.tvIntegral -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, WebActivity::class.java)
                    intent.putExtra(WebActivity.EXTRA_URL, jifenUrl)
                    startActivity(intent)
                } else {
                    navigateToLogin()

                }
            }
            R.id.llSignIn -> {
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(v.context, WebActivity::class.java)
                    intent.putExtra(WebActivity.EXTRA_URL, signinLink)
                    startActivity(intent)
                } else {
                    navigateToLogin()

                }
            }
            R.id.tvGold -> {
                if (LoginUtils.isLoggedIn()) {
                    // Unlike the other links, an empty or null goldLink makes the click do
                    // nothing, which also keeps the non-null assertion on the next line from
                    // failing.
                    if(!TextUtils.isEmpty(goldLink)){
                        startActivity(WebActivity.createIntent(context!!,goldLink!!))
                    }
                } else {
                    navigateToLogin()
                }
            }

            else -> {
            }
        }
    }

    private fun loadMemberInfo() {
        HttpClient.request(context, "client/member/info", "",
                false, object : JsonCallback<BaseResponse<MineProfileBean>>() {
            override fun onData(url: String, data: BaseResponse<MineProfileBean>) {
                super.onData(url, data)
                com.bumptech.glide.Glide.with(context!!).asBitmap().load(data.data.face).into(requireView().findViewById<CircleImage>(R.id.ivAvatar))
                requireView().findViewById<TextView>(R.id.tvName).text = data.data.nickname
                requireView().findViewById<TextView>(R.id.tvPhone).text = data.data.mobile
                requireView().findViewById<TextView>(R.id.tvBalance).text = data.data.money
                requireView().findViewById<TextView>(R.id.tvRedPacket).text = data.data.hongbao_count
                requireView().findViewById<TextView>(R.id.tvCoupons).text = data.data.coupon_count
                requireView().findViewById<TextView>(R.id.tvGold).text = data.data.gold
                // The label is shown only when gold is enabled and the account has a jifen value;
                // for example, jifen "120" shows "积分120>", while an empty value hides the label.
                if(haveGold){
                    if (!TextUtils.isEmpty(data.data.jifen)) {
                        requireView().findViewById<TextView>(R.id.tvIntegral).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvIntegral).text = "积分" + data.data.jifen + ">"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvIntegral).visibility = View.GONE
                    }
                }

                // tvJiFen always gets a value, with "0" standing in for an empty jifen, because
                // this block is the one shown when gold is disabled.
                requireView().findViewById<TextView>(R.id.tvJiFen).text = if (TextUtils.isEmpty(data.data.jifen)) "0" else data.data.jifen

                // A new listener replaces the previous one on each response, so the block follows
                // the latest member data.
                requireView().findViewById<LinearLayout>(R.id.llJiFen).setOnClickListener(JifenClickListener(data))
                // After this assignment, the withdraw flag is added to the balance screen's
                // intent.
                mAllowWithdraw = data.data.allow_tixian
                hongbaoUrl = data.data.hongbao_url
                couponUrl = data.data.coupon_url
                jifenUrl = data.data.jifen_url
                goldLink = data.data.gold_link
                // The count is a string parsed to an int; "3" shows the new-message dot, while "0"
                // or a null count hides it.
                requireView().findViewById<View>(R.id.vNewMessage).visibility = if (data.data.msg_new_count != null
                        && Integer.parseInt(data.data.msg_new_count) > 0) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Resets the header to login prompts and zero counts. It leaves the stored URLs and haveGold
     * untouched, and clicks never read them without a login anyway.
     */
    private fun showLoggedOutState() {
        com.bumptech.glide.Glide.with(context!!).asBitmap().load(R.mipmap.ic_default_avatar).into(requireView().findViewById<CircleImage>(R.id.ivAvatar))
        requireView().findViewById<TextView>(R.id.tvName).text = getString(R.string.str_now_login)
        requireView().findViewById<TextView>(R.id.tvPhone).text = getString(R.string.str_login_vip)
        requireView().findViewById<TextView>(R.id.tvBalance).text = "0"
        requireView().findViewById<TextView>(R.id.tvRedPacket).text = "0"
        requireView().findViewById<TextView>(R.id.tvCoupons).text = "0"
        requireView().findViewById<TextView>(R.id.tvIntegral).text = "0"
        requireView().findViewById<TextView>(R.id.tvGold).text = "0"
        requireView().findViewById<TextView>(R.id.tvJiFen).text = "0"
        // The integral label is hidden even though its text was just set to "0", while tvJiFen
        // keeps showing "0".
        requireView().findViewById<TextView>(R.id.tvIntegral).visibility = View.GONE
        requireView().findViewById<View>(R.id.vNewMessage).visibility = View.GONE
    }

    /**
     * Every click branch uses this path for a user who is not logged in.
     */
    private fun navigateToLogin() {
        AppUtils.toLogin(context)
    }
}
