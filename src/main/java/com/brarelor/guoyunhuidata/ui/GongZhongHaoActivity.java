/*
 * Static screen that sets its title and closes when the back control is tapped; the page's content
 * comes from its layout.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;

/**
 * The official WeChat account: its name and how to follow it.
 */
public class GongZhongHaoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongzhonghao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("公众号");
    }

    /**
     * Only the left control is bound, so the switch has just one case; finish returns to the
     * screen below.
     */
    @OnClick({R.id.left})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
