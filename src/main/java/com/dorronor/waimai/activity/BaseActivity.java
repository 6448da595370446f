package com.dorronor.waimai.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen. onCreate runs the hooks initViews, initData and initView, in that order.
 * Also asks for runtime permissions and reports the ones refused.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Ties results to requestPermissions; results with any other code are ignored below.
     */
    private static final int REQUEST_PERMISSIONS = 0x201;

    /**
     * Set when the permission dialog sent the user to the app's settings page.
     */
    protected boolean settingsOpened;

    private ListCallback permissionCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses rely on this order: initViews, then initData, then initView.
        initViews();
        initData();
        initView();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * Calls back onEmpty when every permission is granted, else asks for the missing ones and
     * calls back onLoaded with those still refused.
     */
    public void requestPermissions(String[] permissions, ListCallback callback) {
        // Only the permissions not yet granted are asked for; an empty array calls back onEmpty at
        // once.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onEmpty();
            return;
        }
        // Only one callback is held, so a second request before the first result replaces it and
        // the first never hears back.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another code, or with no pending request, are ignored.
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        // Cleared before calling back, so a repeated result cannot call it twice and the callback
        // may start a new request.
        ListCallback callback = permissionCallback;
        permissionCallback = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onEmpty();
        } else {
            callback.onLoaded(denied);
        }
    }

    /**
     * Tells the user that permissions are missing and offers the app's settings page.
     */
    protected void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("需要的权限被拒绝，请在设置中开启")
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Set before leaving, so a subclass can tell on its return that the user went
                    // to settings.
                    settingsOpened = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("取消", (dialog, which) -> finish())
                .show();
    }
}
