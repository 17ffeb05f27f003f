/*
 * Lists coupons from StoreService.getCouponList for one of three states chosen by a radio group,
 * and shows the empty view whenever list1 has no rows. Changing the filter updates used, passes
 * the same value to QuanAdapter and then refreshes. Every successful reply replaces list1 as a
 * whole.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.QuanAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyQuanActivity extends BaseActivity {

    @BindView(R.id.rec)
    XRecyclerView recMain;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.emptyLine)
    View emptyView;
    private QuanAdapter recAdapter1;
    private List<QuanInfo> list1 = new ArrayList<>();
    private int page = 1;

    @BindView(R.id.title)
    TextView title;
    /**
     * The filter is sent as the first argument to getCouponList and also given to the adapter: "0"
     * for radio0, "1" for radio1 and "-1" for radio2.
     */
    private String used = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_myquan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的优惠券");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new QuanAdapter(this, list1);
        // The adapter gets the starting filter before any data arrives, so the first rows are
        // drawn with it.
        recAdapter1.setType(used);
        recMain.setAdapter(recAdapter1);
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
                switch (i) {
                    case R.id.radio0:
                        used = "0";
                        break;
                    case R.id.radio1:
                        used = "1";
                        break;
                    case R.id.radio2:
                        used = "-1";
                        break;
                }
                // The adapter is updated before refresh() so that it already has the new value
                // when the reloaded rows are redrawn.
                recAdapter1.setType(used);
                recMain.refresh();
            }
        });
        initData();
        EmptyUtil.showEmpty(this,R.id.emptyLine,R.drawable.icon_quan_no,"",recMain);
    }

    private void initData() {
        // Apart from the filter, the request carries only an empty map and two empty strings. No
        // page number goes out, so refresh and load-more send the same request.
        HashMap<String, String> map = new HashMap<>();
        StoreService.getCouponList(used, "", "", map, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                // Unlike the paged screens, the whole reply body is the JSON array, with no "data"
                // field. It replaces list1 whole, so repeated load-more calls never duplicate
                // rows.
                List<QuanInfo> quanInfos = JSON.parseArray(s, QuanInfo.class);
                list1.clear();
                list1.addAll(quanInfos);
                recAdapter1.notifyDataSetChanged();
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                // On failure list1 keeps its old rows, so the empty view shows only if the list
                // was already empty.
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.left})
    public void click(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
