/*
 * Lets the signed-in user edit nickname, region, gender and birthday, change the avatar, and open
 * the phone, WeChat and Alipay binding flows. initView loads the region tree from the server into
 * three parallel lists that feed a three-level picker, and onResume copies the cached user into
 * the form. Pickers and dialogs write their choices into fields, and the submit click sends them.
 * Submit sends the base info first and then, only if an album photo was picked, uploads a
 * compressed avatar. Success posts EventUserInfoChange on the default EventBus.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.brarelor.guoyunhuidata.ChangePhoneActivity;
import com.brarelor.guoyunhuidata.ChangePhoneActivity1;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.ZFBCodeSetActivity;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.CityInfo;
import com.brarelor.guoyunhuidata.bean.CountyInfo;
import com.brarelor.guoyunhuidata.bean.Province;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.PicUtils;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.NavigationAlertDiaglog;
import com.brarelor.guoyunhuidata.view.datepicker.DatePicker;
import com.alrolix.baselib.util.ImageUtils;
import com.alrolix.baselib.util.StrUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile editing screen. The form is filled from the cached user on the first resume; the phone,
 * avatar and bindings are refilled on every resume. Edits are held in fields until submit sends
 * them.
 */
public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.brth)
    TextView brth;
    /**
     * Province level of the region picker. setData keeps it in step with options2Items and
     * options3Items: options2Items.get(i) holds the cities of options1Items.get(i), and
     * options3Items.get(i).get(j) holds the counties of that city. The picker's three indexes
     * therefore address all three lists directly.
     */
    private ArrayList<Province> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityInfo>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CountyInfo>>> options3Items = new ArrayList<>();
    /**
     * Local path of the album image taken in onActivityResult, null until one is picked. While it
     * is set, onResume shows this file instead of the server avatar, and submit uploads a
     * compressed copy of it.
     */
    private String photoUrl;
    /**
     * Region names sent on submit. They are seeded from the cached user on the first resume and
     * replaced by the names of the picker's chosen entries.
     */
    private String option1, option2, option3;
    /**
     * Gender code sent on submit; the gender dialog only ever writes "1" or "2".
     */
    private String gender;
    private NavigationAlertDiaglog rl_gender_diaglog;
    /**
     * Birthday from the date picker, joined with dashes from its year, month and day strings. It
     * stays null until the picker is confirmed, and submit passes whatever it holds.
     */
    private String birth;
    /**
     * Cached user reread on every resume. The wxText and phone clicks read it, so they act on the
     * state from the last resume.
     */
    private UserInfo userInfo;
    /**
     * Set once the form has taken the cached user's name, region, gender and birthday.
     */
    private boolean formFilled;

    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("用户信息");
        // Region data is fetched once per activity creation; until the request succeeds the picker
        // lists are empty.
        initData();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each resume, so returning from the phone, WeChat or Alipay screens shows the
        // cache's current phone, avatar and bindings.
        userInfo = MyApplication.getUser_2();
        if (userInfo!=null){
            // The form is filled once, so coming back from the album keeps the unsaved edits.
            if (!formFilled) {
                formFilled = true;
                gender = userInfo.getGender();
                name.setText(userInfo.getNickname());
                city.setText(userInfo.getProvince() + "  " + userInfo.getCity() + "  " + userInfo.getArea() + "  ");
                option1 = userInfo.getProvince();
                option2 = userInfo.getCity();
                option3 = userInfo.getArea();
                // Maps the code "0" to 保密 and "1" to 男; any other value, null included, shows 女.
                sex.setText("0".equals(gender)?"保密":"1".equals(gender)?"男":"女");
                // The parts are joined without padding, e.g. 1990, 5 and 3 show as "1990-5-3". The
                // birth field is not set here, so the cached birthday shown is not what submit
                // sends unless the picker is used.
                int year= StrUtil.nullToInt(MyApplication.getUser_2().getBirthyear());
                int month= StrUtil.nullToInt(MyApplication.getUser_2().getBirthmonth());
                int day= StrUtil.nullToInt(MyApplication.getUser_2().getBirthday());
                brth.setText(year+"-"+month+"-"+day);
            }
            phone.setText(userInfo.getMobile());
            // Android calls onActivityResult before onResume, so an image just picked in the album
            // shows here on return. The server avatar is used only while no image has been picked.
            if (!TextUtils.isEmpty(photoUrl)) {
                Glide.with(this).load(new File(photoUrl)).into(photo);
            } else {
                GlideUtil.loadNetHeadSmall(this, userInfo.getAvatar_res(), photo);
            }

            // Only the exact code "0" counts as unbound; any other value, null included, shows
            // 已绑定.
            if ("0".equals(userInfo.getIs_bind_weixin())) {
                wxText.setText("未绑定");
            } else {
                wxText.setText("已绑定");
            }
            // An empty or null Alipay account counts as unbound.
            if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                zfbText.setText("未绑定");
            } else {
                zfbText.setText("已绑定");
            }
        }

    }

    /**
     * Fetches the region JSON, reads address.province as an array, drops its first element and
     * maps the rest to Province objects. The list is saved as JSON in shared preferences under
     * "getAreaJson" before setData rebuilds the picker lists. On error only a toast is shown, and
     * the picker stays empty.
     */
    public void initData() {
        StoreService.getAreaJson(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                JSONObject jsonObject = JSON.parseObject(s);
                JSONArray jsonArray = JSON.parseArray(jsonObject.getJSONObject("address").getString("province"));
                // The first province entry is removed before mapping, so it reaches neither the
                // picker nor the saved copy.
                jsonArray.remove(0);
                provinces = JSON.parseArray(JSON.toJSONString(jsonArray), Province.class);
                MyApplication.getSharedPreferences().edit()
                        .putString("getAreaJson",JSON.toJSONString(provinces)).apply();
                setData(provinces);
            }
            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    private List<Province> provinces = new ArrayList<>();

    /**
     * Rebuilds the three picker lists from scratch. Clearing them first means a second call
     * replaces the lists rather than appending to them.
     */
    private void setData(List<Province> regions) {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        for (Province region1 : regions) {
            ArrayList<CityInfo> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<CountyInfo>> options3Items_01 = new ArrayList<>();
            for (CityInfo region2 : region1.getCity()) {
                ArrayList<CountyInfo> options3Items_01_01 = new ArrayList<>();
                // The county field is JSON text. It is parsed as an array, and if that throws, as
                // one object wrapped into a one-element list, so every city whose text parses gets
                // one county list and options3Items stays aligned with options2Items.
                String region3 = region2.getCounty();
                try { //转成json数组
                    options3Items_01_01.addAll(JSON.parseArray(region3, CountyInfo.class));
                } catch (Exception e) {
                    List<CountyInfo> list = new ArrayList<>();
                    list.add(JSON.parseObject(region3, CountyInfo.class));
                    options3Items_01_01.addAll(list);
                }
                options3Items_01.add(options3Items_01_01);
                options2Items_01.add(region2);
            }
            options3Items.add(options3Items_01);
            options2Items.add(options2Items_01);
            options1Items.add(region1);
        }

    }

    /**
     * Shows the three-level picker over the lists built by setData. The chosen indexes select a
     * province, its city and that city's county. Their names go into option1, option2 and option3
     * for submit, and their picker texts, two spaces apart, go into the city view.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                option1 = options1Items.get(options1).getName();
                option2 = options2Items.get(options1).get(options2).getName();
                option3 = options3Items.get(options1).get(options2).get(options3).getName();

                city.setText(options1Items.get(options1).getPickerViewText()
                        + "  " + options2Items.get(options1).get(options2).getPickerViewText()
                        + "  " + options3Items.get(options1).get(options2).get(options3).getPickerViewText());
            }
        }).setTitleText("省市区选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Requests camera and storage permissions through PermissionsUtils. permissionsResult opens
     * the album when they pass and shows a toast when they are refused.
     */
    private void showPicSelectDialog() {
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Request code 100 is the one onActivityResult checks before taking the picked path.
            PicUtils.openAblumToSelectSinglePic(UserInfoActivity.this, 100);
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionsUtils can answer the request started in showPicSelectDialog
        // through permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) { // 选择相册
                List<String> pathList = data.getStringArrayListExtra("select_result");
                Log.i(TAG, "");
                // Only the first selected path is kept, matching the single-picture album request.
                photoUrl = pathList.get(0);
            }
        }
    }

    @BindView(R.id.wxText)
    TextView wxText;
    @BindView(R.id.zfbText)
    TextView zfbText;

    /**
     * Starts WeChat authorization with scope snsapi_userinfo and state "wx_login". When WeChat is
     * not installed it returns without any message.
     */
    private void WxLogin() {
        if (!MyApplication.api.isWXAppInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        MyApplication.api.sendReq(req);
    }

    @OnClick({R.id.left, R.id.photo, R.id.submit, R.id.city, R.id.sex, R.id.brth,R.id.zfbText, R.id.wxText, R.id.phone})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.photo:
                showPicSelectDialog();
                break;
            case R.id.city:
                showPickerView();
                break;
            case R.id.sex:
                changeSex();
                break;
            case R.id.brth:
                showBirth();
                break;
            case R.id.submit:
                //编辑个人信息
                if (checkBlank(name, "请输入姓名")&& checkBlank(sex,"请选择性别")) {
                    StoreService.editUserBaseInfo(name.getText().toString(),"", option1, option2, option3,gender,birth,
                            new MyObserver<String>(this) {
                                @Override
                                protected void onHandleSuccess(String s) {
                                    super.onHandleSuccess(s);
                                    // The avatar step runs only after the base info has succeeded,
                                    // so a failed base update never uploads the image. With a
                                    // photo, the success toast and EventUserInfoChange come only
                                    // after both calls succeed.
                                    if (!TextUtils.isEmpty(photoUrl)) {
                                        // The compressed copy sits beside the original, named by
                                        // appending "jpg" to its path, e.g. "/sdcard/a.png"
                                        // becomes "/sdcard/a.pngjpg". Any earlier file at that
                                        // path is deleted first.
                                        final String desPath = photoUrl + "jpg";
                                        if (new File(desPath).exists() ) {
                                            new File(desPath).delete();
                                        }
                                        ImageUtils.compressBitmap(photoUrl, 700, desPath, 1080, 1920);
                                        //上传头像
                                        StoreService.editAvatar(desPath,
                                                new MyObserver<String>(UserInfoActivity.this) {
                                                    @Override
                                                    protected void onHandleSuccess(String s) {
                                                        super.onHandleSuccess(s);
                                                        //刷新头像
                                                        ToastUtils.showToastlong(getApplicationContext(), "修改用户信息成功");
                                                        EventBus.getDefault().post(new EventUserInfoChange());
                                                    }

                                                    @Override
                                                    protected void onHandleError(String msg) {
                                                        super.onHandleError(msg);
                                                        ToastUtils.showToastlong(getApplicationContext(), msg);
                                                    }
                                                });
                                    } else {
                                        //刷新数据
                                        EventBus.getDefault().post(new EventUserInfoChange());
                                        ToastUtils.showToastlong(getApplicationContext(), "修改用户信息成功");
                                    }
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    ToastUtils.showToastlong(getApplicationContext(), msg);
                                }
                            });
                }
                break;
            case R.id.wxText:
                // Reads the userInfo from the last resume. Only code "0" starts WeChat
                // authorization, and MyApplication.isLogin is set to false just before the
                // request.
                if ("0".equals(userInfo.getIs_bind_weixin())) {
                    //微信登陆
                    MyApplication.isLogin = false;
                    WxLogin();
                } else {
                    ToastUtils.showToastlong(getApplicationContext(), "微信已绑定");
                }
                break;
            case R.id.zfbText:
                //支付宝绑定页面
                startActivity(new Intent(getApplicationContext(), ZFBCodeSetActivity.class));
                break;
            case R.id.phone:
                //修改绑定手机
                if ((TextUtils.isEmpty(userInfo.getMobile()))) {
                    //直接绑定手机号
                    startActivity(new Intent(getApplicationContext(), ChangePhoneActivity.class));
                } else {
                    //修改绑定手机号
                    MyDialogUtil.showBaseDialog(this, "手机号已绑定，是否修改绑定手机号？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getApplicationContext(), ChangePhoneActivity1.class));
                        }
                    });
                }
            default:
                break;
        }
    }

    /**
     * Opens a date picker limited to 1949-10-1 through 2016-12-31. It preselects the cached user's
     * birthday, or 1949-10-1 when any part parses to 0, so a date picked earlier in this visit is
     * not preselected when the picker reopens. Confirming stores the date in birth and shows it.
     */
    private void showBirth(){
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(false);
        picker.setPadding(20);
        picker.setTopLineColor(Color.parseColor("#f5f5f5"));
        picker.setRangeEnd(2016, 12, 31);
        picker.setRangeStart(1949, 10, 1);
        int year= StrUtil.nullToInt(MyApplication.getUser_2().getBirthyear());
        int month= StrUtil.nullToInt(MyApplication.getUser_2().getBirthmonth());
        int day= StrUtil.nullToInt(MyApplication.getUser_2().getBirthday());
        if(year==0||month==0||day==0){
            picker.setSelectedItem(1949,10,1);
        }else{
            picker.setSelectedItem(year, month, day);
        }

        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                birth = year+"-"+month+"-"+day;
                brth.setText(birth);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel callback gets only its own new value, so the other two parts of the
                // title come from the picker's current selection.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Builds a full-screen dialog with two choices: the option labelled 男 sets gender to "1" and
     * the option labelled 女 sets it to "2". Picking the gender already held only shows a toast.
     * Both choices and cancel dismiss the dialog.
     */
    private void changeSex(){
        rl_gender_diaglog = new NavigationAlertDiaglog(this);
        //选择男的点击事件
        rl_gender_diaglog.setBaiduOnclickListener(new NavigationAlertDiaglog.onBaiduOnclickListener() {
            @Override
            public void onBaiduClick() {
                rl_gender_diaglog.dismiss();
                //判断上次选择的性别
                   if(!"1".equals(gender)){
                       gender = "1";
                       sex.setText("男");
                   }else{
                       ToastUtils.showToast(getApplicationContext(),"无需改变",0);
                   }
            }
        });

        //选择女的点击事件
        rl_gender_diaglog.setGaodeOnclickListener(new NavigationAlertDiaglog.onGaodeOnclickListener() {
            @Override
            public void onGaodeClick() {
                rl_gender_diaglog.dismiss();
                //判断上次选择的性别
                if(!"2".equals(gender)){
                    gender = "2";
                    sex.setText("女");
                }else{
                    ToastUtils.showToast(getApplicationContext(),"无需改变",0);
                }
            }
        });

        //点击取消按钮
        rl_gender_diaglog.setCancelclickListener(new NavigationAlertDiaglog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                rl_gender_diaglog.dismiss();
            }
        });
        //渲染Dialog的宽和高
        Window rl_gender_win = rl_gender_diaglog.getWindow();
        // The padding is cleared and both dimensions are set to MATCH_PARENT before show, so the
        // dialog window fills the screen.
        rl_gender_win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp1 = rl_gender_win.getAttributes();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = WindowManager.LayoutParams.MATCH_PARENT;
        rl_gender_win.setAttributes(lp1);
        rl_gender_diaglog.show();
        rl_gender_diaglog.setDialogcontent("选择性别");
        rl_gender_diaglog.setBaidunavagation("男");
        rl_gender_diaglog.setGaodecontent("女");


    }

}
