/*
 * Groups unrelated static helpers: reading the Wi-Fi IP address and app version, converting dp to
 * pixels, comparing dotted versions, and joining, splitting or casting byte data. No helper keeps
 * state between calls. isNewerVersion compares each version part numerically through versionPart.
 */
package com.ralranix.commonlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

/**
 * 应用信息、单位换算与字节数组工具类
 */
public class AppInfoUtils {

    /**
     * The phone's Wi-Fi IPv4 address as a dotted string, "0.0.0.0" when not on Wi-Fi.
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiInfo keeps the address in little-endian order.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The app's versionName, "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True if the dotted version {@code version} is greater than {@code base}, e.g. "2.4.0" over
     * "2.3.9" or "2.10" over "2.9". Missing parts count as 0 and non-digits are ignored, so
     * "V2.4" equals "2.4.0"; null or empty counts as "0".
     */
    public static boolean isNewerVersion(String version, String base) {
        String[] a = (version == null ? "" : version).split("\\.");
        String[] b = (base == null ? "" : base).split("\\.");
        // Loops to the longer length. For "2.4" against "2.4.1" it compares 2=2, then 4=4, then
        // 0<1, and returns false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        // Only the digits left after stripping are parsed, so "rc1" reads as 1 and "beta" reads as
        // 0.
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Joins two arrays; a null first array yields a copy of the second.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        if (first == null) {
            return second.clone();
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Cuts data into chunks of chunkSize bytes; the last one holds the rest.
     */
    public static byte[][] split(byte[] data, int chunkSize) {
        // Ceiling division: 10 bytes in chunks of 4 gives (10 + 3) / 4 = 3 chunks, of 4, 4 and 2
        // bytes. Empty data gives no chunks, and a chunkSize of 0 throws ArithmeticException.
        byte[][] chunks = new byte[(data.length + chunkSize - 1) / chunkSize][];
        for (int i = 0; i < chunks.length; i++) {
            int start = i * chunkSize;
            chunks[i] = new byte[Math.min(chunkSize, data.length - start)];
            System.arraycopy(data, start, chunks[i], 0, chunks[i].length);
        }
        return chunks;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromObject(Object object) {
        return (T) object;
    }
}
