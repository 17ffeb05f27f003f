/*
 * Shows a two-column grid of goods filtered by a top-level category in a vertical list and an
 * optional sub-category in a horizontal strip, with pull-to-refresh and load-more paging. Startup
 * asks getTitle for the top-level list and picks a row. It then asks getTitle again for that row's
 * sub-categories. Only that second answer calls initData, which fetches the goods page for the
 * current pcate, ccate and page. Row clicks rewrite pcate or ccate and refresh the grid. The
 * fields pcate, ccate, pos1, pos2 and page carry the selection between these network callbacks.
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
import com.brarelor.guoyunhuidata.adapter.ShangPinTypeAdapter;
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

public class ShopListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView rec;
    private TextAdapter recAdapter;
    /**
     * Names shown by the left list, kept index for index with shangPinTypes so a clicked position
     * can be read back from that list.
     */
    private List<String> list = new ArrayList<>();
    @BindView(R.id.recMain)
    XRecyclerView recMain;
    private ShouYeAdapterSmall recAdapter1;
    @BindView(R.id.rec1)
    RecyclerView rec1;
    private ShangPinTypeAdapter recAdaptertype;
    /**
     * Top-level categories in display order; null until the first getTitle answer arrives, while
     * the left list is still empty and cannot be clicked.
     */
    private List<ShangPinType> shangPinTypes;
    /**
     * Goods shown in the grid; page 1 replaces its contents and later pages append.
     */
    private List<ShangPinDetail> list1 = new ArrayList<>();
    /**
     * One-based page of goods that the next initData asks for.
     */
    private int page = 1;
    private List<ShangPinType> shangPinTypesSec = new ArrayList<>();
    /**
     * Selected row in the left list and in the sub-category strip, or -1 before any choice.
     */
    private int pos1 = -1;
    private int pos2 = -1;
    /**
     * Current filter ids sent with each goods request, first taken from the intent extras of the
     * same names.
     */
    private String pcate;
    private String ccate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shoplist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing show as false hides the back button; INVISIBLE keeps its space in the title bar.
        boolean show = getIntent().getBooleanExtra("show", true);
        if (!show) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
        title.setText("商品列表");
        pcate = getIntent().getStringExtra("pcate");
        ccate = getIntent().getStringExtra("ccate");
        rec.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new TextAdapter(this, list);
        rec.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // Clicking the row already selected does not reload; it only shows or hides the
                // sub-category strip.
                if (pos1 == position) {
                    rec1.setVisibility(rec1.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                    return;
                }
                pos1 = position;
                pcate = shangPinTypes.get(pos1).getId();
                // The old sub-category cannot belong to the new parent, so it is cleared and the
                // strip is emptied until getTitle answers with the new children.
                ccate = "";
                getTitle(shangPinTypes.get(pos1).getId());
                pos2 = -1;
                shangPinTypesSec.clear();
                recAdaptertype.notifyDataSetChanged();
                recMain.refresh();
            }
        });
        rec1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recAdaptertype = new ShangPinTypeAdapter(this, shangPinTypesSec);
        rec1.setAdapter(recAdaptertype);
        recAdaptertype.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                pos2 = position;
                ccate = shangPinTypesSec.get(pos2).getId();
                recMain.refresh();
            }
        });
        // The strip stays hidden until a sub-category answer with at least one entry arrives.
        rec1.setVisibility(View.GONE);
        recMain.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter1 = new ShouYeAdapterSmall(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the success handler replaces the grid instead of
                // appending to it.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        // Starts the chain: top-level categories, then the chosen row's sub-categories, then the
        // first goods page.
        getTitle("");
        Log.i(TAG, "pcate:" + pcate + "::ccate::" + ccate);
    }

    // An empty id loads the top-level categories, otherwise the sub-categories of that id.
    private void getTitle(String parentId) {
        StoreService.getGoodsCategoryList("500", parentId, new MyObserver<String>(this) {

            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                JSONObject object = JSON.parseObject(s);
                if (TextUtils.isEmpty(parentId)) {
                    shangPinTypes = JSON.parseArray(object.getString("data"), ShangPinType.class);
                    // The list is shown in the reverse of the order the service returns, and names
                    // are added only after reversing so list and shangPinTypes match.
                    Collections.reverse(shangPinTypes);
                    for (ShangPinType type : shangPinTypes) {
                        list.add(type.getName());
                    }
                    // A pcate from the intent preselects its row. Otherwise the first row, if
                    // any, is chosen and pcate is overwritten with its id.
                    int cCateFromTypes = getCCateFromTypes(pcate, shangPinTypes);
                    if (cCateFromTypes != -1) {
                        pos1 = cCateFromTypes;
                        recAdapter.setChoiceItem(pos1);
                    } else if (shangPinTypes.size() != 0) {
                        pos1 = 0;
                        recAdapter.setChoiceItem(pos1);
                        pcate = shangPinTypes.get(pos1).getId();
                    }
                    recAdapter.notifyDataSetChanged();
                    // With a non-empty list pos1 is already set above, so the request below is for
                    // pcate's own children and passes the parent check in the else branch.
                    if (null != shangPinTypes && shangPinTypes.size() != 0) {
                        if (-1 == pos1) {
                            pos1 = 0;
                        }
                        getTitle(shangPinTypes.get(pos1).getId());
                    }
                    Log.i(TAG, "pcate:" + pcate + "::ccate::" + ccate + "::" + pos1 + "::" + pos2);
                } else {
                    // A late answer for a parent that is no longer selected is dropped.
                    if (!parentId.equals(pcate)) return;
                    shangPinTypesSec.clear();
                    shangPinTypesSec.addAll(JSON.parseArray(object.getString("data"), ShangPinType.class));
                    // An incoming ccate, such as one from the intent, keeps its entry selected,
                    // otherwise the first entry is chosen. pos2 becomes 0 even for an empty list,
                    // but ccate is only replaced when there is an entry to read.
                    int cCateFromTypes = getCCateFromTypes(ccate, shangPinTypesSec);
                    if (cCateFromTypes != -1) {
                        pos2 = cCateFromTypes;
                        recAdaptertype.setChoiceItem(pos2);
                    } else {
                        pos2 = 0;
                        recAdaptertype.setChoiceItem(pos2);
                    }
                    if (shangPinTypesSec.size() > 0) {
                        rec1.setVisibility(View.VISIBLE);
                        ccate = shangPinTypesSec.get(pos2).getId();
                    } else {
                        rec1.setVisibility(View.GONE);
                    }
                    recAdaptertype.notifyDataSetChanged();
                    // Goods load only once the sub-category is settled, so the first page already
                    // carries both filters.
                    initData();
                }


            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Returns the index of the entry whose id equals the given id, or -1 for a null or empty list,
     * an empty id or no match. With ids 10, 20 and 30, id 20 gives 1 and id 40 gives -1. Both
     * category levels use it.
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

    private void initData() {
        List<String> list = new ArrayList<>();
        StoreService.getGoodsList("", pcate, ccate, "20", "" + page, list, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                List<ShangPinDetail> list = JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class);
                // Page 1 replaces the grid, any later page is appended to it.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(list);
                recAdapter1.notifyDataSetChanged();
                // Both indicators are ended because this one handler serves refresh, load-more and
                // category changes alike.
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

    /**
     * The back button closes the screen.
     */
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
