/*
 * Lists brand goods by category through three linked lists: rec holds the top-level category
 * names, rec1 the subcategories of the selected one, and recMain a two-column paged grid of goods.
 * The categories come from the intent's "data" JSON array or, without it, from getDapaiGoodsList.
 * pos1 and pos2 index the chosen category and subcategory. Each selection change calls
 * recMain.refresh(), whose onRefresh sets page to 1 and calls initData to filter goods by both
 * ids.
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
import com.brarelor.guoyunhuidata.bean.DaPaiDetailInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.ShangPinType;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DaPaiListActivity extends BaseActivity {
    private TextAdapter recAdapter;
    /**
     * Category names in the same order as dplist, so a position in rec indexes dplist directly.
     */
    private List<String> list = new ArrayList<>();
    @BindView(R.id.recMain)
    XRecyclerView recMain;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.rec1)
    RecyclerView rec1;
    private ShouYeAdapterSmall recAdapter1;
    /**
     * Goods shown in the grid; page 1 replaces its contents and later pages append to it.
     */
    private List<ShangPinDetail> list1 = new ArrayList<>();
    private List<DaPaiDetailInfo> dplist = new ArrayList<>();
    /**
     * Page sent with each goods request; reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;
    private ShangPinTypeAdapter recAdaptertype;
    private List<ShangPinType> shangPinTypesSec = new ArrayList<>();
    /**
     * Selected category index into dplist, starting from the intent's "pos" extra.
     */
    private int pos1 = 0;
    /**
     * Selected index into the current category's subs, reset to 0 when the category changes.
     */
    private int pos2 = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shoplist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With "show" false, the back control is hidden but still takes space, because it is made
        // INVISIBLE rather than GONE.
        boolean show = getIntent().getBooleanExtra("show", true);
        if (!show) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
        title.setText("大牌好货");
        pos1 = getIntent().getIntExtra("pos", 0);
        rec.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new TextAdapter(this, list);
        rec.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int pos) {
                // Tapping the already-selected category only toggles the subcategory strip. Any
                // other category becomes selected, its subs fill rec1 with the first one chosen,
                // and the grid reloads from page 1.
                if (pos1 == pos) {
                    rec1.setVisibility(rec1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    rec1.setVisibility(View.VISIBLE);
                    pos1 = pos;
                    title.setText(dplist.get(pos1).getName());
                    handlerType2(dplist.get(pos1).getSubs());
                    pos2 = 0;
                    recAdaptertype.setChoiceItem(pos2);
                    recAdaptertype.notifyDataSetChanged();
                    recMain.refresh();
                }
            }
        });

        rec1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recAdaptertype = new ShangPinTypeAdapter(this, shangPinTypesSec);
        rec1.setAdapter(recAdaptertype);
        recAdaptertype.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int pos) {
                // Only pos2 changes here; the category stays, and the grid reloads from page 1
                // with the new subcategory id.
                pos2 = pos;
                recMain.refresh();
            }
        });
        recMain.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter1 = new ShouYeAdapterSmall(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page before initData makes the success path clear list1 instead of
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
        // Adapters and the loading listener are set up first, because handler uses recAdapter,
        // recAdaptertype and recMain.refresh() right away.
        List<DaPaiDetailInfo> detailInfos = JSON.parseArray(getIntent().getStringExtra("data"), DaPaiDetailInfo.class);
        if (detailInfos != null) {
            dplist.addAll(detailInfos);
            handler(dplist);
        } else {
            getData();
        }

    }

    private void getData() {
        List<String> list1 = new ArrayList<>();
        // The category list is fetched once at startup while page is still 1. The result replaces
        // dplist before handler rebuilds the lists.
        StoreService.getDapaiGoodsList("", "6", page + "", list1, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                List<DaPaiDetailInfo> shangPinDetails = JSON.parseArray(s, DaPaiDetailInfo.class);
                dplist.clear();
                dplist.addAll(shangPinDetails);
                handler(dplist);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    /**
     * Rebuilds the category names, then selects pos1 and loads its subcategories. The closing
     * refresh() triggers the first goods request. With no categories there is nothing to select or
     * load.
     */
    private void handler(List<DaPaiDetailInfo> dplist) {
        list.clear();
        for (DaPaiDetailInfo info : dplist) {
            list.add(info.getName());
        }
        if (dplist.isEmpty()) {
            return;
        }
        recAdapter.setChoiceItem(pos1);
        title.setText(dplist.get(pos1).getName());
        recAdapter.notifyDataSetChanged();
        handlerType2(dplist.get(pos1).getSubs());
        recMain.refresh();

    }

    private void handlerType2(List<DaPaiDetailInfo> subs) {
        // The strip is cleared first, so a category with null subs leaves rec1 empty. Each sub's
        // thumb, thumb_res, id, name and uniacid are copied into a ShangPinType for the adapter.
        shangPinTypesSec.clear();
        if (subs != null) {
            for (DaPaiDetailInfo info : subs) {
                ShangPinType shangPinType = new ShangPinType();
                shangPinType.setThumb(info.getThumb());
                shangPinType.setThumb_res(info.getThumb_res());
                shangPinType.setId(info.getId());
                shangPinType.setName(info.getName());
                shangPinType.setUniacid(info.getUniacid());
                shangPinTypesSec.add(shangPinType);
            }
        }
        recAdaptertype.notifyDataSetChanged();

    }


    /**
     * ccate stays empty when the category has no subcategories or pos2 is outside their range. In
     * that case only the parent category filters the goods. With no categories nothing is loaded.
     */
    private void initData() {
        if (dplist.isEmpty()) {
            recMain.refreshComplete();
            return;
        }
        // Example: with pos1 = 1, pos2 = 0 and that category's subs holding ids "12" and "13", the
        // request sends category 1's id as pcate and "12" as ccate. With pos2 = 2, ccate stays
        // empty.
        String pcate = dplist.get(pos1).getId();
        String ccate = "";
        if (dplist.get(pos1).getSubs() != null) {
            if (pos2 != -1) {
                if (dplist.get(pos1).getSubs().size() > pos2) {
                    ccate = dplist.get(pos1).getSubs().get(pos2).getId();
                }
            }
        }
        Log.i(TAG, "pcate:" + pcate + "::ccate" + ccate);
        List<String> list = new ArrayList<>();
        showDialog();
        StoreService.getGoodsList("", pcate, ccate, "20", page + "", list, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                // The reply is an object whose "data" key holds the goods array.
                JSONObject jsonObject = JSON.parseObject(s);
                List<ShangPinDetail> shangPinDetails = JSON.parseArray(jsonObject.getString("data"), ShangPinDetail.class);
                // Only page 1 replaces the grid contents; later pages append.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(shangPinDetails);
                recAdapter1.notifyDataSetChanged();
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }
        });
    }

    @OnClick({R.id.left})
    public void click(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
