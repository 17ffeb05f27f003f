/*
 * Shows the user's saved addresses in an XRecyclerView and lets one be returned to the caller.
 * Data comes from StoreService.getAddressList in initData, which runs at start, on pull-to-refresh
 * and whenever an EventAddressChange arrives, such as the one the add screen posts after saving.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so events only
 * reach it while it exists. Confirm returns the adapter's chosen item as JSON under "Address" with
 * RESULT_OK.
 */
package com.brarelor.guoyunhuidata.ui.shop;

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
import com.brarelor.guoyunhuidata.adapter.AddressAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.bean.event.EventAddressChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地址列表
 * 1.选取地址
 * 2.查看地址
 * <p>
 * Address list used both to pick an address, returned via setResult, and to browse saved
 * addresses.
 */


public class StoreAddressListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.rec)
    XRecyclerView rec;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_addresslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void change(EventAddressChange change) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的收货地址");
        rightText.setText("确认");
        rightText.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.icon_add_white);

        rec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list object that initData later clears and refills, which
        // is why initData only calls notifyDataSetChanged and never swaps the list.
        recAdapter = new AddressAdapter(this, list);
        rec.setAdapter(recAdapter);
        rec.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            // There is no paging, so load-more only stops both loading indicators.
            @Override
            public void onLoadMore() {
                rec.refreshComplete();
                rec.loadMoreComplete();
            }
        });
        initData();
    }

    private AddressAdapter recAdapter;
    private List<AddressInfo> list = new ArrayList<>();

    private void initData() {
        StoreService.getAddressList(new MyObserver<List<AddressInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<AddressInfo> s) {
                super.onHandleSuccess(s);
                // Both indicators are stopped on success and on error, so a failed refresh does
                // not leave the spinner running.
                rec.refreshComplete();
                rec.loadMoreComplete();
                list.clear();
                list.addAll(s);
                recAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                rec.refreshComplete();
                rec.loadMoreComplete();
            }
        });
    }


    @OnClick({R.id.left, R.id.right, R.id.rightText})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                // Guards an empty or too-short list: with no addresses and choice 0, 0 <= 0 shows
                // the toast; with three addresses and choice 2, 3 <= 2 is false and item 2 is
                // returned.
                if (list.size() <= recAdapter.getChoiceItem()) {
                    ToastUtils.showToastlong(getApplicationContext(), "请先添加一个地址");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("Address", JSON.toJSONString(list.get(recAdapter.getChoiceItem()))));
                finish();
                break;
            case R.id.right:
                // No "address" extra is passed, so the add screen opens with an empty form; on
                // save it posts EventAddressChange, which makes this list reload.
                startActivity(new Intent(getApplicationContext(), StoreAddressAddActivity.class));
                break;
            default:
                break;
        }
    }

}
