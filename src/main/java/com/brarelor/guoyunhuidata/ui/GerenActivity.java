package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;

/**
 * 隐私政策: the page bundled with the app in assets/privacy.html, shown as WebActivity shows the
 * user agreement.
 */
public class GerenActivity extends WebActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("隐私政策");
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
