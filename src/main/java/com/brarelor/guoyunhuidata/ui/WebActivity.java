/*
 * Shows a bundled HTML page in a WebView with a title and a back control; subclasses such as
 * GerenActivity reuse this layout and override initView to load another page.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;

/**
 * 用户服务协议: the page bundled with the app in assets/agreement.html.
 */
public class WebActivity extends BaseActivity {
    /**
     * Package-private, so subclasses in this package can set their own title and load their own
     * page.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("用户服务协议");
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    @OnClick({R.id.left})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
