/*
 * Shows the payment result screen under a fixed title. The back control and submit both close the
 * activity the same way, returning to the screen beneath it.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;

public class PayResultActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.result_text)
    TextView result_text;
    @BindView(R.id.result_text1)
    TextView result_text1;
    @BindView(R.id.result_text2)
    TextView result_text2;
    @BindView(R.id.img_result)
    ImageView img_result;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payresult;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("支付结果");






    }




    @OnClick({R.id.left, R.id.submit})
    public void click(View v) {
        // Both ids finish the activity, and neither sets a result for the caller.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.submit:
                finish();
                break;
        }
    }
}
