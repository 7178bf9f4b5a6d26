/*
 * Shows the page named by the launching Intent's "url" extra in a WebView, with a progress bar
 * that tracks loading.
 */
package com.bradano.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ZXingWebActivity extends Activity {

    WebView webview;
    String url;
    ProgressBar myProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_web);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        initView();
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.webview);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        //为内部赋值，内部才有显示的能力
        webview.setWebViewClient(new WebViewClient());
        // The plain WebViewClient set above keeps navigation inside this WebView. This client
        // shows and updates the bar while progress is below 100 and hides it at 100, so each new
        // page load makes the bar reappear.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {//就是100的时候
                    myProgressBar.setVisibility(View.GONE);//如果加载进度完成，就让进度条消失
                } else {
                    if (View.VISIBLE != myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // A null or empty "url" extra loads a fixed fallback page instead.
        if (!TextUtils.isEmpty(url)) {
            Log.e("myMsg", "is----come");
            Log.e("myMsg", "webActivity----" + url);
            webview.loadUrl(url);
        } else {
            webview.loadUrl("https://www.baidu.com");
        }

    }
}
