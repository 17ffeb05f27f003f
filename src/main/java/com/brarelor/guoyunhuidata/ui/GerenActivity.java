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
 * 隐私政策: the page bundled with the app in assets/privacy.html.
 */
public class GerenActivity extends BaseActivity {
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
        title.setText("隐私政策");
        webView.loadUrl("file:///android_asset/privacy.html");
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
