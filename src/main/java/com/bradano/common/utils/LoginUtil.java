/*
 * Keeps login state in ShareUtil under "Login", "Logintime" and "userid", and coordinates what
 * happens after a login. openLoginActivity starts the login screen, and its deprecated form stores
 * a one-shot onLoginAfterToDoListener. LoginOK later saves the state, runs and clears that
 * listener, and broadcasts the "com.bradano.login" action. CheckLoginOutTime compares the stored
 * login time with the current time to decide whether the user must log in again.
 */
package com.bradano.common.utils;

import android.content.Context;
import android.content.Intent;

public class LoginUtil {

    public static onLoginListener onLoginLisetener;

    public static void setOnLoginLisetener(onLoginListener listener) {
        LoginUtil.onLoginLisetener = listener;
    }

    public static Boolean isLogin(Context activity) {
        ShareUtil shareUtil = new ShareUtil(activity);
        Boolean status = shareUtil.GetStatus("Login");
        return status;
    }
    public static void LoginOK(Context context, String userid) {
        ShareUtil shareUtil = new ShareUtil(context);
        shareUtil.SetStatus("Login", true);
        // CheckLoginOutTime applies the same (int) cast to the same MyTime value, so the two
        // values compare in like units.
        shareUtil.SetIntContent("Logintime",(int)MyTime.getStringToDate(MyTime.getTime()));
        //存储登陆时间，10天后重新登录操作.
        shareUtil.SetContent("userid", userid);
        // This listener is cleared from the static field before it runs, so it runs only once.
        onLoginAfterToDoListener afterLogin = onLoginAfterToDoListener;
        onLoginAfterToDoListener = null;
        // The pending action runs before the broadcast is sent.
        if(afterLogin != null) afterLogin.login(context);
		Intent intent = new Intent();
		intent.setAction("com.bradano.login");
		// Receivers registered for the "com.bradano.login" action are notified after the state has
		// been stored.
		context.sendBroadcast(intent);
    }

    public static void Logout(Context context) {
        ShareUtil shareUtil = new ShareUtil(context);
        // Logintime is left as it was, since CheckLoginOutTime returns true for a logged-out user
        // before it reads that value.
        shareUtil.SetContent("userid", "");
        shareUtil.SetStatus("Login", false);
    }

    public static boolean CheckLoginOutTime(Context context) {
        ShareUtil shareUtil = new ShareUtil(context);
        Boolean userLogin = shareUtil.GetStatus("Login");
        // Not being logged in counts as expired, so callers treat it like a timeout.
        if(userLogin == false) return true;
        int now = (int) MyTime.getStringToDate(MyTime.getTime());
        int lasttime = shareUtil.GetIntContent("Logintime");
        int days_out = now - lasttime;
        // 864000 is 10 × 86400, the number of seconds in ten days. For example, lasttime 1000 and
        // now 865000 give exactly 864000, which already counts as expired.
        if(days_out >= 864000){//10天后重新登录操作.

            return true;
        }
        return false;
    }


    public interface onLoginListener {
        public void login(String user_id);
    }

    public static onLoginAfterToDoListener onLoginAfterToDoListener;
    public interface onLoginAfterToDoListener{
        public void login(Context context);
    }
    /**
     * 跳转到登录页面
     *
     *
     * @param context
     * @param login_class
     * @param loginAfterToDoListener  登录成功后会回调此监听
     * @deprecated 使用 {@link LoginUtil#openLoginActivity(Context, Class)} 替代
     */
    @Deprecated
    public static void openLoginActivity(Context context, Class login_class,onLoginAfterToDoListener loginAfterToDoListener) {
        // The listener sits in a static field until LoginOK runs it, so a later call to either
        // openLoginActivity replaces it or clears it.
        onLoginAfterToDoListener = loginAfterToDoListener;
        Intent intent = new Intent(context, login_class);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录页面
     *
     *
     * @param context
     * @param login_class
     */
    public static void openLoginActivity(Context context, Class login_class) {
        // Clearing the field keeps an action left by an earlier deprecated call from running after
        // this login.
        onLoginAfterToDoListener = null;
        Intent intent = new Intent();
        intent.setClass(context, login_class);
        context.startActivity(intent);
    }
}
