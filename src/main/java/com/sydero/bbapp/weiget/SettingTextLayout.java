/*
 * A settings row showing a label and a second text value, held in the TextView field editText,
 * which is bound to iv_states. Taps on the inflated root go to an anonymous listener that passes
 * them on to the listener from setOnItemClick. setContentText changes the label and setEditText
 * changes the second value.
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

import com.sydero.bbapp.R;

public class SettingTextLayout extends FrameLayout implements View.OnClickListener {
    private int clickTag = 0;
    private TextView editText;
    private TextView content;
    View.OnClickListener onItemClick;

    public SettingTextLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SettingTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingTextLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.setBackground(getResources().getDrawable(R.drawable.white_background_8r));
        View view=View.inflate(context,R.layout.view_setting_text_layout,this);
        content=view.findViewById(R.id.content);
        editText=view.findViewById(R.id.iv_states);

        // Because inflate with a root returns this view, this listener covers the whole row. When
        // no item listener has been set, a tap does nothing.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick!=null){
                    onItemClick.onClick(view);
                }
            }
        });
    }
    public void  setOnItemClick(View.OnClickListener onItemClick){
        this.onItemClick=onItemClick;
    }
    public void setContentText(String contentText){
        content.setText(contentText);

    }

    @Override
    public void onClick(View view) {
    }
    /**
     * Sets the secondary value shown beside the label, not the label itself.
     */
    public void setEditText(String contentText){
        editText.setText(contentText);

    }
    /**
     * Returns the TextView itself, so callers can restyle it or read its text directly.
     */
    public TextView getEditText(){
        return editText;
    }
    public void openActivity(Class mClass){
        Intent intent=new Intent(getContext(),mClass);
        getContext().startActivity(intent);
    }
}
