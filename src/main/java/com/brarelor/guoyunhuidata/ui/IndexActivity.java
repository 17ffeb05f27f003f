/*
 * Shows a placeholder "功能建设中" (feature under construction) screen whose back button can be hidden
 * by the caller through a boolean intent extra.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;

public class IndexActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("功能建设中");
        // Missing "show" defaults to true, so only an explicit false hides the back button.
        boolean show = getIntent().getBooleanExtra("show", true);
        if (!show){
            // INVISIBLE keeps the button's space in the header layout, so the title does not
            // shift.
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
