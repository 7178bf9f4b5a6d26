/*
 * Builds every titled screen in a fixed order: onCreate restores the "data" bundle, registers with
 * ActivityManager, and inflates the shared layout with the subclass layout inside it. It then sets
 * the title, takes the retry listener and only then calls init(). The retry listener runs on a tap
 * of the no-content text, or of any view whose click listener is this activity. Lifecycle hooks
 * keep ActivityManager's resumed count, dismiss the loading dialog and cancel pending requests on
 * destroy, and forward permission results to PermissionsManager.
 */
package com.bradano.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bradano.common.R;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.permissions.PermissionsManager;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.httpapi.http.HttpUtil;


/**
 * Base for screens with the shared toolbar (back icon, centred title, optional right text). The
 * subclass layout from setLayout() goes below the toolbar; a "no content" text can cover it and a
 * tap on that text retries through the listener given by setOnLoadingAgainClickListener().
 * Like NoTitleBaseActivity it carries the "data" bundle and registers with ActivityManager.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar activity_main_toolbar;
    private TextView top_title;
    private TextView right_title;
    private TextView no_content;
    private OnLoadingAgainClickListener onLoadingAgainClickListener;
    /**
     * Default request code used by openActivityForResult(Class, Bundle).
     */
    public final int REQUESTCODE = 12;
    private LoadingDialog loading_dialog = null;
    public Activity activity;
    public Bundle bundle;
    /**
     * getClass() gives the runtime subclass, so each screen has its own tag.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Subclasses can return this from setOnLoadingAgainClickListener(); each retry calls loadData().
     */
    public OnLoadingAgainClickListener loadingAgainListener = new OnLoadingAgainClickListener() {
        @Override
        public void onLoadAgain() {
            loadData();
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when no bundle came with the intent.
        if (bundle == null) return;
        outState.putBundle("data", bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After a recreation the copy saved by onSaveInstanceState is used, not the intent
            // extra.
            this.bundle = savedInstanceState.getBundle("data");
        } else {
            this.bundle = getIntent().getBundleExtra("data");
        }
        ActivityManager.getInstance().addActivity(this);
        this.activity = this;

        setContentView(R.layout.activity_base_title);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        // attachToRoot is true, so the subclass views become children of base_content.
        getLayoutInflater().inflate(setLayout(), content, true);
        no_content = (TextView) findViewById(R.id.base_no_content);
        // Raises the no-content text above its siblings so it covers them when shown.
        no_content.bringToFront();
        no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLoadingAgainClickListener) {
                    onLoadingAgainClickListener.onLoadAgain();
                }
            }
        });
        init_title(setTopTitle());
        // Called before init(), so setOnLoadingAgainClickListener() must not rely on anything
        // init() sets up.
        loadAagin();
        // Last, so the subclass finds the toolbar and its own views already in place.
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so the dialog window does not outlive the activity.
        onDialogEnd();
        super.onDestroy();
        // Cancels the HttpUtil requests queued under this screen's simple class name.
        HttpUtil.getInstance().cancelPendingRequests(getClass().getSimpleName());
        ActivityManager.getInstance().RemoveActivity(this);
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

    public abstract int setLayout();

    public abstract void init();

    public abstract void loadData();

    public abstract String setTopTitle();

    public abstract OnLoadingAgainClickListener setOnLoadingAgainClickListener();

    /**
     * Takes the retry listener from setOnLoadingAgainClickListener().
     */
    public void loadAagin() {
        onLoadingAgainClickListener = setOnLoadingAgainClickListener();
    }

    public void onDialogStart() {
        // Created once and reused; the isShowing check keeps repeated calls from showing it twice.
        if (loading_dialog == null) {
            loading_dialog = new LoadingDialog(this);
            loading_dialog.setText(getString(R.string.dialog_loading));
        }
        if (!loading_dialog.isShowing()) {
            loading_dialog.show();
        }
    }

    public void onDialogEnd() {
        if (null != loading_dialog && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    public void showToast(String message) {
        // A null message shows no toast.
        if (null != message) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String message) {
        if (null != message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows or hides the "no content" text over the screen's content.
     */
    public void setNoContentVisible(boolean visible) {
        no_content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNoContentVisible(boolean visible, String message) {
        // The text is set first, so it is in place before the view is shown.
        no_content.setText(message);
        setNoContentVisible(visible);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes with the slide animation instead of going to super.
            MyUtil.FinishWithAnim(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void init_title(String title_content) {
        activity_main_toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        top_title = (TextView) findViewById(R.id.top_title);
        // right_title is only found here; subclasses fill it through getRight_title().
        right_title = (TextView) findViewById(R.id.right_title);
        // A tap on the toolbar's navigation icon finishes the screen with the same animation as
        // the back key.
        activity_main_toolbar.setNavigationIcon(R.drawable.back_icon);
        activity_main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinishActWhitAnim();
            }
        });
        // The title comes from setTopTitle(); setTop_Title changes it later.
        top_title.setText(title_content);
    }

    public Toolbar getActivity_main_toolbar() {
        return activity_main_toolbar;
    }

    public TextView getTop_title() {
        return top_title;
    }

    public TextView getRight_title() {
        return right_title;
    }

    public void setTop_Title(String title) {
        top_title.setText(title);
    }

    public void FinishActWhitAnim() {
        MyUtil.FinishWithAnim(activity);
    }

    @Override
    public void onClick(View v) {
        // A view whose click listener is this activity triggers the retry on each click.
        if (null != onLoadingAgainClickListener) {
            onLoadingAgainClickListener.onLoadAgain();
        }
    }

    /**
     * 出错之后接口请求，重新加载
     */
    public interface OnLoadingAgainClickListener {
        void onLoadAgain();
    }

    public void openActivity(Class<?> to_activity) {
        openActivity(to_activity, null);
    }

    public void openActivity(Class<?> to_activity, Bundle data) {
        Intent intent = new Intent(this, to_activity);
        if (data != null) {
            // Stored under "data", the key BaseActivity.onCreate reads in the opened screen.
            intent.putExtra("data", data);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> to_activity, Bundle data) {
        // Uses REQUESTCODE, 12, so the result arrives in onActivityResult with that code.
        openActivityForResult(to_activity, data, REQUESTCODE);
    }

    public void openActivityForResult(Class<?> to_activity, Bundle data, int requestCode) {
        Intent intent = new Intent(this, to_activity);
        if (data != null) {
            intent.putExtra("data", data);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to PermissionsManager after the default handling.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
