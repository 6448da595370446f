// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient: the position is a setting
// (system properties standin.lat / standin.lng / standin.address / standin.city / standin.citycode),
// delivered to the listener on the main looper once location permission is granted.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /**
     * Fixed gap between repeated fixes; the real client takes it from the option's interval
     * setting, which defaults to 2000 ms.
     */
    private static final long INTERVAL_MS = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, INTERVAL_MS);
            if (listener != null) listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        if (context == null || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && context.checkCallingOrSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            location.setErrorCode(12);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("standin.lat", "39.908722")));
            location.setLongitude(Double.parseDouble(System.getProperty("standin.lng", "116.397499")));
        } catch (NumberFormatException e) {
            location.setErrorCode(9);
            location.setErrorInfo("定位设置有误: " + e.getMessage());
            return location;
        }
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setAddress(System.getProperty("standin.address", "北京市东城区东长安街"));
            location.setCity(System.getProperty("standin.city", "北京市"));
            location.setCityCode(System.getProperty("standin.citycode", "010"));
        }
        return location;
    }
}
