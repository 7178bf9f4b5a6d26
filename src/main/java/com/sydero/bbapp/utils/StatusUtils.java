/*
 * Holds a single static helper that makes an activity's status bar white with dark icons.
 */
package com.sydero.bbapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers.
 */
public class StatusUtils {

    /** White status bar with dark icons and text. */
    public static void StatusBarLightMode(Activity activity) {
        // Dark status-bar icons exist only from API 23 (M). On older versions the method does
        // nothing, so the bar is never turned white while its icons stay white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // ORs the flag into the current flags, so the other system UI flags already set are
            // kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
