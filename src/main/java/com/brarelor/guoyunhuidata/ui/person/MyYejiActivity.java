/*
 * Shows a paged list of YeJiInfo records from one of two StoreService endpoints, optionally
 * bounded by a start and an end date chosen in two CustomDatePickers. The used flag picks the
 * endpoint: "1" calls getTuanDuiOrderList and any other value calls getBuluoOrderList. An Intent
 * extra "used" fixes the mode and hides the radio group; without it the radio group switches
 * modes. page, used, startTime and endTime are shared fields that initData reads on every refresh,
 * load-more, radio change or search. Each response replaces or extends list1 and writes the
 * returned total into the title or the matching radio label.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MyYeJiAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.YeJiInfo;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrolix.baselib.view.datepicker.CustomDatePicker;
import com.alrolix.baselib.view.datepicker.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的业绩
 */
public class MyYejiActivity extends BaseActivity {
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.search)
    TextView search;
    /**
     * Owned by the activity and handed to the adapter once, so it is only cleared and appended in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<YeJiInfo> list1 = new ArrayList<>();
    private MyYeJiAdapter recAdapter1;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    /**
     * One-based page number sent with each request. onRefresh and search set it back to 1,
     * onLoadMore raises it before the request, and a failed load-more lowers it again.
     */
    private int page = 1;

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.emptyLine)
    View emptyView;
    /**
     * "1" selects the getTuanDuiOrderList branch in initData; any other value selects
     * getBuluoOrderList. radio0 sets "1" and radio1 sets "0".
     */
    private String used = "1";

    private CustomDatePicker mDatePicker, mDatePicker1;
    /**
     * Both stay null until a date is picked. They are sent unchanged with every request, so a
     * search with only one date picked passes null for the other.
     */
    private String startTime, endTime;
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_yeji;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的业绩");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MyYeJiAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        // A non-empty extra locks the mode: the radio group is hidden and the totals go into the
        // title instead of the radio labels. A value other than "1" or "0" still loads
        // getBuluoOrderList but keeps the default title.
        String usedValue = getIntent().getStringExtra("used");
        if (!TextUtils.isEmpty(usedValue)) {
            rg.setVisibility(View.GONE);
            used = usedValue;
            if ("1".equals(usedValue)) {
                title.setText("团队业绩");
            } else if ("0".equals(usedValue)) {
                title.setText("部落业绩");
            }
        }


        // Each row opens PersonYejiActivity for that row's id and nickname, always passing used
        // "0" whatever mode this screen is in.
        recAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                startActivity(new Intent(getApplicationContext(), PersonYejiActivity.class)
                        .putExtra("used", "0")
                        .putExtra("id", list1.get(position).getId())
                        .putExtra("name", list1.get(position).getNickname())
                );
            }
        });
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(used);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. If the request fails, onHandleError
                // lowers it again, so with page 2 failing the next load-more asks for page 2 once
                // more.
                page++;
                initData(used);
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        used = "1";
                        break;
                    case R.id.radio1:
                        used = "0";
                        break;
                }
                // refresh() runs the onRefresh listener above, which resets page to 1 and reloads
                // with the new used value.
                recMain.refresh();
            }
        });
        // The first load runs before the pickers exist; the pickers are only needed once the date
        // fields are tapped.
        initData(used);
        initDatePicker();
        initDatePicker1();
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }

    private void initData(String used) {
        if ("1".equals(used)) {
            showDialog();
            // Page and page size go as strings, 20 rows per page.
            StoreService.getTuanDuiOrderList(page + "", "20", startTime, endTime, new MyObserver<String>(MyYejiActivity.this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    cancleDialog();
                    // One callback serves both pull-to-refresh and load-more, so both indicators
                    // are stopped whichever started the request.
                    recMain.refreshComplete();
                    recMain.loadMoreComplete();
                    String total = JSON.parseObject(s).getString("totalOrderSum");
                    // The hidden radio group means the mode is fixed, so the total is shown in the
                    // title rather than on radio0.
                    if (rg.getVisibility() == View.GONE) {
                        title.setText("团队业绩(" + total + ")");
                    } else {
                        radio0.setText("团队业绩(" + total + ")");
                    }
                    JSONObject data = JSON.parseObject(s);
                    // dataList is read as a string and parsed again as an object; its data field
                    // holds the row array.
                    JSONObject data2 = JSON.parseObject(data.getString("dataList"));
                    List<YeJiInfo> infos2 = JSON.parseArray(data2.getString("data"), YeJiInfo.class);
                    // Page 1 replaces the rows (refresh, search or mode switch); any later page is
                    // appended after them.
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(infos2);
                    recAdapter1.notifyDataSetChanged();
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // A failed load-more asks for the same page again next time.
                    if (page > 1) {
                        page--;
                    }
                    cancleDialog();
                    T.showLong(getApplicationContext(), msg);
                    recMain.refreshComplete();
                    recMain.loadMoreComplete();
                }
            });
        } else {
            showDialog();
            // Reached for every used value except "1", not only for "0".
            StoreService.getBuluoOrderList(page + "", "20", startTime, endTime, new MyObserver<String>(MyYejiActivity.this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    cancleDialog();
                    recMain.refreshComplete();
                    recMain.loadMoreComplete();
                    String total = JSON.parseObject(s).getString("totalOrderSum");
                    if (rg.getVisibility() == View.GONE) {
                        title.setText("部落业绩(" + total + ")");
                    } else {
                        radio1.setText("部落业绩(" + total + ")");
                    }
                    JSONObject data = JSON.parseObject(s);
                    JSONObject data2 = JSON.parseObject(data.getString("dataList"));
                    List<YeJiInfo> infos2 = JSON.parseArray(data2.getString("data"), YeJiInfo.class);
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(infos2);
                    recAdapter1.notifyDataSetChanged();
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // A failed load-more asks for the same page again next time.
                    if (page > 1) {
                        page--;
                    }
                    cancleDialog();
                    T.showLong(getApplicationContext(), msg);
                    recMain.refreshComplete();
                    recMain.loadMoreComplete();
                }
            });
        }

    }


    private void initDatePicker1() {
        // The selectable range runs from a fixed earliest date to the moment this picker is built,
        // so the latest day offered does not move while the screen stays open.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        // Although this is initDatePicker1, the mDatePicker built here fills the start field and
        // startTime.
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                start.setText(DateFormatUtils.long2Str(timestamp, false));
                // startTime is taken from the displayed text, so it is in the date-only format
                // that long2Str produces with false.
                startTime = start.getText().toString();
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);

    }

    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        // mDatePicker1, built in initDatePicker, fills the end field and endTime.
        mDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                end.setText(DateFormatUtils.long2Str(timestamp, false));
                endTime = end.getText().toString();
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker1.setCancelable(false);
        // 不显示时和分
        mDatePicker1.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker1.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker1.setCanShowAnim(false);

    }

    @OnClick({R.id.end, R.id.search, R.id.left, R.id.start})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.start:
                // The current field text is passed as the initial date to show; before the first
                // pick it is whatever the layout shows.
                mDatePicker.show(start.getText().toString());
                break;
            case R.id.end:
                mDatePicker1.show(end.getText().toString());
                break;
            case R.id.search:
                // Search reloads page 1 in the current mode with the chosen dates, so on success
                // the list is replaced rather than extended.
                page = 1;
                initData(used);
                break;
        }
    }
}
