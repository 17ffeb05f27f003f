/*
 * Hosts the settings screen. Most rows open another activity, and logout clears the token and
 * stored user, posts EventLogout and closes. Account cancellation first walks through three
 * balance checks in noitceMsg, each possibly asking for confirmation. It then calls cancelUser,
 * asks once more and calls cancelUserOk, which clears the session like logout. The support-line
 * row needs the CALL_PHONE permission, obtained through PermissionsUtils, before it offers to
 * dial.
 */
package com.brarelor.guoyunhuidata.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventLogout;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.AboutUsActivity;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.StrUtil;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    private String pass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("设置");

        // The extra "show" defaults to true; false hides the back button with INVISIBLE, so its
        // space in the title bar stays.
        if (!getIntent().getBooleanExtra("show", true)) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }


    }


    @OnClick({R.id.left, R.id.geren, R.id.logout, R.id.PayLine, R.id.yinsi, R.id.clear, R.id.deletePerson,
            R.id.about, R.id.gongzhonghao, R.id.kefu})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.geren:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.logout:
                //信息重置
                MyApplication.setToken("");
                MyApplication.saveUser(null);
                EventBus.getDefault().post(new EventLogout());
                finish();
                break;
            case R.id.yinsi:
                startActivity(new Intent(getApplicationContext(), GerenActivity.class));
                break;
            case R.id.clear:
                // After confirmation a progress dialog shows for 2000 ms, then closes with a
                // toast; this handler itself touches no stored data.
                MyDialogUtil.showBaseDialog(SetActivity.this, "确认清理缓存吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog("清理缓存中...");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancleDialog();
                                ToastUtils.showToastlong(getApplicationContext(), "清除完成");

                            }
                        }, 2000);

                    }
                });


                break;

            case R.id.PayLine:
                startActivity(new Intent(getApplicationContext(), PaySetActivity.class));
                break;

            case R.id.deletePerson:
                // Starts the check chain at stage one, with all three stages pending.
                noitceMsg(true, true, true);
                break;

            case R.id.about:
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                break;

            case R.id.gongzhonghao:
                startActivity(new Intent(getApplicationContext(), GongZhongHaoActivity.class));

                break;
            case R.id.kefu:
                showPicSelectDialog();

                break;
        }
    }

    /**
     * Each call runs only the first stage whose flag is true and then returns. A non-zero balance
     * shows a dialog whose listener calls the next stage, and a zero balance calls the next stage
     * directly. Example: credit1 "0", vipcard "12", credit2 "0" gives no dialog at stage one, a
     * "您还有12个国云豆..." dialog at stage two, and on confirm a silent stage three followed by
     * deletePerson.
     */
    private void noitceMsg(boolean type1, boolean type2, boolean type3) {
        // With no stored user there are no balances to check, so cancellation starts at once.
        if (null==MyApplication.getUser_2()) {
            deletePerson();
            return;
        }
        //放弃全国积分
        if (type1) {

            // The balance is converted to a float before comparing with 0f, so "0" and "0.00" both
            // count as empty.
            if (0f!=StrUtil.nulltoFloat(MyApplication.getUser_2().getCredit1())) {

                MyDialogUtil.showBaseDialog(SetActivity.this, "您还有" + MyApplication.getUser_2().getCredit1() + "个积分" +
                        "未兑换，是否放弃积分权益？", "我不要了", "返回使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noitceMsg(false, true, true);
                    }
                });
            } else {
                noitceMsg(false, true, true);

            }
            return;
        }
        //放弃国云豆
        if (type2) {
            if (0f!=StrUtil.nulltoFloat(MyApplication.getUser_2().getVipcard())) {
                MyDialogUtil.showBaseDialog(SetActivity.this, "您还有" + MyApplication.getUser_2().getVipcard() + "个国云豆未" +
                        "消费，是否返回使用？", "我要放弃", "我再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noitceMsg(false, false, true);
                    }
                });
            } else {
                noitceMsg(false, false, true);

            }
            return;
        }

        //放弃余额
        if (type3) {
            if (0f!=StrUtil.nulltoFloat(MyApplication.getUser_2().getCredit2())) {
                MyDialogUtil.showBaseDialog(SetActivity.this, "您还有" + MyApplication.getUser_2().getCredit2() + "元余额未使用，是否返回使用？",
                        "我不要了", "返回使用", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noitceMsg(false, false, false);
                            }
                        });
            } else {
                noitceMsg(false, false, false);

            }
            return;

        }
        // Reached only when all three flags are false, after every stage has passed.
        deletePerson();


    }


    //预注销
    private void deletePerson() {
        // First server step; only on success does the final confirmation in delete appear.
        StoreService.cancelUser(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                delete();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(getApplicationContext(), msg);
            }
        });

    }


    //注销
    private void delete() {
        MyDialogUtil.showBaseDialog(SetActivity.this, "确定注销该用户么？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second server step, sent only after the user confirms the final dialog.
                StoreService.cancelUserOk(new MyObserver<String>(SetActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastShort(getApplicationContext(), "注销成功");

                        //信息重置
                        MyApplication.setToken("");
                        MyApplication.saveUser(null);
                        EventBus.getDefault().post(new EventLogout());
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        T.showLong(getApplicationContext(), msg);

                    }
                });
            }
        });
    }

    /**
     * 客服电话
     */
    private void showPicSelectDialog() {
        String[] permession = new String[]{Manifest.permission.CALL_PHONE};
        // The outcome arrives later in permissionsResult, either right away or after the system
        // prompt.
        PermissionsUtils.getInstance().chekPermissions(this, permession, permissionsResult);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so PermissionsUtils can decide between passPermissons and
        // forbitPermissons.
        PermissionsUtils.getInstance().onRequestPermissionsResult(SetActivity.this, requestCode, permissions, grantResults);
    }

    //权限回调
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // The number shown here must match the one dialed below; ACTION_CALL dials without a
            // further prompt, which is why CALL_PHONE is checked first.
            String s = "客服电话:400-123-4567";
            MyDialogUtil.showBaseDialog(SetActivity.this, s, "拨打", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + "400-123-4567"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public void forbitPermissons() {
            // On denial no dialog appears and nothing is dialed.
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };
}
