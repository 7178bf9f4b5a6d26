/*
 * Shows a web page whose URL and title come from the launching Intent. When type is "Notify" and a
 * user is logged in, it first calls letterUnread with the given id, and any error or failure is
 * shown as a toast. The toolbar keeps the caller's title even when the page reports its own. The
 * back arrow sets WEBRESULT before closing.
 */
package com.sydero.bbapp.activity;

import android.view.View;
import android.webkit.WebView;

import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.httpapi.http.RequestBean;
import com.sydero.bbapp.R;
import com.sydero.bbapp.action.ApiActionImpl;

public class WebViewActivity extends BaseActivity {
    WebView webview;
    /**
     * Result code set when the toolbar back arrow closes the screen, so the caller can tell how
     * the page was left.
     */
    public final static int WEBRESULT = 996;
    WebViewUtil webViewUtil;

    @Override
    public String setTopTitle() {
        return  title_webview;
    }

    @Override
    public void init() {
        webview = (WebView) findViewById(R.id.webview);
        url = getIntent().getStringExtra("url");
        title_webview = getIntent().getStringExtra("title");

        // The null check comes first because the "type" extra may be absent, and equals is called
        // on the extra rather than on the literal.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("Notify")){
            String Noifyid = getIntent().getStringExtra("id");
            if (BaseApplication.user_id != null) {
                ApiActionImpl apiAction = new ApiActionImpl(this);
                apiAction.letterUnread(BaseApplication.user_id,Noifyid).setiRequestListener(new RequestBean.IRequestListener() {
                    @Override
                    public void onSuccess(String tag, Object object) {
                        if (tag.equals("unread_count")){
                            String nums = (String) object;
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }
        }

        this.webViewUtil = new WebViewUtil(this, webview);
        // Loads whatever the "url" extra held; it replaces the empty default in the field.
        webview.loadUrl(url);
        loadAagin();
        setTop_Title(title_webview);
        getActivity_main_toolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(WEBRESULT);
                FinishActWhitAnim();
            }
        });

        // The title the page reports is ignored, and the toolbar is reset to the title passed in.
        webViewUtil.setOnWebReceivedTitle(new WebViewUtil.OnWebReceivedTitle() {
            @Override
            public void onReceivedTitle(String title) {
                // keep the title passed in by the caller
                setTop_Title(title_webview);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void loadData() {

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Both default to an empty string until init copies the intent extras into them; setTopTitle
     * returns title_webview as it stands at call time.
     */
    String title_webview = "";
    String url = "";
}
