/*
 * Shows one points-shop item and lets the member exchange it for points. initView reads the item
 * id from the intent, and getData requests it. The reply holds both a goods record and a member
 * record, and the member's credit1 is stored in jifenTotal before setData fills the views. That
 * order matters because setData compares the item's credit price against that total to enable or
 * gray out duidhuan. A tap on duihuan puts the loaded item alone into MyApplication.details and
 * opens ShopOrderActivity1.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ArticleWebViewClient;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.StrUtil;

// 积分商城详情
public class CreditShopDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.convenientBanner)
    ImageView convenientBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.liucheng)
    TextView liucheng;
    @BindView(R.id.zhuyi)
    TextView zhuyi;
    @BindView(R.id.yuanjia)
    TextView yuanjia;
    @BindView(R.id.duihuan)
    TextView duihuan;
    @BindView(R.id.addIcon)
    View addIcon;
    @BindView(R.id.jifenIcon)
    View jifenIcon;

    /**
     * Set once the goods reply is parsed and null until then, which the duihuan click checks
     * before using it.
     */
    private ShangPinDetail detail;
    /**
     * Replaced in initView by the intent's "id" extra before any request is made.
     */
    private String id = "6887";

    /**
     * The member's credit1 as an int; it must be assigned before setData runs, since the button
     * state depends on it.
     */
    private int jifenTotal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_creditshopdetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("积分商品详情");
        // getData starts only after id is read, so the request always uses the caller's id.
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        StoreService.creditshopDetail(id, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The reply is parsed twice: once for its goods object and once for its member
                // object, which sit under separate keys of the same JSON.
                detail = JSON.parseObject(JSON.parseObject(s).getString("goods"), ShangPinDetail.class);
                UserInfo member = JSON.parseObject(JSON.parseObject(s).getString("member"), UserInfo.class);
                jifenTotal = StrUtil.nullToInt(member.getCredit1());
                setData(detail);

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });

    }

    private void setData(ShangPinDetail detail) {

        // A reply without a goods object leaves every view except the title as the layout defines
        // it.
        if (detail == null) return;
        GlideUtil.loadNetSmall(this, detail.getThumb_res(), convenientBanner);
        name.setText(detail.getTitle());
        price.setText(detail.getCredit());
        // price1 first shows productprice struck through with an HTML del tag, or is hidden when
        // that price parses to 0.
        if (StrUtil.nulltoFloat(detail.getProductprice()) == 0) {
            price1.setVisibility(View.INVISIBLE);
        } else {
            price1.setText(Html.fromHtml("<del>" + detail.getProductprice() + "</del>"));
            price1.setVisibility(View.VISIBLE);
        }
        // JavaScript is enabled before the HTML body is loaded, and the null base URL loads it as
        // about:blank, so relative links in the content have no host.
        content.getSettings().setJavaScriptEnabled(true);
        content.setWebViewClient(new ArticleWebViewClient());
        content.loadDataWithBaseURL(null, detail.getContent(), "text/html", "utf-8", null);

        liucheng.setText(Html.fromHtml("" + detail.getDetail()));
        zhuyi.setText(Html.fromHtml("" + detail.getNoticedetail()));
        // This later check decides price1's final state. When money parses to 0, both addIcon and
        // price1 are removed from layout; otherwise price1 is overwritten with the raw money text
        // and shown with addIcon. For example, productprice "99" with money "0" ends with price1
        // gone.
        float money = StrUtil.nulltoFloat(detail.getMoney());
        if (0 == money) {
            addIcon.setVisibility(View.GONE);
            price1.setVisibility(View.GONE);
        } else {
            addIcon.setVisibility(View.VISIBLE);
            price1.setVisibility(View.VISIBLE);
            price1.setText(detail.getMoney());
        }
        yuanjia.setText("¥" + detail.getPrice());
        // The credit price is compared as an int with jifenTotal. Credit "500" against 300 grays
        // duihuan and marks it not clickable, while credit "300" against 300 still allows the
        // exchange.
        if (StrUtil.nullToInt(detail.getCredit()) > jifenTotal) {
            duihuan.setText("积分不足");
            duihuan.setBackgroundResource(R.drawable.text_gray);
            duihuan.setClickable(false);
        } else {
            duihuan.setClickable(true);
            duihuan.setText("兑换");
            duihuan.setBackgroundResource(R.drawable.text_bg_byyellow);
        }
    }

    @OnClick({R.id.left, R.id.duihuan})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            // The order screen reads the shared details list, so it is cleared first to hold
            // exactly this one item, with quantity 1 and goodsid copied from id. Until the item
            // has loaded there is nothing to exchange.
            case R.id.duihuan:
                if (detail == null) return;
                detail.setTotal("1");
                detail.setGoodsid(detail.getId());
                MyApplication.details.clear();
                MyApplication.details.add(detail);
                // Type "99" is passed to the order screen, and this activity finishes, so going
                // back from the order does not return here.
                startActivity(new Intent(getApplicationContext(), ShopOrderActivity1.class).putExtra("type", "99"));
                finish();
                break;
        }
    }
}
