/*
 * Shows the static "how to become a partner" screen, setting its title and closing when the left
 * header button is tapped.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;

public class HeHuoRenIndexActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hehuorenindex;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("如何成为合伙人");
    }

    @OnClick({R.id.left})
    public void click(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }
}
