/*
 * A clickable settings row whose behaviour depends on an integer tag. The row inflates its layout
 * into itself and registers itself as the click listener, and onClick branches on clickTag. Tags 3
 * to 6 open a fixed settings screen and tags 1 and 2 do nothing. Tag 0 or any unlisted value
 * forwards the click to the listener given through setOnItemClick. The tag is read only when a tap
 * happens, so setClickTag can be called at any time before the user taps.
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
import com.sydero.bbapp.activity.setting.AboutUsActivity;
import com.sydero.bbapp.activity.setting.AccountBindingActivity;
import com.sydero.bbapp.activity.setting.AccountSecurityActivity;
import com.sydero.bbapp.activity.setting.FeedbackActivity;

public class SettingLayout extends FrameLayout implements View.OnClickListener {

   private int clickTag=0;
    View contentview;
    private TextView content;
    View.OnClickListener onItemClick;

    public SettingLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SettingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

     public SettingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.setBackground(getResources().getDrawable(R.drawable.white_background_8r));
         // When a non-null root is given, inflate attaches the layout to this view and returns
         // this view itself. As a result, the listener set below covers the whole row.
         contentview=View.inflate(context,R.layout.view_setting_layout,this);
         content=contentview.findViewById(R.id.content);
        contentview.setOnClickListener(this);
    }

    public void setOnItemClick(View.OnClickListener onItemClick ){
        this.onItemClick=onItemClick;

    }
    public void setContentText(String contentText){
        content.setText(contentText);

    }

    @Override
    public void onClick(View view) {
        // Example: after setClickTag(4), a tap starts AccountSecurityActivity. After
        // setClickTag(9), the tap falls to default and behaves like tag 0.
        switch (clickTag){
            case 0://默认item
                // The forwarded view is the row itself, so one shared item listener can tell rows
                // apart by identity. If no listener is set, the tap does nothing.
                if(onItemClick!=null){
                    onItemClick.onClick(view);
                }
                break;
            case 1://注册不要

                break;
            case 2://登录也不要

                break;
            case 3://账号绑定
                openActivity(AccountBindingActivity.class);
                break;
            case 4://账号安全
                openActivity(AccountSecurityActivity.class);
                break;
            case 5://我的反馈
                openActivity(FeedbackActivity.class);
                break;
            case 6://关于我们
                openActivity(AboutUsActivity.class);
                break;
            default:
                if(onItemClick!=null){
                    onItemClick.onClick(view);
                }
                break;
        }

    }

    /**
     * Starts the target from the row's own context, with no extras or flags.
     */
    public void openActivity(Class mClass){
        Intent intent=new Intent(getContext(),mClass);
        getContext().startActivity(intent);
    }

    public int getClickTag() {
        return clickTag;
    }

    public void setClickTag(int clickTag) {
        this.clickTag = clickTag;
    }
}
