/*
 * Shows the balance of the user held by MyApplication and links to TiXianActivity and
 * TiXianListActivity. The balance is read in onResume, so it is shown again each time the screen
 * returns to the foreground.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.alrolix.baselib.util.StrUtil;

/**
 * 余额
 */
public class MyYueMainActivity extends BaseActivity {
    @BindView(R.id.money)
    TextView money;
    private UserInfo userInfo;
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yuemain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("余额");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no user is stored, the money field keeps whatever text it already had.
        userInfo = MyApplication.getUser_2();
        if (userInfo != null) {
            // credit2 is converted with nulltoFloat and shown with two decimals, so 12.5 is shown
            // as 12.50.
            money.setText(String.format("%.2f", StrUtil.nulltoFloat(userInfo.getCredit2())));
        }
    }

    @OnClick({R.id.tixian, R.id.tixianList, R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.tixian:
                startActivity(new Intent(getApplicationContext(), TiXianActivity.class));
                break;
            case R.id.tixianList:
                startActivity(new Intent(getApplicationContext(), TiXianListActivity.class));
                break;
        }
    }

}
