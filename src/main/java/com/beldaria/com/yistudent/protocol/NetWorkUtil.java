/*
 * Answers network questions for the app using ConnectivityManager, WifiManager and
 * java.net.NetworkInterface. isNetworkUsable and getConnectedType both read the active
 * NetworkInfo, and getIPAddress relies on getConnectedType to decide whether the Wi-Fi address
 * applies. getIPAddress and getAdresseMAC each try one source and then fall back to another,
 * returning null when neither gives a value. No state is kept between calls.
 */
package com.beldaria.com.yistudent.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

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
        // A missing ConnectivityManager is treated like having no active network, so the result is
        // NET_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return NET_NONE;
        }
        // An active network that is not yet connected, for example one still connecting, gives
        // NET_UNUSABLE.
        return info.isConnected() ? NET_USABLE : NET_UNUSABLE;
    }

    /**
     * 当前连接的网络类型: ConnectivityManager.TYPE_WIFI (1), TYPE_MOBILE (0) 等; 没有连接返回 -1
     */
    @SuppressWarnings("deprecation")
    public static int getConnectedType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * 本机 IPv4 地址; WiFi 下取 WiFi 分配的地址, 否则取第一个非回环网卡的地址. 取不到返回 null
     */
    @SuppressWarnings("deprecation")
    public static String getIPAddress(Context context) {
        // The WifiManager address is tried only on Wi-Fi; mobile and other types go straight to
        // the interface scan.
        if (getConnectedType(context) == ConnectivityManager.TYPE_WIFI) {
            // The WifiManager is taken from the application context, not from a possibly
            // short-lived Activity context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // An address of 0 means WifiInfo has no address yet, so the code falls through to the
            // interface scan.
            if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                return intToIp(wifiInfo.getIpAddress());
            }
        }
        try {
            // This returns the first IPv4 address on an interface that is up and not loopback, in
            // enumeration order. IPv6 addresses are skipped.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 本机 WiFi 网卡 (wlan0) 的 MAC 地址, 形如 "aa:bb:cc:dd:ee:ff"; 读不到 wlan0 时用 WifiInfo 报告的地址; 都取不到返回 null
     */
    public static String getAdresseMAC(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 is read, with any letter case.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // This is break, not continue: an empty hardware address on wlan0 ends the
                    // scan and drops to the WifiInfo fallback.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff turns a signed byte into 0..255, so byte -1 prints as ff,
                    // not as a negative number. Locale.ROOT keeps the hex digits ASCII.
                    sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The WifiInfo address may itself be null, which then becomes the result.
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }

    /**
     * WifiInfo 的 int 地址 (小端) 转为点分形式
     */
    private static String intToIp(int ip) {
        // The lowest byte comes first. For example, 0x0101A8C0 gives 0xC0=192, then 0xA8=168, 1
        // and 1, which reads 192.168.1.1. The & 0xFF after each arithmetic shift drops the copied
        // sign bits, so a top byte of 200 still prints as 200.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
