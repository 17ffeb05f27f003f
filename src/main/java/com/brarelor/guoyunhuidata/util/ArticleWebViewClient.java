/*
 * Each URL the page navigates to is loaded into the same WebView, and returning true stops the
 * system from handling it.
 */
package com.brarelor.guoyunhuidata.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the WebView.
 */
public class ArticleWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
