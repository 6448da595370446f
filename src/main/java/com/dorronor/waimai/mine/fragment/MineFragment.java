/*
 * Shows a profile screen whose top section switches between a login prompt and the member's
 * account summary, and whose header background switches between a day image and a night image.
 * createContentView inflates and binds the layout, sets up a four-column function grid, picks the
 * first background and registers a minute-tick receiver that repeats that choice; onDestroy
 * unregisters it. Each onResume checks login state again and, when logged in, fetches member data
 * into the wealth field. onClick reads that field to build intents for the balance screen or the
 * web pages it opens.
 */
package com.dorronor.waimai.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.shequ.activity.PersonalActivity;
import com.dorronor.waimai.activity.WaimaiBalanceActivity;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.fragment.BaseAnalyticsFragment;
import com.dorronor.waimai.listener.decoration.GridDividerDecoration;
import com.dorronor.waimai.mine.adapter.RvMineFunctionAdapter;
import com.dorronor.waimai.mine.widget.CircleImage;
import com.dorronor.waimai.model.MineProfileBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.LoginUtils;
import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

@Deprecated
public class MineFragment extends BaseAnalyticsFragment {
    public static final String TAG = MineFragment.class.getSimpleName();

    @BindView(R.id.tv_login_or_register)
    TextView tvLoginOrRegister;
    @BindView(R.id.tv_login_hint_label)
    TextView tvLoginHintLabel;
    @BindView(R.id.cl_basic_info)
    ConstraintLayout clBasicInfo;
    @BindView(R.id.cl_background)
    ConstraintLayout clBackground;
    @BindView(R.id.ll_wealth)
    LinearLayout llWealth;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_header)
    CircleImage ivHeader;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_red_packets)
    TextView tvRedPackets;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rv_function)
    RecyclerView rvFunctions;
    @BindView(R.id.nsv_list)
    NestedScrollView nsvList;

    /**
     * Created in registerTimeTickReceiver and passed to unregisterReceiver in onDestroy, so it has
     * to be set before the fragment is destroyed.
     */
    private TimeTickReceiver timeTickReceiver;
    RvMineFunctionAdapter functionAdapter;
    /**
     * Latest member data from the server; null until the first loadMemberInfo response arrives,
     * and nothing here resets it to null, so the click handler checks it before use.
     */
    private MineProfileBean wealth;

    /**
     * Picks the image from the local 12-hour clock. The first branch gives day for 7:00 to 11:59
     * and night for every other hour, then the second branch turns 12:00 to 18:59 back to day. For
     * example, at 15:30 AM_PM is PM and HOUR is 3, so the first branch sets night and the else-if
     * resets it to day; at 19:10 HOUR is 7 in PM, so night stays.
     */
    private void updateBackground() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // HOUR runs 0 to 11, with noon and midnight both reading 0, so AM_PM is needed to tell
        // morning from evening.
        int hour = calendar.get(Calendar.HOUR);
        int amOrPm = calendar.get(Calendar.AM_PM);

        if (amOrPm == Calendar.AM && hour >= 7)
            clBackground.setBackgroundResource(R.mipmap.bg_sun);
        else
            clBackground.setBackgroundResource(R.mipmap.bg_night);

        if (amOrPm == Calendar.PM && hour >= 7) {
            clBackground.setBackgroundResource(R.mipmap.bg_night);
        } else if (amOrPm == Calendar.PM)
            clBackground.setBackgroundResource(R.mipmap.bg_sun);
    }

    /**
     * The login link uses this, and so does each login-guarded click when the user is logged out.
     */
    private void openLogin() {
        startActivity(AppUtils.getLoginIntent(getContext()));
    }

    private void hideWealthInfo() {
        clBasicInfo.setVisibility(View.GONE);
        llWealth.setVisibility(View.GONE);
    }

    private void hideLoginHint() {
        tvLoginHintLabel.setVisibility(View.GONE);
        tvLoginOrRegister.setVisibility(View.GONE);
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered at
     * run time like this; requireNonNull fails at once if the fragment has no context.
     */
    private void registerTimeTickReceiver() {
        timeTickReceiver = new TimeTickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        Objects.requireNonNull(getContext()).registerReceiver(timeTickReceiver, intentFilter);
    }

    private void loadMemberInfo() {

        // The response updates the header views and wealth asynchronously, so wealth can still be
        // null if the user taps right after resume.
        HttpClient.request(getContext(), "client/member/info", "", false, new JsonCallback<BaseResponse<MineProfileBean>>() {
            @Override
            public void onData(String url, BaseResponse<MineProfileBean> data) {
                super.onData(url, data);
                // The response can arrive after the fragment has lost its context; returning here
                // skips the Glide load and view updates that need it.
                if (getContext() == null) return;
                wealth = data.getData();
                Glide.with(getContext()).asBitmap().load(wealth.getFace()).into(ivHeader);
                tvNickname.setText(wealth.getNickname());
                tvPhone.setText(wealth.getMobile());

                // Each value is followed by a unit character inside three nested small tags, so
                // Html.fromHtml draws the number at full size and the unit much smaller. A money
                // value of 12.5 shows as a full-size 12.5 followed by a small unit.
                String str_balance = String.format("%s<small><small><small>元</small></small></small>", wealth.getMoney());
                String str_red_packets = String.format("%s<small><small><small>个</small></small></small>", wealth.getHongbao_count());
                String str_coupon = String.format("%s<small><small><small>张</small></small></small>", wealth.getCoupon_count());
                String str_integral = String.format("%s<small><small><small>个</small></small></small>", wealth.getJifen());

                tvBalance.setText(Html.fromHtml(str_balance));
                tvRedPackets.setText(Html.fromHtml(str_red_packets));
                tvCoupon.setText(Html.fromHtml(str_coupon));
                tvIntegral.setText(Html.fromHtml(str_integral));

            }
        });
    }

    private void showWealthInfo() {
        clBasicInfo.setVisibility(View.VISIBLE);
        llWealth.setVisibility(View.VISIBLE);
    }

    private void showLoginHint() {
        tvLoginHintLabel.setVisibility(View.VISIBLE);
        tvLoginOrRegister.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves the six views in the annotation, dispatched by id. Every target except
     * the login link first checks LoginUtils.isLoggedIn and sends logged-out users to login
     * instead.
     */
    @OnClick({R.id.tv_login_or_register, R.id.ll_red_packets, R.id.ll_coupon, R.id.ll_integral, R.id.ll_balance, R.id.cl_basic_info})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.tv_login_or_register:
                openLogin();
                break;
            case R.id.cl_basic_info:
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(Objects.requireNonNull(getContext()), PersonalActivity.class);
                    startActivity(intent);
                } else {
                    openLogin();
                }
                break;
            case R.id.ll_balance:
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(Objects.requireNonNull(getContext()), WaimaiBalanceActivity.class);
                    // wealth is only set by loadMemberInfo's callback. A tap before the first
                    // response arrives opens the balance without the withdraw flag; the URL
                    // cases below wait for it.
                    if (wealth != null) {
                        intent.putExtra("allow_tixian", wealth.getAllow_tixian());
                    }
                    startActivity(intent);
                } else {
                    openLogin();
                }
                break;
            case R.id.ll_red_packets:
                if (LoginUtils.isLoggedIn()) {

                    intent.setClass(Objects.requireNonNull(getContext()), WebActivity.class);
                    // Without loaded member data there is no URL to open, so the break leaves the
                    // switch before startActivity and the tap does nothing.
                    if (wealth == null) break;
                    intent.putExtra(WebActivity.EXTRA_URL, wealth.getHongbao_url());
                    startActivity(intent);
                } else {
                    openLogin();
                }
                break;
            case R.id.ll_coupon:
                if (LoginUtils.isLoggedIn()) {
                    intent.setClass(Objects.requireNonNull(getContext()), WebActivity.class);
                    if (wealth == null) break;
                    intent.putExtra(WebActivity.EXTRA_URL, wealth.getCoupon_url());
                    startActivity(intent);
                } else {
                    openLogin();
                }
                break;
            case R.id.ll_integral:
                if (LoginUtils.isLoggedIn()) {

                    intent.setClass(Objects.requireNonNull(getContext()), WebActivity.class);
                    if (wealth == null) break;
                    intent.putExtra(WebActivity.EXTRA_URL, wealth.getJifen_url());
                    startActivity(intent);
                } else {
                    openLogin();
                }
                break;
        }
    }

    /**
     * Pairs with registerTimeTickReceiver in createContentView, so the context stops delivering
     * ticks to a receiver whose fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(getContext()).unregisterReceiver(timeTickReceiver);
    }

    /**
     * Runs on every return to the fragment, including after the login screen closes, so the header
     * matches the current login state; while logged in it also fetches member data again each
     * time.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (LoginUtils.isLoggedIn()) {
            hideLoginHint();
            showWealthInfo();
            loadMemberInfo();
        } else {
            showLoginHint();
            hideWealthInfo();
        }

    }

    @Override
    protected View createContentView() {
        // ButterKnife.bind has to come right after inflation, because the following lines use
        // rvFunctions and updateBackground uses clBackground.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);

        functionAdapter = new RvMineFunctionAdapter(getContext());
        // Four function items per grid row.
        rvFunctions.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvFunctions.setAdapter(functionAdapter);
        rvFunctions.addItemDecoration(new GridDividerDecoration());

        doNothing();
        // Sets the image at once, since the first tick can be up to a minute away.
        updateBackground();
        registerTimeTickReceiver();

        return view;
    }

    private void doNothing() {


    }


    /**
     * An inner class, not a static one, so it can call updateBackground on the enclosing fragment.
     */
    class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action; the check still ignores any other intent
            // delivered here.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                Log.e("onReceive", "time has changed");
                updateBackground();
            }
        }

    }
}
