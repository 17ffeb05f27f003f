/*
 * Shows a history list in an XRecyclerView backed by list1, which initView fills with four empty
 * strings before handing it to PayInHisAdapter1. Pull-to-refresh sets page to 1, load-more
 * increases it, and both then call initData to end the loading indicators. The back button closes
 * the screen.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.PayInHisAdapter1;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PayInHisActivity extends BaseActivity {
    private PayInHisAdapter1 recAdapter1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rec)
    XRecyclerView recMain;

    /**
     * The adapter receives this list in initView. With four entries it draws four rows, whatever
     * each string holds.
     */
    private List<String> list1 = new ArrayList<>();


    /**
     * One-based page number. It is 1 after a refresh, 2 after the first load-more, 3 after the
     * second, and so on.
     */
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_payin_his;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("金币充值消费记录");
        list1.add("");
        list1.add("");
        list1.add("");
        list1.add("");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new PayInHisAdapter1(this, list1);
        recMain.setAdapter(recAdapter1);
        // XRecyclerView keeps its refresh or load-more indicator running until refreshComplete or
        // loadMoreComplete is called. Both callbacks therefore end in initData.
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
    }

    // Only ends the refresh/load-more indicators; no records are fetched.
    private void initData() {

        // Both completion calls run whichever callback fired, so one method serves refresh and
        // load-more alike.
        recMain.loadMoreComplete();
        recMain.refreshComplete();
    }


    /**
     * Only the back button is bound here.
     */
    @OnClick({R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }



}
