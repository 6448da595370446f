/*
 * Base fragment that builds its view through createContentView, runs initData once the activity
 * exists, and defers data loading to the abstract lazyLoad until the fragment is reported visible.
 * Visibility arrives through setUserVisibleHint: a true hint sets visibleToUser and reaches
 * lazyLoad via onVisible, a false hint clears it and runs onHidden. showNotifyDialog makes the
 * user choose between opening app settings and closing every activity.
 */
package com.dorronor.waimai.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.shahuniao.waimai.R;

import app.cart.data.ActivityStack;
import app.common.base.utils.AppSettingsUtils;

abstract public class LazyLoadFragment extends Fragment {
    protected boolean visibleToUser = false;

    protected abstract View createContentView();

    /**
     * Set to true by openSettings; no code here clears it.
     */
    private boolean dataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //注:
        //1.用户可见状态
        //2.用户不可见状态
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
            onHidden();
        }
    }

    /**
     * lazyLoad runs on every true hint, not just the first, since nothing here checks whether data
     * was already loaded.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onHidden() {
    }


    protected abstract void lazyLoad();

    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openSettings() {
        dataLoaded = true;

        // The activity on top of ActivityStack, not getActivity(), is passed to openAppSettings.
        Activity activity = ActivityStack.peek();
        AppSettingsUtils.openAppSettings(activity);
    }

    public void showNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(com.shahuniao.waimai.R.string.notifyTitle);
        String notifyMsg = getString(com.shahuniao.waimai.R.string.notifyMsg);

        builder.setMessage(String.format(notifyMsg, appName, appName, appName));
        builder.setPositiveButton(com.shahuniao.waimai.R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSettings();
            }
        });
        builder.setNegativeButton(com.shahuniao.waimai.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityStack.finishAll();
                dialog.dismiss();
            }
        });
        // Not cancellable, so the user must either open settings or close all activities.
        builder.setCancelable(false);
        builder.show();
    }
}
