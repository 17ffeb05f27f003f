/*
 * Shows a two-column, paged grid of goods inside one fixed parent category. A left list's first
 * row shows all of them and its other rows narrow the grid to a sub-category. initView puts the
 * all row first, then asks getTitle for the sub-categories and initData for page 1 at the same
 * time, so goods appear without waiting for the list. Row clicks and pull gestures change pcate,
 * ccate and page, then call initData, which replaces the grid on page 1 and appends on later
 * pages.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShouYeAdapterSmall;
import com.brarelor.guoyunhuidata.adapter.TextAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.ShangPinType;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopOneActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView rec;
    private TextAdapter recAdapter;
    /**
     * Left-list names: index 0 is the all row, and any index i above 0 is shangPinTypes entry i
     * minus 1.
     */
    private List<String> list = new ArrayList<>();
    @BindView(R.id.recMain)
    XRecyclerView recMain;
    private ShouYeAdapterSmall recAdapter1;
    /**
     * Sub-categories of pcate in display order; null until getTitle answers, while only the all
     * row can be clicked.
     */
    private List<ShangPinType> shangPinTypes;
    private List<ShangPinDetail> list1 = new ArrayList<>();
    /**
     * One-based page for the next goods request.
     */
    private int page = 1;
    private int pos1 = -1;
    private int pos2 = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shopnone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("一折专区");
        rec.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new TextAdapter(this, list);
        rec.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // Item 0 is the "all" entry, the rest map to the loaded categories.
                if (position == 0) {
                    pcate = "1689";
                    ccate = null;
                } else {
                    // pcate is left as it is, so the request filters by both ids. With rows all,
                    // C, B and A, position 2 reads entry 1, which is B.
                    ccate = shangPinTypes.get(position-1).getId();
                }
                // A new filter always starts again from page 1 so the grid is replaced rather than
                // appended to.
                page = 1;
                initData();
            }
        });
        recMain.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter1 = new ShouYeAdapterSmall(this, list1);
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
        // Added before getTitle answers so fetched names land after it and the offset by one in
        // the click handler holds.
        list.add("全部");
        // pcate already holds its initial value here because field initializers run when the
        // activity is constructed, before initView.
        getTitle(pcate);
        initData();
        Log.i(TAG, "pcate:" + pcate + "::ccate::" + ccate);
    }

    private void getTitle(String parentId) {
        showDialog();
        StoreService.getGoodsCategoryList("500", parentId, new MyObserver<String>(this) {

            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                JSONObject object = JSON.parseObject(s);
                shangPinTypes = JSON.parseArray(object.getString("data"), ShangPinType.class);
                // Reversed before the names are appended, so list and shangPinTypes stay in the
                // same order.
                Collections.reverse(shangPinTypes);
                for (ShangPinType type : shangPinTypes) {
                    list.add(type.getName());
                }
                recAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Returns the index whose id equals the given id, or -1 for a null or empty list, an empty id
     * or no match.
     */
    private int getCCateFromTypes(String ccate, List<ShangPinType> shangPinTypesSec) {
        if (null == shangPinTypesSec || shangPinTypesSec.size() == 0 ||
                TextUtils.isEmpty(ccate)) {
            return -1;
        }
        for (int i = 0; i < shangPinTypesSec.size(); i++) {
            ShangPinType type = shangPinTypesSec.get(i);
            if (type.getId().equals(ccate)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Fixed parent category used at start and restored by the all row.
     */
    private String pcate="1689";
    /**
     * Sub-category filter; null means the whole parent category.
     */
    private String ccate;

    private void initData() {
        List<String> list = new ArrayList<>();
        StoreService.getGoodsList("",pcate, ccate, "20", "" + page, list, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                List<ShangPinDetail> list = JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class);
                // Page 1 replaces the grid, later pages append.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(list);
                recAdapter1.notifyDataSetChanged();
                // Both indicators are ended since refresh, load-more and row clicks all finish in
                // this handler.
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }
        });
    }

    @OnClick({R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left: {
                finish();
                break;
            }
        }
    }
}
