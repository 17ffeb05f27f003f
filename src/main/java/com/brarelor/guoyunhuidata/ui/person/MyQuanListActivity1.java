/*
 * Lets the user pick one coupon from a list fetched for the current order and returns it as JSON
 * to the calling screen. initView sets up the list and its refresh listener, then initData
 * requests coupons for MyApplication.orderInfo's id. Each success replaces list1 and toggles the
 * empty view. The activity stays registered on the default EventBus from onCreate to onDestroy,
 * and an EventGetYouHuiQuan event makes the list reload. Tapping the right-hand text checks the
 * adapter's chosen index against list1 and, if it is in range, finishes with the coupon.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.QuanAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.event.EventGetYouHuiQuan;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择优惠券
 */
public class MyQuanListActivity1 extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    @BindView(R.id.emptyLine)
    View emptyView;
    @BindView(R.id.rightText)
    TextView rightText;
    private QuanAdapter recAdapter1;
    private List<QuanInfo> list1 = new ArrayList<>();
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_quangetlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; without both, the
        // subscriber never receives events or the destroyed activity stays on the default bus.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void click(EventGetYouHuiQuan event) {
        // Any posted EventGetYouHuiQuan starts the list's refresh, so the coupons are fetched
        // again.
        recMain.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("选择优惠券");
        rightText.setText("确定");
        for (ShangPinDetail shop : MyApplication.details) {
            map.put("ids[" + shop.getGoodsid() + "][id]", shop.getGoodsid());
            if (!TextUtils.isEmpty(shop.getOptionid()) && !"0".equals(shop.getOptionid())) {
                map.put("ids[" + shop.getGoodsid() + "][optionid]", shop.getOptionid());
            }
            map.put("ids[" + shop.getGoodsid() + "][num]", shop.getTotal());
        }

        rightText.setVisibility(View.VISIBLE);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new QuanAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        recAdapter1.setChoice(true);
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
        EmptyUtil.showEmpty(this, R.id.emptyLine, R.drawable.icon_quan_no, "", recMain);
    }

    HashMap<String, String> map = new HashMap<>();

    private void initData() {
        // The request is built from fixed strings and the current order's id, so each call fetches
        // the same coupon set for that order.
        StoreService.getCouponList("0", "", "0", MyApplication.orderInfo.getId(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // Both loading indicators are stopped on every result, because the same callback
                // serves refresh and load-more.
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                List<QuanInfo> quanInfos = JSON.parseArray(s, QuanInfo.class);
                // The response is a bare coupon array; clearing first means repeated loads replace
                // entries rather than duplicate them.
                list1.clear();
                list1.addAll(quanInfos);
                recAdapter1.notifyDataSetChanged();
                // An empty result shows the empty view and a long toast, while any coupons hide
                // the view.
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtils.showToastlong(getApplicationContext(), "暂无可使用的优惠券");
                } else {
                    emptyView.setVisibility(View.GONE);
                }

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                // On failure the current coupons stay on screen, and the empty view shows only if
                // there were none already.
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.left, R.id.rightText})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                // getChoiceItem is used as an index into list1, so any value not below
                // list1.size() is refused; with 3 coupons, a choice of 3 is rejected while 1
                // returns list1.get(1).
                if (list1.size() <= recAdapter1.getChoiceItem()) {
                    ToastUtils.showToastlong(getApplicationContext(), "请选择一个优惠券");
                    return;
                }
                // The chosen coupon is serialized to a JSON string and handed back under the
                // "Quan" extra with RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("Quan", JSON.toJSONString(list1.get(recAdapter1.getChoiceItem()))));
                finish();
                break;
        }
    }
}
