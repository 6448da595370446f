// Stand-in for Umeng share's com.umeng.socialize.ShareAction: the target app's SDK is not here, so the
// share is kept in SHARED (platform and media) and reported done to the callback, if one is set.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** What was shared, oldest first: each entry is {platform, media}. */
    public static final List<Object[]> SHARED = new ArrayList<>();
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
        UMShareAPI.post(() -> {
            if (p == null || media == null) {
                if (l != null) l.onError(p, new Throwable("nothing to share: platform or media not set"));
                return;
            }
            if (l != null) l.onStart(p);
            SHARED.add(new Object[]{p, media});
            if (l != null) l.onResult(p);
        });
    }
}
