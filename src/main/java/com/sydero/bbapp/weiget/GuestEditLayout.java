/*
 * A labelled text-field row: a caption, an EditTextView from the common library and a required
 * marker, inflated into this FrameLayout. The marker's visibility follows isMustEt, which is set
 * through setMustEt. getEtText returns the trimmed input, or an empty string when the field is
 * empty.
 */
package com.sydero.bbapp.weiget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.common.weiget.EditTextView;
import com.sydero.bbapp.R;

public class GuestEditLayout extends FrameLayout {
    private TextView content;
    private EditTextView editText;
    private TextView tv_must;
    private boolean isMustEt = false;
    private int clickTag = 0;

    public GuestEditLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GuestEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuestEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * init
     *
     * @param context
     */
    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.view_edit_guest, this);
        content = (TextView) inflate.findViewById(R.id.tv_content);
        editText = (EditTextView) inflate.findViewById(R.id.et_content);
        tv_must = (TextView) inflate.findViewById(R.id.tv_must);
        // isMustEt is still false during construction, so the marker starts INVISIBLE, keeping its
        // space, until setMustEt(true) is called.
        if (isMustEt){
            tv_must.setVisibility(View.VISIBLE);
        }else {
            tv_must.setVisibility(View.INVISIBLE);
        }
    }

    public void setContentText(String contentStr) {
        content.setText(contentStr);
    }

    public void setEditTextHeight(int height) {
        // Requires the field's parent in view_edit_guest to be a ConstraintLayout, or this cast
        // fails; height is in pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.height = height;
        editText.setLayoutParams(layoutParams);
    }


    public void setMustEt(boolean mustEt) {
        isMustEt = mustEt;
        if (isMustEt){
            tv_must.setVisibility(View.VISIBLE);
        }else {
            tv_must.setVisibility(View.INVISIBLE);
        }
    }

    public void setMaxLines(int max){
        editText.setMaxLines(max);
    }
    public String getEtText() {
        // Returns "" when the field reports itself empty, otherwise its text with surrounding
        // whitespace trimmed.
        if (!editText.isEmpty())
            return editText.getText().toString().trim();
        else
            return "";
    }

    public void setEditText(String editStr){
        editText.setText(editStr);
    }

    public EditTextView getEditText() {
        return editText;
    }

    public void openActivity(Class cls) {
        // Starts cls through this view's context, with no extras.
        Intent intent = new Intent(getContext(), cls);
        getContext().startActivity(intent);

    }
}
