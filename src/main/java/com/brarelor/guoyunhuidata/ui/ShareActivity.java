package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;

/**
 * The "分享" tab of the main screen: a plain page inviting the user to share the shop. As a tab it
 * is started with "show"=false, which hides the back control.
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("分享");
        boolean show = getIntent().getBooleanExtra("show", true);
        if (!show) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.left})
    public void click(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }
}
