/*
 * Shows one store product's detail page. It fetches the product named by the "id" intent extra and
 * fills a banner, prices, a shipping note, two web views and a comment list. From there the user
 * can favorite the product, share it to WeChat, add it to the cart or buy it. Quantity and option
 * come back from StoreShangPinGuigeActivity through onActivityResult with request codes 10001
 * (choose only), 10002 (choose then pay) and 10003 (choose then add to cart). The fetched detail
 * is kept in a field that the favorite, share, cart and buy actions all read, so they rely on
 * getData having succeeded first.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.brarelor.guoyunhuidata.LoginActivity;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.CanshuTextAdapter;
import com.brarelor.guoyunhuidata.adapter.ShiPuPingLunAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.GoodOption;
import com.brarelor.guoyunhuidata.bean.ReViewInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.PingLunListActivity;
import com.brarelor.guoyunhuidata.util.ArticleWebViewClient;
import com.brarelor.guoyunhuidata.util.CheckUtil;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.util.WxShareUtils;
import com.brarelor.guoyunhuidata.view.ImageViewSquare;
import com.brarelor.guoyunhuidata.wxapi.WXEntryActivity;
import com.brarelor.guoyunhuidata.view.NetImageHolderView;
import com.alrolix.baselib.util.ScreenUtil;
import com.alrolix.baselib.util.StrUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopDetailActivity extends BaseActivity {


    @BindView(R.id.enter)
    View enter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.convenientBanner)
    ImageViewSquare convenientBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jd)
    TextView jd;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.orderinfo)
    TextView orderinfo;
    @BindView(R.id.rec)
    LinearLayout rec;
    @BindView(R.id.rec2)
    RecyclerView rec2;
    @BindView(R.id.carNum)
    TextView carNum;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recLine2)
    LinearLayout recLine2;
    @BindView(R.id.content1)
    WebView content1;
    @BindView(R.id.convenientBanner1)
    ConvenientBanner convenientBanner1;
    @BindView(R.id.jd1)
    TextView jd1;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.fuwuText)
    TextView fuwuText;
    @BindView(R.id.shoucangimg)
    ImageView shoucangimg;
    @BindView(R.id.shoucangtext)
    TextView shoucangtext;
    @BindView(R.id.pingTitleText)
    TextView pingTitleText;
    @BindView(R.id.pingTitleLine)
    View pingTitleLine;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.rec3)
    RecyclerView rec3;
    @BindView(R.id.rec3Line)
    View rec3Line;
    @BindView(R.id.rec4)
    RecyclerView rec4;

    /**
     * Rows shown by rec2; the same list object is handed to CanshuTextAdapter in initView.
     */
    private List<HashMap<String, String>> list = new ArrayList<>();
    private CanshuTextAdapter recAdapter;
    private ShiPuPingLunAdapter recAdapter1;
    /**
     * The product from the last successful fetch, null until then. pay() writes total, goods id,
     * option id and price onto this same object.
     */
    private ShangPinDetail detail;
    private CBViewHolderCreator cbViewHolderCreator;
    /**
     * Comments for rec3. It is cleared and refilled in place, never replaced, because recAdapter1
     * was built with this list object.
     */
    private List<ReViewInfo> list1 = new ArrayList<>();
    /**
     * The initial value is overwritten in initView by the intent extra, which is null if the
     * caller sent no "id".
     */
    private String id = "6887";
    /**
     * Quantity to order. It starts at 1 and takes the chooser's "number" extra, which falls back
     * to 0 when the extra is missing.
     */
    private int number = 1;
    /**
     * Index into detail.getGoodsOptions(), where -1 means no option is chosen.
     */
    private int optionItem = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shopdetail;
    }

    /**
     * Becomes true after any chooser result returns RESULT_OK. From then on the cart and pay
     * buttons act at once instead of opening the chooser again.
     */
    private boolean isSet = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("商品详情");
        right.setImageResource(R.drawable.icon_share_white);
        right.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
        rec2.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new CanshuTextAdapter(this, list);
        rec2.setAdapter(recAdapter);
        rec3.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new ShiPuPingLunAdapter(this, list1);
        rec3.setAdapter(recAdapter1);
        // Builds each banner page from item_localimage, wrapped in a NetImageHolderView bound to
        // this activity's context.
        cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                NetImageHolderView holderView = new NetImageHolderView(itemView, mContext);
                holderView.setImgId(0);
                return holderView;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }


        };
        convenientBanner1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getAndroidWidth(this)));
        // Each branch shows one of rec, recLine2, rec3Line or rec4 and hides the other three. rec2
        // is set to GONE in all four branches.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        rec.setVisibility(View.VISIBLE);
                        recLine2.setVisibility(View.GONE);
                        rec2.setVisibility(View.GONE);
                        rec3Line.setVisibility(View.GONE);
                        rec4.setVisibility(View.GONE);
                        break;
                    case R.id.radio1:
                        recLine2.setVisibility(View.VISIBLE);
                        rec2.setVisibility(View.GONE);
                        rec.setVisibility(View.GONE);
                        rec3Line.setVisibility(View.GONE);
                        rec4.setVisibility(View.GONE);
                        break;
                    case R.id.radio2:
                        rec.setVisibility(View.GONE);
                        recLine2.setVisibility(View.GONE);
                        rec2.setVisibility(View.GONE);
                        rec3Line.setVisibility(View.VISIBLE);
                        rec4.setVisibility(View.GONE);
                        break;
                    case R.id.radio3:
                        rec.setVisibility(View.GONE);
                        recLine2.setVisibility(View.GONE);
                        rec2.setVisibility(View.GONE);
                        rec3Line.setVisibility(View.GONE);
                        rec4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Runs last, so the adapters and banner holder creator exist before the response arrives.
        getData();
    }

    private void getData() {
        // The dialog is closed in both callbacks, except when the activity was destroyed before
        // success.
        showDialog();
        StoreService.shangpinDetail(id, new MyObserver<ShangPinDetail>(this) {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            protected void onHandleSuccess(ShangPinDetail s) {
                super.onHandleSuccess(s);
                // The response can arrive after the screen closed. Returning here keeps the
                // callback off views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                detail = s;
                cancleDialog();
                setData(s);
                // goodsComment is a JSON string holding a "data" array and a "total" count, and it
                // is parsed once for each. For example, a total of 12 gives the label "评论(12)",
                // whatever number of items "data" holds.
                List<ReViewInfo> list = JSON.parseArray(JSON.parseObject(detail.getGoodsComment())
                        .getString("data"), ReViewInfo.class);
                list1.clear();
                list1.addAll(list);
                int total = JSON.parseObject(detail.getGoodsComment()).getInteger("total");
                pingTitleText.setText("评论(" + total + ")");
                // A fixed 6 goes to the adapter, independent of total.
                recAdapter1.setTotal(6);
                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Without a detail none of the buttons can work, so after the toast the screen
                // closes.
                cancleDialog();
                ToastUtils.showToastShort(getApplicationContext(), msg);
                finish();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setData(ShangPinDetail detail) {
        if (detail == null) {
            return;
        }
        // The small thumbnail goes into the square image view, separate from the banner pages set
        // below.
        GlideUtil.loadNetSmall(this, detail.getThumb_res(), convenientBanner);

        name.setText(detail.getTitle());
        price.setText(detail.getMarketprice());
        // The free-shipping line appears only when enoughfree is exactly "1". Any other value,
        // null included, shows "--".
        if ("1".equals(detail.getEnoughfree())) {//满多少免邮
            orderinfo.setText("单笔订单满" + detail.getEnoughorder() + "包邮");
        } else {
            orderinfo.setText("--");
        }
        // Both JD labels show only when is_jd is exactly "1". jd1 is hidden again when the profit
        // parses to 0. A profit of 12.5 shows as "¥12.50".
        if ("1".equals(detail.getIs_jd())) {
            jd.setVisibility(View.VISIBLE);
            jd1.setVisibility(View.VISIBLE);
            jd.setText("京东价 ¥" + detail.getProductprice());
            float profit = StrUtil.nulltoFloat(detail.getJd_shop_profits());
            if (0 != profit) {
                jd1.setText("自购最高优惠 ¥" + String.format("%.2f", profit));
            } else {
                jd1.setVisibility(View.GONE);
            }
        } else {
            jd.setVisibility(View.GONE);
            jd1.setVisibility(View.GONE);
        }
        // Each call sets up its own view's settings, but only content1 gets the JavaScript bridge.
        setWebUrl(content, detail.getContenturl());
        setWebUrl(content1, detail.getParam_url());

        setShouCang(detail.getIsfavorited());

        // A non-null image list replaces the previous pages. When it is null or leaves the list
        // empty, the single thumbnail becomes the only page, so the banner always has at least one
        // page.
        if (null != detail.getThumb_url_res()) {
            networkImages.clear();
            for (String bannerInfo : detail.getThumb_url_res()) {
                networkImages.add(bannerInfo);
            }
        }
        if (networkImages.size() == 0) {
            networkImages.add(detail.getThumb_res());
        }
        // Item clicks are handled by an empty listener. The two drawables are the normal and
        // focused page dots.
        convenientBanner1.setPages(
                cbViewHolderCreator, networkImages)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }).setPageIndicator(new int[]{
                R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        convenientBanner1.startTurning();

        // Only a stock of exactly 0 greys out and disables the pay button. Nothing shown here
        // turns it back on.
        if (detail.getWhkc() == 0) {//库存不够
            pay.setBackgroundResource(R.drawable.center_gray_right);
            pay.setClickable(false);
            pay.setText("库存不足");
        }
    }

    private List<String> networkImages = new ArrayList<>();


    /**
     * The parameter shadows the content field. The bridge is added after loadUrl, and only when
     * the passed view has content1's id, under the name "MyApp" that the page's script uses to
     * call resize.
     */
    private void setWebUrl(WebView content, String url) {
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setUseWideViewPort(true);
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        content.getSettings().setLoadWithOverviewMode(true);
        content.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        content.setWebViewClient(new ArticleWebViewClient());
        content.loadUrl(url);
        if (this.content1.getId() == content.getId()) {
            content.addJavascriptInterface(this, "MyApp");
        }
    }

    /**
     * The page calls this through the "MyApp" bridge off the UI thread, so the layout change is
     * posted to it. The height comes in CSS pixels and is scaled by density: 500 at density 3
     * gives 1500 px, with width set to the full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The view field may already be cleared when the posted runnable runs.
                if (content1 != null) {
                    content1.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
                }
            }

        });
    }


    /**
     * Only "1" counts as favorited. Null or any other value shows the plain state.
     */
    private void setShouCang(String fav) {
        if ("1".equals(fav)) {
            shoucangimg.setImageResource(R.drawable.shoucang_selected);
            shoucangtext.setText("已收藏");
        } else {
            shoucangimg.setImageResource(R.drawable.icon_shoucang);
            shoucangtext.setText("收藏");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. The three cases record the choice the same way and
        // differ only in the step taken after the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    isSet = true;
                    // With RESULT_OK the chooser is expected to return an Intent, since data is
                    // read without a null check.
                    optionItem = data.getIntExtra("item", -1);
                    number = data.getIntExtra("number", 0);
                    // The label is rebuilt from empty. With number 2 and option 0 it reads "数量：2
                    // 规格：" plus that option's title; with number 0 only the option part shows.
                    fuwuText.setText("");
                    if (number > 0) {
                        fuwuText.setText(fuwuText.getText().toString() + "数量：" + number);
                    }
                    if (optionItem != -1) {
                        fuwuText.setText(fuwuText.getText().toString() + "  规格：" + detail.getGoodsOptions().get(optionItem).getTitle());
                    }
                    break;
                case 10002:
                    isSet = true;
                    optionItem = data.getIntExtra("item", -1);
                    number = data.getIntExtra("number", 0);
                    fuwuText.setText("");
                    if (number > 0) {
                        fuwuText.setText(fuwuText.getText().toString() + "数量：" + number);
                    }
                    if (optionItem != -1) {
                        fuwuText.setText(fuwuText.getText().toString() + "  规格：" + detail.getGoodsOptions().get(optionItem).getTitle());
                    }
                    break;
                case 10003:
                    isSet = true;
                    optionItem = data.getIntExtra("item", -1);
                    number = data.getIntExtra("number", 0);
                    fuwuText.setText("");
                    if (number > 0) {
                        fuwuText.setText(fuwuText.getText().toString() + "数量：" + number);
                    }
                    if (optionItem != -1) {
                        fuwuText.setText(fuwuText.getText().toString() + "  规格：" + detail.getGoodsOptions().get(optionItem).getTitle());
                    }
                    break;
            }
            // 10003 goes on to the cart and 10002 to buying. 10001 only records the choice.
            if (requestCode == 10003) {
                enter();
            } else if (requestCode == 10002) {
                pay();
            }
        }
    }

    @OnClick({R.id.enter, R.id.right, R.id.pingTitleLine, R.id.car, R.id.pay, R.id.fuwuLine, R.id.shoucang, R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.car:
                // When CheckUtil.checkLogin() returns true the login screen opens and the tapped
                // action is dropped.
                if (CheckUtil.checkLogin()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getApplicationContext(), ShopCheListActivity.class));
                break;
            case R.id.enter:
                if (CheckUtil.checkLogin()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                // The first tap opens the chooser, and the result handler then calls enter()
                // itself.
                if (isSet) {
                    enter();
                } else {
                    startActivityForResult(new Intent(getApplicationContext(), StoreShangPinGuigeActivity.class).putExtra("number", number).putExtra("detail", JSON.toJSONString(detail)), 10003);
                }
                break;
            case R.id.shoucang:
                if (CheckUtil.checkLogin()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                shouCang();
                break;
            case R.id.pay:
                if (CheckUtil.checkLogin()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                if (isSet) {
                    pay();
                } else {
                    startActivityForResult(new Intent(getApplicationContext(), StoreShangPinGuigeActivity.class).putExtra("number", number).putExtra("detail", JSON.toJSONString(detail)), 10002);
                }
                break;
            case R.id.pingTitleLine:
                // The comment list is keyed by the same id the product was fetched with.
                startActivity(new Intent(getApplicationContext(), PingLunListActivity.class).putExtra("id", id));
                break;
            case R.id.fuwuLine:
                // Always opens the chooser, with "show" set and the current quantity. The result
                // only updates the label and state.
                startActivityForResult(new Intent(getApplicationContext(), StoreShangPinGuigeActivity.class).putExtra("number", number).putExtra("show", true).putExtra("detail", JSON.toJSONString(detail)), 10001);
                break;
            case R.id.right:
                share();
                break;
        }
    }

    private Bitmap bitmap;

    /**
     * Builds a product web link from id and shares it to a WeChat chat. The thumbnail is fetched
     * at 300x300 inside WxShareUtils.CustomThread's listener, with the launcher icon as a fallback
     * when the fetch returns null.
     */
    private void share() {
        final String url = "http://h.shop.example/app/index.php?i=77&c=entry&p=detail&do=shop&m=ewei_shop&id=" + id;
        final WxShareUtils.CustomThread thread = new WxShareUtils.CustomThread();
        thread.addListener(new WxShareUtils.Listener() {
            @Override
            public void run() {
                bitmap = WxShareUtils.getBitmap(ShopDetailActivity.this, detail.getThumb_res(), 300, 300);
                thread.cancel();
                Bitmap map = bitmap;
                if (bitmap == null) {
                    map = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = detail.getTitle();
                msg.description = detail.getDescription();
                msg.thumbData = WxShareUtils.getBitmapBytes(map, false);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // WeChat answers through WXEntryActivity, which takes the answer as a share's and
                // not a sign-in's.
                WXEntryActivity.Share = true;
                MyApplication.api.sendReq(req);
            }
        });
        thread.start();
    }


    /**
     * The server toggles the state, and the local flag flips only after success so the icon
     * matches. On error the icon stays as it was.
     */
    private void shouCang() {
        StoreService.switchFavoriteStatus(detail.getId(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                detail.setIsfavorited("1".equals(detail.getIsfavorited()) ? "0" : "1");
                setShouCang(detail.getIsfavorited());
                ToastUtils.showToastShort(getApplicationContext(), "修改收藏状态成功");
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    private void pay() {
        // When the product has no options but an option index is set, the chooser opens again
        // under 10002 and nothing is ordered.
        if (detail.getGoodsOptions() == null || detail.getGoodsOptions().size() == 0) {
            if (-1 != optionItem) {
                startActivityForResult(new Intent(getApplicationContext(), StoreShangPinGuigeActivity.class).putExtra("detail", JSON.toJSONString(detail)), 10002);
                return;
            }
        }
        // The order screen gets the product through the shared MyApplication.details list, with
        // quantity, goods id and, if chosen, option id and option price set on it. The Bundle
        // passed along is empty.
        detail.setTotal(number + "");
        detail.setGoodsid(detail.getId());
        if (-1 != optionItem) {
            detail.setOptionid(detail.getGoodsOptions().get(optionItem).getId());
            detail.setMarketprice(detail.getGoodsOptions().get(optionItem).getMarketprice());
        }
        // The order screen reads the product from this shared list. Nothing here removes it, so
        // every buy adds one more entry.
        MyApplication.details.add(detail);
        Bundle bundle = new Bundle();
        startActivity(new Intent(getApplicationContext(), ShopOrderActivity.class).putExtras(bundle));
    }


    private void enter() {
        // When the product has no options but an option index is set, the method returns without a
        // request or message.
        if (detail.getGoodsOptions() == null || detail.getGoodsOptions().size() == 0) {
            if (-1 != optionItem) {
                return;
            }
        }
        // An empty option id goes to the server when no option is chosen or the product has none.
        String optionId = "";
        if (-1 != optionItem) {
            if (detail.getGoodsOptions() != null && detail.getGoodsOptions().size() != 0) {
                optionId = detail.getGoodsOptions().get(optionItem).getId();
            }
        }
        StoreService.addToCar(detail.getId(), number + "", optionId, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The server's cartSum becomes the shared cart count. Both events are posted so
                // screens subscribed to them can refresh.
                int num = JSON.parseObject(s).getIntValue("cartSum");
                ToastUtils.showToastShort(getApplicationContext(), "添加购物车成功");
                MyApplication.number = num;
                EventBus.getDefault().post(new EventUserInfoChange());
                EventBus.getDefault().post(new EventCarChange());
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

}
