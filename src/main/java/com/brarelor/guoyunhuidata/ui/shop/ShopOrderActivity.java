/*
 * Confirms a shop order before payment, using the items handed over in MyApplication.details. When
 * every item is of type "1", the screen loads the first dispatch method and the default address,
 * and needs both before it can price or place the order; otherwise those rows are hidden and the
 * matching ids are sent as empty strings. A local total shows first. After that, each change of
 * address, dispatch method or coupon calls placeOrderTest, which asks the server for a price
 * preview and overwrites the shown total. The pay button calls placeOrder with the same parameters
 * plus car, opens the payment screen with the response, and finishes.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.OrderOkdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.bean.SMSInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.MyQuanListActivity;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopOrderActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.pay)
    View pay;
    @BindView(R.id.beizhuText)
    TextView beizhuText;
    /**
     * item is shown while no address is set and item1 once one is. setAddress switches between
     * them, and both open the address list.
     */
    private View item;
    private View item1;
    private TextView phone;
    private TextView name;
    private TextView addr;
    @BindView(R.id.kuaidi)
    TextView kuaidi;
    @BindView(R.id.moren)
    CheckBox moren;
    @BindView(R.id.youhui)
    TextView youhui;
    private Dialog dialog;
    private OrderOkdapter recAdapter;
    List<ShangPinDetail> details = new ArrayList<>();
    /**
     * smsInfo holds the chosen dispatch method and drives the delivery fee. smsId is what gets
     * sent: it is taken from smsInfo on load but from the separate "id" extra when the user picks
     * a method.
     */
    private SMSInfo smsInfo;
    private String smsId;
    /**
     * Stays null until a coupon is picked, and is ignored while moren is checked.
     */
    private QuanInfo quanInfo;
    private String car;
    private AddressInfo address;
    private String type;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.jifenLine)
    View jifenLine;
    @BindView(R.id.kuaidiLine)
    View kuaidiLine;
    @BindView(R.id.youhuiLine)
    View youhuiLine;
    @Override
    public int getLayoutId() {
        return R.layout.activity_shoporder;
    }
    /**
     * Holds only a local estimate; the server preview replaces the displayed value once it
     * arrives.
     */
    private float total = 0;
    /**
     * "1" while all items are of type "1" and so need an address and dispatch method; it becomes
     * "-1" as soon as one item differs.
     */
    private String isXN = "1";
    private int credit;

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("确认订单");
        car = getIntent().getStringExtra("car");
        type = getIntent().getStringExtra("type");
        item = findViewById(R.id.item);
        item1 = findViewById(R.id.item1);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        addr = findViewById(R.id.addr);
        rec.setLayoutManager(new LinearLayoutManager(this));
        // This is the same list object as MyApplication.details, so clearing that list in
        // onDestroy also empties this screen's items.
        details = MyApplication.details;
        if (details == null || details.size() == 0) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        // Example: types "1","1" keep isXN at "1", while types "1","2" set it to "-1". A null type
        // also counts as different.
        for (ShangPinDetail detail : details){
            if (!"1".equals(detail.getType())){
                isXN = "-1";
            }
        }
        // For orders that are not "1", getMorenData is skipped, so no preview runs until the
        // coupon checkbox or a coupon pick calls placeOrderTest.
        if (!"1".equals(isXN)){
            kuaidiLine.setVisibility(View.GONE);
            findViewById(R.id.in).setVisibility(View.GONE);
        }else {
            getMorenData();
        }
        recAdapter = new OrderOkdapter(this, details,type);
        rec.setAdapter(recAdapter);
        // Checked means no coupon: the coupon line is hidden, and placeOrder and placeOrderTest
        // send an empty coupon id. Each change refreshes the server preview.
        moren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    youhuiLine.setVisibility(View.GONE);
                } else {
                    youhuiLine.setVisibility(View.VISIBLE);
                }
                placeOrderTest();
            }
        });
        // Shows the item subtotal at once. smsInfo is still null here, so no delivery fee is added
        // yet.
        checkGoods();
        // For type "99" the credit row shows the first item's credit, and that same value is sent
        // as the credit parameter.
        if ("99".equals(type)){
            jifenLine.setVisibility(View.VISIBLE);
            jifen.setText(details.get(0).getCredit());
        }
    }

    /**
     * Counts the load requests still in flight. placeOrderTest does nothing while this is above
     * zero, so the preview waits for both the dispatch list and the address list.
     */
    private int pendingRequests = 0;
    /**
     * Loads the first dispatch method and the default address. Each request raises
     * pendingRequests before it starts and lowers it on success or error.
     */
    private void getMorenData() {
        pendingRequests++;
        // Takes the first dispatch method returned. An empty or null list leaves smsInfo null,
        // which blocks placeOrderTest and makes placeOrder open the dispatch picker.
        StoreService.getDispatchList(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The count is lowered before parsing so that the placeOrderTest call below sees
                // the updated value.
                pendingRequests--;
                List<SMSInfo> smsInfos = JSON.parseArray(s, SMSInfo.class);
                if (smsInfos != null && smsInfos.size() != 0) {
                    smsInfo = smsInfos.get(0);
                    kuaidi.setText(smsInfo.getDispatchname() + " " +
                            smsInfo.getFirstprice());
                    smsId = smsInfo.getId();
                    checkGoods();
                    placeOrderTest();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                pendingRequests--;
                super.onHandleError(msg);
            }
        });
        pendingRequests++;
        //查询地址
        StoreService.getAddressList(new MyObserver<List<AddressInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<AddressInfo> addressInfos) {
                super.onHandleSuccess(addressInfos);
                pendingRequests--;
                // The first address with isdefault "1" wins. If there is none, address stays null
                // and the address rows are not updated here.
                for (AddressInfo addressInfo : addressInfos) {
                    if ("1".equals(addressInfo.getIsdefault())) {
                        address = addressInfo;
                        setAddress();
                        break;
                    }
                }
                // Whichever of the two loads ends last starts the preview. If the dispatch list
                // returns first, the count is still 1 and its call returns early; the address
                // callback then brings the count to 0 and calls again.
                placeOrderTest();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                pendingRequests--;
            }
        });
    }

    /**
     * Recomputes the local total as the sum of count times unit price, using money for type "99"
     * and marketprice otherwise, plus the dispatch method's firstprice. Example: counts 2 and 1 at
     * prices 10.5 and 4 give 25, and a firstprice of 6 makes the display "¥31.00". Prices and
     * counts must be numeric strings, because parseFloat and parseInt throw otherwise.
     */
    private void checkGoods() {
        total = 0;
        for (ShangPinDetail detail : details){
            float price ;
            if ("99".equals(type)){
                price = Float.parseFloat(detail.getMoney());
            }else {
                price = Float.parseFloat(detail.getMarketprice());
            }
            int n = Integer.parseInt(detail.getTotal());
            total += n * price;
        }
        if (smsInfo != null) {
            total += StrUtil.nulltoFloat(smsInfo.getFirstprice());
        }
        all.setText("¥" + String.format("%.2f", total));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地址
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            // The picked address comes back as JSON in the "Address" extra. The rows and the
            // preview are refreshed only when it parses to an object.
            address = JSON.parseObject(data.getStringExtra("Address"), AddressInfo.class);
            if (address != null) {
                setAddress();
                placeOrderTest();
                Log.i(TAG, "1");
            }
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            //快递
            smsInfo = JSON.parseObject(data.getStringExtra("info"), SMSInfo.class);
            // The displayed fee is the method's firstprice until the preview replaces it with the
            // server's delivery fee. The local total is not recomputed here.
            smsId = data.getStringExtra("id");
            kuaidi.setText(smsInfo.getDispatchname() + " " + smsInfo.getFirstprice());
            placeOrderTest();
            Log.i(TAG, "2");
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {
            //优惠券
            quanInfo = JSON.parseObject(data.getStringExtra("Quan"), QuanInfo.class);
            youhui.setText(quanInfo.getCouponname());
            placeOrderTest();
            Log.i(TAG, "3");
        }
    }

    /**
     * With no address, the empty-address row is shown. Otherwise the filled row shows the mobile
     * number, the receiver and the full address joined without separators.
     */
    private void setAddress() {
        if (address == null) {
            item.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
        } else {
            item1.setVisibility(View.VISIBLE);
            item.setVisibility(View.GONE);
            phone.setText(address.getMobile());
            name.setText("收货人：" + address.getRealname());
            addr.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
        }

    }

    @OnClick({R.id.left, R.id.item, R.id.kuaidiLine, R.id.youhuiLine, R.id.pay, R.id.item1})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.item1:
                startActivityForResult(new Intent(getApplicationContext(), StoreAddressListActivity.class), 10001);
                break;
            case R.id.item:
                startActivityForResult(new Intent(getApplicationContext(), StoreAddressListActivity.class), 10001);
                break;
            case R.id.kuaidiLine:
                startActivityForResult(new Intent(getApplicationContext(), SMSInfoActivity.class), 10002);
                break;
            case R.id.youhuiLine:
                startActivityForResult(new Intent(getApplicationContext(), MyQuanListActivity.class), 10003);
                break;
            case R.id.pay:
                placeOrder();
                break;
        }
    }

    /**
     * Submits the order. For orders that need delivery, a missing address or dispatch method opens
     * the matching picker instead, and the user has to press pay again after choosing.
     */
    private void placeOrder() {
        // 查询地址是否存在
        if ("1".equals(isXN)){
            if (address == null) {
                startActivityForResult(new Intent(getApplicationContext(), StoreAddressListActivity.class), 10001);
                return;
            }
            if (smsInfo == null) {
                startActivityForResult(new Intent(getApplicationContext(), SMSInfoActivity.class), 10002);
                return;
            }
        }
        // Builds one group of form fields per goods id. For example, goods "12" with option "3"
        // and count "2" gives ids[12][id]=12, ids[12][optionid]=3 and ids[12][num]=2. Two items
        // with the same goods id share keys, so the later item's values replace the earlier one's.
        HashMap<String, String> map = new HashMap<>();
        for (ShangPinDetail detail : details){
            map.put("ids[" + detail.getGoodsid() + "][id]", detail.getGoodsid());
            if (!TextUtils.isEmpty(detail.getOptionid())){
                map.put("ids[" + detail.getGoodsid() + "][optionid]", detail.getOptionid());
            }
            map.put("ids[" + detail.getGoodsid() + "][num]",detail.getTotal());
        }
        // This is always true here, since initView finishes the screen when the list is empty.
        if (details.size() > 0) {
            showDialog();
            // Address and dispatch ids are sent only for orders that need delivery, and the credit
            // only for type "99". The coupon id is sent only when moren is unchecked and a coupon
            // was picked. The arguments match placeOrderTest except for the trailing car.
            StoreService.placeOrder(map,
                    "1".equals(isXN) ? address.getId() : "",
                    "1".equals(isXN) ? StrUtil.nullToStr(smsId) : "",
                    beizhuText.getText().toString(),
                    "99".equals(type)?details.get(0).getCredit() : "",
                    moren.isChecked() || quanInfo == null ? "" : quanInfo.getId(),
                    "", "", car
                    , new MyObserver<String>(this) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            super.onHandleSuccess(s);
                            cancleDialog();
                            // The raw response is handed to the payment screen. The two events
                            // tell other screens that the cart and the user info changed, and
                            // finish then leads to onDestroy, which clears the shared item list.
                            startActivity(new Intent(getApplicationContext(), ShopOrderPayActivity.class)
                            .putExtra("OrderInfo", s));
                            EventBus.getDefault().post(new EventCarChange());
                            EventBus.getDefault().post(new EventUserInfoChange());
                            finish();
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            cancleDialog();
                            T.showLong(getApplicationContext(), msg);
                        }
                    });
        }
    }

    /**
     * Asks the server to price the current choices without placing the order. It returns silently
     * while delivery data is missing or loads are pending, so callers may invoke it after any
     * change.
     */
    private void placeOrderTest() {
        Log.i(TAG, "6");
        if ("1".equals(isXN)){
            if (address == null) {
                return;
            }
            if (smsInfo == null) {
                return;
            }
        }
        if (pendingRequests != 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        for (ShangPinDetail detail : details){
            map.put("ids[" + detail.getGoodsid() + "][id]", detail.getGoodsid());
            if (!TextUtils.isEmpty(detail.getOptionid())){
                map.put("ids[" + detail.getGoodsid() + "][optionid]", detail.getOptionid());
            }
            map.put("ids[" + detail.getGoodsid() + "][num]",detail.getTotal());
        }
        if (details.size() > 0) {
            StoreService.placeOrderTest(map,
                    "1".equals(isXN) ? address.getId() : "",
                    "1".equals(isXN) ? StrUtil.nullToStr(smsId) : "",
                    beizhuText.getText().toString(),
                    "99".equals(type)?details.get(0).getCredit() : "",
                    moren.isChecked() || quanInfo == null ? "" : quanInfo.getId(), "", "", new MyObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    // priceInfo is itself a JSON string inside the response, so it is parsed a
                    // second time to read payTotalPrice and allTotalDeliverFee.
                    String price = JSON.parseObject(JSON.parseObject(s).getString("priceInfo"))
                            .getString("payTotalPrice");
                    String smsPrice = JSON.parseObject(JSON.parseObject(s).getString("priceInfo"))
                            .getString("allTotalDeliverFee");
                    // virtual goods have no dispatch method selected
                    if (smsInfo != null) {
                        kuaidi.setText(smsInfo.getDispatchname() + " ¥" + String.format("%.2f",StrUtil.nulltoFloat(smsPrice)));
                    }
                    // The server total overrides the local one from checkGoods and is shown with
                    // two decimals, so "37.5" becomes "¥37.50".
                    all.setText( "¥" + String.format("%.2f",StrUtil.nulltoFloat(price)));
                }

                @Override
                protected void onHandleError(String msg) {
                    // Errors appear as a long toast and leave the previous total on screen.
                    super.onHandleError(msg);
                    T.showLong(getApplicationContext(), msg);

                }

                @Override
                protected void onHandleCode(int code, String msg) {
                    super.onHandleCode(code, msg);
                }
            });
        }
    }

    int time = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list so the next order screen does not reuse these items; a screen
        // recreated after a configuration change still needs them.
        if (MyApplication.details != null && !isChangingConfigurations()) {
            MyApplication.details.clear();
        }
    }
}
