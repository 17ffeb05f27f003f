/*
 * Shows a two-level category filter above a two-column product grid for a single zone. getTitle
 * loads the zone in one request: first-level category names go into the left list after a leading
 * "全部" entry, and the zone's goods are cached in listAll and copied to the grid. Choosing a
 * first-level category sets pcate and calls getTypeSec, which fills the horizontal second-level
 * bar, picks ccate and triggers recMain.refresh(). The refresh and load-more callbacks then page
 * through initData using pcate and ccate. While pcate is null ("全部" mode), refresh reloads the
 * zone instead and load-more does nothing.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class ShopGoldActivity extends BaseActivity {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.rec1)
    RecyclerView rec1;
    @BindView(R.id.recMain)
    XRecyclerView recMain;
    @BindView(R.id.title)
    TextView title;
    //一级分类
    private TextAdapter recAdapter;
    //商品类别
    private ShangPinTypeAdapter recAdaptertype;
    /**
     * Backs the grid, rendering list1.
     */
    private ShouYeAdapterSmall recAdapter1;
    /**
     * Labels for the left list: index 0 is "全部", and index i is shangPinTypes.get(i - 1).
     */
    private List<String> list = new ArrayList<>();
    /**
     * list1 is what the grid shows. listAll keeps the zone goods from getTitle so "全部" can restore
     * them without a request.
     */
    private List<ShangPinDetail> list1 = new ArrayList<>();
    private List<ShangPinDetail> listAll = new ArrayList<>();

    /**
     * 1-based page number for initData. Page 1 means replace list1, any higher page means append
     * to it.
     */
    private int page = 1;
    /**
     * Filled by getTitle. The first-level click handler indexes into it.
     */
    private List<ShangPinType> shangPinTypes;
    private List<ShangPinType> shangPinTypesSec = new ArrayList<>();
    private int pos1 = -1;
    private int pos2 = -1;
    /**
     * pcate and ccate are the current first- and second-level category IDs sent to getGoodsList. A
     * null pcate means the whole zone is shown.
     */
    private String pcate;
    private String ccate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoplist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("广东黄金");

        rec.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new TextAdapter(this, list);
        rec.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // "全部" hides the second-level bar and shows the cached goods. pcate and ccate go
                // back to null, so a refresh reloads the whole zone.
                if (position == 0) {
                    pcate = null;
                    ccate = null;
                    shangPinTypesSec.clear();
                    recAdaptertype.notifyDataSetChanged();
                    rec1.setVisibility(View.GONE);
                    list1.clear();
                    list1.addAll(listAll);
                    recAdapter1.notifyDataSetChanged();
                } else {
                    // The position is shifted by one for the "全部" row. For example, tapping
                    // position 3 selects shangPinTypes.get(2).
                    pos1 = position - 1;
                    //获取二级分类
                    pcate = shangPinTypes.get(pos1).getId();
                    getTypeSec(pcate);
                }
            }
        });
        rec1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recAdaptertype = new ShangPinTypeAdapter(this, shangPinTypesSec);
        rec1.setAdapter(recAdaptertype);
        recAdaptertype.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // Setting ccate before refresh() means onRefresh, with page reset to 1 and pcate
                // non-null, reloads the grid through initData with both filters.
                ccate = shangPinTypesSec.get(position).getId();
                recMain.refresh();
            }
        });
        // The bar stays hidden until a first-level category is chosen and turns out to have
        // children.
        rec1.setVisibility(View.GONE);
        recMain.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter1 = new ShouYeAdapterSmall(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success handler replace list1 instead of appending. Without a
                // pcate ("全部") the zone itself is loaded again.
                page = 1;
                if (pcate == null) getTitle(""); else initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                // In "全部" mode the zone request carries no page number, so load-more only ends its
                // spinner. page is still incremented, but onRefresh resets it.
                if (pcate == null) recMain.loadMoreComplete(); else initData();
            }
        });

        getTitle("");
        Log.i(TAG, "pcate:" + pcate + "::ccate::" + ccate);
    }

    private void getTypeSec(String parentId) {
        // The parentId sent here is the first-level ID just chosen, and the response's "data"
        // array becomes the second-level list.
        StoreService.getGoodsCategoryList("500", parentId, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                JSONObject object = JSON.parseObject(s);
                shangPinTypesSec.clear();
                shangPinTypesSec.addAll(JSON.parseArray(object.getString("data"), ShangPinType.class));
                // The list is reversed before display. If the response is [A, B, C], the bar shows
                // C, B, A and C is preselected below.
                Collections.reverse(shangPinTypesSec);
                recAdaptertype.notifyDataSetChanged();
                // With no second-level categories the bar is hidden and the grid reloads with the
                // first-level category alone.
                if (shangPinTypesSec.size() == 0) {
                    rec1.setVisibility(View.GONE);
                    ccate = null;
                    recMain.refresh();
                } else {
                    // The first shown entry is marked chosen and becomes ccate, so the grid is
                    // filtered by it at once.
                    recAdaptertype.setChoiceItem(0);
                    rec1.setVisibility(View.VISIBLE);
                    ccate = shangPinTypesSec.get(0).getId();
                    recMain.refresh();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    private void getTitle(String parentId) {
        StoreService.getGuangdongGoodsList(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The response carries a "category" array and a "goods" object whose "data" array
                // holds the products.
                String str = JSON.parseObject(s).getString("category");
                shangPinTypes = JSON.parseArray(str, ShangPinType.class);
                list.clear();
                list.add("全部");
                for (ShangPinType type : shangPinTypes) {
                    list.add(type.getName());
                }
                // The highlight goes back to "全部" on every zone load, matching pcate being null on
                // this path.
                recAdapter.setChoiceItem(0);
                recAdapter.notifyDataSetChanged();
                listAll.clear();
                listAll.addAll(JSON.parseArray(JSON.parseObject(JSON.parseObject(s).getString("goods")).getString("data"),
                        ShangPinDetail.class));
                list1.clear();
                list1.addAll(listAll);
                recAdapter1.notifyDataSetChanged();
                // This ends the pull-to-refresh animation when onRefresh was served by getTitle.
                recMain.refreshComplete();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
                recMain.refreshComplete();
            }
        });
    }

    private void initData() {
        List<String> strs = new ArrayList<>();
        // The request uses an empty first argument, the current filters, a page size of "20" and
        // the page number as a string.
        StoreService.getGoodsList("", pcate, ccate, "20", page + "", strs,
                new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        List<ShangPinDetail> shangPinDetails = JSON.parseArray(JSON.parseObject(s).getString("data"),
                                ShangPinDetail.class);
                        // A refresh (page 1) replaces the grid. A load-more with page 2 appends
                        // the next 20 items after the first page.
                        if (page == 1) {
                            list1.clear();
                        }
                        list1.addAll(shangPinDetails);
                        recAdapter1.notifyDataSetChanged();
                        // Both indicators are ended because this one handler serves refresh and
                        // load-more alike.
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
     * Only the back view is bound to this handler, and tapping it closes the screen.
     */
    @OnClick(R.id.left)
    public void click(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
