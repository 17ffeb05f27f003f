/*
 * Shows a static about screen: a fixed title and one full-width image whose height is scaled to
 * the screen width. The back button closes the screen.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.alrolix.baselib.util.ScreenUtil;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img)
    ImageView img;


    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("关于");
        // The height keeps the image's 1186:2529 aspect ratio. Multiplying before dividing limits
        // integer truncation. For example, a width of 720 gives 720*2529/1186 = 1535 pixels, and a
        // width of 1186 gives 2529.
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtil.getAndroidWidth(this)*2529/1186 ));
        img.setImageResource(R.drawable.icon_about_bg);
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
