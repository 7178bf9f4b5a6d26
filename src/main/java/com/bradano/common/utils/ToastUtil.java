/*
 * Shows message as a short toast, and skips it silently when message is null.
 */
package com.bradano.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        if (null != message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
