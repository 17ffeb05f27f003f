/*
 * Shows a paged list of YueDetail records, switching between two StoreService sources with a radio
 * group. used "0" loads getMemberNoticeList and "1" loads getMemberLogList with an empty third
 * argument and "Recommend". Switching modes also calls setState on the adapter and reloads page 1.
 * After every response, whether it succeeded or failed, the empty view is shown exactly when list1
 * has no rows.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MyYueDetailAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.YueDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细
 */
public class MyYueDetailActivity extends BaseActivity {
    /**
     * Shared with the adapter and only changed in place, so notifyDataSetChanged sees every
     * change.
     */
    private List<YueDetail> list1 = new ArrayList<>();
    private MyYueDetailAdapter recAdapter1;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    /**
     * One-based page: reset to 1 on refresh or a mode switch, raised before a load-more, lowered
     * again on a failed load-more.
     */
    private int page = 1;

    @BindView(R.id.emptyLine)
    View emptyView;
    /**
     * Starts at "0", so the first load uses getMemberNoticeList.
     */
    private String used = "0";
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_yuedetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("余额明细");
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MyYueDetailAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        used = "0";
                        // The adapter state changes at once, while list1 still holds the previous
                        // mode's rows until page 1 of the new mode clears them.
                        recAdapter1.setState(0);
                        break;
                    case R.id.radio1:
                        used = "1";
                        recAdapter1.setState(1);
                        break;
                }
                // The page is reset and loaded directly rather than through recMain.refresh().
                page = 1;
                initData();
            }
        });
        initData();
        EmptyUtil.showEmpty(this, R.id.emptyLine, R.drawable.icon_quan_no, "", recMain);
    }

    private void initData() {
        if ("0".equals(used)) {
            // Twenty rows per page; the page number goes as a string.
            StoreService.getMemberNoticeList(page + "", "20", new MyObserver<String>(MyYueDetailActivity.this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    recMain.loadMoreComplete();
                    recMain.refreshComplete();
                    // The row array is read from the top-level data field of the response.
                    List<YueDetail> yueDetails = JSON.parseArray(JSON.parseObject(s).getString("data"), YueDetail.class);

                    // Page 1 replaces the rows; later pages are appended.
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(yueDetails);
                    recAdapter1.notifyDataSetChanged();
                    // The empty view follows the total row count, not this page: an empty page 3
                    // keeps the earlier rows and hides the empty view.
                    if (list1.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // A failed load-more asks for the same page again next time.
                    if (page > 1) {
                        page--;
                    }
                    recMain.loadMoreComplete();
                    recMain.refreshComplete();
                    // A failed first load leaves list1 empty (or as it was), so the empty view
                    // reflects whatever rows remain.
                    if (list1.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Same paging as the other branch, with an empty third argument and the fixed value
            // "Recommend".
            StoreService.getMemberLogList(page + "", "20", "", "Recommend", new MyObserver<String>(MyYueDetailActivity.this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    recMain.loadMoreComplete();
                    recMain.refreshComplete();
                    List<YueDetail> yueDetails = JSON.parseArray(JSON.parseObject(s).getString("data"), YueDetail.class);

                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(yueDetails);
                    recAdapter1.notifyDataSetChanged();
                    if (list1.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // A failed load-more asks for the same page again next time.
                    if (page > 1) {
                        page--;
                    }
                    recMain.loadMoreComplete();
                    recMain.refreshComplete();
                    if (list1.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        }


    }

    @OnClick(R.id.left)
    public void click(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }
}
