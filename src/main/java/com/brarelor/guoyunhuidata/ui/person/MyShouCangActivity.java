/*
 * Shows the user's favorites in pages of 20 and can delete all of them at once. initView wires
 * refresh and load-more to initData, which fetches the current page: page 1 replaces list1, later
 * pages append, and a failed load-more steps page back. The clear icon asks for confirmation, then
 * getAllAndClear fetches every favorite in one request and clearAll sends their ids to the delete
 * endpoint. A successful delete empties the on-screen list and posts EventUserInfoChange on the
 * default EventBus.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShouCangAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.ShouCangInfo;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏
 */
public class MyShouCangActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    @BindView(R.id.right)
    ImageView right;
    private ShouCangAdapter recAdapter1;
    private List<ShouCangInfo> list1 = new ArrayList<>();
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoucang_my;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的收藏");
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.icon_clear_white );
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new ShouCangAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Refresh restarts at page 1 so that initData replaces list1 instead of appending
                // to it.
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is sent; onHandleError lowers it again if that
                // request fails.
                page++;
                initData();
            }
        });
        initData();
    }


    private void initData() {
        // The page number goes out as a string, with a fixed page size of "20".
        StoreService.getFavoriteList(page + "", "20", new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // Both indicators are stopped because one callback serves refresh and load-more
                // alike.
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                // Favorites arrive as an array under the response object's "data" key.
                List<ShouCangInfo> shops = JSON.parseArray(JSON.parseObject(s).getString("data"), ShouCangInfo.class);
                // Only page 1 clears the list, so pages 2, 3 and on pile up below the earlier
                // ones.
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(shops);
                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed load-more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
                // The server's message is shown as a long toast before the indicators are stopped.
                T.showLong(getApplicationContext(), msg);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }
        });
    }


    @OnClick({R.id.left, R.id.right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                MyDialogUtil.showBaseDialog(this, "确认清空收藏记录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener handed to the dialog is what starts the clear; no delete
                        // request is sent before it runs.
                        getAllAndClear();
                    }
                });
                break;
        }
    }

    /**
     * Asks for every favorite in one page, those not loaded yet too, and then clears them all.
     */
    private void getAllAndClear() {
        // Page "1" with a page size of Integer.MAX_VALUE, sent as "2147483647", asks for the whole
        // list in one response.
        StoreService.getFavoriteList("1", "" + Integer.MAX_VALUE, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The freshly fetched list goes straight to clearAll; list1 plays no part in
                // choosing the ids.
                clearAll(JSON.parseArray(JSON.parseObject(s).getString("data"), ShouCangInfo.class));
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // If this fetch fails, no delete request is sent and only the message is shown.
                T.showLong(getApplicationContext(), msg);
            }
        });
    }

    private void clearAll(List<ShouCangInfo> all) {
        // Sends the ids of all the favorites. For example, ids 5 and 9 become
        // "ids[]=5&ids[]=9&", and the trailing & is cut off below.
        StringBuilder ids = new StringBuilder();
        for (ShouCangInfo info :
                all) {
            ids.append("ids[]=");
            ids.append(info.getId());
            ids.append("&");
        }
        String s = "";
        // With no favorites, the query stays an empty string.
        if (ids.length() > 0)
            s = ids.substring(0, ids.length() - 1);

        // The success callback's parameter s shadows the query string s, so inside it s is the
        // server response.
        StoreService.deleteFavoriteItems(s, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The list is emptied locally rather than fetched again, since every id was just
                // sent for deletion.
                list1.clear();
                recAdapter1.notifyDataSetChanged();
                // Posted only after a successful delete, so subscribers to EventUserInfoChange
                // learn of the change.
                EventBus.getDefault().post(new EventUserInfoChange());
                T.showLong(getApplicationContext(), "已删除");
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On failure list1 is left untouched and still shows the old favorites.
                T.showLong(getApplicationContext(), msg);
            }
        });
    }
}
