/*
 * Shows the user's withdrawal records in a list with pull-to-refresh and load-more. initData
 * fetches the page in page from StoreService.getTakeCashList, passing "20" and two empty strings
 * as further arguments. It parses the response's "data" array into TXInfo items, replacing list1
 * on page 1 and appending to it otherwise. Refresh resets page to 1 and load-more adds 1 before
 * fetching; a failed load-more steps page back and shows the server message.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.TiXianListAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.TXInfo;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TiXianListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rec)
    XRecyclerView recMain;

    private TiXianListAdapter recAdapter1;

    /**
     * The same instance is given to TiXianListAdapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<TXInfo> list1 = new ArrayList<>();

    private int page = 1;

    private View headView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_tixianlist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("提现记录");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new TiXianListAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                initData();

            }
        });
        initData();

    }

    private void initData() {
        StoreService.getTakeCashList("" + page, "20","","",new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // Both indicators are stopped since one callback serves refresh and load-more.
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                List<TXInfo> txInfos = JSON.parseArray(JSON.parseObject(s).getString("data"), TXInfo.class);
                if (page == 1) {
                    list1.clear();
                }
                // An empty later page appends nothing, so the rows already shown stay.
                list1.addAll(txInfos);
                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed load-more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                // The error message is shown as a long toast, and rows already loaded stay in the
                // list.
                ToastUtils.showToastlong(getApplicationContext(),msg);

            }
        });
    }

    @OnClick({R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;

        }
    }


}
