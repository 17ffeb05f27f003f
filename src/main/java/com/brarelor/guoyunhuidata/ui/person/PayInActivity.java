/*
 * Shows a three-column grid of recharge packages loaded from StoreService, lets the user pick one
 * through PayInItemAdapter, and sends the chosen package to StoreService.rechargeGold when the
 * weixin button is tapped. initView sets up the grid and adapter before calling getData, which
 * appends the parsed RechargeGoldInfo items to list1 and refreshes the adapter. A successful
 * recharge passes the server result to ShopOrderPayActivity, posts EventCarChange on EventBus and
 * closes this screen.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.PayInItemAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.RechargeGoldInfo;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderPayActivity;
import com.brarelor.guoyunhuidata.util.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayInActivity extends BaseActivity {

    private PayInItemAdapter recAdapter;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.yue)
    TextView yue;



    /**
     * Filled only by getData. pay reads the package at the adapter's chosen position from this
     * list, so the order here must match the order of the grid cells.
     */
    private List<RechargeGoldInfo> list1 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_payin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("国云豆充值");
        rightText.setText("充值消费记录");
        rightText.setVisibility(View.VISIBLE);
        // Three package cells per row.
        rec.setLayoutManager(new GridLayoutManager(this, 3));
        recAdapter = new PayInItemAdapter(this, list1);
        rec.setAdapter(recAdapter);
        // Runs after setAdapter, so the success callback's notifyDataSetChanged goes to an adapter
        // that is already attached.
        getData();
    }

    private void getData() {

        StoreService.getRecharegeGoldList(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String result) {
                super.onHandleSuccess(result);
                // fastjson parses the whole result as a JSON array of RechargeGoldInfo. The items
                // are appended to what the list already holds, not swapped in for it.
                list1.addAll(JSON.parseArray(result, RechargeGoldInfo.class));
                recAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String failMsg) {
                super.onHandleError(failMsg);
                T.showLong(getApplicationContext(), failMsg);
            }
        });
    }

    /**
     * Only the weixin button starts a recharge. yue just shows a toast, and rightText opens the
     * history screen.
     */
    @OnClick({R.id.left, R.id.weixin,  R.id.yue,R.id.rightText})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.yue:
                T.showLong(getApplicationContext(), "余额支付");
                break;
            case R.id.rightText:
                startActivity(new Intent(getApplicationContext(), PayInHisActivity.class));
                break;

            case R.id.weixin:
                pay();
                break;

        }
    }

    private void pay() {

        // getChoiceItem returns -1 when no package is picked, and in that case nothing is sent.
        if (-1 == recAdapter.getChoiceItem()) {
            return;
        }
        RechargeGoldInfo rechargeGoldInfo = list1.get(recAdapter.getChoiceItem());
        // enoughgold is turned into a String by concatenating it with "". givegold and salegold
        // are passed exactly as the bean returns them.
        StoreService.rechargeGold(
                "" + rechargeGoldInfo.getEnoughgold(),
                rechargeGoldInfo.getGivegold(),
                rechargeGoldInfo.getSalegold(),
                new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String result) {
                        super.onHandleSuccess(result);
                        // The raw result string goes on unparsed as the OrderInfo extra. The event
                        // is then posted and this activity finishes, so pressing Back from the
                        // payment screen does not return here.
                        startActivity(new Intent(getApplicationContext(), ShopOrderPayActivity.class).putExtra("OrderInfo", result));
                        EventBus.getDefault().post(new EventCarChange());
                        finish();
                    }

                    @Override
                    protected void onHandleError(String failMsg) {
                        super.onHandleError(failMsg);
                        T.showLong(getApplicationContext(), failMsg);
                    }
                });

    }
}
