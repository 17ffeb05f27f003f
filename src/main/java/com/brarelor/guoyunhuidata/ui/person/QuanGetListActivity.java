/*
 * Lists coupons the user can claim, fetched from StoreService.getCanCouponList with "20" and the
 * current page number. Refresh sets page to 1 and load-more adds 1 before initData fetches; page 1
 * replaces list1, later pages append to it, and the empty view shows whether list1 holds anything.
 * The activity registers on the default EventBus in onCreate and unregisters in onDestroy. While
 * it is registered, an EventGetYouHuiQuan, posted when a coupon is claimed, triggers a refresh so
 * the list reloads from the first page.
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
import com.brarelor.guoyunhuidata.adapter.QuanAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.bean.event.EventGetYouHuiQuan;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuanGetListActivity extends BaseActivity {
    @BindView(R.id.rec)
    XRecyclerView recMain;

    @BindView(R.id.title)
    TextView title;

    private List<QuanInfo> list1 = new ArrayList<>();

    private QuanAdapter recAdapter1;

    private int page = 1;

    @BindView(R.id.emptyLine)
    View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quangetlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void click(EventGetYouHuiQuan event){

        recMain.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the bus keeps no reference to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("领取优惠券");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new QuanAdapter(this, list1);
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
        EmptyUtil.showEmpty(this, R.id.emptyLine, R.drawable.icon_quan_no,"", recMain);

    }

    private void initData() {
        StoreService.getCanCouponList("20", "" + page, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                // The "data" array of the response body is parsed into QuanInfo items; page 1
                // clears the list first so a refresh does not duplicate rows.
                List<QuanInfo> quanInfos = JSON.parseArray(JSON.parseObject(s).getString("data"), QuanInfo.class);
                if (page == 1) {
                    list1.clear();
                }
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
                // Only the loading indicators are stopped; list1 and the empty view keep their
                // previous state.
                recMain.loadMoreComplete();
                recMain.refreshComplete();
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
