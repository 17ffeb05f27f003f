/*
 * Shows a one-time swipeable guide on the app's first launch and sends every later launch straight
 * to MainIndexActivity. A stored boolean under "key" decides which path runs: first launch flips
 * it to false, then builds three image pages, a matching row of radio-button indicators and a
 * pager adapter over the prebuilt pages. A page-change listener keeps the indicators in step with
 * the pager. The start button on the last page, and the activity's own button1, each open the main
 * index and close this screen.
 */
package com.brarelor.guoyunhuidata.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;

import java.util.ArrayList;
import java.util.Date;

public class FirstLoadActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private RadioGroup radioGroup;
    private ImageView button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before a content view is set, so this
        // call and the fullscreen flags come ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_firstload;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SharedPreferences sp = MyApplication.getSharedPreferences();
        pager = findViewById(R.id.pager);
        button = findViewById(R.id.button1);
        button.setOnClickListener(this);
        // A missing value defaults to true, so a fresh install with nothing stored counts as a
        // first launch.
        boolean isfirst = sp.getBoolean("key", true);
        button.setVisibility(View.GONE);
        if (!isfirst) {
            Log.i(TAG, "TIME:" + new Date().getTime());
            startActivity(new Intent(getApplicationContext(), MainIndexActivity.class));
            finish();
            return;
        } else {
            // The flag is cleared with a synchronous commit before the guide is shown, so leaving
            // the guide early still skips it on the next launch.
            sp.edit().putBoolean("key", false).commit();
        }
        radioGroup = findViewById(R.id.radioGroup1);
        // One page is built per drawable, so three images give pages 0 to 2, and only page 2 shows
        // its start button.
        int[] arr = {R.drawable.icon_guide2, R.drawable.icon_guide3, R.drawable.icon_guide4};//引导页图片
        final ArrayList<View> list = new ArrayList<>();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // Spaces each indicator 10 pixels from the one before it.
        params.leftMargin = 10;

        for (int i = 0; i < arr.length; i++) {
            View view = View.inflate(FirstLoadActivity.this, R.layout.item_firstload, null);
            ImageView imageView = view.findViewById(R.id.img);
            Glide.with(this).load(arr[i]).into(imageView);
            list.add(view);

            // This local button belongs to the inflated page and hides the field of the same name
            // inside the loop.
            Button button = view.findViewById(R.id.button1);
            if (i == arr.length - 1) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            //  "立即开启"按钮,进入下一页面
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), MainIndexActivity.class));
                    finish();
                }
            });


            // One indicator is added per page in the same order, so child index N always stands
            // for page N.
            RadioButton indicator = new RadioButton(FirstLoadActivity.this);

            indicator.setButtonDrawable(R.drawable.sel_r);
            radioGroup.addView(indicator, params);

        }

        //默认选中第一个按钮
        radioGroup.check(radioGroup.getChildAt(0).getId());


        // Pages are the prebuilt views in list, so each view serves as its own page key, and
        // isViewFromObject is a plain identity check.
        pager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View imageView = list.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Only detaches the view from the pager; list still holds it, so instantiateItem
                // can add the same view again when the page comes back.
                container.removeView((View) object);
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Because children follow page order, selecting page 2 checks the third indicator.
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }


    /**
     * Click handler for button1 registered in initView; like the page start button, it opens the
     * main index and finishes this activity so Back does not return to the guide.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(getApplicationContext(), MainIndexActivity.class));
        finish();
    }

}
