/*
 * A full-width share sheet built as a PopupWindow. The constructor inflates the share layout and
 * sizes the window to full width and content height. It then makes the window focusable with a
 * transparent background and animation style, and wires the three share options and the cancel
 * view to this class's onClick. Every one of those four views dismisses the window when tapped.
 */
package com.sydero.bbapp.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydero.bbapp.R;

public class SharePopuWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Public integer codes for the three share targets. The values are distinct, so callers can
     * switch on them.
     */
    public static final int WeChat = 911;
    public static final int QQ = 912;
    public static final int Sina = 913;

    Activity context;
    private LinearLayout QQFriend;
    private LinearLayout wx_friend;
    private LinearLayout window_sina;
    private TextView customer_dismiss;
    View view;

    public SharePopuWindow(Activity context) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflated with no parent, so the root's own layout params are not applied. The width and
         // height set on the window decide its size.
         view = inflater.inflate(R.layout.view_share_window, null);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Each lookup needs the layout to contain the id. A missing id would leave the field null,
        // and the following setOnClickListener would throw.
        QQFriend= view.findViewById(R.id.window_QQ);
        QQFriend.setOnClickListener(this);
        wx_friend=view.findViewById(R.id.window_wx);
        wx_friend.setOnClickListener(this);
        window_sina=view.findViewById(R.id.window_sina);
        window_sina.setOnClickListener(this);
        customer_dismiss=view.findViewById(R.id.customer_dismiss);
        customer_dismiss.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the stored views, so only the four wired views match. Each
        // branch dismisses the window.
        if(view==QQFriend){
            dismiss();
        }
        if(view==wx_friend){
            dismiss();
        }
        if(view==window_sina){
            dismiss();
        }

        if (view==customer_dismiss){
            dismiss();
        }
    }
}
