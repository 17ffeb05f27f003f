/*
 * Lists the user's team members in pages of 20, filtered by level, with counts shown on the tab
 * labels. initView wires refresh, load-more and the rg2 level buttons to initData. initData shows
 * a progress dialog and sends page, the fixed size, used and type to StoreService.tuandui. Each
 * success rewrites the five count labels from the response, then replaces list1 for page 1 or
 * appends for later pages. A failure steps page back after a load-more and shows the message.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MyTeamAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队信息
 */
public class MyTeamActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    private MyTeamAdapter recAdapter1;
    private List<UserInfo> list1 = new ArrayList<>();
    private int page = 1;
    /**
     * Sent with every request; no shown code changes it from the empty string.
     */
    private String used = "";
    /**
     * Level filter sent to the server; it starts as "1", the same value radio21 selects.
     */
    private String type = "1";
    @BindView(R.id.radio0)
    TextView radio0;
    @BindView(R.id.radio1)
    TextView radio1;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.radio20)
    RadioButton radio20;
    @BindView(R.id.radio21)
    RadioButton radio21;
    @BindView(R.id.radio22)
    RadioButton radio22;
    @BindView(R.id.radio23)
    RadioButton radio23;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.emptyLine)
    View emptyView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的团队");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MyTeamAdapter(this, list1);
        recMain.setAdapter(recAdapter1);

        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that the reply replaces list1.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request; onHandleError lowers it again if that request
                // fails.
                page++;
                initData();
            }
        });
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only radio21 to radio23 change type; any other checked id, radio20 included,
                // keeps the previous level.
                switch (checkedId) {
                    case R.id.radio21:
                        type = "1";
                        break;
                    case R.id.radio22:
                        type = "2";
                        break;
                    case R.id.radio23:
                        type = "3";
                        break;
                }
                // Switching level restarts at page 1 so the new level's members replace the old
                // list.
                page = 1;
                initData();
            }
        });
        initData();
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }

    private void initData() {
        // The dialog is closed in both callbacks, so every request must end in one of them to
        // dismiss it.
        showDialog();
        StoreService.tuandui(page + "", "20", used, type, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                JSONObject jsonObject = JSONObject.parseObject(s);
                String total = JSON.parseObject(s).getString("total");
                String hehuorentuandui = JSON.parseObject(s).getString("hehuorenCount");
                String yunketuandui = JSON.parseObject(s).getString("yunkeCount");

                // Counts are read as strings and placed in the labels, for example a hehuorenCount
                // of 8 gives "合伙人(8)".
                radio0.setText("云客(" + yunketuandui + ")");
                radio1.setText("合伙人(" + hehuorentuandui + ")");
                // The level buttons take class1Count to class3Count from the same response, so
                // their counts are refreshed on every page load.
                radio21.setText("1级(" + jsonObject.getString("class1Count") + ")");
                radio22.setText("2级(" + jsonObject.getString("class2Count") + ")");
                radio23.setText("3级(" + jsonObject.getString("class3Count") + ")");
                // Members come as an array under the "data" key.
                List<UserInfo> list = JSON.parseArray(JSON.parseObject(s).getString("data"), UserInfo.class);
                // Only page 1 clears the list, so later pages append below the ones already shown.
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


    @OnClick({R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
