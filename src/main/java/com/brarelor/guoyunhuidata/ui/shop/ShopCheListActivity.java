/*
 * Shows the user's shopping cart from StoreService, lets them select items one by one or all at
 * once, and keeps the footer's total price and quantity current. getData refills the list that the
 * adapter shares and then calls checkGoods; item clicks and the select-all checkbox set isCheckAll
 * before checkGoods runs. Checkout copies the selected items into MyApplication.details and opens
 * ShopOrderActivity. Delete sends the selected ids to the server, then posts EventCarChange, which
 * this activity also receives while registered, so it reloads. EventBus registration lives from
 * onCreate to onDestroy.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.StoreCheSecdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCheListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.del)
    TextView del;
    @BindView(R.id.pay)
    TextView pay;

    /**
     * Set to 1 while the footer shows the delete button and 0 while it shows the pay button.
     */
    private int style = 0;// 正常0，删除1

    private StoreCheSecdapter recAdapter;
    /**
     * The adapter is built on this same list object, so reloads clear and refill it in place
     * instead of assigning a new list.
     */
    private List<ShangPinDetail> list = new ArrayList<>();

    private float total = 0;
    /**
     * When true, checkGoods, checkout and delete treat every item as selected whatever its own
     * check flag says.
     */
    private boolean isCheckAll = false;//判断是否全选
    /**
     * Total quantity of selected items, recomputed by checkGoods; the pay button refuses to
     * proceed while it is zero.
     */
    private int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the EventCarChange subscriber below to fire, including after
        // this screen's own deletions.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any cart change event triggers a full reload from the server rather than a local edit of the
     * list.
     */
    @Subscribe
    public void click(EventCarChange carChange) {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_chelist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("购物车");
        // The "show" extra defaults to true; when false the back control is hidden but still takes
        // its space (INVISIBLE, not GONE).
        if (!getIntent().getBooleanExtra("show", true)) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }

        rec.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new StoreCheSecdapter(this, list);
        rec.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // Select-all becomes true only if every item is checked, e.g. 3 items with 2
                // checked gives false and clears the checkbox; an empty list leaves it true.
                isCheckAll = true;
                for (ShangPinDetail detail : list) {
                    boolean checked = detail.isCheck();
                    if (!checked) {
                        isCheckAll = false;
                        break;
                    }
                }
                check.setChecked(isCheckAll);
                checkGoods();
            }
        });
        // Loaded after the adapter and its listener exist, so the result can be displayed and
        // totalled.
        getData();

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the checkbox state onto every item and the adapter, so both the model and
                // the visible rows agree.
                isCheckAll = check.isChecked();
                for (ShangPinDetail detail : list) {
                    detail.setCheck(check.isChecked());
                }
                recAdapter.setAllCheck(check.isChecked());
                checkGoods();
            }
        });
    }

    private void getData() {
        StoreService.getCarList(new MyObserver<List<ShangPinDetail>>(this) {
            @Override
            protected void onHandleSuccess(List<ShangPinDetail> s) {
                super.onHandleSuccess(s);
                // Clearing first keeps a reload from duplicating rows already shown.
                list.clear();
                list.addAll(s);
                recAdapter.notifyDataSetChanged();
                checkGoods();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On failure the list is emptied and the footer is reset to zero directly, without
                // going through checkGoods.
                list.clear();
                recAdapter.notifyDataSetChanged();
                pay.setText("结算(" + 0 + ")");
                all.setText("合计:¥" + String.format("%.2f", 0.00f));
            }
        });
    }

    /**
     * Sums marketprice times total over the selected items; for example price "12.5" with total
     * "2" adds 25.00 to the total and 2 to the number. Both fields are strings parsed here, so a
     * non-numeric value throws NumberFormatException.
     */
    private void checkGoods() {
        total = 0;
        number = 0;
        for (ShangPinDetail info : list) {
            boolean isCheck = isCheckAll || info.isCheck();
            if (isCheck) {
                float price = Float.parseFloat(info.getMarketprice());
                int num = Integer.parseInt(info.getTotal());
                total += price * num;
                number += num;
            }
        }
        all.setText("合计:¥" + String.format("%.2f", total));
        pay.setText("结算(" + number + ")");
    }

    @OnClick({R.id.left, R.id.rightText, R.id.pay, R.id.del})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                // The label tells the current mode: "完成" means delete mode is active, so this
                // click returns to normal mode and shows pay again.
                if ("完成".equals(rightText.getText().toString())) {
                    rightText.setText("管理");
                    style = 0;
                    del.setVisibility(View.GONE);
                    pay.setVisibility(View.VISIBLE);
                } else {
                    rightText.setText("完成");
                    style = 1;
                    pay.setVisibility(View.GONE);
                    del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pay:
                // Zero means no selected item, or only selected items with quantity zero.
                if (number == 0) {
                    T.showLong(getApplicationContext(), "请选择商品支付");
                    return;
                }
                // MyApplication.details carries the selection to the order screen; clearing it
                // first keeps an earlier selection from leaking into this order.
                MyApplication.details.clear();
                for (ShangPinDetail info : list) {
                    boolean isCheck = isCheckAll || info.isCheck();
                    if (isCheck) {
                        MyApplication.details.add(info);
                    }
                }
                Bundle bundle = new Bundle();
                // Passes "car" = "1" for the order screen to read; the added bundle holds nothing.
                startActivity(new Intent(getApplicationContext(), ShopOrderActivity.class)
                        .putExtra("car", "1").putExtras(bundle));
                break;
            case R.id.del: {
                String txt = "确定要清空购物车吗？";
                // The prompt asks to clear the whole cart when select-all is on, otherwise to
                // remove only the chosen items.
                if (!isCheckAll) {
                    txt = "确认要移除选定的商品吗？";
                }
                MyDialogUtil.showBaseDialog(this, txt, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ids are gathered inside the confirm callback, so the selection at the
                        // moment of confirmation is what gets deleted.
                        ArrayList<String> deleteIds = new ArrayList<>();
                        for (ShangPinDetail info : list) {
                            boolean isCheck = isCheckAll || info.isCheck();
                            if (isCheck) {
                                deleteIds.add(info.getId());
                            }
                        }
                        if (deleteIds.size() == 0) {
                            ToastUtils.showToastlong(getApplicationContext(), "请至少选择一个商品");
                            return;
                        }
                        StoreService.deleteGoodsFromCart(deleteIds, new MyObserver<String>(ShopCheListActivity.this) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                super.onHandleSuccess(s);
                                // EventCarChange makes this activity reload through getData;
                                // EventUserInfoChange is for other subscribers.
                                EventBus.getDefault().post(new EventCarChange());
                                EventBus.getDefault().post(new EventUserInfoChange());
                                // The server reply carries the new cart item count, stored in
                                // MyApplication.number for other screens.
                                Integer cartSum = JSON.parseObject(s).getInteger("cartSum");
                                MyApplication.number = cartSum;
                                T.showLong(getApplicationContext(), "删除成功");
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                // The server's error message is shown as is and the list stays
                                // unchanged.
                                T.showLong(getApplicationContext(), msg);
                            }
                        });
                    }
                });
            }
            break;
        }
    }
}
