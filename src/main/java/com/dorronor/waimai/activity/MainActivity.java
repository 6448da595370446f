package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorronor.common.model.BaseResponse;
import com.dorronor.waimai.home.widget.AppBottomBar;
import com.dorronor.waimai.model.AppFooterBean;
import com.shahuniao.waimai.R;

import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

import java.util.List;

/**
 * The main screen: the tab fragments above the bottom bar that the server's footer config builds.
 * The placeholder covers the content until the home tab has drawn it or another tab is shown.
 */
public class MainActivity extends AppCompatActivity {

    /** Action of the intents that bring the main screen back to its home tab. */
    public static final String ACTION_HOME = "com.android.app.home";

    AppBottomBar mBottomBar;
    FrameLayout flPlaceholder;

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab fragments restored from a saved state go: setupTabs adds the bar's own fragments.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) restored.remove(f);
        // commitNow finishes the removals at once, before the layout is set and before the footer
        // request can add the bar's fragments.
        restored.commitNow();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        loadFooter();
    }

    private void loadFooter() {
        HttpClient.request(this, "client/app/info", "", false, new JsonCallback<BaseResponse<AppFooterBean>>() {
            @Override
            public void onData(String msg, BaseResponse<AppFooterBean> response) {
                List<AppFooterBean.ConfigBean> configs = response.getData().getConfig();
                // With no config list no tabs are built, and the placeholder keeps covering the
                // content.
                if (configs == null) return;
                for (AppFooterBean.ConfigBean config : configs) {
                    // Only the first "footer" module that has content builds the tabs. Any later
                    // footer entries are ignored.
                    if ("footer".equals(config.getModule()) && config.getContent() != null) {
                        setupTabs(config);
                        return;
                    }
                }
            }
        });
    }

    private void setupTabs(AppFooterBean.ConfigBean config) {
        // The tabs are built at most once. A repeated footer response, or one that arrives while
        // finishing, changes nothing.
        if (isFinishing() || !mBottomBar.getFragments().isEmpty()) return;
        mBottomBar.setItemList(config);
        // Tabs past the fragment list (five or more items) are refused: their page, named by the
        // item's default, opens in a container screen and the tab selected before stays so.
        mBottomBar.setListener((view, position, data) -> {
            if (showFragment(position)) return true;
            startActivity(ContainerActivity.createIntent(this, data.getDefaultX()));
            mBottomBar.reapplySelectedStyle();
            return false;
        });
        // This starts on the home tab. The placeholder stays up because position 0 leaves it to
        // the home fragment to hide.
        showFragment(0);
    }

    private boolean showFragment(int position) {
        List<Fragment> fragments = mBottomBar.getFragments();
        // False tells the bar's listener that this position has no fragment.
        if (position >= fragments.size()) return false;
        Fragment target = fragments.get(position);
        // Tapping the tab already shown changes nothing but still counts as handled.
        if (target == currentFragment) return true;
        // Only the home tab draws itself under the placeholder; any other tab shows at once.
        if (position > 0) hidePlaceholder();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Tabs that are left are hidden, not removed, so each keeps its state when shown again.
        if (currentFragment != null) ft.hide(currentFragment);
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_content, target);
        }
        // This can run from the network callback after the state is saved, where a plain commit
        // would throw.
        ft.commitAllowingStateLoss();
        currentFragment = target;
        return true;
    }

    /** Back to the first tab, with the bar's highlight reset to it. */
    public void showHomeFragment() {
        // Until the footer has built the tabs there is nothing to switch to.
        if (mBottomBar.getFragments().isEmpty()) return;
        showFragment(0);
        mBottomBar.updateSelection();
    }

    public void hidePlaceholder() {
        flPlaceholder.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see this newest intent rather than the launching one.
        setIntent(intent);
        if (ACTION_HOME.equals(intent.getAction())) {
            showHomeFragment();
        }
    }
}
