package com.beldaria.com.yistudent.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

    /** 网络可用 */
    public static final int NET_USABLE = 100;
    /** 没有连接网络 */
    public static final int NET_NONE = 1;
    /** 已连接但网络不可用 */
    public static final int NET_UNUSABLE = 2;

    /**
     * RequestManager 只在返回 100 时发送请求; 1: "请连接互联网", 2: "当前网络不可用"
     */
    public static int isNetworkUsable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return NET_NONE;
        }
        return info.isConnected() ? NET_USABLE : NET_UNUSABLE;
    }
}
