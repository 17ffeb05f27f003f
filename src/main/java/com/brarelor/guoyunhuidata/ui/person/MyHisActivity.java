/*
 * Shows a paged list of history rows from StoreService.getHistoryList and lets the user wipe them.
 * initView wires the adapter to list1 and sets up the pull-to-refresh and load-more callbacks;
 * each callback sets page and calls initData, which replaces or extends list1 and then notifies
 * the adapter. Clearing takes three steps in order: a confirm dialog, then getAllAndClear to fetch
 * every id from the server, then clearAll to send one delete request and empty list1 once it
 * succeeds.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MyHisAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyHisActivity extends BaseActivity {

    @BindView(R.id.rec)
    XRecyclerView recMain;
    private MyHisAdapter recAdapter1;
    /**
     * The same list object is handed to MyHisAdapter and is only cleared and refilled, never
     * replaced, so notifyDataSetChanged is enough for the adapter to redraw it.
     */
    private List<ShangPinDetail> list1 = new ArrayList<>();
    /**
     * Holds the 1-based number of the next page to request. Refresh sets it to 1 and load-more
     * adds 1.
     */
    private int page = 1;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoucang_my;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的足迹");
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.icon_clear_white);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MyHisAdapter(this, list1);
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
        initData();
    }

    private void initData() {
        // The page size is fixed at 20, and both page and size go out as strings; the reply holds
        // its rows as a JSON array under "data".
        StoreService.getHistoryList(page + "", "20", new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                String data = JSON.parseObject(s).getString("data");
                List<ShangPinDetail> shangPinDetails = JSON.parseArray(data, ShangPinDetail.class);
                // Page 1 replaces what is shown and later pages are appended: after pages 1 and 2
                // of 20 rows each, list1 holds 40 rows, and a refresh then leaves only the new
                // first 20.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(shangPinDetails);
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

    @OnClick({R.id.left, R.id.right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Clearing starts only when the listener passed to the dialog runs; the click
                // itself changes nothing.
                MyDialogUtil.showBaseDialog(this, "确认清空我的足迹吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAllAndClear();
                    }
                });
                break;
        }
    }


    /**
     * Asks for the whole history in one page, the rows not loaded yet too, and then clears it.
     */
    private void getAllAndClear() {
        // The page size goes out as the string "2147483647". The ids then come from the server's
        // reply rather than from list1, and page is left as it is.
        StoreService.getHistoryList("1", "" + Integer.MAX_VALUE, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                clearAll(JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class));
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Sends every history id in one delete request.
     */
    private void clearAll(List<ShangPinDetail> all) {
        // Builds a query fragment: ids 5 and 9 give "ids[]=5&ids[]=9&", and the cut below drops
        // the trailing & to leave "ids[]=5&ids[]=9".
        StringBuilder sb = new StringBuilder();
        for (ShangPinDetail bean : all) {
            sb.append("ids[]=");
            sb.append(bean.getId());
            sb.append("&");
        }
        String ids = "";
        // With no rows nothing is cut, so ids stays empty and the delete request is still sent.
        if (sb.length() > 0) {
            ids = sb.substring(0, sb.length() - 1);
        }
        StoreService.deleteHistoryItems(ids, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // On success only the local list is emptied; no reload is made and page keeps its
                // current value.
                list1.clear();
                recAdapter1.notifyDataSetChanged();
                T.showLong(getApplicationContext(), "已删除");
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(getApplicationContext(), msg);

            }
        });
    }
}
