/*
 * Sets up a bottom-navigation screen with a pager that holds one page, the personal-center
 * fragment. initView looks up the radio group and its five buttons and fills the pager. It then
 * checks the first button and registers this activity as the click listener for all five, while
 * onClick does nothing for any of them. finish clears the window's view tree before the normal
 * finish.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.ui.fragment.PersonCenterFragment;
import com.brarelor.guoyunhuidata.view.ZDYViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainIndexActivity1 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.zd_viewpager)
    ZDYViewPager zdViewpager;
    private List<Fragment> list;
    private RadioGroup radioGroup;
    public RadioButton radio_community;
    public RadioButton radio_messages;
    public View radio_collections;
    public RadioButton radio_aboutme;
    public RadioButton radio_mid;
    private int clickItem = 0;
    private FrameLayout frameLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_index1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        radioGroup = findViewById(R.id.radioGroup);
        radio_community = findViewById(R.id.text1);
        radio_messages = findViewById(R.id.text2);
        radio_collections = findViewById(R.id.text3);
        radio_aboutme = findViewById(R.id.text4);
        radio_mid = findViewById(R.id.text5);
        initViewPager();
        initData();
    }

    private void initViewPager() {
        list = new ArrayList<>();
        list.add(new PersonCenterFragment());
        // Pages come straight from list, and getCount returns its size, so the pager has exactly
        // one page here.
        zdViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
    }

    public void initData(){
        // check selects text1 through the group; it fires checked-change listeners, not the click
        // listeners set afterwards.
        radioGroup.check(R.id.text1);
        radio_community.setOnClickListener(this);
        radio_messages.setOnClickListener(this);
        radio_collections.setOnClickListener(this);
        radio_aboutme.setOnClickListener(this);
        radio_mid.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        // Every child of the decor view is removed before super.finish runs.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }
}
