/*
 * Lets the user pick one coupon that applies to the goods in MyApplication.details and returns it
 * to the calling screen as JSON. initView turns those goods into request parameters in map, and
 * initData loads the matching coupons with them into list1. The adapter in choice mode tracks the
 * picked index, and the confirm button hands that row back with RESULT_OK. An EventGetYouHuiQuan
 * posted on the default EventBus reloads the list while the activity is registered.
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

public class MyQuanListActivity extends BaseActivity {

    @BindView(R.id.rec)
    XRecyclerView recMain;
    private QuanAdapter recAdapter1;
    private List<QuanInfo> list1 = new ArrayList<>();
    private int page = 1;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.emptyLine)
    View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quangetlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered after super.onCreate and unregistered in onDestroy, so it
        // receives events only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void click(EventGetYouHuiQuan event) {
        // refresh() goes through onRefresh, which sets page to 1 and calls initData again with the
        // same map.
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
        // Keys are grouped by goods id: goodsid 12, optionid "0" and total 3 give ids[12][id]=12
        // and ids[12][num]=3, with no optionid key. Two details with the same goods id share keys,
        // so the later detail's values overwrite the earlier one's.
        for (ShangPinDetail detail : MyApplication.details) {
            map.put("ids[" + detail.getGoodsid() + "][id]", detail.getGoodsid());
            // optionid is sent only when it is neither empty nor "0".
            if (!TextUtils.isEmpty(detail.getOptionid()) && !"0".equals(detail.getOptionid())) {
                map.put("ids[" + detail.getGoodsid() + "][optionid]", detail.getOptionid());
            }
            map.put("ids[" + detail.getGoodsid() + "][num]", detail.getTotal());
        }
        rightText.setVisibility(View.VISIBLE);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new QuanAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        // Choice mode makes the adapter track one selected index, which the confirm click reads
        // back through getChoiceItem.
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
        EmptyUtil.showEmpty(this,R.id.emptyLine,R.drawable.icon_quan_no,"",recMain);
    }

    /**
     * The field initializer creates the map when the activity is constructed; initView fills it
     * once, and every reload then reuses it unchanged.
     */
    HashMap<String, String> map = new HashMap<>();

    private void initData() {
        // The arguments "0", "" and "1" are fixed and sent with the goods map; the reply is a bare
        // JSON array that replaces list1.
        StoreService.getCouponList("0", "", "1", map, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                List<QuanInfo> quanInfos = JSON.parseArray(s, QuanInfo.class);
                list1.clear();
                list1.addAll(quanInfos);
                recAdapter1.notifyDataSetChanged();
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    // An empty reply also shows a toast, while a failed request only updates the
                    // empty view.
                    ToastUtils.showToastlong(getApplicationContext(), "没有当前商品可以使用的优惠券");
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                if (list1.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.left, R.id.rightText})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                // The index must point inside list1: with 3 coupons, index 3 or higher gets the
                // toast and the screen stays open, while index 1 returns list1.get(1).
                if (list1.size() <= recAdapter1.getChoiceItem()) {
                    ToastUtils.showToastlong(getApplicationContext(), "请选择一个优惠券");
                    return;
                }
                // The chosen QuanInfo is sent back as a JSON string under the extra key "Quan".
                setResult(RESULT_OK, new Intent().putExtra("Quan", JSON.toJSONString(list1.get(recAdapter1.getChoiceItem()))));
                finish();
                break;
        }
    }
}
