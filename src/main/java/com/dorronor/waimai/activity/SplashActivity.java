/*
 * Runs the launch screen, which may show cached ads before leaving. initView records a user-agent
 * string, loads the ad list cached under "advkey" and requests permissions. With no denials, a
 * message goes to the handler, which keeps only ads inside their time window. It then shows them
 * in a banner with a 3.5 s skip countdown, or leaves at once when none remain. goMain opens the
 * guide on first launch or home otherwise, then finishes. The timer, the skip button, an ad click
 * and the empty case all end there or in finish.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.coorchice.library.SuperTextView;
import com.dorronor.common.model.AdvBean;
import com.dorronor.waimai.MyApplication;
import com.shahuniao.waimai.R;

import app.callback.ListCallback;
import app.cart.data.AppUtils;
import app.cart.data.LoginUtils;
import app.storage.prefs.PrefUtil;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.count_tv)
    SuperTextView countTv;
    @BindView(R.id.ff_root)
    FrameLayout ffRoot;

    @BindView(R.id.ff_ad)
    FrameLayout ffAd;

    private final int msgInit = 0x100;
    private final int msgAdReady = 0x110;
    /**
     * May be null when nothing is cached; the handler checks for that.
     */
    private List<AdvBean.ItemsEntity> advItems;
    private ArrayList<String> thumbs;
    /**
     * Kept in step with thumbs, so a banner position indexes the matching ad here.
     */
    private List<AdvBean.ItemsEntity> shownItems = new ArrayList<>();

    /**
     * Runs 3500 ms in 1000 ms ticks. The label truncates, so 2500 ms left shows "2s".
     */
    private SkipCountDownTimer skipTimer = new SkipCountDownTimer(3500, 1000);

    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Expiry leaves the splash exactly as the skip button does.
            goMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countTv.setText(String.format("跳过 %ds", millisUntilFinished / 1000));
        }
    }

    /**
     * Needs a WebView instance, so it is built on the UI thread during initView.
     */
    public String getUserAgent() {
        String defaultUserAgent = new WebView(this).getSettings().getUserAgentString();
        return defaultUserAgent + "com.example.android";
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgAdReady:
                    //显示带动画banner
                    thumbs = new ArrayList<>();
                    // Both lists are rebuilt on each message, so a repeated message cannot
                    // duplicate pages.
                    shownItems = new ArrayList<>();
                    if (advItems != null && advItems.size() > 0) {
                        for (int i = 0; i < advItems.size(); i++) {
                            AdvBean.ItemsEntity item = advItems.get(i);
                            // A zero stime means no start limit and a zero ltime means no end. An
                            // ad with stime 0 and a past ltime is dropped.
                            if (0 == item.stime || AppUtils.isPast(item.stime)) {
                                if (0 == item.ltime || !AppUtils.isPast(item.ltime)) {
                                    thumbs.add(item.thumb);
                                    shownItems.add(item);
                                }
                            }
                        }
                    }
                    // With nothing to show, the ad frame is hidden and the screen leaves at once
                    // without starting the timer.
                    if (thumbs.size() > 0) {
                        showAdBanner(thumbs);
                    } else {
                        ffAd.setVisibility(View.GONE);
                        goMain();
                    }
                    break;
            }
        }
    };

    private void showAdBanner(List<String> thumbs) {

        // The countdown starts only when ads are shown; after 3.5 s it calls goMain.
        skipTimer.start();
        ffAd.setVisibility(View.VISIBLE);
        // Clicks use the position in shownItems, which holds the same ads in the same order as thumbs.
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new AdBannerHolder(SplashActivity.this, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_image_layout;
            }
        }, thumbs).startTurning(Integer.MAX_VALUE).setPageIndicator(new int[]{
                R.mipmap.icon_banner_normal, R.mipmap.icon_banner_choose
        }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
            // Only logged-out users with an http(s) link get redirected. Finishing here triggers
            // onDestroy, which cancels the pending timer.
            if (!LoginUtils.isLoggedIn() && !TextUtils.isEmpty(shownItems.get(position).link)) {
                String link = shownItems.get(position).link;
                if (link.startsWith("http")) {
                    AppUtils.openLink(this, shownItems.get(position).link, "splash");
                    finish();
                }
            }
        }).setCanLoop(false);
    }

    /** The first start goes through the guide (it clears "isFirst"), later ones straight home. */
    private void goMain() {
        // Hawk returns true when the key was never stored, so a fresh install goes to the guide.
        if (Hawk.get("isFirst", true)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            AppUtils.openHome(this);
        }
        // Finishing removes the splash so Back cannot return to it.
        finish();
    }

    private String[] permissions = {

    };

    private void requestPermissions() {

        // onEmpty continues to the ads; onLoaded receives the denied permissions and shows the
        // dialog instead.
        requestPermissions(permissions, new ListCallback() {

            @Override
            public void onEmpty() {
                handler.sendEmptyMessage(msgAdReady);
            }

            @Override
            public void onLoaded(List<String> denys) {
                showPermissionDialog();
            }
        });
    }

    @Override
    protected void initView() {
        MyApplication.userAgent = getUserAgent();
        advItems = new ArrayList<>();
        // Unchecked cast of the cached list; it replaces the empty list made just above.
        advItems = (List<AdvBean.ItemsEntity>) PrefUtil.get("advkey");
        handler.sendEmptyMessage(msgInit);
        requestPermissions();
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_splish);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so goMain cannot fire after the activity has already left.
        skipTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from settings, the flag is cleared and permissions are asked again.
        if (settingsOpened) {
            settingsOpened = false;
            requestPermissions();
        }
    }

    /**
     * Each banner page's view is cast to ImageView and filled with one thumb URL.
     */
    public class AdBannerHolder extends Holder<String> {
        private Context context;
        private ImageView imageView;

        public AdBannerHolder(Context context, View itemView) {

            super(itemView);
            this.context = context;
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView;
        }

        @Override
        public void updateUI(String data) {
            // Using the splash image as placeholder and error keeps a failed load looking like the
            // plain splash.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.splash)
                    .error(R.mipmap.splash);
            // Appending "" turns a null URL into the string "null" before loading.
            com.bumptech.glide.Glide.with(context).load(data + "").apply(options).into(imageView);
        }
    }

    @OnClick(R.id.count_tv)
    public void onViewClicked() {
        goMain();
    }
}
