/*
 * Shows the China Mobile zone screen. initView sets the title, fills two lists and binds each to
 * its view. The four service labels go into a four-column grid, and the four image URLs go into a
 * banner that starts turning pages on its own. The back button only closes the screen.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MobileMainMenuAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.view.NetImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class MobileMainActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView rec1;
    /**
     * Built once in initView over shangPinTypesSec, so the grid shows that list in insertion
     * order.
     */
    private MobileMainMenuAdapter recAdaptertype;

    /**
     * Menu labels; four entries across four grid columns make exactly one row.
     */
    private List<String> shangPinTypesSec = new ArrayList<>();

    //活动Banner
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Banner page sources, one page per entry, handed to setPages.
     */
    private List<String> networkImages = new ArrayList<>();
    /**
     * Tells the banner how to build each page: which layout to inflate and which holder binds an
     * image URL into it.
     */
    private CBViewHolderCreator cbViewHolderCreator;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mobilemain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("中国移动专区");

        // The order here is the order of the grid cells, left to right.
        shangPinTypesSec.add("话费充值");
        shangPinTypesSec.add("生活缴费");
        shangPinTypesSec.add("业务办理");
        shangPinTypesSec.add("积分兑换");


        // All four entries are the same URL, so the banner cycles through four identical pages.
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        cbViewHolderCreator = new CBViewHolderCreator<NetImageHolderView>() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                // mContext comes from BaseActivity; each page gets its own NetImageHolderView
                // wrapping the inflated item_localimage view.
                return new NetImageHolderView(itemView,mContext);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        };

        // The indicator array gives the normal dot first and the focused dot second, one dot per
        // page in networkImages.
        convenientBanner.setPages(cbViewHolderCreator, networkImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // Starts automatic page flipping with the library's default interval, as no interval is
        // passed.
        convenientBanner.startTurning();

        // Span count 4 matches the four labels above.
        rec1.setLayoutManager(new GridLayoutManager(this,4));
        recAdaptertype = new MobileMainMenuAdapter(this,shangPinTypesSec);
        rec1.setAdapter(recAdaptertype);

        cbViewHolderCreator = new CBViewHolderCreator<NetImageHolderView>() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                return new NetImageHolderView(itemView,mContext);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        };
    }


    @OnClick({R.id.left})
    public void click(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }


}
