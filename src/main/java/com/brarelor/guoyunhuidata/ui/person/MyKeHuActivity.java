/*
 * Shows a paged list of KeHuInfo rows from StoreService.kehu, filtered by a radio group, and puts
 * the server's total in the title. The radio group and the refresh and load-more callbacks only
 * change used and page before they reach initData. initData then fills list1, the list shared with
 * MyKehuAdapter, and notifies the adapter.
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
import com.brarelor.guoyunhuidata.adapter.MyKehuAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.KeHuInfo;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyKeHuActivity extends BaseActivity {

    @BindView(R.id.rec)
    XRecyclerView recMain;
    @BindView(R.id.rg)
    RadioGroup rg;
    private MyKehuAdapter recAdapter1;
    private List<KeHuInfo> list1 = new ArrayList<>();
    /**
     * Holds the 1-based page number. Refresh resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    @BindView(R.id.title)
    TextView title;
    /**
     * The filter sent as the third argument to StoreService.kehu is "0" for radio0 and "13" for
     * radio1, and it starts as "0".
     */
    private String used = "0";
    @BindView(R.id.emptyLine)
    View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_kehu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的客户");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MyKehuAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Passes the field used, which initData receives as a parameter of the same name,
                // so the request always carries the current filter.
                initData(used);

            }

            @Override
            public void onLoadMore() {
                page++;
                initData(used);
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id other than radio0 or radio1 keeps the old filter, but the list still
                // reloads.
                switch (i) {
                    case R.id.radio0:
                        used = "0";
                        break;
                    case R.id.radio1:
                        used = "13";
                        break;
                }
                // refresh() runs the loading listener's onRefresh, so a filter change restarts
                // from page 1 and the reply replaces the old rows instead of being appended to
                // them.
                recMain.refresh();
            }
        });
        initData(used);
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }

    private void initData(String used) {
        StoreService.kehu(page + "", "20", used, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                // total is read from the top level of every reply, including load-more replies, so
                // the title tracks the latest count; a total of 35 shows "(35)" after the title
                // text.
                String total = JSON.parseObject(s).getString("total");
                title.setText("我的客户(" + total + ")");
                List<KeHuInfo> kehuInfos = JSON.parseArray(JSON.parseObject(s).getString("data"), KeHuInfo.class);
                // Page 1 clears list1 first and later pages append, keeping the rows in the order
                // the server sends them.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(kehuInfos);
                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed load-more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
                T.showLong(getApplicationContext(), msg);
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
