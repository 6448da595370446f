/*
 * Shows one bargain record, identified by a log id passed in the intent. onCreate binds the views,
 * subscribes to BargainDetailViewModel and then asks it to load the record. The state LiveData
 * switches msvMultiple between the empty, error and content views. Each non-null detail goes
 * through bindDetails into the product, bargain-progress and helper-list sections. Every binder
 * clears its container first, so a repeated detail emission replaces the views instead of adding
 * to them.
 */
package com.dorronor.mall.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import app.cart.data.AppUtils
import app.cart.data.CommonUtils
import app.cutprice.BargainDetailViewModel
import app.cutprice.PageState
import com.classic.common.MultipleStatusView
import com.dorronor.mall.model.BargainDetailBean
import com.dorronor.mall.model.BargainUserInfoBean
import com.shahuniao.waimai.R

/**
 * 砍价详情
 */
@Deprecated("这个界面用网页")
class BargainDetailsActivity : AppCompatActivity() {

    var logId: String?=null

    val tag: String = BargainDetailsActivity::class.java.simpleName

    @BindView(R.id.msvMultiple)
    lateinit var msvMultiple: MultipleStatusView

    lateinit var detailsViewModel: BargainDetailViewModel

    /**
     * createIntent is the counterpart of onCreate: it stores the id under EXTRA_LOG_ID, the same
     * key onCreate reads back.
     */
    companion object IntentHelper {

        const val EXTRA_LOG_ID = "logId"
        fun createIntent(context: Context, logId: String): Intent {
            return Intent(context, BargainDetailsActivity::class.java).apply {
                putExtra(EXTRA_LOG_ID, logId)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bargain_details)
        // This is null when the extra is missing, and then nothing is loaded.
        logId = intent.getStringExtra(EXTRA_LOG_ID)
        Log.e(tag, logId?:"")
        // The ViewModel is obtained before observeViewModel subscribes to it, and
        // ViewModelProviders returns the same instance to this activity across configuration
        // changes.
        detailsViewModel = ViewModelProviders.of(this).get(BargainDetailViewModel::class.java)
        // Binding has to come before the observers are registered, because the state observer uses
        // the lateinit msvMultiple.
        ButterKnife.bind(this)
        observeViewModel()
        // Loading starts only after both observers are in place, and only when an id was supplied.
        logId?.let { detailsViewModel.loadDetail(it) }
    }

    /**
     * Any state other than the three handled ones, including null, falls back to the error view.
     */
    private fun observeViewModel() {
        detailsViewModel.state.observe(this, Observer { pageState ->
            when (pageState) {
                PageState.STATE_EMPTY -> msvMultiple.showEmpty()
                PageState.STATE_ERROR -> msvMultiple.showError()
                PageState.STATE_CONTENT -> msvMultiple.showContent()
                else -> msvMultiple.showError()
            }
        })

        detailsViewModel.detail.observe(this, Observer {
            if (it != null) {
                bindDetails(it)
            }
        })
    }
    private fun bindDetails(bargainDetailBean: BargainDetailBean) {
        val productInfo = bargainDetailBean.product_info
        bindProductInfo(productInfo)
        bindBargainInfo(bargainDetailBean)
        bindUserList(bargainDetailBean.userinfo)
    }

    /**
     * Loads the picture and title, then shows yu_price with its first character at 14 dp (the true
     * flag makes the size dip-based), and shows price struck through across its full length as the
     * old price.
     */
    private fun bindProductInfo(productInfo: BargainDetailBean.ProductInfoBean) {
        AppUtils.loadImage(this, productInfo.photo, findViewById(R.id.ivGoodsPic))
        findViewById<TextView>(R.id.tvGoodsName).text = productInfo.title
        val goodsPriceView = findViewById<TextView>(R.id.tvGoodsPrice)
        val priceStr = CommonUtils.moneyFormat(productInfo.yu_price)
        val priceString = SpannableString(priceStr)
        priceString.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        goodsPriceView.text = priceString

        val oldPriceView = findViewById<TextView>(R.id.tvGoodsOldPrice)
        val oldPrice = CommonUtils.moneyFormat(productInfo.price)
        val oldPriceString = SpannableString(oldPrice)
        oldPriceString.setSpan(
            StrikethroughSpan(), 0, oldPriceString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        oldPriceView.text = oldPriceString

    }

    /**
     * 绑定用户列表
     */
    private fun bindUserList(users: List<BargainUserInfoBean>) {
        // Clearing first keeps a rebind from duplicating rows. Each row is inflated against llUser
        // with attachToRoot false, so it gets that parent's layout params, and is then added
        // explicitly.
        findViewById<LinearLayout>(R.id.llUser).removeAllViews()
        val inflater = LayoutInflater.from(this)
        users.forEach {
            val view = inflater.inflate(
                R.layout.mall_item_cut_info_layout,
                findViewById(R.id.llUser), false
            )
            AppUtils.loadAvatar(this, it.photo, view.findViewById(R.id.ciHeadIcon))
            view.findViewById<TextView>(R.id.tv_name).text = it.nickname
            findViewById<LinearLayout>(R.id.llUser).addView(view)

        }
    }

    /**
     * The tip is formatted from cut_number and cut_price. indexOf finds the first occurrence of
     * each value in the result, and a span is applied only when that index is above zero. A value
     * found at the very start, or not found (-1), is left uncoloured.
     */
    private fun bindBargainInfo(bargainDetailBean: BargainDetailBean) {
        findViewById<TextView>(R.id.tvBargainTip).run {
            val builder = SpannableStringBuilder()
            val count = bargainDetailBean.cut_number
            val price = bargainDetailBean.cut_price
            val resultStr =
                getString(R.string.mall_cut_tip, count, price)
            builder.append(resultStr)
            val startCountIndex = resultStr.indexOf(count)
            val startPriceIndex = resultStr.indexOf(price)
            val color = ForegroundColorSpan(
                ContextCompat.getColor(
                    this@BargainDetailsActivity,
                    R.color.mall_color_F54343
                )
            )
            if (startCountIndex > 0) {
                builder.setSpan(
                    color,
                    startCountIndex,
                    startCountIndex + count.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (startPriceIndex > 0) {
                builder.setSpan(
                    color,
                    startPriceIndex,
                    startPriceIndex + price.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = builder
        }
        // The after-bargain line is the mall_砍成价 text followed by the formatted yu_price. The
        // colour span is attached only to the appended price part.
        findViewById<TextView>(R.id.tvPriceAfterBargain).run {
            val builder = SpannableStringBuilder()
            builder.append(getString(R.string.mall_砍成价))
            val color =
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@BargainDetailsActivity,
                        R.color.mall_color_F54343
                    )
                )
            builder.append(
                CommonUtils.moneyFormat(bargainDetailBean.product_info.yu_price),
                color,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = builder
        }

        // All avatar views are built before llImages is cleared and refilled.
        val avatarImageViews = buildAvatarViews(bargainDetailBean)
        findViewById<LinearLayout>(R.id.llImages).removeAllViews()

        //直接一列有10个头像放不下,一行展示过多,分两排
        if (avatarImageViews.size <= 10) {
            addImageViews(avatarImageViews, findViewById(R.id.llImages))
        } else {
            //第一排放一半多一个,其余放第二排
            val firstRowNum = avatarImageViews.size / 2
            val firstRow = LinearLayout(this)

            addImageViews(avatarImageViews.subList(0, firstRowNum + 1), firstRow)
            val secondRow = LinearLayout(this)
            addImageViews(
                avatarImageViews.subList(firstRowNum + 1, avatarImageViews.size),
                secondRow
            )
            findViewById<LinearLayout>(R.id.llImages).addView(firstRow)
            findViewById<LinearLayout>(R.id.llImages).addView(secondRow)
        }


    }

    /**
     * Creates one avatar slot for each unit of the converted number, filling slots in user order.
     * Example: number "5" with 3 users gives three user avatars followed by two default heads.
     * Users beyond that count are not shown, and a count of zero or less gives an empty list.
     */
    private fun buildAvatarViews(bargainDetailBean: BargainDetailBean): MutableList<ImageView> {
        val result: MutableList<ImageView> = mutableListOf()
        val users = bargainDetailBean.userinfo
        val inflate = LayoutInflater.from(this)
        //一共有几个头像
        (0 until CommonUtils.toIntValue(bargainDetailBean.number)).forEach()
        {
            val imageView = inflate.inflate(
                R.layout.mall_item_pintuan_image_layout,
                findViewById<LinearLayout>(R.id.llImages), false
            ) as ImageView
            //填充
            if (it < users.size) {
                val userInfoBean = users[it]
                AppUtils.loadAvatar(this, userInfoBean.photo, imageView)
            } else imageView.setImageResource(R.mipmap.mall_icon_default_head)
            result.add(imageView)
        }
        return result
    }

    /**
     * Views are appended in list order, so the avatar order follows the user order.
     */
    private fun addImageViews(list: List<ImageView>, llImages: ViewGroup) {
        list.forEach { llImages.addView(it) }
    }


}
