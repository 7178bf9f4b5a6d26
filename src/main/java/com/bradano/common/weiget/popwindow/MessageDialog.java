/*
 * Builds a confirm/cancel message dialog from the dialog_message layout and offers setters for its
 * title, message and two button callbacks. Each button is wired once to an internal listener that
 * reads the matching callback field at click time, so callbacks can be set or replaced after
 * construction. Neither button dismisses the dialog, so closing it is left to the callbacks.
 */
package com.bradano.common.weiget.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bradano.common.R;

public class MessageDialog extends Dialog {
    private View view;
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;
    private TextView tv_message;
    private TextView tv_title;
    private TextView text_cancel;
    private TextView text_confirm;

    /**
     * init runs inside the constructor, so the four TextView fields are set before any setter can
     * be called.
     */
    public MessageDialog(Context context) {
        super(context, R.style.dialog_loading);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);

        tv_message = (TextView) view.findViewById(R.id.edit_name);
        tv_title = (TextView) view.findViewById(R.id.text_title);
        text_cancel = (TextView) view.findViewById(R.id.text_cancel);
        text_confirm = (TextView) view.findViewById(R.id.text_confirm);

        // This must come before setContentView below, because Android rejects window feature
        // requests made after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
            }
        });


        // A touch outside the dialog cancels it without calling either button callback.
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
     * resolves here and fills the layout's title view.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public View.OnClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public View.OnClickListener getOnCancelClickListener() {
        return onCancelClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
