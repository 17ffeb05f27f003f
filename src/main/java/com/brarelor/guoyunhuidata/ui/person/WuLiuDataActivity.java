/*
 * Shows an order's goods and its shipment tracking. initView parses the order from the "OrderInfo"
 * intent extra as JSON, lists its goods in rec and binds rec1 to the wulies list. getData then
 * fetches the order detail, and setData fills wulies and the carrier text. If the extra does not
 * parse into an order, only a toast is shown, and no list is set up and no request is made.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.OrderShangPinAdapter;
import com.brarelor.guoyunhuidata.adapter.WuLieDataListAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.WLInfo;
import com.brarelor.guoyunhuidata.bean.WLItem;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WuLiuDataActivity extends BaseActivity {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.rec1)
    RecyclerView rec1;

    @BindView(R.id.wlText)
    TextView wlText;

    @BindView(R.id.title)
    TextView title;

    private OrderInfo orderInfo;
    private WuLieDataListAdapter wuliuDataListAdapter;
    /**
     * Backing list of rec1's adapter, one map per tracking entry with keys "time" and "text".
     * setData changes it in place and then notifies the adapter.
     */
    private List<Map<String, String>> wulies = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wuliedata;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("物流信息");
        orderInfo= JSON.parseObject( getIntent().getStringExtra("OrderInfo"),OrderInfo.class);
        // Returning here leaves both lists without adapters and skips getData, which needs the
        // order's id.
        if (orderInfo==null){
            T.showLong(getApplicationContext(),"参数错误");
            return;
        }
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.setAdapter(new OrderShangPinAdapter(this,orderInfo.getGoodsList()));
        rec.setHasFixedSize(true);
        rec.setNestedScrollingEnabled(false);
        rec1.setLayoutManager(new LinearLayoutManager(this));
        wuliuDataListAdapter=new WuLieDataListAdapter(this,wulies);
        rec1.setAdapter(wuliuDataListAdapter);
        rec1.setHasFixedSize(true);
        rec1.setNestedScrollingEnabled(false);
        getData();
    }

    private WLInfo wlInfo;

    private void getData(){
        // The order id goes to getOrderDetail and the reply is parsed as WLInfo. Errors get only
        // MyObserver's default handling.
        StoreService.getOrderDetail(orderInfo.getId(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                wlInfo=JSON.parseObject(s,WLInfo.class);
                if (wlInfo!=null){
                    setData(wlInfo);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }
    private void setData(WLInfo wlInfo){
        // The header shows the carrier, a colon, then the tracking number.
        wlText.setText(wlInfo.getExpresscom()+":"+wlInfo.getExpresssn());
        wulies.clear();
        if (wlInfo.getExpressList()!=null){
            for ( WLItem item :wlInfo.getExpressList()){
                Map<String,String> map=new HashMap<>();
                map.put("time",item.getDatetime());
                map.put("text",item.getRemark());
                wulies.add(map);
            }
        }
        // The list is reversed after filling, so server order A, B, C shows as C, B, A. Clearing
        // first keeps a second call from duplicating entries, and a missing express list leaves
        // the list empty.
        Collections.reverse(wulies);
        wuliuDataListAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }
}
