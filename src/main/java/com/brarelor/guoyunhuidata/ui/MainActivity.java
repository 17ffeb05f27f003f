/*
 * Runs the shop home screen: a two-column grid of recommended products (rec51) that carries one
 * inflated header view holding a banner, category tiles, a brand list, six featured product slots
 * and several entry buttons. initView builds the grid and header, and building the header starts
 * the first data load (getData and getBanner). The StoreService requests run in parallel and each
 * fills its own list and adapter when its response arrives. Pull-to-refresh resets page to 1 and
 * reloads every section, while load-more only advances page and fetches the next recommended page.
 * Header views are not bound by ButterKnife, so their taps go through onClick into the same click
 * switch as the bound views.
 */
package com.brarelor.guoyunhuidata.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MainDaPaiListAdapter;
import com.brarelor.guoyunhuidata.adapter.MainTitleTextAdapter;
import com.brarelor.guoyunhuidata.adapter.ShouYeAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.BannerInfo;
import com.brarelor.guoyunhuidata.bean.DaPaiDetailInfo;
import com.brarelor.guoyunhuidata.bean.MainIndexType;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.ShangPinType;
import com.brarelor.guoyunhuidata.bean.event.EventMainCurrChange;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.JiFenMainActivity;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopCheListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopDetailActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopMainListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOneActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreBaoActivity1;
import com.brarelor.guoyunhuidata.ui.shop.StoreHeHuoRenActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity1;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.NetImageHolderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrolix.baselib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Marks the whole activity as needing API 23 (Android M), the level that brought runtime
 * permission requests such as the CALL_PHONE check made below.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Wide header image whose height initHeadView sets to screenWidth * 476 / 1080.
     */
    ImageView img1;

    View Line1;
    /**
     * Banner image URLs, one per BannerInfo thumb, cleared and rebuilt on each successful banner
     * response.
     */
    private List<String> networkImages = new ArrayList<>();
    /**
     * Builds banner pages from item_localimage. It is assigned in initView and then again in
     * initHeadView; getBanner's callback uses whichever object the field holds when the response
     * arrives.
     */
    private CBViewHolderCreator cbViewHolderCreator;
    ConvenientBanner convenientBanner;

    /**
     * Horizontal category strip from the activity layout, not from headView; it shows
     * shangPinTypes.
     */
    @BindView(R.id.recTitle)
    RecyclerView recTitle;
    private MainTitleTextAdapter recAdapterTitle;

    /**
     * Main grid; its adapter shows list, and the header view is added to it as an XRecyclerView
     * header.
     */
    @BindView(R.id.rec51)
    XRecyclerView rec51;
    private ShouYeAdapter recAdapter51;

    /**
     * Brand list inside the header; its adapter gets setmax(4) and shows dplist.
     */
    RecyclerView rec5;
    private MainDaPaiListAdapter recAdapter5;


    private List<MainIndexType> titleList = new ArrayList<>();

    /**
     * Recommended products across all loaded pages; page 1 replaces it, later pages append to it.
     */
    private List<ShangPinDetail> list = new ArrayList<>();


    /**
     * Brand items from getDapaiGoodsList, replaced whole on each success.
     */
    private List<DaPaiDetailInfo> dplist = new ArrayList<>();
    /**
     * Up to six "isbao" products that setData places into header slots in11 to in16.
     */
    private List<ShangPinDetail> list1 = new ArrayList<>();

    private List<String> typeStrs = new ArrayList<>();

    /**
     * Categories from the server, plus a nameless-id first entry labelled 商城首页 inserted at index
     * 0.
     */
    private List<ShangPinType> shangPinTypes = new ArrayList<>();

    /**
     * One-based page number for the recommended list, shared by the refresh, load-more and error
     * paths.
     */
    private int page = 1;

    private int pos1 = 0;

    private List<BannerInfo> bannerInfos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Tile labels looked up by index; initHeadView uses indexes 1, 2, 3, 4, 6, 7 and 10 to 13.
     */
    private String strs[] = {"惠生活", "国云超市", "一折起购", "广东黄金", "购物卡",
            "国云免单", "食品生鲜", "个护清洁", "油惠宝", "中国移动",
            "美妆洗护", "家居厨具", "箱包手袋", "母婴用品"
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(Bundle savedInstanceState) {
        cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                return new NetImageHolderView(itemView, mContext);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        };

        // Two columns, so recommended products show in pairs below the header.
        rec51.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter51 = new ShouYeAdapter(this, list);
        rec51.setAdapter(recAdapter51);


        // Adding the header triggers initHeadView, which also starts the first getData and
        // getBanner, so the first load does not wait for a refresh gesture.
        rec51.addHeaderView(getHeadView());

        // onRefresh reloads all sections from page 1; onLoadMore only moves page forward and
        // fetches recommended goods, leaving banner, brands and categories as they are.
        rec51.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getShangPinList();
            }
        });


    }

    private View headView;

    /**
     * Inflates with a null parent, so the header keeps no parent layout params; initHeadView sets
     * explicit heights for the views that need them.
     */
    private View getHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.view_header_main, null);
        initHeadView();
        return headView;
    }

    ImageView imgs;

    /**
     * Order matters: header views are looked up first, then adapters are created, then requests
     * start. getData's category callback uses recAdapterTitle, which is only assigned further
     * down, so it relies on the response arriving after this method has finished.
     */
    public void initHeadView() {
        rec5 = headView.findViewById(R.id.rec5);
        imgs = headView.findViewById(R.id.imgs);
        img1 = headView.findViewById(R.id.img1);
        Line1 = headView.findViewById(R.id.Line1);
        // Registering the activity as listener routes these taps to onClick and from there to
        // click, the only route for the header cases in that switch.
        headView.findViewById(R.id.MobileLine).setOnClickListener(this);
        headView.findViewById(R.id.BaoLine).setOnClickListener(this);
        headView.findViewById(R.id.imgs).setOnClickListener(this);
        headView.findViewById(R.id.Line1).setOnClickListener(this);
        headView.findViewById(R.id.Line2).setOnClickListener(this);
        headView.findViewById(R.id.Line3).setOnClickListener(this);
        headView.findViewById(R.id.Line4).setOnClickListener(this);
        headView.findViewById(R.id.DaPaiLine1).setOnClickListener(this);
        headView.findViewById(R.id.DaPaiLine2).setOnClickListener(this);


        convenientBanner = headView.findViewById(R.id.convenientBanner);

        rec5.setLayoutManager(new LinearLayoutManager(this));
        recAdapter5 = new MainDaPaiListAdapter(this, dplist);
        recAdapter5.setmax(4);
        rec5.setAdapter(recAdapter5);
        rec5.setHasFixedSize(true);
        // Turning off nested scrolling lets the outer grid do all the scrolling while this list
        // sits inside its header.
        rec5.setNestedScrollingEnabled(false);
        getData();


        // Tiles with type "pcate" open the product list filtered by that value; for example in42
        // opens ShopMainListActivity with pcate "1837". in41 has an empty type and opens the list
        // with no filter. in43 and in45 use setText3 and setText4, which ignore type and value.
        setText(R.id.in41, strs[1], R.drawable.a2, "", "", true);
        setText(R.id.in42, strs[6], R.drawable.a7, "pcate", "1837", true);
        setText3(R.id.in43, strs[2], R.drawable.a3, "pcate", "1689", true);
        setText(R.id.in44, strs[3], R.drawable.a4, "pcate", "2324", true);
        setText4(R.id.in45, strs[4], R.drawable.a5, "pcate", "1674", true);
        setText(R.id.in46, strs[7], R.drawable.a8, "pcate", "2156", true);
        setText(R.id.in47, strs[10], R.drawable.a10, "pcate", "1893", true);
        setText(R.id.in48, strs[11], R.drawable.a11, "pcate", "1999", true);
        setText(R.id.in49, strs[12], R.drawable.a12, "pcate", "2136", true);
        setText(R.id.in50, strs[13], R.drawable.a13, "pcate", "2230", true);


        // isUrl is false and type is "", which matches none of "1", "2" or "3" in setText, so
        // these three tiles show a label and icon but a tap starts nothing.
        setText(R.id.in51, "DW专场", R.drawable.icon5, "", "", false);
        setText(R.id.in52, "膳魔师专场", R.drawable.icon5_1, "", "", false);
        setText(R.id.in53, "外交官专场", R.drawable.icon5_2, "", "", false);


        cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public NetImageHolderView createHolder(View itemView) {
                return new NetImageHolderView(itemView, mContext);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        };

        // Heights scale with screen width so images keep their aspect ratio. Multiplying before
        // dividing keeps integer precision: at width 1080, imgs is 211680 / 800 = 264 px, img1 476
        // px and the banner 522 px.
        imgs.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getAndroidWidth(this) * 196 / 800));
        img1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getAndroidWidth(this) * 476 / 1080));
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getAndroidWidth(this) * 522 / 1080));


        recTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recAdapterTitle = new MainTitleTextAdapter(this, shangPinTypes);
        recTitle.setAdapter(recAdapterTitle);
        recAdapterTitle.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // Position 0 is the synthetic 商城首页 entry added in getData; it has no id, so it is
                // skipped and only real categories open a filtered list.
                if (position != 0) {
                    startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class).putExtra("pcate", shangPinTypes.get(position).getId()));
                }
            }
        });

        getBanner();
    }


    /**
     * Takes the same arguments as setText, but the tap always opens StoreSearchActivity1 with
     * pcate "1674", whatever is passed.
     */
    private void setText4(int in, final String s, int dra, final String type, final String value, boolean isUrl) {
        View v = headView.findViewById(in);
        TextView text = v.findViewById(R.id.text);
        text.setText(s);
        ImageView img = v.findViewById(R.id.img);
        showImg(in, img, dra);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StoreSearchActivity1.class).putExtra("pcate", "1674"));
            }
        });
    }

    /**
     * Tap opens ShopOneActivity with no extras, unlike the Line3 case in click, which also sends
     * ccate.
     */
    private void setText3(int in, final String s, int dra, final String type, final String value, boolean isUrl) {
        View v = headView.findViewById(in);
        TextView text = v.findViewById(R.id.text);
        text.setText(s);
        ImageView img = v.findViewById(R.id.img);
        showImg(in, img, dra);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ShopOneActivity.class));
            }
        });
    }

    /**
     * Loads a local drawable resource through Glide into the tile image.
     */
    private void showImg(int in, ImageView img, int dra) {

        Glide.with(this).load(dra).into(img);

    }

    private void setText1(int in, String s, int dra, final String type, final String value, boolean isUrl) {
        View v = headView.findViewById(in);
        TextView text = v.findViewById(R.id.text);
        text.setText(s);
        ImageView img = v.findViewById(R.id.img);
        showImg(in, img, dra);


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手机
                startActivity(new Intent(getApplicationContext(), MobileMainActivity.class));
            }
        });
    }

    /**
     * Fills one header tile; isUrl selects which of two click behaviours is attached. With isUrl
     * true, type chooses the target: "ccate" first asks the server for the parent category,
     * "pcate" opens the list filtered directly, and anything else opens the unfiltered list.
     */
    private void setText(int in, String s, int dra, final String type, final String value, boolean isUrl) {
        View v = headView.findViewById(in);
        TextView text = v.findViewById(R.id.text);
        text.setText(s);
        ImageView img = v.findViewById(R.id.img);


        showImg(in, img, dra);

        if (isUrl) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("ccate".equals(type)) {
                        //查pcate
                        StoreService.getPcateByCcate(value, new MyObserver<String>(MainActivity.this) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                super.onHandleSuccess(s);
                                // The response is a JSON object whose "id" field becomes the pcate
                                // extra; the value was already captured as final for use in this
                                // callback.
                                String pcate = JSON.parseObject(s).getString("id");
                                startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class).
                                        putExtra("pcate", pcate).putExtra("ccate", value));
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                            }
                        });
                    } else if ("pcate".equals(type)) {
                        startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class).putExtra("pcate", value));
                    } else {
                        startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class));
                    }
                }
            });
        } else {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps type "1", "2" and "3" to three fixed screens; any other type leaves the
                    // tap with no effect.
                    if ("1".equals(type)) {
                        startActivity(new Intent(getApplicationContext(), HuiShenghuoActivity.class));
                    } else if ("2".equals(type)) {
                        startActivity(new Intent(getApplicationContext(), YunChaoShiActivity.class));
                    } else if ("3".equals(type)) {
                        startActivity(new Intent(getApplicationContext(), YouHuiBaoActivity.class));
                    }
                }
            });
        }

    }


    /**
     * Loads banner images. A null parse result hides the banner, but setPages and startTurning
     * still run with networkImages as it stands, which is empty unless an earlier response filled
     * it.
     */
    private void getBanner() {
        StoreService.getIndexBanner(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                bannerInfos = JSON.parseArray(s, BannerInfo.class);

                if (bannerInfos != null) {
                    networkImages.clear();
                    for (BannerInfo bannerInfo : bannerInfos) {
                        networkImages.add(bannerInfo.getThumb_res());
                    }
                } else {
                    convenientBanner.setVisibility(View.GONE);
                }

                convenientBanner.setPages(cbViewHolderCreator, networkImages)
                        .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                            }
                        })
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                                R.drawable.ic_page_indicator_focused});

                convenientBanner.startTurning();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    /**
     * Shows one loading dialog, then starts four requests: recommended goods, brand goods, "isbao"
     * goods and categories. The brand, isbao and category callbacks each call cancleDialog on
     * success and on error, so the dialog closes when the first of them finishes, not the last.
     */
    private void getData() {
        showDialog();
        getShangPinList();

        List<String> dapaiFilters = new ArrayList<>();
        // Argument positions match getShangPinList, where the third is the page, so this asks for
        // page "1" with "6" in the position getShangPinList fills with "20".
        StoreService.getDapaiGoodsList("", "6", "1", dapaiFilters, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                // This response is parsed as a bare array, while the goods responses below wrap
                // their array in a "data" field.
                List<DaPaiDetailInfo> shangPinDetails = JSON.parseArray(s, DaPaiDetailInfo.class);
                dplist.clear();
                dplist.addAll(shangPinDetails);
                recAdapter5.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
            }
        });
        List<String> baoFilters = new ArrayList<>();
        baoFilters.add("isbao");
        // Asks for six "isbao" goods, one for each header slot in11 to in16.
        StoreService.getGoodsList("", "6", "1", baoFilters, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                List<ShangPinDetail> shangPinDetails = JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class);
                list1.clear();
                list1.addAll(shangPinDetails);
                setData();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
            }
        });

        // Parses the "data" field into categories and rebuilds shangPinTypes in full, so a refresh
        // does not duplicate entries.
        StoreService.getGoodsCategoryList("500", "0", new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                JSONObject object = JSON.parseObject(s);
                shangPinTypes.clear();
                shangPinTypes.addAll(JSON.parseArray(object.getString("data"), ShangPinType.class));
                ShangPinType type = new ShangPinType();
                type.setName("商城首页");
                // The synthetic first entry has only a name set, which is why the strip's click
                // listener ignores position 0.
                shangPinTypes.add(0, type);
                recAdapterTitle.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                // Only the category request shows its error message to the user; the other
                // requests just close the dialog.
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });


    }

    /**
     * Fetches 20 recommended goods for the current page. Example: after a refresh page is 1, so
     * the list is cleared and refilled; one load-more makes page 2 and appends the next 20.
     */
    private void getShangPinList() {
        List<String> recommendFilters = new ArrayList<>();
        recommendFilters.add("isrecommand");
        StoreService.getGoodsList("", "20", "" + page, recommendFilters, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                List<ShangPinDetail> shangPinDetails = JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class);
                if (page == 1) {
                    list.clear();
                }
                list.addAll(shangPinDetails);
                recAdapter51.notifyDataSetChanged();
                cancleDialog();
                // Both completion calls run because the same request serves refresh and load-more;
                // whichever indicator is showing is stopped.
                rec51.refreshComplete();
                rec51.loadMoreComplete();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // a failed next page is asked for again on the next load-more
                if (page > 1) {
                    page--;
                }
                cancleDialog();
                rec51.refreshComplete();
                rec51.loadMoreComplete();
            }
        });
    }

    private void setData() {
        try {
            // Slots are filled in list order. With four items, in11 to in14 are set, get(4) throws
            // IndexOutOfBoundsException, and the catch leaves in15 and in16 unchanged.
            setText(R.id.in11, list1.get(0));
            setText(R.id.in12, list1.get(1));
            setText(R.id.in13, list1.get(2));
            setText(R.id.in14, list1.get(3));
            setText(R.id.in15, list1.get(4));
            setText(R.id.in16, list1.get(5));
        } catch (Exception e) {
            // fewer than six items: the remaining slots stay as they are
        }

    }

    /**
     * Fills one of the header product slots (in11 to in16). The name and price text views are
     * blanked, so only the thumbnail shows. A tap opens ShopDetailActivity with the product's id.
     * The lookup goes through headView, so it finds the slot whether or not the header is attached
     * to rec51.
     */
    private void setText(int in, final ShangPinDetail shangPinDetail) {
        View view = headView.findViewById(in);
        TextView t = view.findViewById(R.id.text);
        TextView t1 = view.findViewById(R.id.text1);
        ImageView img = view.findViewById(R.id.img);

        t1.setText("");
        t.setText("");
        GlideUtil.loadNetSmall(this, shangPinDetail.getThumb2_res(), img);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the product captured for this slot, so each slot opens its
                // own product.
                startActivity(new Intent(getApplicationContext(), ShopDetailActivity.class).putExtra("id", shangPinDetail.getId()));
            }
        });

    }


    /**
     * Views bound here are clicked through ButterKnife. Header views are inflated separately and
     * not bound, so they reach this switch through onClick. That is the only way the Line1 to
     * DaPaiLine2, MobileLine and imgs cases run.
     */
    @OnClick({R.id.searchLine, R.id.text2, R.id.text4, R.id.text3, R.id.text5,
            R.id.BaoLine, R.id.left, R.id.ivss})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.text2:
                //商城
                startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class));
                break;
            case R.id.text3:
                // 个人中心
                startActivity(new Intent(getApplicationContext(), PersonCenterActivity.class));
                break;
            case R.id.text4:
                // 进入购物车
                startActivity(new Intent(getApplicationContext(), ShopCheListActivity.class));
                break;
            case R.id.text5:
                ToastUtils.showToastShort(getApplicationContext(), "功能建设中");
                break;
            case R.id.searchLine:
                startActivity(new Intent(getApplicationContext(), StoreSearchActivity.class));
                break;
            case R.id.left:
                // Posts EventMainCurrChange(4) on the default EventBus; whatever subscribes to
                // that event decides what follows.
                EventBus.getDefault().post(new EventMainCurrChange(4));
                break;
            case R.id.BaoLine:
                startActivity(new Intent(getApplicationContext(), StoreBaoActivity1.class));
                break;
            case R.id.Line1:
                // Fixed product id "9308"; this does not depend on any loaded data.
                startActivity(new Intent(getApplicationContext(), ShopDetailActivity.class).putExtra("id", "9308"));
                break;
            case R.id.Line2:
                startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class));
                break;
            case R.id.Line3://一折起购
                // Sends ccate "1689", the same value tile in43 uses as pcate, though setText3
                // sends no extra.
                startActivity(new Intent(getApplicationContext(), ShopOneActivity.class).putExtra("ccate", "1689"));
                break;
            case R.id.Line4://积分商城
                startActivity(new Intent(getApplicationContext(), JiFenMainActivity.class));
                break;
            case R.id.DaPaiLine1:
            case R.id.DaPaiLine2:
                // Both brand buttons open the same list filtered by pcate "2323".
                startActivity(new Intent(getApplicationContext(), ShopMainListActivity.class).putExtra("pcate", "2323"));
                break;
            case R.id.MobileLine:
                startActivity(new Intent(getApplicationContext(), MobileMainActivity.class));
                break;
            case R.id.imgs:
                // 合伙人
                startActivity(new Intent(getApplicationContext(), StoreHeHuoRenActivity.class).putExtra("pcate", "2327"));
                break;
            case R.id.ivss:
                // 客服电话
                showPicSelectDialog();
                break;

        }
    }

    /**
     * Runs after the CALL_PHONE check. Once it passes, a confirm dialog is shown, and confirming
     * starts ACTION_CALL, which dials straight away and needs that permission.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            String notice = "在线客服功能暂未开放，如有问题请直接拨打客服热线:400-000-0000";
            MyDialogUtil.showBaseDialog(MainActivity.this, notice, "拨打", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void forbitPermissons() {
            // On denial only a toast is shown and no call is made.
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Asks PermissionsUtils to check CALL_PHONE, which ends in one of the two permissionsResult
     * callbacks.
     */
    private void showPicSelectDialog() {
        final String[] permissions = new String[1];
        permissions[0] = Manifest.permission.CALL_PHONE;
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }


    /**
     * Passes the system permission result on to PermissionsUtils; without this, a permission
     * granted in the system dialog would never reach permissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Header views registered with setOnClickListener(this) land here and are handed to the shared
     * click switch.
     */
    @Override
    public void onClick(View v) {
        click(v);
    }
}
