/*
 * Sets the status bar colour and blends the current colour towards black or white.
 * setStatusBarColor sets the base colour. The two style methods then read whatever colour is set
 * and mix a layer into it through blend, so calling one of them twice darkens or lightens the bar
 * further.
 */
package com.ralranix.commonlibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类 (API 21+; older systems keep their status bar)
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The system draws this colour only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
            // FLAG_TRANSLUCENT_STATUS is clear.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Darkens the current status bar colour by a black layer of the given alpha (0-255), with
     * light icons.
     */
    public static void setStatusBarStyle(Activity activity, int alpha) {
        blend(activity, Color.BLACK, alpha, false);
    }

    /**
     * Lightens the current status bar colour by a white layer of the given alpha (0-255), with
     * dark icons (API 23+).
     */
    public static void setStatusBarStyleLight(Activity activity, int alpha) {
        blend(activity, Color.WHITE, alpha, true);
    }

    private static void blend(Activity activity, int layer, int alpha, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        int color = window.getStatusBarColor();
        float a = alpha / 255f;
        // A linear mix per channel that keeps the original alpha. Alpha 0 leaves the colour
        // unchanged, and alpha 255 gives a = 1, so every channel becomes the layer's 0 or 255.
        window.setStatusBarColor(Color.argb(Color.alpha(color),
                (int) (Color.red(color) * (1 - a) + Color.red(layer) * a),
                (int) (Color.green(color) * (1 - a) + Color.green(layer) * a),
                (int) (Color.blue(color) * (1 - a) + Color.blue(layer) * a)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is changed, and all other system UI flags are kept.
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
