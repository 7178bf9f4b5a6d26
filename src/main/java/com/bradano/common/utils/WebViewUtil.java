package com.bradano.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView for the app's pages: JavaScript on, links open in the same view, and the
 * page title is handed to the listener.
 */
public class WebViewUtil {
    private final Activity activity;
    private OnWebReceivedTitle onWebReceivedTitle;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewUtil(Activity activity, WebView webView) {
        this.activity = activity;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onWebReceivedTitle != null) {
                    onWebReceivedTitle.onReceivedTitle(title);
                }
            }
        });
    }

    public void setOnWebReceivedTitle(OnWebReceivedTitle onWebReceivedTitle) {
        this.onWebReceivedTitle = onWebReceivedTitle;
    }

    public interface OnWebReceivedTitle {
        void onReceivedTitle(String title);
    }

    /**
     * Makes the images of an HTML fragment fit the screen width.
     */
    public static String getNewContent(String html) {
        if (html == null) return "";
        return html.replaceAll("(?i)<img", "<img style=\"max-width:100%;height:auto\"");
    }
}
