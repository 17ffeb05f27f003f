/*
 * Lets the user fill in a shipping address, either blank or prefilled from an AddressInfo passed
 * as JSON in the "address" extra, and save it through StoreService.addAddress. On start, initData
 * downloads the province/city/county tree and setData flattens it into three parallel lists that
 * feed the three-column picker opened from the address field. Picking fills option1..option3 and
 * the visible address text. Saving sends the id, the contact fields, the three option names and a
 * "1"/"0" default flag, then posts EventAddressChange so listening screens reload before this
 * screen closes.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.bean.CityInfo;
import com.brarelor.guoyunhuidata.bean.CountyInfo;
import com.brarelor.guoyunhuidata.bean.Province;
import com.brarelor.guoyunhuidata.bean.event.EventAddressChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.InPutUtil;
import com.brarelor.guoyunhuidata.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreAddressAddActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.addrDetail)
    EditText addrDetail;
    @BindView(R.id.moren)
    CheckBox moren;

    /**
     * Parsed from the "address" extra, or null when the extra is absent, in which case the form
     * starts empty.
     */
    private AddressInfo storeAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_addressadd;
    }

    /**
     * Sent unchanged as the first argument of addAddress; it only changes from its initial value
     * when an existing address was passed in.
     */
    private String id = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("添加新地址");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        // The province, city and area names are copied into option1..option3 so that saving
        // without reopening the picker still sends the original region.
        storeAddress = JSON.parseObject(getIntent().getStringExtra("address"), AddressInfo.class);
        if (storeAddress != null) {
            id = storeAddress.getId();
            phone.setText(storeAddress.getMobile());
            name.setText(storeAddress.getRealname());
            addr.setText(storeAddress.getProvince()+"  "+storeAddress.getCity()+"  "+storeAddress.getArea()+"  ");
            addrDetail.setText(storeAddress.getAddress());
            moren.setChecked("1".equals(storeAddress.getIsdefault()));
            option1 = storeAddress.getProvince();
            option2 = storeAddress.getCity();
            option3 = storeAddress.getArea();
        }
        initData();
    }

    /**
     * Names, not indexes, of the chosen province, city and county; these are what addAddress
     * receives, while the addr TextView only shows them.
     */
    private String option1, option2, option3;

    /**
     * Parallel lists: options2Items.get(p) holds the cities of options1Items.get(p), and
     * options3Items.get(p).get(c) holds the counties of that city, so the picker's three indexes
     * address all three lists consistently.
     */
    private ArrayList<Province> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityInfo>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CountyInfo>>> options3Items = new ArrayList<>();
    private List<Province> provinces = new ArrayList<>();


    public void initData() {
        StoreService.getAreaJson(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The province array sits under address.province in the response; its first entry
                // is dropped before mapping to Province.
                JSONArray array = JSON.parseArray(JSON.parseObject(s).getJSONObject("address").getString("province"));
                array.remove(0);
                provinces = JSON.parseArray(JSON.toJSONString(array), Province.class);
                // The mapped province list is also written to SharedPreferences under
                // "getAreaJson" before the picker lists are rebuilt.
                MyApplication.getSharedPreferences().edit().putString("getAreaJson", JSON.toJSONString(provinces)).apply();
                setData(provinces);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    /**
     * All three lists are cleared first, so calling this again replaces the data rather than
     * appending a second copy.
     */
    private void setData(List<Province> regions) {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        for (Province region1 : regions) { // 遍历省份
            ArrayList<CityInfo> cityList = new ArrayList<>(); // 该省的城市列表（第二级）
            ArrayList<ArrayList<CountyInfo>> province_CountyList = new ArrayList<>(); // 该省的县级区域列表（第三级）
            for (CityInfo region2 : region1.getCity()) {
                ArrayList<CountyInfo> city_CountyList = new ArrayList<>();
                // A city's county field is a JSON string that may hold either an array or a single
                // object: "[{..},{..}]" yields two counties, while "{..}" makes parseArray throw
                // and the catch wraps the one parsed object in a list.
                String region3 = region2.getCounty();
                try {
                    city_CountyList.addAll(JSON.parseArray(region3, CountyInfo.class));
                } catch (Exception e) {
                    List<CountyInfo> objects = new ArrayList<>();
                    objects.add(JSON.parseObject(region3, CountyInfo.class));
                    city_CountyList.addAll(objects);
                }
                province_CountyList.add(city_CountyList);
                cityList.add(region2);
            }
            options3Items.add(province_CountyList);
            options2Items.add(cityList);
            options1Items.add(region1);
        }
    }

    /**
     * Save runs its four checks in order (name, region, phone, detail) and reaches addAddress only
     * when every checkBlank call returns true.
     */
    @OnClick({R.id.left, R.id.addr, R.id.rightText})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.addr:
                InPutUtil.hideInput(this, v);
                showPickerView();
                break;
            case R.id.rightText:
                if (checkBlank(name, "请输入收货人")) {
                    if (checkBlank(addr, "请选择省市区")) {
                        if (checkBlank(phone, "请输入手机号码")) {
                            if (checkBlank(addrDetail, "请输入详细地址")) {

                                StoreService.addAddress(id, name.getText().toString(), phone.getText().toString(), option1, option2, option3, addrDetail.getText().toString(), moren.isChecked() ? "1" : "0", new MyObserver<String>(this) {
                                    @Override
                                    protected void onHandleSuccess(String s) {
                                        super.onHandleSuccess(s);
                                        // Posted before finish so the address list screen, which
                                        // subscribes to this event, reloads its data.
                                        EventBus.getDefault().post(new EventAddressChange());
                                        finish();
                                    }

                                    @Override
                                    protected void onHandleError(String msg) {
                                        super.onHandleError(msg);
                                        ToastUtils.showToastlong(getApplicationContext(), msg);
                                    }
                                });

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * A new picker is built on every tap from whatever the lists hold at that moment, so tapping
     * before initData succeeds shows empty columns.
     */
    private void showPickerView() {

        // 条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // before the area data has loaded there is nothing to select
                if (options1Items.isEmpty()) return;

                // Example: indexes (0, 1, 2) select province 0, city 1 of that province and county
                // 2 of that city; the stored names come from getName while the displayed text uses
                // getPickerViewText.
                option1 = options1Items.get(options1).getName();
                option2 = options2Items.get(options1).get(options2).getName();
                option3 = options3Items.get(options1).get(options2).get(options3).getName();

                addr.setText(options1Items.get(options1).getPickerViewText() + "  " +
                        options2Items.get(options1).get(options2).getPickerViewText() + "  " +
                        options3Items.get(options1).get(options2).get(options3).getPickerViewText());
            }
        })
                .setTitleText("省市区选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}
