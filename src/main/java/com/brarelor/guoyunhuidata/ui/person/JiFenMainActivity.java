/*
 * Shows the points-shop home page: a header with an ad banner, the user's point total and two
 * entry rows, followed by a two-column grid of recommended goods. initView builds the header and
 * banner creator first, then calls initData. That order matters because the success handler uses
 * convenientBanner, cbViewHolderCreator and jifenNum. Refresh and load-more both call the same
 * index request. Each successful response refills the banner images, the point text and the grid.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.JiFenShouYeAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.BannerInfo;
import com.brarelor.guoyunhuidata.bean.CreditshopIndex;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.view.NetImageHolderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrolix.baselib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class JiFenMainActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    XRecyclerView recMain;
   private JiFenShouYeAdapter recAdapter1;
    private List<ShangPinDetail> list1 = new ArrayList<>();
    private int page = 1;
    private View headView;
    /**
     * The banner, the point text and the creator below live in the header view and are set by
     * getHeadView.
     */
    ConvenientBanner convenientBanner;
    private CBViewHolderCreator cbViewHolderCreator;
    /**
     * Banner image URLs, rebuilt from the response's advs on each successful load.
     */
    private List<String> networkImages = new ArrayList<>();
    private TextView jifenNum;//积分数量


    @Override
    public int getLayoutId() {
        return R.layout.activity_jifenmain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("积分商城");
        // The recommended goods are laid out two per row.
        recMain.setLayoutManager(new GridLayoutManager(this,2));
        recAdapter1 = new JiFenShouYeAdapter(this, list1);
        // The header is added before the adapter is set, so it appears above the grid items.
        recMain.addHeaderView(getHeadView());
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

        initData();

    }

    private View getHeadView() {
        // The header is inflated without a parent, and the list attaches it through addHeaderView.
        headView = LayoutInflater.from(this).inflate(R.layout.view_jifenmain_header, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        jifenNum = headView.findViewById(R.id.jifenNum);
        headView.findViewById(R.id.Line1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The second entry row opens the points history list.
        headView.findViewById(R.id.Line2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //积分记录
                startActivity(new Intent(getApplicationContext(),JiFenListActivity.class));
            }
        });
        // Banner height is the screen width scaled by 522/1080. For example, a 1080-pixel width
        // gives 522 pixels, and 720 gives 348.
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtil.getAndroidWidth(this)*522/1080 ));
        // Each banner page is a NetImageHolderView built on the item_localimage layout. This
        // creator is reused for every setPages call.
        cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                return new NetImageHolderView(itemView,mContext);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        };
        return headView;
    }



    /**
     * Most recent parsed shop index response.
     */
    private CreditshopIndex index;
    private void initData() {
        // The index request takes no page argument. Each success parses the whole body as a
        // CreditshopIndex.
        StoreService.creditshopIndex( new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
                index = JSON.parseObject(s, CreditshopIndex.class);
                if (index==null){
                    return;
                }
                if (index.getAdvs()!=null) {
                    // The list is cleared first, so a refresh does not duplicate banner pages.
                    // When advs is null, the previous banner stays as it was.
                    networkImages.clear();
                    for (BannerInfo banner : index.getAdvs()) {
                        networkImages.add(banner.getThumb_res());
                    }
                    // The two drawables are the unselected and selected indicator dots.
                    // Auto-scrolling starts after the pages are set.
                    convenientBanner.setPages(cbViewHolderCreator, networkImages)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                    convenientBanner.startTurning();
                }
                // Shows the point total in brackets. For example, a credit of 150 shows "积分(150)".
                jifenNum.setText("积分("+index.getCredit()+")");
                // The grid is replaced, not appended, with the recommended goods from each
                // response.
                list1.clear();
                list1.addAll(index.getRecommands());
                recAdapter1.notifyDataSetChanged();

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failure only shows the message and stops the refresh and load-more indicators.
                // The banner and grid keep their previous content.
                T.showLong(getApplicationContext(),msg);
                recMain.refreshComplete();
                recMain.loadMoreComplete();
            }
        });
    }


    @OnClick({R.id.left})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

}
