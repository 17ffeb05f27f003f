/*
 * Builds the "惠生活" screen from fixed data: an auto-turning image banner on top and a four-column
 * grid of service categories below. initView fills the label list and image URL list, hands the
 * URL list and a holder creator to ConvenientBanner, then attaches a MobileMainMenuAdapter over
 * the labels. The left header button closes the screen.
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

public class HuiShenghuoActivity extends BaseActivity {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * Tells the banner which layout to inflate per page and which holder binds a URL to it.
     */
    private CBViewHolderCreator cbViewHolderCreator; //创建一个顶部广告栏的辅助类
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.MainBg)
    ImageView MainBg;
    //商品列表二  (分类)
    @BindView(R.id.rec)
    RecyclerView rec1;
    /**
     * Labels shown in the category grid, filled in fixed order in initView.
     */
    private List<String> shangPinTypesSec = new ArrayList<>();
    private MobileMainMenuAdapter recAdaptertype;

    /**
     * Image URLs the banner pages through; each entry becomes one banner page.
     */
    private List<String> networkImages = new ArrayList<>();//顶部广告栏图片

    @Override
    public int getLayoutId() {
        return R.layout.activity_huishenghuo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("惠生活");
        shangPinTypesSec.add("话费充值");
        shangPinTypesSec.add("生活缴费");
        shangPinTypesSec.add("业务办理");
        shangPinTypesSec.add("积分兑换");
        networkImages.add("http://shop.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://shop.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://shop.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");
        networkImages.add("http://shop.example/attachment/images/goods/LgApZgadPNfxDFxb7VgzzF7pNRn7Bp.jpg");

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


        // The indicator array holds the unselected drawable first and the selected one second.
        convenientBanner.setPages(
                cbViewHolderCreator, networkImages)
                //设置翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // Auto-turning is started only after pages and indicators are set, so the banner has pages
        // to rotate through.
        convenientBanner.startTurning();   //开始自动切换
        // Four columns with four labels puts all the categories on one row.
        rec1.setLayoutManager(new GridLayoutManager(HuiShenghuoActivity.this, 4));
        recAdaptertype = new MobileMainMenuAdapter(HuiShenghuoActivity.this, shangPinTypesSec);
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

    }

    /**
     * Only the left header button is bound, and tapping it closes the screen.
     */
    @OnClick({R.id.left})
    public void click(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }
}
