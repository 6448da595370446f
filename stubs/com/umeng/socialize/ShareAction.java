// Stand-in for Umeng share's com.umeng.socialize.ShareAction: the target app's SDK is not here, so
// nothing is handed out; the callback hears onError "not installed" (or onCancel if the app exists).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l == null) return;
        UMShareAPI.post(() -> {
            if (p == null || media == null) {
                l.onError(p, new Throwable("nothing to share: platform or media not set"));
                return;
            }
            l.onStart(p);
            if (!UMShareAPI.isClientInstalled(activity, p)) l.onError(p, new Throwable(UMShareAPI.notInstalled(p)));
            else l.onCancel(p);
        });
    }
}
