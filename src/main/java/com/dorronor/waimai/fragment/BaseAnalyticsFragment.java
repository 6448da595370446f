/*
 * Base fragment that reports page pause and resume to the MobclickAgent analytics SDK and lets
 * subclasses supply their view and load data. onCreate stores the host activity as context and
 * configures the SDK, onCreateView returns whatever createContentView builds, and
 * onActivityCreated then calls the initData hook, so initData runs after the view exists.
 * showNotifyDialog makes the user choose between opening the app settings screen and closing every
 * activity through ActivityStack.
 */
package com.dorronor.waimai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.shahuniao.waimai.R;
import com.umeng.analytics.MobclickAgent;

import app.cart.data.ActivityStack;
import app.common.base.utils.AppSettingsUtils;

abstract public class BaseAnalyticsFragment extends Fragment {

    protected Context context;
    protected abstract View createContentView();

    /**
     * Becomes true once the user taps the settings button in showNotifyDialog; nothing in this
     * class resets it.
     */
    public boolean settingsOpened = false;

    public void showNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(com.shahuniao.waimai.R.string.notifyTitle);
        String notifyMsg = getString(com.shahuniao.waimai.R.string.notifyMsg);
        // The app name is passed three times; String.format ignores arguments beyond the
        // placeholders present, so the resource may use the name up to three times.
        builder.setMessage(String.format(notifyMsg, appName, appName, appName));
        builder.setPositiveButton(com.shahuniao.waimai.R.string.setting, (dialog, which) -> {
            settingsOpened = true;
            AppSettingsUtils.openAppSettings(getActivity());
        });
        builder.setNegativeButton(com.shahuniao.waimai.R.string.cancel, (dialog, which) -> {
            ActivityStack.finishAll();
            dialog.dismiss();
        });
        // Not cancellable, so back press or an outside tap cannot dismiss it; the user must pick
        // settings or quit.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Sets the normal scenario type and turns on crash capture before the pause and resume
        // reporting below.
        MobclickAgent.setScenarioType(getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    protected void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so each period the page is shown is
        // reported between the two calls.
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());

    }

    /**
     * Empty hooks that a host can call when this fragment is switched in or out; subclasses
     * override them as needed.
     */
    public void onShow() {

    }

    public void onHide() {

    }
}
