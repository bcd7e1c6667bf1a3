/*
 * Routes runtime permission requests to callbacks keyed by request code. requestPermissions stores
 * the callback in a static map only when some permission is missing. The activity must pass its
 * result into onRequestPermissionsResult, which takes the callback out and reports granted only if
 * every result is granted. A second request with the same code before the first is answered
 * replaces the earlier callback.
 */
package com.ralranix.commonlibrary.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 动态权限工具类
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Static, so a stored callback and everything it references stay here until the matching
     * result arrives.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    /**
     * Calls onGranted at once when every permission is held; otherwise asks for them and keeps
     * the callback until the activity forwards the result to {@link #onRequestPermissionsResult}.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                callbacks.put(requestCode, callback);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callback.onGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the callback is invoked, so a repeated result for the same code does
        // nothing.
        callbacks.remove(requestCode);
        // An empty result means the request was interrupted, which counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
