/*
 * Shows the user's points-exchange history as a paged list with pull-to-refresh and load-more. The
 * page field is shared by both gestures and by initData: refresh resets it to 1, load-more
 * advances it, and a failed later page steps it back. The success handler clears the list for page
 * 1 and appends otherwise.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.JiFenDuiHuanAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.CreditHisInfo;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses the activity_jifenmain layout with a one-column list instead of the shop's grid.
 */
public class JiFenListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    private JiFenDuiHuanAdapter recAdapter1;
    private List<CreditHisInfo> list1 = new ArrayList<>();
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private View headView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_jifenmain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("积分兑换列表");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new JiFenDuiHuanAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. A failed load steps it
                // back.
                page++;
                initData();
            }
        });

        initData();

    }


    private void initData() {
        // Page number and page size 20 are sent as strings. The response is a JSON object whose
        // "data" field holds the array of CreditHisInfo records.
        StoreService.getCreditshopLogList("" + page, "20", new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // Both completion calls run on every outcome, so whichever of the refresh or
                // load-more indicators is active stops.
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                JSONObject jsonObject = JSON.parseObject(s);
                List<CreditHisInfo> infos = JSON.parseArray(jsonObject.getString("data"), CreditHisInfo.class);
                // Page 1 replaces the list, and any later page is appended. For example, after a
                // refresh the list is cleared and filled with the first 20 records.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(infos);
                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed load-more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
                T.showLong(getApplicationContext(),msg);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }
        });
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
