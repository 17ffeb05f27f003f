/*
 * Builds the user's personal center from one StoreService.getUserInfoStr call and sends its many
 * rows and buttons to other screens. getData stores the parsed response in userCenterInfo, and
 * setData then fills in the nickname, points, two balances shown to two decimals, a role label,
 * the sign-in button state, the avatar and five order-count badges. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. Each EventUserInfoChange reloads the data,
 * and a successful sign-in also reloads it. A "show" extra set to false hides the back button.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserCenterInfo;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.SetActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreAddressListActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity1;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.CircleImageView;
import com.alrolix.baselib.util.StrUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonCenterActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.orderNum1)
    TextView orderNum1;
    @BindView(R.id.orderNum2)
    TextView orderNum2;
    @BindView(R.id.orderNum3)
    TextView orderNum3;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.orderNum4)
    TextView orderNum4;
    @BindView(R.id.orderNum5)
    TextView orderNum5;
    @BindView(R.id.fuwuNum1)
    TextView fuwuNum1;
    @BindView(R.id.fuwuNum2)
    TextView fuwuNum2;
    @BindView(R.id.fuwuNum3)
    TextView fuwuNum3;
    @BindView(R.id.fuwuNum4)
    TextView fuwuNum4;
    @BindView(R.id.fuwuNum5)
    TextView fuwuNum5;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.jinbi)
    TextView jinbi;


    /**
     * Holds the latest parsed response. It is null until the first getData success, which is why
     * setData and sign check it before use.
     */
    private UserCenterInfo userCenterInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personcenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy. Otherwise EventBus keeps a reference
        // to the destroyed activity and still delivers change to it.
        EventBus.getDefault().register(this);
    }

    /**
     * No threadMode is given, so EventBus uses POSTING and this runs on the poster's thread. Every
     * post starts a new network fetch.
     */
    @Subscribe
    public void change(EventUserInfoChange event) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("个人中心");
        getData();
        // The default is true, so callers that pass no "show" extra keep the back button.
        // INVISIBLE keeps the button's layout space.
        if (!getIntent().getBooleanExtra("show", true)) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
    }

    private void getData() {

        StoreService.getUserInfoStr(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String result) {
                super.onHandleSuccess(result);
                // The field is replaced on every success, so sign and the next setData always see
                // the newest response.
                userCenterInfo = JSON.parseObject(result, UserCenterInfo.class);
                setData();
            }

            @Override
            protected void onHandleError(String failMsg) {
                // Failures show no toast here, unlike in sign. The views keep whatever setData
                // last wrote.
                super.onHandleError(failMsg);
            }
        });
    }

    private void setData() {
        // Guards calls made before any response has been parsed.
        if (null == userCenterInfo) {
            return;
        }
        if (userCenterInfo.getMember() != null) {
            UserInfo userInfo = userCenterInfo.getMember();
            // The member is saved through MyApplication.saveUser on every successful load, before
            // any view is written.
            MyApplication.saveUser(userCenterInfo.getMember());
            name.setText(userCenterInfo.getMember().getNickname());
            jifen.setText(userInfo.getCredit1());
            // StrUtil.nulltoFloat converts the credit2 string to a float, and "%.2f" rounds it to
            // two decimals, so 12.5 shows as 12.50. String.format uses the default locale, so the
            // decimal separator depends on the device.
            yue.setText(String.format("%.2f", StrUtil.nulltoFloat(userInfo.getCredit2())));
            jinbi.setText(String.format("%.2f", StrUtil.nulltoFloat(userInfo.getVipcard())));
            // Role label: isagent "0" gives [客户]. isagent "1" gives [合伙人] when agentlevel is "13",
            // [云客] when it is "0", and [客户] for any other level. Any other isagent value, null
            // included, also gives [客户].
            if ("0".equals(userInfo.getIsagent())) {
                name1.setText("[客户]");
            } else if ("1".equals(userInfo.getIsagent())) {
                if ("13".equals(userInfo.getAgentlevel())) {
                    name1.setText("[合伙人]");
                } else if ("0".equals(userInfo.getAgentlevel())) {
                    name1.setText("[云客]");
                } else {
                    name1.setText("[客户]");
                }
            } else {
                name1.setText("[客户]");
            }
            // Only isCreditsRecorded "0" enables the sign button. Any other value, null included,
            // shows it grey and disabled.
            if ("0".equals(userInfo.getIsCreditsRecorded())) {
                sign.setText("签到领积分");
                sign.setEnabled(true);
                sign.setBackgroundResource(R.drawable.center_ff6505);
            } else {
                sign.setText("今日已签到");
                sign.setEnabled(false);
                sign.setBackgroundResource(R.drawable.text_gray);
            }
            GlideUtil.loadNetHeadSmall(this, userInfo.getAvatar_res(), head);
        }
        userCenterInfo.getCounts();
        // Badges map in order, status0 to orderNum1 through status4 to orderNum5. Each badge
        // appears only when its count is positive.
        if (userCenterInfo.getOrder() != null) {
            setText(userCenterInfo.getOrder().getStatus0(), orderNum1);
            setText(userCenterInfo.getOrder().getStatus1(), orderNum2);
            setText(userCenterInfo.getOrder().getStatus2(), orderNum3);
            setText(userCenterInfo.getOrder().getStatus3(), orderNum4);
            setText(userCenterInfo.getOrder().getStatus4(), orderNum5);
        }

    }

    /**
     * For example, num 3 shows "3", while num 0 or any negative count hides the badge. INVISIBLE
     * rather than GONE keeps the row spacing the same.
     */
    private void setText(int num, TextView tv) {
        if (num > 0) {
            tv.setText("" + num);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ButterKnife looks up every listed id when the views are bound, so each id must exist in
     * activity_personcenter. A click on an id with no matching case below does nothing.
     */
    @OnClick({R.id.left, R.id.userLine,
            R.id.Mykehu,
            R.id.MyYeji1,
            R.id.MyYeji,
            R.id.MyTeam,
            R.id.MyQuan,
            R.id.buLuoLine,
            R.id.shouCangLine,
            R.id.HisLine,
            R.id.QuanGet,
            R.id.sign,
            R.id.orderLine,
            R.id.orderLine1,
            R.id.orderLine2,
            R.id.orderLine3,
            R.id.orderLine4,
            R.id.orderLine5,
            R.id.fuwuLine,
            R.id.fuwuLine1,
            R.id.fuwuLine2,
            R.id.fuwuLine3,
            R.id.fuwuLine4,
            R.id.fuwuLine5,
            R.id.DuiHuanLine,
            R.id.yueDetail,
            R.id.tixian,
            R.id.chongzhi,
            R.id.addressLine,
            R.id.qrcode,
           R.id.setting
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.setting:
                startActivity(new Intent(getApplicationContext(), SetActivity.class));
                break;
            case R.id.qrcode:
                startActivity(new Intent(getApplicationContext(), QrCodeActivity.class));
                break;

            case R.id.addressLine:
                startActivity(new Intent(getApplicationContext(), StoreAddressListActivity.class));
                break;
            case R.id.DuiHuanLine:
                startActivity(new Intent(getApplicationContext(), JiFenMainActivity.class));
                break;
            case R.id.userLine:
                startActivity(new Intent(getApplicationContext(), UserInfoActivity.class));
                break;

            case R.id.Mykehu:
                startActivity(new Intent(getApplicationContext(), MyKeHuActivity.class));
                break;
            case R.id.MyYeji1:
                // MyYejiActivity receives "used" as a String: "0" from MyYeji1 and "1" from
                // MyYeji.
                startActivity(new Intent(getApplicationContext(), MyYejiActivity.class).putExtra("used","0"));
                break;

            case R.id.MyYeji:
                startActivity(new Intent(getApplicationContext(), MyYejiActivity.class).putExtra("used","1"));
                break;
            case R.id.MyTeam:
                startActivity(new Intent(getApplicationContext(), MyTeamActivity.class));
                break;
            case R.id.MyQuan:
                startActivity(new Intent(getApplicationContext(), MyQuanActivity.class));
                break;
            case R.id.buLuoLine:
                startActivity(new Intent(getApplicationContext(), MyTeamActivity1.class));
                break;
            case R.id.shouCangLine:
                startActivity(new Intent(getApplicationContext(), MyShouCangActivity.class));
                break;
            case R.id.HisLine:
                startActivity(new Intent(getApplicationContext(), MyHisActivity.class));
                break;
            case R.id.QuanGet:
                startActivity(new Intent(getApplicationContext(), QuanGetListActivity.class));
                break;
            case R.id.sign:
                sign();
                break;
            case R.id.orderLine:
                startActivity(new Intent(getApplicationContext(), OrderCenterActivity.class));
                break;
            case R.id.orderLine1:
                // "type" is passed as a String. orderLine1 to orderLine3 send "0" to "2",
                // orderLine4 sends "4" and orderLine5 sends "3". orderLine sends no extra at all.
                startActivity(new Intent(getApplicationContext(), OrderCenterActivity.class).putExtra("type", "0"));
                break;
            case R.id.orderLine2:
                startActivity(new Intent(getApplicationContext(), OrderCenterActivity.class).putExtra("type", "1"));

                break;
            case R.id.orderLine3:
                startActivity(new Intent(getApplicationContext(), OrderCenterActivity.class).putExtra("type", "2"));

                break;
            case R.id.orderLine4:
                startActivity(new Intent(getApplicationContext(), OrderCenterActivity.class).putExtra("type", "4"));

                break;
            case R.id.orderLine5:
                startActivity(new Intent(getApplicationContext(), OrderCenterActivity.class).putExtra("type", "3"));

                break;
            case R.id.fuwuLine:
            case R.id.fuwuLine1:
            case R.id.fuwuLine2:
            case R.id.fuwuLine3:
            case R.id.fuwuLine4:
            case R.id.fuwuLine5:
                break;
            case R.id.yueDetail:
                startActivity(new Intent(getApplicationContext(), MyYueDetailActivity.class));
                break;
            case R.id.tixian:
                startActivity(new Intent(getApplicationContext(), MyYueMainActivity.class));
                break;
                case R.id.chongzhi:
                // The recharge row opens StoreSearchActivity1 with the pcate extra "1674", not
                // PayInActivity.
                startActivity(new Intent(getApplicationContext(), StoreSearchActivity1.class).putExtra("pcate","1674"));
                break;
        }
    }

    /**
     * Signs in for today's points. The success path marks the loaded member, if any, as signed.
     */
    private void sign() {
        StoreService.creditsRecord(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String result) {
                super.onHandleSuccess(result);
                // The member, when one has loaded, is marked signed locally so the button greys
                // out before the reload returns.
                UserInfo member = userCenterInfo == null ? null : userCenterInfo.getMember();
                if (member != null) {
                    member.setIsCreditsRecorded("1");
                }
                // A non-null member was just set to "1", so this test fails for it and the else
                // branch greys the button. With no member loaded, the first test fails and the
                // result is the same.
                if (member != null && "0".equals(member.getIsCreditsRecorded())) {
                    sign.setText("签到领积分");
                    sign.setEnabled(true);
                    sign.setBackgroundResource(R.drawable.center_ff6505);
                } else {
                    sign.setText("今日已签到");
                    sign.setEnabled(false);
                    sign.setBackgroundResource(R.drawable.text_gray);
                }
                ToastUtils.showToastlong(getApplicationContext(), "签到成功");
                // The reload lets setData redraw every field, the sign button included, from a
                // fresh server response.
                getData();

            }

            @Override
            protected void onHandleError(String failMsg) {
                super.onHandleError(failMsg);
                // On failure the server's message is shown and the sign button is left unchanged.
                ToastUtils.showToastlong(getApplicationContext(), failMsg);
            }
        });
    }

}
