/*
 * Builds its content in code, a dark vertical panel with a spinner above a text line. tv_text
 * exists from construction on, so setText works before or after show().
 */
package com.bradano.common.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradano.common.R;

/**
 * Small dialog with a spinner and a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView tv_text;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels: density 2 gives 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // Black with alpha 0xCC, 204 of 255, so the screen shows faintly through.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        tv_text = new TextView(context);
        tv_text.setTextColor(0xFFFFFFFF);
        tv_text.setGravity(Gravity.CENTER);
        layout.addView(tv_text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // Only touches outside are ignored; the dialog stays cancelable otherwise.
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        tv_text.setText(text);
    }
}
