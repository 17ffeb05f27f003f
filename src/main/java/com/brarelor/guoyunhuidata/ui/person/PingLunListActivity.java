/*
 * Shows a paged list of reviews for one goods item, whose id arrives in the launching Intent under
 * "id". initView wires an XRecyclerView to a ShiPuPingLunAdapter backed by list1, then initData
 * fetches the page held in page through StoreService.shangpinDetail. Pull-to-refresh resets page
 * to 1 and load-more adds 1 before the same fetch. The response's goodsComment field is itself a
 * JSON string whose "data" array becomes ReViewInfo items. The right toolbar icon opens
 * HuaTiAddActivity for a result, and a RESULT_OK return with request code 10001 triggers a
 * refresh, so the list reloads from page 1.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShiPuPingLunAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.ReViewInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PingLunListActivity extends BaseActivity {
    @BindView(R.id.rec)
    XRecyclerView recMain;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right)
    ImageView right;

    /**
     * Backing list for the adapter, which was given this same instance, so it is changed in place
     * and each change is followed by notifyDataSetChanged rather than swapping in a new list.
     */
    private List<ReViewInfo> list1 = new ArrayList<>();

    private ShiPuPingLunAdapter plDetailAdapter;

    /**
     * 1-based page number sent to the server as a string; onRefresh sets it to 1 and onLoadMore
     * adds 1 before each fetch.
     */
    private int page = 1;

    private OrderInfo orderInfo;

    private String id;

    @BindView(R.id.emptyLine)
    View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pinglunlist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("商品评价");
        id=getIntent().getStringExtra("id");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        plDetailAdapter = new ShiPuPingLunAdapter(this, list1);
        plDetailAdapter.setShowMore(true);
        recMain.setAdapter(plDetailAdapter);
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
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }

    private void initData() {
        StoreService.shangpinDetail(id, "" + page, new MyObserver<ShangPinDetail>(this) {
            @Override
            protected void onHandleSuccess(ShangPinDetail shangPinDetail) {
                super.onHandleSuccess(shangPinDetail);
                // Both indicators are stopped because one callback serves refresh and load-more
                // and does not track which of them started the request.
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                // goodsComment holds JSON text, so it is parsed twice: first to an object, then
                // its "data" value to a list of ReViewInfo.
                List<ReViewInfo> list = JSON.parseArray(JSON.parseObject(shangPinDetail.getGoodsComment()).getString("data"), ReViewInfo.class);
                // Page 1 replaces the list; a later page is added to it.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(list);
                plDetailAdapter.notifyDataSetChanged();
                // The empty view follows the accumulated list, not just this page, so an empty
                // later page leaves the earlier items showing and the empty view hidden.
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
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
                // On error the items already loaded stay, and the empty view appears only if
                // nothing has loaded yet.
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 10001 is the request code used when HuaTiAddActivity is opened from the right
                // icon below.
                case 10001:
                    // refresh() runs the loading listener's onRefresh, which resets page to 1 and
                    // fetches again.
                    recMain.refresh();
                    break;
            }
        }
    }

    @OnClick({R.id.left, R.id.right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.right:
                // The goods id is passed under the "orderInfo" key, and the outcome returns
                // through onActivityResult with code 10001.
                startActivityForResult(new Intent(getApplicationContext(), HuaTiAddActivity.class).putExtra("orderInfo", id), 10001);
                break;
        }
    }
}
