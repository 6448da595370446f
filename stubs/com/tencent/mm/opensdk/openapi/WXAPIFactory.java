// Stand-in for the WeChat open SDK's WXAPIFactory (billing): the API it makes finds no WeChat installed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return () -> false;
    }
}
