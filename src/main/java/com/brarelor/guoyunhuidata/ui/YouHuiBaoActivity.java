/*
 * Menu screen built from fixed data. It sets a title, runs an auto-rotating image banner, shows a
 * four-column grid of service labels and sets a background image. All content is filled in
 * initView, and it uses the same layout as YunChaoShiActivity; only the title and background
 * drawable differ. The left button closes the screen.
 */
package com.brarelor.guoyunhuidata.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

public class YouHuiBaoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.MainBg)
    ImageView MainBg;
    /**
     * Creates a NetImageHolderView for each banner page, inflated from item_localimage and given
     * the activity's mContext.
     */
    private CBViewHolderCreator cbViewHolderCreator;
    @BindView(R.id.rec)
    RecyclerView rec1;
    private MobileMainMenuAdapter recAdaptertype;
    /**
     * Labels for the grid. Four entries with four columns fill exactly one row.
     */
    private List<String> shangPinTypesSec = new ArrayList<>();
    /**
     * Banner sources. All four entries hold the same address, so the banner shows one picture
     * across four pages.
     */
    private List<String> networkImages=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_huishenghuo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("油惠宝");
        shangPinTypesSec.add("话费充值");
        shangPinTypesSec.add("生活缴费");
        shangPinTypesSec.add("业务办理");
        shangPinTypesSec.add("积分兑换");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://cdn.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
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
        // The creator must be assigned before setPages, since the banner builds its pages with it.
        // The two indicator drawables are the unselected and focused dot.
        convenientBanner.setPages(
                cbViewHolderCreator, networkImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // Starts automatic paging through the four pages.
        convenientBanner.startTurning();
        rec1.setLayoutManager(new GridLayoutManager(this,4));
        // The adapter takes the label list as it stands after the four adds above.
        recAdaptertype=new MobileMainMenuAdapter(this,shangPinTypesSec);
        rec1.setAdapter(recAdaptertype);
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
        // The background drawable is what sets this screen apart visually from YunChaoShiActivity,
        // which shares the layout.
        MainBg.setImageResource(R.drawable.icon_huiyoubao_bg);
    }

    @OnClick({R.id.left})
    public void click(View view) {
        // Only the left button is bound, so any click here closes the activity and returns to the
        // previous screen.
        if (view.getId() == R.id.left) {
            finish();
        }
    }
}
