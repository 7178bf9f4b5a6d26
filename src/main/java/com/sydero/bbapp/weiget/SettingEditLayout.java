/*
 * A rounded white settings row that inflates a label and an editable text field into itself. Every
 * constructor calls init, so the child views exist before any setter or getter runs. Callers set
 * the label with setContentText and read the trimmed input with getEtText, or take the
 * EditTextView to attach their own handling.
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

import com.bradano.common.weiget.EditTextView;
import com.sydero.bbapp.R;

public class SettingEditLayout extends FrameLayout {
    private int clickTag = 0;
    private EditTextView editText;
    private TextView content;

    public SettingEditLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SettingEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.setBackground(getResources().getDrawable(R.drawable.white_background_8r));
        View view=View.inflate(context,R.layout.view_setting_edit_layout,this);
        content=view.findViewById(R.id.content);
        editText=view.findViewById(R.id.et_text);
    }
    public void setContentText(String contentText){
        content.setText(contentText);

    }
    public String getEtText(){
        // Gives the trimmed text, or an empty string when the field reports itself empty, so
        // callers always get a string back.
        return !editText.isEmpty()?editText.getText().toString().trim():"";
    }
    public EditTextView getEditText(){
        return editText;
    }
    /**
     * Starts the given screen from the context the row was created with, with no extras or flags.
     */
    public void openActivity(Class mClass){
        Intent intent=new Intent(getContext(),mClass);
        getContext().startActivity(intent);
    }
}
