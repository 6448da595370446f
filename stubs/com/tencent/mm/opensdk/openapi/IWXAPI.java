// Stand-in for the WeChat open SDK's IWXAPI (billing): no WeChat client here.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
