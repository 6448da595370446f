/*
 * Horizontal bottom tab bar built from a footer config, which also chooses the list of fragments
 * the host shows for the tabs. setItemList stores the checked and unchecked colours and calls
 * buildItems. buildItems picks three or four fragments by item count and by the second item's
 * link, then inflates one equal-width tab per item with the first one checked. Tab clicks go
 * through an OnTabInterceptListener, which decides whether the clicked tab becomes selected.
 * viewCache and items hold each tab's view and config entry at the same positions.
 */
package com.dorronor.waimai.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;

import app.mall.fragment.MallHomeFragment;

import com.bumptech.glide.Glide;
import com.dorronor.common.fragment.OrderListFragment;
import com.dorronor.waimai.fragment.LiveListFragment;
import com.dorronor.waimai.fragment.WaiMai_ShopCarFragment;
import com.dorronor.waimai.fragment.WaimaiOrderWithTitleFragment;
import com.dorronor.waimai.fragment.WebViewFragment;
import com.dorronor.waimai.home.fragment.BitmapFragment;
import com.dorronor.waimai.home.fragment.HomeFragment;
import com.dorronor.waimai.mine.fragment.MineFragment;
import com.dorronor.waimai.mine.fragment.MineFragment2;
import com.dorronor.waimai.model.AppFooterBean;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppBottomBar extends LinearLayout {

    private Context context;

    private OnTabInterceptListener listener;

    private List<Fragment> fragments;

    /**
     * Keys are the tab positions 0 to n-1, in the order the tabs were added, so keyAt(i) equals i
     * and lines up with items.get(i).
     */
    private SparseArrayCompat<View> viewCache;

    private Fragment currentFragment;

    private BitmapFragment homeFragment = new BitmapFragment();

    private HomeFragment categoryFragment = new HomeFragment();

    private WaiMai_ShopCarFragment cartFragment = new WaiMai_ShopCarFragment();

    private OrderListFragment defaultFragment = new OrderListFragment();

    private WaimaiOrderWithTitleFragment orderFragment = new WaimaiOrderWithTitleFragment();

    private MineFragment mineFragment = new MineFragment();

    private MineFragment2 accountFragment = new MineFragment2();

    /**
     * Hex colour strings without the leading '#'; the style methods add it before
     * Color.parseColor, which throws IllegalArgumentException on a malformed value.
     */
    private String uncheckedColor;
    private String checkedColor;

    /**
     * The view and config entry of the tab last styled as checked; both are null until setItemList
     * runs.
     */
    private View selectedView;

    private AppFooterBean.ConfigBean.ContentBean selectedBean;

    private List<AppFooterBean.ConfigBean.ContentBean> items;

    public AppBottomBar(Context context) {
        this(context, null);
    }

    public AppBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyCheckedStyle(View view, AppFooterBean.ConfigBean.ContentBean content) {
        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView titleView = view.findViewById(R.id.tv_label);
        // Glide loads the icon asynchronously, so the image can appear after the label has already
        // been updated.
        Glide.with(context)
                .asBitmap()
                .load(content.getIcon_checked())
                .into(iconView);
        titleView.setText(content.getTitle());
        titleView.setTextColor(Color.parseColor("#" + checkedColor));
    }

    private void applyUncheckedStyle(View view, AppFooterBean.ConfigBean.ContentBean content) {
        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView titleView = view.findViewById(R.id.tv_label);
        Glide.with(context)
                .asBitmap()
                .load(content.getIcon_nochecked())
                .into(iconView);
        titleView.setText(content.getTitle());
        titleView.setTextColor(Color.parseColor("#" + uncheckedColor));
    }

    /**
     * With exactly 3 items the fragments are the category, order and account fragments. With 4 or
     * more, a fourth fragment chosen from item 1 goes second. With fewer than 3, no fragments are
     * added, yet a tab is still built for every item.
     */
    private void buildItems(List<AppFooterBean.ConfigBean.ContentBean> items) {
        int amount = items.size();
        this.items = items;
        if (amount == 3) {
            fragments.add(categoryFragment);
            fragments.add(orderFragment);
            fragments.add(accountFragment);
        } else if (amount >= 4) {
            // A second item with a non-empty link and a default that is not "cart" gets a fragment
            // chosen from its link; otherwise the cart fragment takes the second slot.
            if (!TextUtils.isEmpty(items.get(1).getLink()) && !"cart".equals(items.get(1).getDefaultX())) {
                fragments.add(categoryFragment);

                String link = items.get(1).getLink();
                // The mall check runs on the link before ".html" is stripped. For a link ending in
                // "micropage/detail/57.html", stripping leaves "detail/57", the digit pattern
                // finds "57", and that becomes the MallHomeFragment's pageId argument.
                boolean isMallFrag = link.contains("waimai/micropage/detail") || link.contains("shoppingHome?micropage_id");
                Pattern pattern = Pattern.compile(".html");
                Matcher matcher = pattern.matcher(link);

                if (matcher.find()) {
                    link = matcher.replaceAll("");
                }
                // trailing digits of the link are the micro page id
                Pattern pattern1 = Pattern.compile("\\d{1,100}$");
                Matcher m = pattern1.matcher(link);

                if (isMallFrag && m.find()) {
                    String mallPageId = m.group();
                    Fragment fragment = new MallHomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pageId", mallPageId);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if (items.get(1).getLink().contains("life/live/pages/index/index")) {
                    Fragment fragment = new LiveListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "main");
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else {
                    // Any other link opens in a WebViewFragment, which is also kept in
                    // currentFragment.
                    currentFragment = WebViewFragment.newInstance(items.get(1).getLink());
                    fragments.add(currentFragment);
                }
                fragments.add(orderFragment);
                fragments.add(accountFragment);
            } else {
                fragments.add(categoryFragment);
                fragments.add(cartFragment);
                fragments.add(orderFragment);
                fragments.add(accountFragment);
            }
        }

        for (int i = 0; i < amount; i++) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_bottom_bar, this, false);
            AppFooterBean.ConfigBean.ContentBean itemData = items.get(i);

            // With no listener set, a click changes nothing. Otherwise every other tab is restyled
            // unchecked. The clicked tab is styled checked and recorded as selected only when
            // onTabSelect returns true. j serves as both the viewCache index and the items index.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    for (int j = 0; j < viewCache.size(); j++) {
                        int key = viewCache.keyAt(j);
                        View item = viewCache.get(key);
                        AppFooterBean.ConfigBean.ContentBean data = items.get(j);
                        if (v != item) {
                            applyUncheckedStyle(item, data);
                        } else {
                            if (listener.onTabSelect(item, j, data)) {
                                applyCheckedStyle(item, data);
                                selectedView = item;
                                selectedBean = data;
                            }
                        }
                    }
                }
            });

            if (i == 0) {
                applyCheckedStyle(view, itemData);
                selectedView = view;
                selectedBean = itemData;
            } else {
                applyUncheckedStyle(view, itemData);
            }
            // Zero width with weight 1 splits the bar's width evenly among the tabs.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(view, params);
            viewCache.put(i, view);
        }
    }

    /**
     * Resets the selection to the first tab: getChildAt(0) is the first tab added, and every other
     * tab is restyled unchecked.
     */
    public void updateSelection() {
        int count = viewCache.size();
        View topView = getChildAt(0);
        for (int i = 0; i < count; i++) {
            int key = viewCache.keyAt(i);
            View view = viewCache.get(key);
            AppFooterBean.ConfigBean.ContentBean itemData = items.get(i);
            if (view == topView) {
                applyCheckedStyle(view, itemData);
                selectedView = view;
                selectedBean = itemData;
            } else {
                applyUncheckedStyle(view, itemData);
            }
        }
    }

    /**
     * Restyles the recorded tab as checked; calling it before setItemList passes a null view and
     * throws.
     */
    public void reapplySelectedStyle() {
        applyCheckedStyle(selectedView, selectedBean);
    }

    /**
     * Both shorter constructors end up here; field initializers have already created the fragment
     * instances before this body runs.
     */
    public AppBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        fragments = new ArrayList<>();
        viewCache = new SparseArrayCompat<>();
        setBackgroundColor(Color.WHITE);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setItemList(AppFooterBean.ConfigBean data) {
        uncheckedColor = data.getColor_nochecked();
        checkedColor = data.getColor_checked();
        buildItems(data.getContent());
    }

    public void setListener(OnTabInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * Returning false keeps the clicked tab from being styled checked or recorded as selected.
     */
    public interface OnTabInterceptListener {
        boolean onTabSelect(View view, int position, AppFooterBean.ConfigBean.ContentBean data);
    }

}
