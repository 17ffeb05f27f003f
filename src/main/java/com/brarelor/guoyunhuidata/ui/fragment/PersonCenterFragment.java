/*
 * Shows the signed-in user's personal centre: a user-info request fills in the name, role label,
 * points, balance, gold and order-count badges, and the tap handler opens the related screens.
 * getData stores the response in userCenterInfo, and setData renders it. The first fetch runs from
 * initLazyView. Later fetches run whenever an EventUserInfoChange arrives through the default
 * EventBus, which the fragment is subscribed to from onCreate until onDestroy. Each successful
 * response also saves the member record through MyApplication.saveUser.
 */
package com.brarelor.guoyunhuidata.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseFragment;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserCenterInfo;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.JiFenMainActivity;
import com.brarelor.guoyunhuidata.ui.person.MyHisActivity;
import com.brarelor.guoyunhuidata.ui.person.MyQuanActivity;
import com.brarelor.guoyunhuidata.ui.person.MyShouCangActivity;
import com.brarelor.guoyunhuidata.ui.person.OrderCenterActivity;
import com.brarelor.guoyunhuidata.ui.person.PayInActivity;
import com.brarelor.guoyunhuidata.ui.person.QuanGetListActivity;
import com.brarelor.guoyunhuidata.ui.person.UserInfoActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreAddressListActivity;
import com.alrolix.baselib.util.StrUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonCenterFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.orderNum1)
    TextView orderNum1;
    @BindView(R.id.orderNum2)
    TextView orderNum2;
    @BindView(R.id.orderNum3)
    TextView orderNum3;
    @BindView(R.id.orderNum4)
    TextView orderNum4;
    @BindView(R.id.jinbi)
    TextView jinbi;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.yue)
    TextView yue;
    /**
     * Latest response from getData, read by setData. It stays null until the first successful
     * fetch.
     */
    private UserCenterInfo userCenterInfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_personcenter;
    }

    /**
     * Registration sits in onCreate and is paired with unregister in onDestroy, so user-info
     * change events can refresh the page for the fragment's whole life, including before the lazy
     * first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {

    }

    /**
     * The first user-info fetch happens here, not in initUI, which is left empty.
     */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        getData();
    }

    /**
     * Any EventUserInfoChange posted on the default bus makes the page fetch the user info again
     * and redraw.
     */
    @Subscribe
    public void change(EventUserInfoChange change){
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    public void initView() {

    }

    private void getData() {
        //获取个人中心信息
        StoreService.getUserInfo(new MyObserver<UserCenterInfo>(getActivity()) {
            @Override
            protected void onHandleSuccess(UserCenterInfo s) {
                super.onHandleSuccess(s);
                userCenterInfo = s;
                setData();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);

            }
        });
    }


    private void setData(){
         // Guards calls made before any response has arrived.
         if (userCenterInfo==null){
             return;
         }
        if (userCenterInfo.getMember()!=null){
            UserInfo userInfo=userCenterInfo.getMember();
            // The member record is cached app-wide each time the page loads, so other screens see
            // the latest copy.
            MyApplication.saveUser(userCenterInfo.getMember());
            name.setText(userCenterInfo.getMember().getRealname());
            jifen.setText(userInfo.getCredit1());
            // The balance is converted with StrUtil.nulltoFloat and always shown with two
            // decimals. For example, 12.5 becomes "12.50". String.format without a locale uses the
            // device's default decimal separator.
            yue.setText(String.format("%.2f",StrUtil.nulltoFloat(userInfo.getCredit2())));
            jinbi.setText(userInfo.getGold());
            // Role label: isagent "0" gives [客户]. isagent "1" gives [合伙人] for agentlevel "13",
            // [云客] for agentlevel "0", and [客户] otherwise. Any other isagent value, null included,
            // gives [客户]. The string literal is the receiver of equals, so null values never
            // throw.
            if ("0".equals(userInfo.getIsagent())) {
                name1.setText("[客户]");
            }else if ("1".equals(userInfo.getIsagent())){

                if ("13".equals(userInfo.getAgentlevel())) {
                    name1.setText("[合伙人]");
                }else if ("0".equals(userInfo.getAgentlevel())){
                    name1.setText("[云客]");
                }else{
                    name1.setText("[客户]");
                }

            }else {
                name1.setText("[客户]");
            }


        }
        if (userCenterInfo.getCounts()!=null){

        }
        // Badges orderNum1..4 show status0 to status3 (orderNum4 sits on the 已完成 button, as in
        // PersonCenterActivity). status4 has no badge here.
        if (userCenterInfo.getOrder()!=null){
            setText(userCenterInfo.getOrder().getStatus0(),orderNum1);
            setText(userCenterInfo.getOrder().getStatus1(),orderNum2);
            setText(userCenterInfo.getOrder().getStatus2(),orderNum3);
            setText(userCenterInfo.getOrder().getStatus3(),orderNum4);
        }

    }

    /**
     * Shows a count badge only when n is positive. For example, 3 shows "3", and 0 or a negative
     * value hides it. INVISIBLE keeps the badge's space in the layout, so the buttons do not
     * shift.
     */
    private void setText(int n,TextView textView){
        if (n>0) {
            textView.setText(""+n);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler serves every clickable row. Each case either starts the matching screen with the
     * fragment's activity as context or, for left, finishes that activity.
     */
    @OnClick({R.id.orderLine, R.id.orderLine1, R.id.orderLine2, R.id.orderLine3, R.id.orderLine4, R.id.addressLine, R.id.left, R.id.QuanGet, R.id.HisLine, R.id.MyQuan, R.id.chongzhi, R.id.duihuan, R.id.shouCangLine, R.id.userLine})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.addressLine:
                //我的收货地址
                startActivity(new Intent(getActivity(), StoreAddressListActivity.class));
                break;
            // With no "type" extra the order centre shows all orders. orderLine1..4 pass "0",
            // "1", "2" and "4" (orderLine4 is the 退款 button, as in PersonCenterActivity).
            case R.id.orderLine://全部
                startActivity(new Intent(getActivity(), OrderCenterActivity.class));
                break;
            case R.id.orderLine1:
                startActivity(new Intent(getActivity(), OrderCenterActivity.class).putExtra("type", "0"));
                break;
            case R.id.orderLine2:
                startActivity(new Intent(getActivity(), OrderCenterActivity.class).putExtra("type", "1"));
                break;
            case R.id.orderLine3:
                startActivity(new Intent(getActivity(), OrderCenterActivity.class).putExtra("type", "2"));
                break;
            case R.id.orderLine4:
                startActivity(new Intent(getActivity(), OrderCenterActivity.class).putExtra("type", "4"));
                break;
            case R.id.left:
                getActivity().finish();
                break;
            case R.id.QuanGet:
                startActivity(new Intent(getActivity(), QuanGetListActivity.class));
                break;
            case R.id.HisLine://浏览历史
                startActivity(new Intent(getActivity(), MyHisActivity.class));
                break;
            case R.id.MyQuan:
                startActivity(new Intent(getActivity(), MyQuanActivity.class));
                break;
            case R.id.chongzhi:
                startActivity(new Intent(getActivity(), PayInActivity.class));
                break;
            case R.id.duihuan:
                startActivity(new Intent(getActivity(), JiFenMainActivity.class));
                break;
            case R.id.shouCangLine: //我的收藏
                startActivity(new Intent(getActivity(), MyShouCangActivity.class));
                break;
            case R.id.userLine:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            default:
                break;
        }
    }
}
