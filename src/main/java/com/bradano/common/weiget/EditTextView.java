/*
 * Adds isEmpty(), which counts null text and text of only spaces as empty.
 */
package com.bradano.common.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that can tell whether its trimmed text is empty.
 */
public class EditTextView extends AppCompatEditText {

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEmpty() {
        // Text such as "  " trims to nothing and so counts as empty.
        return getText() == null || TextUtils.isEmpty(getText().toString().trim());
    }
}
