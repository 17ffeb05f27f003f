/*
 * Shows the order confirmation screen for the goods list held in MyApplication.details. It prices
 * the goods and loads the user's default address when every item has goods type "0". It also opens
 * child screens for picking an address, a shipping option or a coupon, and their JSON results come
 * back through onActivityResult under request codes 10001 to 10003. Paying either calls
 * StoreService.creditshopbuy directly when the first item costs nothing, or first opens a bottom
 * popup where the user picks a payment option. The goods list is shared through MyApplication, so
 * it must be filled before this screen starts, and onDestroy empties it.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.alrolix.baselib.util.DoubleClickUtil;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads the optional "car" and "type" intent extras; "type" is passed on to the list adapter, and
 * the goods themselves come from MyApplication.details rather than the intent.
 */
public class ShopOrderActivity1 extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.all)
    TextView all;
    List<ShangPinDetail> details = new ArrayList<>();
    private ShangPinDetail detail;//商品
    private AddressInfo address;//用户地址
    private String smsId;
    /**
     * item is the prompt shown when no address is set and item1 is the filled address card;
     * setAddress makes exactly one of them visible.
     */
    private View item;
    private View item1;
    /**
     * Holds the sum of price times count over all items, plus the shipping first price once one is
     * picked; checkGoods resets it to zero before summing.
     */
    private float total = 0;
    /**
     * initView sets this to "-1" as soon as any item's goods type is not "0"; click reads it to
     * decide whether paying needs an address.
     */
    private String isXN = "1";//为"1"时需要收货地址
    private String typeinfo;
    private TextView phone;
    private TextView name;
    private TextView addr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoporder;
    }

    private String car;

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("确认订单");
        car = getIntent().getStringExtra("car");
        typeinfo = getIntent().getStringExtra("type");

        item = findViewById(R.id.item);
        item1 = findViewById(R.id.item1);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        addr = findViewById(R.id.addr);
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The shared list object itself is used, so the clear in onDestroy empties this same list.
        details = MyApplication.details;
        // With no goods there is nothing to price or buy, so the screen shows a toast and closes
        // before building the list.
        if (details == null || details.size() == 0) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        detail = details.get(0);

        //有商品类型不为"0"时不需要收货地址
        for (ShangPinDetail detail : details) {
            if (!"0".equals(detail.getGoodstype())) {
                isXN = "-1";
            }
        }


        // These four rows start hidden; the moren listener below can show youhuiLine again.
        beizhuLine.setVisibility(View.GONE);
        youhuiLine.setVisibility(View.GONE);
        kuaidiLine.setVisibility(View.GONE);
        douLine.setVisibility(View.GONE);
        if ("1".equals(isXN)) {
            //获取默认地址
            getMorenData();
        } else {
            // No item needs delivery, so the whole address area is hidden and no address is
            // loaded.
            findViewById(R.id.in).setVisibility(View.GONE);
        }

        recAdapter = new OrderOkdapter(this, details, typeinfo);
        rec.setAdapter(recAdapter);

        // Checking moren hides the coupon row and unchecking it shows the row, so the coupon
        // picker can only be reached while moren is unchecked.
        moren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    youhuiLine.setVisibility(View.GONE);
                } else {
                    youhuiLine.setVisibility(View.VISIBLE);
                }
            }
        });

        //计算价格
        checkGoods();
        jifenLine.setVisibility(View.VISIBLE);
        // The points shown come from the first item only.
        jifen.setText(details.get(0).getCredit());
    }

    @BindView(R.id.rec)
    RecyclerView rec;
    private OrderOkdapter recAdapter;

    @BindView(R.id.beizhuLine)
    View beizhuLine;
    @BindView(R.id.beizhuText)
    TextView beizhuText;
    @BindView(R.id.kuaidiLine)
    View kuaidiLine;
    @BindView(R.id.kuaidi)
    TextView kuaidi;

    @BindView(R.id.youhuiLine)
    View youhuiLine;
    @BindView(R.id.youhui)
    TextView youhui;

    @BindView(R.id.douLine)
    View douLine;
    @BindView(R.id.jifenLine)
    View jifenLine;
    @BindView(R.id.moren)
    CheckBox moren;
    @BindView(R.id.jifen)
    TextView jifen;


    private void getMorenData() {
        // Keeps the first address whose isdefault is "1"; if none matches, address stays null and
        // setAddress is not called, so the views keep their layout state.
        StoreService.getAddressList(new MyObserver<List<AddressInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<AddressInfo> addressList) {
                super.onHandleSuccess(addressList);
                for (AddressInfo addressInfo : addressList) {
                    if ("1".equals(addressInfo.getIsdefault())) {
                        address = addressInfo;
                        setAddress();
                        break;
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    private SMSInfo smsInfo;

    /**
     * Example: money "12.5" with total "2" plus money "3" with total "1" gives 28.0, and a
     * shipping first price of "6" makes it 34.0, shown as "¥34.00". Shipping is added only if it
     * was picked before this call. Non-numeric money or total makes parseFloat or parseInt throw
     * NumberFormatException.
     */
    private void checkGoods() {
        total = 0;
        for (ShangPinDetail detail : details) {
            float price = Float.parseFloat(detail.getMoney());
            int n = Integer.parseInt(detail.getTotal());
            total += price * n;
        }
        if (smsInfo != null) {
            total = total + StrUtil.nulltoFloat(smsInfo.getFirstprice());
        }
        all.setText("¥" + String.format("%.2f", total));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 carries an "Address" JSON from StoreAddressListActivity, 10002 carries "info" JSON
        // and an "id" from SMSInfoActivity, and 10003 carries a "Quan" JSON from
        // MyQuanListActivity. Cancelled results skip all three branches.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            address = JSON.parseObject(data.getStringExtra("Address"), AddressInfo.class);
            if (address != null) {
                setAddress();
            }
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            smsInfo = JSON.parseObject(data.getStringExtra("info"), SMSInfo.class);
            smsId = data.getStringExtra("id");
            kuaidi.setText(smsInfo.getDispatchname() + " " + smsInfo.getFirstprice());
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {
            quanInfo = JSON.parseObject(data.getStringExtra("Quan"), QuanInfo.class);
            youhui.setText(quanInfo.getCouponname());
        }
        // Runs after every result, cancelled ones included.
        placeOrderTest();
    }

    /**
     * A null address shows the prompt and hides the card. Otherwise the card is filled, with
     * province, city, area and street joined with no separators.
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

    /**
     * Both address rows open the same picker under 10001, so the result is handled the same way
     * whichever row was tapped.
     */
    @OnClick({R.id.item, R.id.item1, R.id.left, R.id.kuaidiLine, R.id.youhuiLine, R.id.pay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.item:
                //选择地址
                startActivityForResult(new Intent(getApplicationContext(), StoreAddressListActivity.class), 10001);
                break;
            case R.id.item1:
                //选择地址
                startActivityForResult(new Intent(getApplicationContext(), StoreAddressListActivity.class), 10001);
                break;
            case R.id.kuaidiLine:
                //选择快递
                startActivityForResult(new Intent(getApplicationContext(), SMSInfoActivity.class), 10002);
                break;
            case R.id.youhuiLine:
                //选择优惠券
                startActivityForResult(new Intent(getApplicationContext(), MyQuanListActivity.class), 10003);
                break;
            case R.id.left:
                finish();
                break;
            case R.id.pay:
                // When an address is required but none is set, tapping pay opens the address
                // picker and does not place the order.
                if ("1".equals(isXN)) {
                    //需要验证地址
                    if (address == null) {
                        startActivityForResult(new Intent(getApplicationContext(), StoreAddressListActivity.class), 10001);
                        return;
                    }
                }
                placeOrder();
                break;
        }
    }

    private void placeOrder() {
        // Only the first item's money decides the path: a value of 0 goes straight to pay with
        // mode -1, and anything else opens the payment popup.
        if (StrUtil.nulltoFloat(detail.getMoney()) == 0) {//免费的
            pay(-1);
        } else {//收费的
            initPop();
        }

    }

    private QuanInfo quanInfo;


    private void placeOrderTest() {
        if ("1".equals(isXN)) {//需要验证地址
            if (address == null) return;
            if (smsInfo == null) return;
        }
    }

    private Dialog dialog;
    private int credit;

    private void pay(int payMode) {
        showDialog();
        // Sends the first item's goods id, a literal "1", its is_userdeal flag, and payMode as
        // text. The address id is sent only when that item's goods type and isverify are both "0",
        // otherwise an empty string, so address must be non-null in that case.
        StoreService.creditshopbuy(detail.getGoodsid(), "1", detail.getIs_userdeal(),
                "0".equals(detail.getGoodstype()) && "0".equals(detail.getIsverify()) ? address.getId() : "",
                payMode + "",
                new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String result) {
                        super.onHandleSuccess(result);
                        Log.i(TAG, result);
                        // On success it closes the progress dialog, shows a toast, and posts
                        // EventCarChange and EventUserInfoChange on EventBus so any subscribers
                        // can refresh.
                        cancleDialog();
                        ToastUtils.showToastShort(getApplicationContext(), "兑换成功");
                        EventBus.getDefault().post(new EventCarChange());
                        EventBus.getDefault().post(new EventUserInfoChange());
                        // Modes -1 and 0 close the screen; modes 1 and 2 leave it open.
                        switch (payMode) {
                            case -1: {
                                finish();
                                break;
                            }
                            case 0: {
                                finish();
                                break;
                            }
                            case 1: {
                                break;
                            }
                            case 2: {
                                break;
                            }
                        }


                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // On failure it closes the dialog and shows the server message.
                        cancleDialog();
                        T.showLong(getApplicationContext(), msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the list shared through MyApplication, so it must not be read after this
        // point; a screen recreated after a configuration change still needs it.
        if (MyApplication.details != null && !isChangingConfigurations()) {
            MyApplication.details.clear();
        }
    }

    //支付
    private View mPopView; //选择支付方式view
    private PopupWindow mPopupWindow;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initPop() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        //获取选择支付方式布局的视图
        mPopView = getLayoutInflater().inflate(R.layout.select_pay_mode, null);
        // 创建PopupWindow实例PopupWindows视图宽度/高度
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses integer division: a 1920-pixel display gives 1920 / 5 * 2 = 768, so the popup takes
        // about two fifths of the screen height and sits at the bottom of the decor view.
        mPopupWindow.setHeight(height / 5 * 2);
        //设置popuwindow外的区域是否可以点击 设置背景
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable together with setOutsideTouchable for taps
        // outside it to dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popuwindow能否获取焦点
        mPopupWindow.setFocusable(true);
        //设置popuwindow能否点击
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // On dismiss, the window alpha is set back to 1, which is fully opaque.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; //0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
        // A new view is inflated each time the popup opens, so the listeners are attached to that
        // fresh view every time.
        SetItemOnClick();
    }

    //选择的支付方式：0未选择，1支付宝，2微信，3余额
    int type = 0;

    private void SetItemOnClick() {
        final ImageView ivzfb = mPopView.findViewById(R.id.iv_zfb_pay);
        final ImageView ivwx = mPopView.findViewById(R.id.iv_wx_pay);
        final ImageView ivyue = mPopView.findViewById(R.id.iv_yue_pay);

        TextView tvGo = mPopView.findViewById(R.id.tv_go);

        LinearLayout llzfb = mPopView.findViewById(R.id.ll_zfb_pay);
        LinearLayout llwx = mPopView.findViewById(R.id.ll_wx_pay);
        LinearLayout llyue = mPopView.findViewById(R.id.ll_yue_pay);
        // type is a field and keeps its value between popups, so the icons for codes 1 and 2 are
        // reset on the new view only when nothing has been chosen yet.
        if (type == 0) {//type = 0 说明没有选择过
            ivzfb.setImageResource(R.drawable.iv_normal);
            ivwx.setImageResource(R.drawable.iv_normal);
        }

        // Tapping the code 3 row selects it when type is 0, 1 or 2. Tapping it again while type is
        // 3 resets type to 0.
        llyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0 || type == 2 || type == 1) {
                    ivyue.setImageResource(R.drawable.iv_pressed);
                    ivzfb.setImageResource(R.drawable.iv_normal);
                    ivwx.setImageResource(R.drawable.iv_normal);
                    type = 3;
                } else {
                    ivzfb.setImageResource(R.drawable.iv_normal);
                    type = 0;
                }
            }
        });
        // Code 1 is selected from 0, 1 or 2. If code 3 is selected, a tap only clears this row's
        // icon and sets type back to 0.
        llzfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0 || type == 2 || type == 1) {
                    ivzfb.setImageResource(R.drawable.iv_pressed);
                    ivwx.setImageResource(R.drawable.iv_normal);
                    ivyue.setImageResource(R.drawable.iv_normal);
                    type = 1;
                } else {
                    ivzfb.setImageResource(R.drawable.iv_normal);
                    type = 0;
                }
            }
        });

        // Code 2 is selected from 0, 1 or 3. A second tap while code 2 is selected clears it back
        // to 0.
        llwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0 || type == 1 || type == 3) {
                    ivwx.setImageResource(R.drawable.iv_pressed);
                    ivzfb.setImageResource(R.drawable.iv_normal);
                    ivyue.setImageResource(R.drawable.iv_normal);
                    type = 2;
                } else {
                    ivwx.setImageResource(R.drawable.iv_normal);
                    type = 0;
                }
            }
        });

        // Returns early when DoubleClickUtil reports a fast repeat tap. Code 1 calls pay(2) and
        // code 2 calls pay(1), so pay's mode numbers differ from the popup's codes. Code 3 only
        // dismisses the popup.
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (type == 0) {
                    T.showShort(MyApplication.getContext(),"请选择支付方式");
                } else if (type == 1) {
                    pay(2);
                    mPopupWindow.dismiss();
                } else if (type == 2) {
                    pay(1);
                    mPopupWindow.dismiss();
                }else if(type==3){
                    mPopupWindow.dismiss();
                }
            }
        });

    }


}
