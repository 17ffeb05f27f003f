/*
 * Shows a paged list of one person's performance orders in one of two modes, "1" for team and "0"
 * for tribe, with an optional start and end date filter. initView reads the person id and an
 * optional fixed mode from the intent, wires the list, the mode radio group and two date pickers,
 * then loads page one. initData picks the service call from the mode and reads the shared page,
 * startTime and endTime fields. Pull-to-refresh resets page to 1 and load-more increments it; each
 * response either replaces the list (page 1) or appends to it. The returned total is shown on the
 * title or on the mode's radio button.
 */
package com.brarelor.guoyunhuidata.ui.person;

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
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MyYeJiAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.YeJiInfo;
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
 * 个人业绩
 */
public class PersonYejiActivity extends BaseActivity {

    /**
     * id is read from the intent extra "id" and sent with every list request.
     */
    private String name, id;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    /**
     * Renders list1, the single backing list that responses clear or extend in place, so the
     * adapter only needs notifyDataSetChanged.
     */
    private MyYeJiAdapter recAdapter1;
    private List<YeJiInfo> list1 = new ArrayList<>();

    /**
     * Next page to request, 1-based; any response that arrives while page is 1 replaces the rows
     * instead of appending.
     */
    private int page = 1;
    /**
     * Current mode: "1" requests team orders and any other value tribe orders; it defaults to team
     * and may be fixed by the intent or switched by the radio group.
     */
    private String used = "1";
    /**
     * mDatePicker fills the start view and mDatePicker1 the end view, as set up in initDatePicker1
     * and initDatePicker.
     */
    private CustomDatePicker mDatePicker;
    private CustomDatePicker mDatePicker1;
    /**
     * Date filters held as the text shown in the start and end views; both are null until the user
     * picks a date, so the first load has no date bounds.
     */
    private String endTime;
    private String startTime;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.emptyLine)
    View emptyView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_yeji;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("个人业绩");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MyYeJiAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        // A non-empty "used" extra locks the screen to that mode: the radio group is hidden and
        // the title names the mode. A value other than "1" or "0" keeps the default title but
        // still becomes the mode.
        String used = getIntent().getStringExtra("used");
        if (!TextUtils.isEmpty(used)) {
            rg.setVisibility(View.GONE);
            this.used = used;
            if ("1".equals(used)) {
                title.setText("个人团队业绩");
            } else if ("0".equals(used)) {
                title.setText("个人部落业绩");
            }
        }

        // Both callbacks read the field this.used at call time, so they follow mode switches made
        // later.
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(PersonYejiActivity.this.used);
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                initData(PersonYejiActivity.this.used);
            }
        });

        // Switching mode only changes the field; the list's refresh is then requested so the newly
        // chosen mode is fetched.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        PersonYejiActivity.this.used = "1";
                        break;
                    case R.id.radio1:
                        PersonYejiActivity.this.used = "0";
                        break;
                    default:
                        break;
                }
                recMain.refresh();
            }
        });

        // First load, with page 1 and no date filter yet.
        initData(this.used);
        initDatePicker();
        initDatePicker1();
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }

    /**
     * Sends one request for the current page in the given mode at 20 rows per page; the team and
     * tribe branches differ only in the endpoint and in which label shows the total.
     */
    private void initData(String used) {
        if("1".equals(used)) {
            showDialog();
            StoreService.getTuanduiOneOrderList(page + "", "20", id, startTime, endTime, new MyObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    cancleDialog();
                    // Both the refresh and the load-more indicators are completed, whichever one
                    // started the request.
                    recMain.refreshComplete();
                    recMain.loadMoreComplete();

                    // The total sits at the top level; dataList is read as text and parsed again,
                    // and its "data" holds the YeJiInfo array. For example
                    // {"totalOrderSum":"12","dataList":{"data":[...]}} shows 个人团队业绩(12).
                    String totalOrderSum = JSON.parseObject(s).getString("totalOrderSum");
                    // A hidden radio group means the mode was fixed by the intent, so the total
                    // goes into the title instead of the radio label.
                    if (rg.getVisibility() == View.GONE) {
                        title.setText("个人团队业绩(" + totalOrderSum + ")");
                    } else {
                        radio0.setText("个人团队业绩(" + totalOrderSum + ")");
                    }
                    List<YeJiInfo> list = JSON.parseArray(JSON.parseObject(JSON.parseObject(s).getString("dataList")).getString("data"), YeJiInfo.class);
                    // Page 1 (first load, refresh or search) replaces the rows; later pages
                    // append.
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(list);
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
            // Returns so that the tribe request below is sent only when the mode is not "1".
            return;
        }

        showDialog();
        StoreService.getBuluoOneOrderList(page + "", "20", id, startTime, endTime, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                recMain.refreshComplete();
                recMain.loadMoreComplete();

                String totalOrderSum = JSON.parseObject(s).getString("totalOrderSum");
                if (rg.getVisibility() == View.GONE) {
                    title.setText("个人部落业绩(" + totalOrderSum + ")");
                } else {
                    radio1.setText("个人部落业绩(" + totalOrderSum + ")");
                }

                List<YeJiInfo> list = JSON.parseArray(JSON.parseObject(JSON.parseObject(s).getString("dataList")).getString("data"), YeJiInfo.class);
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(list);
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


    private void initDatePicker1() {
        // Start-date picker whose range runs from 2009-05-01 to the moment this runs; a choice
        // writes the date to the start view and stores the same text in startTime, which is used
        // on the next search or reload.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                start.setText(DateFormatUtils.long2Str(timestamp, false));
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
        // End-date picker with the same range; a choice updates the end view and endTime.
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

    @OnClick({R.id.end, R.id.left, R.id.start, R.id.search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.end:
                // The picker opens on the date currently shown in the view.
                mDatePicker1.show(end.getText().toString());
                break;
            case R.id.left:
                finish();
                break;
            case R.id.start:
                mDatePicker.show(start.getText().toString());
                break;
            case R.id.search:
                // Search restarts from page 1 with the current mode and dates, so the response
                // replaces the list.
                page = 1;
                initData(this.used);

                break;
        }
    }


}
