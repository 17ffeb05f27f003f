/*
 * Shows a two-column, paged grid of goods filtered by three category values taken from the
 * launching Intent, with a keyword search and a saved search history shown as chips. The history
 * is a JSON string array under "StoreSearchKeyList", the same key StoreBaoActivity1 uses.
 * Pull-down, load-more and search update page and searchKey and then call getInfos. getInfos sends
 * those values with the categories, 20 items per page, no sort and an empty flag list, and refills
 * the shared list. Only back, clear-history, search and the two tabs are handled here.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShouYeAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.InPutUtil;
import com.brarelor.guoyunhuidata.view.TagLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class StoreHeHuoRenActivity extends BaseActivity {
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.clear)
    View clear;
    @BindView(R.id.right)
    View right;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.choice_type1)
    View choice_type1;
    @BindView(R.id.choice_type1_text)
    TextView choice_type1_text;
    @BindView(R.id.choice_type2)
    TextView choice_type2;
    @BindView(R.id.choice_type3)
    TextView choice_type3;
    @BindView(R.id.choice_type4)
    TextView choice_type4;
    @BindView(R.id.choice_type5)
    View choice_type5;
    @BindView(R.id.choice_type5_text)
    TextView choice_type5_text;
    @BindView(R.id.choice_type6_text)
    TextView choice_type6_text;

    private String pcate;//一级分类
    private String ccate;//二级分类
    private String tcate;//三级分类

    @BindView(R.id.choice_type5_state)
    ImageView choice_type5_state;
    @BindView(R.id.choice_type6_state)
    ImageView choice_type6_state;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.Line1)
    View Line1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.Line2)
    View Line2;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.Rec1)
    XRecyclerView rec;
    @BindView(R.id.EmptyLine)
    View EmptyLine;

    /**
     * Loaded from and saved to the shared "StoreSearchKeyList" preference, so keywords saved here
     * also appear in StoreBaoActivity1's history.
     */
    private List<String> tags = new ArrayList<>();
    private List<ShangPinDetail> list = new ArrayList<>();
    private ShouYeAdapter recAdapter;

    /**
     * Tab index, 0 for Line1 and 1 for Line2, set in click.
     */
    private int currItem = 0;
    private String searchKey;
    /**
     * 1-based page number: refresh and search reset it to 1, load-more increments it, and a failed
     * load-more decrements it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_gouwuk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("星河特惠专区");

        rec.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter = new ShouYeAdapter(this, list);
        rec.setAdapter(recAdapter);
        // Both directions go through getInfos, which reads page when the response comes back to
        // decide whether to replace the list or append to it.
        rec.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {//下拉刷新
                page = 1;
                getInfos();
            }

            @Override
            public void onLoadMore() {//加载更多
                page++;
                getInfos();
            }
        });

        Intent intent = getIntent();
        // Any of these extras may be absent and stay null; getInfos passes each one through
        // StrUtil.nullToStr before sending.
        pcate = intent.getStringExtra("pcate");
        ccate = intent.getStringExtra("ccate");
        tcate = intent.getStringExtra("tcate");

        initData();
        EmptyLine.setVisibility(View.GONE);
        // First load uses the Intent categories, page 1 and no keyword.
        getInfos();
        InPutUtil.hideInput(this, search);
    }

    /**
     * An absent or empty preference leaves tags as it is; otherwise the stored array replaces it,
     * and the chips are rebuilt either way.
     */
    public void initData() {
        String keys = MyApplication.getSharedPreferences().getString("StoreSearchKeyList", "");
        if (!TextUtils.isEmpty(keys)) {
            tags.clear();
            tags.addAll(JSON.parseArray(keys, String.class));
        }
        initLayout();

    }

    /**
     * Clears the chip container first, so calling this again after each new keyword does not
     * duplicate chips.
     */
    private void initLayout() {
        tagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(tags.get(i));
            tv.setTag(tags.get(i));
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(14);
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 20, 20, 20);
            tv.setPadding(30, 6, 30, 6);
            tv.setLayoutParams(params);
            tv.setBackgroundResource(R.drawable.text_gray1);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        search.setText(((TextView) v).getText().toString());
                        right.callOnClick();
                        EmptyLine.setVisibility(View.GONE);
                        page = 1;
                        if (0 == currItem) {
                            rec.setVisibility(View.VISIBLE);
                        } else if (1 == currItem) {
                            rec.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // A view keeps one click listener, so this one runs: it puts the chip's saved text
            // into the box and follows the search button's path through right.callOnClick().
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = StrUtil.nullToStr(v.getTag());
                    search.setText(tag);
                    page = 1;
                    right.callOnClick();
                    EmptyLine.setVisibility(View.GONE);
                }
            });
            tagLayout.addView(tv);
        }
    }

    /**
     * Only these five ids have a handler here, so the sort and filter buttons of the shared layout
     * do nothing on this screen.
     */
    @OnClick({R.id.left, R.id.right, R.id.clear, R.id.Line1, R.id.Line2})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                this.finish();
                break;
            // Writes an empty JSON array, which StoreBaoActivity1 also reads afterwards as an
            // empty history.
            case R.id.clear:
                tags.clear();
                MyApplication.getSharedPreferences().edit().putString("StoreSearchKeyList", JSON.toJSONString(tags)).commit();
                tagLayout.removeAllViews();

                break;
            // A new keyword goes first in the history and is saved; one already present is not
            // added again. Blank input shows the empty view and sends nothing.
            case R.id.right:
                if (checkBlank(search, "请输入搜索内容")) {//字段不为空
                    if (!tags.contains(search.getText().toString())) {
                        tags.add(0, search.getText().toString());
                        MyApplication.getSharedPreferences().edit().putString("StoreSearchKeyList", JSON.toJSONString(tags)).commit();
                        initLayout();
                    }
                    searchKey = search.getText().toString();
                    EmptyLine.setVisibility(View.GONE);
                    page = 1;
                    getInfos();

                } else {
                    EmptyLine.setVisibility(View.VISIBLE);
                }
                break;
            // Tab switch: stops running indicators and moves the highlight and underline; Line1
            // shows the grid again only after a search has set searchKey.
            case R.id.Line1:
                rec.refreshComplete();
                rec.loadMoreComplete();

                currItem = 0;
                text1.setTextColor(Color.parseColor("#ff6505"));
                text2.setTextColor(Color.parseColor("#333333"));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(searchKey)) {
                    rec.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.Line2:
                rec.refreshComplete();
                rec.loadMoreComplete();

                currItem = 1;
                text2.setTextColor(Color.parseColor("#ff6505"));
                text1.setTextColor(Color.parseColor("#333333"));
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);

                break;

        }
    }

    /**
     * The request has a fixed page size of 20, empty sort and order strings and an empty flag
     * list, so results follow only the keyword and the three categories.
     */
    private void getInfos() {
        showDialog();
        List<String> strs = new ArrayList<>();
        StoreService.getGoodsList(searchKey, "" + StrUtil.nullToStr(pcate), "" + StrUtil.nullToStr(ccate), "" + StrUtil.nullToStr(tcate), "", "20", page + "", "", "", strs, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                rec.refreshComplete();
                rec.loadMoreComplete();
                // Uses the "data" array of the response; page 1 replaces the list and later pages
                // append, and the adapter sees the change because it holds this same list.
                List<ShangPinDetail> shangPinDetails = JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class);
                if (page == 1) {
                    list.clear();
                }
                list.addAll(shangPinDetails);
                recAdapter.notifyDataSetChanged();
                cancleDialog();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On failure the indicators and the dialog are still closed, the current list is
                // kept, and the failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                rec.refreshComplete();
                rec.loadMoreComplete();
                cancleDialog();
            }
        });

    }

}
