/*
 * Reads device details from Android APIs and the network interfaces; the methods are static and
 * keep no state, and the version methods hand off to MyApk. The two address methods check the
 * Wi-Fi manager and the interface list in opposite orders. Both catch every exception and fall
 * back to "" instead of throwing.
 */
package com.fendator.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device: model, system, Wi-Fi address and MAC.
 */
public class MyDevice {

    /**
     * The IPv4 address on the Wi-Fi network, else the first non-loopback IPv4 address, else "".
     */
    @SuppressLint("WifiManagerLeak")
    public static String getIp(Context context) {
        try {
            // The manager is taken from the application context so it does not keep a
            // shorter-lived context alive.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled()) {
                int ip = wifi.getConnectionInfo().getIpAddress();
                // An address of 0 means Wi-Fi has none yet, so the interface scan is tried
                // instead.
                if (ip != 0) {
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte address is IPv4, so 16-byte IPv6 addresses are passed over, and the
                    // first match in interface order is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The MAC address of wlan0 as aa:bb:cc:dd:ee:ff, else the one Wi-Fi reports, else "".
     */
    @SuppressLint({"HardwareIds", "WifiManagerLeak"})
    public static String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                // When wlan0 has no hardware address, the loop ends and the Wi-Fi report is tried.
                if (mac == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %02x writes each byte as two lowercase hex digits, e.g. 10 becomes 0a and -1
                    // becomes ff.
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // The MAC that Wi-Fi reports is returned as given, without reformatting.
            if (info != null && info.getMacAddress() != null) return info.getMacAddress();
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return MyApk.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return MyApk.getVersionCode(context);
    }
}
