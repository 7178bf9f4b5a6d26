/*
 * Handles push broadcasts by parsing their JSON extra into a JpushBean with Gson and opening a
 * screen chosen by its type. For message, wedding_task and wedding_process, a logged-in user gets
 * MessageActivity, MarryTaskActivity or AgendaProcessActivity; anyone else gets WelcomeAct. Either
 * way the whole broadcast bundle is forwarded. For html_url, WebViewActivity opens directly while
 * the app is in the foreground; otherwise MainActivity starts with a nested bundle holding the
 * type and URL.
 */
package com.sydero.bbapp.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import com.bradano.common.base.ActivityManager;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.activity.MainActivity;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.WelcomeAct;
import com.sydero.bbapp.activity.process.AgendaProcessActivity;
import com.sydero.bbapp.activity.task.MarryTaskActivity;
import com.sydero.bbapp.activity.user.MessageActivity;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Tests the type in four separate if blocks. The literal is on the left of each equals, so a
     * null type matches none of them and opens nothing.
     */
    private void clickMessage(Context context, JpushBean jpushBean, Bundle bundle) {
        //消息
        if ("message".equals(jpushBean.getType())){
            // Logged-in users go straight to the message screen; others land on WelcomeAct, which
            // receives the same extras.
            if (LoginUtil.isLogin(context)){
                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtras(bundle);
                // NEW_TASK is needed because a receiver's context is not an Activity; CLEAR_TOP
                // removes any activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WelcomeAct.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        //任务
        if ("wedding_task".equals(jpushBean.getType())){
            // Task pushes use the same login check and fallback as messages.
            if (LoginUtil.isLogin(context)){
                Intent intent = new Intent(context, MarryTaskActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WelcomeAct.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        //流程
        if ("wedding_process".equals(jpushBean.getType())){
            // Process pushes use the same login check and fallback as messages.
            if (LoginUtil.isLogin(context)){
                Intent intent = new Intent(context, AgendaProcessActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WelcomeAct.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        //webview
        if ("html_url".equals(jpushBean.getType())) {
            // The foreground check chooses between opening the page at once and routing through
            // MainActivity.
            if (ActivityManager.getInstance().appInForeground()){
                // Only this branch passes the push's title and id, plus the fixed type Notify; the
                // background branch passes only the type and URL.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",jpushBean.getUrl());
                intent.putExtra("title",jpushBean.getTitle());
                intent.putExtra("type","Notify");
                intent.putExtra("id",jpushBean.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                // The background launch puts a nested Bundle under the data key instead of flat
                // extras, so MainActivity has to read it with getBundleExtra.
                Intent intent = new Intent(context, MainActivity.class);
                Bundle bb = new Bundle();
                bb.putString("type",jpushBean.getType());
                bb.putString("url",jpushBean.getUrl());
                intent.putExtra("data",bb);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Repeats clickMessage's routing; it differs only in the html_url foreground branch, which
     * passes the URL with an empty title and no id.
     */
    private void NotifityMessageclick(Context context, JpushBean jpushBean,Bundle bundle) {
        //消息
        if ("message".equals(jpushBean.getType())){
            if (LoginUtil.isLogin(context)){
                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WelcomeAct.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        //任务
        if ("wedding_task".equals(jpushBean.getType())){
            if (LoginUtil.isLogin(context)){
                Intent intent = new Intent(context, MarryTaskActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WelcomeAct.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        //流程
        if ("wedding_process".equals(jpushBean.getType())){
            if (LoginUtil.isLogin(context)){
                Intent intent = new Intent(context, AgendaProcessActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WelcomeAct.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

        }
        //webview
        if ("html_url".equals(jpushBean.getType())) {
            if (ActivityManager.getInstance().appInForeground()){
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",jpushBean.getUrl());
                intent.putExtra("title","");
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, MainActivity.class);
                Bundle bb = new Bundle();
                bb.putString("type",jpushBean.getType());
                bb.putString("url",jpushBean.getUrl());
                intent.putExtra("data",bb);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    /**
     * A tapped push carries its fields as JSON in the extra "cn.jpush.android.EXTRA".
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Gson maps the JSON keys onto JpushBean's fields, and the full bundle is kept so the
        // target screen receives every original extra.
        JpushBean jpushBean = new Gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), JpushBean.class);
        clickMessage(context, jpushBean, bundle);
    }
}
