// Stand-in for Umeng share's com.umeng.socialize.common.QueuedWork: the thread-pool switch.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
