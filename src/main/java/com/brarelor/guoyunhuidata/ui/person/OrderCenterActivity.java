/*
 * Shows a paged list of OrderInfo records from StoreService.getOrderList, filtered by a type
 * string taken first from the "type" Intent extra and then from the radio group. The activity
 * registers with the default EventBus for its lifetime, and any EventOrderChange reloads page 1.
 * Refresh, load-more and the event all go through initData, which reads the shared page and type
 * fields.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.OrdercenterAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单中心
 */
public class OrderCenterActivity extends BaseActivity {
    private List<OrderInfo> list1 = new ArrayList<>();
    private OrdercenterAdapter recAdapter1;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    @BindView(R.id.title)
    TextView title;
    /**
     * One-based page: reset on refresh and on EventOrderChange, raised before load-more, lowered
     * again on a failed load-more.
     */
    private int page = 1;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Empty string for the first radio button, "0" to "4" for the others. It is null if the Intent
     * has no "type" extra.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach this screen only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus picks this overload by its EventOrderChange parameter. With no thread mode given,
     * it runs on the thread that posts the event.
     */
    @Subscribe
    public void click(EventOrderChange event) {
        page = 1;
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("订单中心");
        type = getIntent().getStringExtra("type");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new OrdercenterAdapter(this, list1);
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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio5 maps to "3" and radio4 to "4". Every case ends in refresh, whether it
                // returns or breaks.
                switch (checkedId) {
                    case R.id.radio0:
                        type = "";
                        break;
                    case R.id.radio1:
                        type = "0";
                        break;
                    case R.id.radio2:
                        type = "1";
                        break;
                    case R.id.radio3:
                        type = "2";
                        recMain.refresh();
                        return;
                    case R.id.radio5:
                        type = "3";
                        recMain.refresh();
                        return;
                    case R.id.radio4:
                        type = "4";
                        recMain.refresh();
                        return;
                }
                recMain.refresh();
            }
        });
        // The first load uses the type from the extra. If the setChecked below changes the checked
        // button, the listener also calls refresh, which loads page 1 again.
        initData();
        // Buttons are chosen by child position, so child n+1 must be the button for type n. Any
        // other value, including null, checks the first child.
        if ("0".equals(type)) {
            ((RadioButton) rg.getChildAt(1)).setChecked(true);
        } else if ("1".equals(type)) {
            ((RadioButton) rg.getChildAt(2)).setChecked(true);
        } else if ("2".equals(type)) {
            ((RadioButton) rg.getChildAt(3)).setChecked(true);
        } else if ("3".equals(type)) {
            ((RadioButton) rg.getChildAt(4)).setChecked(true);
        } else if ("4".equals(type)) {
            ((RadioButton) rg.getChildAt(5)).setChecked(true);
        } else {
            ((RadioButton) rg.getChildAt(0)).setChecked(true);
        }
    }

    private void initData() {
        // The type filter goes first, then the page and a page size of 20 as strings.
        StoreService.getOrderList(type, page + "", "20", new MyObserver<String>(OrderCenterActivity.this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                List<OrderInfo> orderInfos = JSON.parseArray(JSON.parseObject(s).getString("data"), OrderInfo.class);

                // Page 1 replaces the rows; later pages are appended.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(orderInfos);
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

    @OnClick(R.id.left)
    public void click(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }

}
