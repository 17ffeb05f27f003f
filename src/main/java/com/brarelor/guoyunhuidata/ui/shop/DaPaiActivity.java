/*
 * Shows brand entries in a single list under an auto-turning image banner. If the launching intent
 * carries a "data" JSON object, that one entry is shown. Otherwise initData fetches the brand list
 * from StoreService and replaces the list contents. Pull-to-refresh and load-more only end their
 * animations, so the list is fetched at most once per screen.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MainDaPaiListAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.DaPaiDetailInfo;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.brarelor.guoyunhuidata.view.NetImageHolderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrolix.baselib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DaPaiActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.emptyLine)
    View emptyView;
    @BindView(R.id.rec)
    XRecyclerView recMain;

    private MainDaPaiListAdapter recAdapter1;
    /**
     * Backing list shared with recAdapter1; each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<DaPaiDetailInfo> dplist = new ArrayList<>();

    private View headerView;
    ConvenientBanner convenientBanner;
    private CBViewHolderCreator cbViewHolderCreator;
    private DaPaiDetailInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dapai;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("大牌主页");

        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new MainDaPaiListAdapter(this, dplist);
        recAdapter1.setmax(1000 * 10);
        recMain.setAdapter(recAdapter1);
        // The banner view is added as a list header, so it scrolls together with the items.
        recMain.addHeaderView(getHeaderView());
        // Both callbacks end the refresh and load-more states at once and make no request.
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recMain.loadMoreComplete();
                recMain.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                recMain.loadMoreComplete();
                recMain.refreshComplete();
            }
        });
        // A parsed entry is shown alone without a network call; only when parsing gives null does
        // initData run.
        info=JSON.parseObject(getIntent().getStringExtra("data"), DaPaiDetailInfo.class);
        if (info != null) {
         dplist.add(info);
         recAdapter1.notifyDataSetChanged();
        }else {
            initData();
        }
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }

    private View getHeaderView() {
        headerView = View.inflate(this, R.layout.view_banner, null);
        convenientBanner = headerView.findViewById(R.id.convenientBanner);
        // Banner height keeps a 1039:619 width-to-height ratio using integer division. A
        // 1080-pixel-wide screen gives 1080*619/1039 = 643 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getAndroidWidth(this) * 619 / 1039);
        convenientBanner.setLayoutParams(lp);
        // Every page is built from item_localimage, and each holder is given
        // R.drawable.dapai_banner as its image id.
        cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                NetImageHolderView holderView = new NetImageHolderView(itemView, mContext);
                holderView.setImgId(R.drawable.dapai_banner);
                return holderView;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        };
        // networkImages is declared further down, but as a field initializer it already exists
        // when initView calls this method. Its three entries make three banner pages.
        networkImages.add("");
        networkImages.add("");
        networkImages.add("");
        convenientBanner.setPages(cbViewHolderCreator, networkImages).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        convenientBanner.startTurning();

        return headerView;
    }

    /**
     * Never changed in this class, so every fetch asks for page 1.
     */
    private int page = 1;
    private List<String> networkImages = new ArrayList<>();

    private void initData() {
        List<String> list1 = new ArrayList<>();
        showDialog();
        // The dialog shown here is closed on both success and error, and both paths end the list's
        // refresh states.
        StoreService.getDapaiGoodsList("", "6", page + "", list1, new MyObserver<String>(this, true) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                List<DaPaiDetailInfo> shangPinDetails = JSON.parseArray(s, DaPaiDetailInfo.class);
                // The fetched list replaces the current items rather than extending them, so a
                // repeated call cannot duplicate entries.
                dplist.clear();
                dplist.addAll(shangPinDetails);
                recAdapter1.notifyDataSetChanged();
                // emptyView is shown only when no entries remain; on error, any previous items
                // stay visible.
                if (dplist.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                recMain.loadMoreComplete();
                recMain.refreshComplete();
                if (dplist.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }






    @OnClick({R.id.left})
    public void click(View v){
        if(v.getId()==R.id.left){
            finish();
        }
    }
}
