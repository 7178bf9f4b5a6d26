/*
 * Base activity that fills its window, which has no title bar, from the subclass's layout id, and
 * gives subclasses shared helpers: a loading dialog, a toolbar that is bound lazily, fragment
 * transactions and starting other activities. A Bundle travels between activities under the extra
 * key "data". openActivity and openActivityForResult put it there, onCreate reads it into the
 * bundle field, and onSaveInstanceState writes it back so it survives recreation. onCreate calls
 * setLayout and then init, and the default retry listener reaches loadData when onClick fires.
 * Each instance registers with ActivityManager on create, reports resume and pause to it, and
 * unregisters on destroy.
 */
package com.bradano.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bradano.common.R;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.permissions.PermissionsManager;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.httpapi.http.HttpUtil;


public abstract class NoTitleBaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar activity_main_toolbar;
    TextView top_title;
    private TextView right_title;
    private OnLoadingAgainClickListener onLoadingAgainClickListener;
    public final int REQUESTCODE = 12;
    private LoadingDialog loading_dialog = null;
    public Activity activity;
    public Bundle bundle;
    public String TAG = getClass().getSimpleName();
    /**
     * Default retry listener; onClick falls back to it, so a click on a view that uses this
     * activity as its listener runs the subclass's loadData again.
     */
    public OnLoadingAgainClickListener loadingAgainListener = new OnLoadingAgainClickListener() {//设置出错后点击重新请求接口的监听
        @Override
        public void onLoadAgain() {
            loadData();
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no Bundle arrived, so a recreated activity also reads null from
        // the "data" key.
        if (bundle == null) return;
        outState.putBundle("data", bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // A saved state wins over the starting Intent, so after recreation the restored Bundle
        // replaces the one the Intent carried.
        if(bundle != null) {
            this.bundle = bundle.getBundle("data");
        } else {
            this.bundle = getIntent().getBundleExtra("data");
        }

        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityManager.getInstance().addActivity(this);
        this.activity = this;

        // The layout is inflated before init runs, so init can find views from the layout that
        // setLayout names.
        setContentView(View.inflate(this, setLayout(), null));

        init();
    }


    @Override
    protected void onDestroy() {
        // A loading dialog that is still showing is dismissed while the activity's window still
        // exists.
        onDialogEnd();
        super.onDestroy();
        // Cancels pending HttpUtil requests whose tag is this class's simple name, the same string
        // that TAG holds.
        HttpUtil.getInstance().cancelPendingRequests(getClass().getSimpleName());
        ActivityManager.getInstance().RemoveActivity(this);
        setContentView(R.layout.text_no_content);
    }

    @Override
    protected void onResume() {
        ActivityManager.getInstance().onActivityResumed(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityManager.getInstance().onActivityPaused(this);
        super.onPause();
    }

    public void onDialogStart() {
        // The dialog is built once per activity and then reused; the isShowing check keeps
        // repeated calls from showing it twice.
        if (loading_dialog == null) {
            loading_dialog = new LoadingDialog(this);
            loading_dialog.setText(getString(R.string.dialog_loading));
        }
        if (!loading_dialog.isShowing()) {
            loading_dialog.show();
        }
    }

    /**
     * 加载进度结束
     */
    public void onDialogEnd() {
        if (null != loading_dialog && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    @Override
    public Resources getResources() {
        // This runs on every resource lookup. A fresh Configuration reset by setToDefaults is
        // applied to the shared Resources, so values such as font scale return to their defaults
        // instead of following the user's system settings.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * Returns a new dialog with the given text that is not yet shown; unlike onDialogStart, the
     * activity does not keep it.
     */
    public static LoadingDialog loadingDialog(Context context, String content) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setText(content);
        return loadingDialog;
    }

    /**
     * 绑定布局文件
     *
     * @return
     */
    public abstract int setLayout();

    public abstract void init();

    public abstract void loadData();

    public void showToast(String message) {
        if (null != message) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity through MyUtil.FinishWithAnim and returns false;
            // every other key keeps the default handling.
            MyUtil.FinishWithAnim(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns null until setTop_Title has bound the toolbar.
     */
    public TextView getRight_title() {
        return right_title;
    }

    /**
     * The current layout must contain activity_main_toolbar, top_title and right_title. The
     * navigation icon then finishes the activity the same way the back key does.
     */
    private void init_title(String title_content) {
        activity_main_toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        top_title = (TextView) findViewById(R.id.top_title);
        right_title = (TextView) findViewById(R.id.right_title);
        //设置返回键
        activity_main_toolbar.setNavigationIcon(R.drawable.back_icon);
        activity_main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinishActWhitAnim();
            }
        });
        top_title.setText(title_content);
    }

    /**
     * The first call binds the toolbar through init_title and later calls only change the text; a
     * null top_title means the binding has not happened yet.
     */
    public void setTop_Title(String title){
        if (top_title == null) {
            init_title(title);
            return;
        }
        top_title.setText(title);
    }

    /**
     * 隐藏返回键
     */
    public void setBackIconGone(){
        // Uses the toolbar that setTop_Title binds, so setTop_Title must have run first.
        activity_main_toolbar.setNavigationIcon(null);
        activity_main_toolbar.setNavigationOnClickListener(null);
    }

    public void FinishActWhitAnim() {
        MyUtil.FinishWithAnim(activity);
    }

    @Override
    public void onClick(View v) {
        // Uses onLoadingAgainClickListener when it is set, otherwise loadingAgainListener, which
        // calls loadData.
        if (null != onLoadingAgainClickListener) {
            onLoadingAgainClickListener.onLoadAgain();
        } else if (null != loadingAgainListener) {
            loadingAgainListener.onLoadAgain();
        }
    }

    /**
     * 出错之后接口请求，重新加载
     */
    public interface OnLoadingAgainClickListener {
        public void onLoadAgain();
    }

    public void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerViewId, fragment);
        // commitAllowingStateLoss lets the transaction commit even after the state was saved, at
        // the cost that the change may be missing if the activity is later recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
     */
    public void hideAllFragment(Fragment[] allfragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Null slots are skipped, so the array may hold fragments that are not created yet; all
        // the hides go into one transaction.
        for (int i = 0; i < allfragments.length; i++) {
            if (allfragments[i] != null) {
                ft.hide(allfragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, 0.5 makes the whole window half transparent.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 收起键盘
     */
    public void closeKeyBoard() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null)
            inputmanger.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void openActivity(Class flag_class) {
        Intent intent = new Intent();
        intent.setClass(this, flag_class);
        startActivity(intent);
    }

    public void openActivity(Class<?> to_activity,Bundle data) {
        Intent intent = new Intent(this,to_activity);
        // A null Bundle adds no extra, so the target's onCreate reads null from
        // getBundleExtra("data").
        if(data != null) {
            intent.putExtra("data",data);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> to_activity,Bundle data){
        Intent intent = new Intent(this,to_activity);
        if(data != null) {
            intent.putExtra("data",data);
        }
        // The result comes back to onActivityResult with requestCode REQUESTCODE, which is 12.
        startActivityForResult(intent,REQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to PermissionsManager, which receives the permissions
        // and grant results but not the request code.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
