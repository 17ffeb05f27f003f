/*
 * Shows a searchable, sortable two-column product grid and keeps a history of past search terms.
 * Each new term is put at the front of a list that is saved to shared preferences as a JSON array
 * and shown as tappable tags. Tapping a tag or the search button resets to page 1 and calls
 * getInfos. The sort and filter controls change fields and call rec.refresh(), whose refresh
 * listener resets the page and reloads. getInfos sends the keyword, the category extras, the page
 * and the sort fields, then replaces or appends the grid data depending on whether page is 1.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
public class StoreSearchActivity1 extends BaseActivity {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.Line1)
    View Line1;
    @BindView(R.id.Line2)
    View Line2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.right)
    View right;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.clear)
    View clear;
    @BindView(R.id.EmptyLine)
    View EmptyLine;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.Rec1)
    XRecyclerView rec;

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
    @BindView(R.id.choice_type5_state)
    ImageView choice_type5_state;
    @BindView(R.id.choice_type5_text)
    TextView choice_type5_text;
    @BindView(R.id.choice_type6_state)
    ImageView choice_type6_state;
    @BindView(R.id.choice_type6_text)
    TextView choice_type6_text;
    @BindView(R.id.title)
    TextView title;

    private View choiceView1, choiceView5;
    private PopupWindow choicePopView1, choicePopView5;
    private TextView choiceTextView, choiceTextView1;
    /**
     * Search history, newest first, mirrored to preferences under "StoreSearchKeyList" as a JSON
     * array; initLayout rebuilds the tag views from it.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Backing list shared with recAdapter; getInfos clears it for page 1 and appends to it for
     * later pages, then notifies the adapter.
     */
    private List<ShangPinDetail> list = new ArrayList<>();
    /**
     * Tab index, 0 for the history tab and 1 for the results tab, set by the Line1 and Line2
     * clicks.
     */
    private int currItem = 0;
    /**
     * 1-based page index sent to the server; set to 1 on refresh or a new search, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int page = 1;

    private String pcate, ccate, tcate, searchKey;
    private ShouYeAdapter recAdapter;

    //-1默认 0热销 1折扣 2推荐
    private int sortKey = -1;
    //0全部商品 1自营商品 2非自营达
    private int proprietary = 0;

    /**
     * Labels indexed by proprietary (0 to 2) in the popup's dismiss listener, so the array needs
     * at least three entries.
     */
    private String[] shangpinlist1;
    /**
     * Indexed by sortKey 0 to 2; while sortKey is -1, getInfos sends an empty flag list.
     */
    private String[] strs = new String[]{
            "ishot",//= 热销
            "isdiscount",//= 折扣
            "isrecommand",//= 推荐
    };

    /**
     * getInfos maps a positive value to "desc", a negative one to "asc" and zero to an empty
     * string; once setChoice has run it is only ever 1 or -1.
     */
    private int upOrDown = 0;//-正序  0默认  +倒叙
    /**
     * getInfos sends "marketprice" for 5, "sales" for 6 and an empty field for any other value.
     */
    private int orderBy = -1;//角标index 5 =  价格   6=  销量

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_gouwuk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The default heading is replaced by the "title" extra only when that extra is non-empty.
        title.setText("购物卡专区");
        String titleText = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        rec.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter = new ShouYeAdapter(StoreSearchActivity1.this, list);
        rec.setAdapter(recAdapter);

        // Both callbacks go through getInfos. The sort controls call rec.refresh(), which lands in
        // onRefresh, so every re-sort starts again from page 1.
        rec.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getInfos();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onHandleError lowers it again so a failed
                // page can be retried.
                page++;
                getInfos();
            }
        });

        // Must be loaded before the popup can be dismissed, because the dismiss listener reads it.
        shangpinlist1 = getResources().getStringArray(R.array.shangpinlist1);


        InitPopWindowChoice1();
        initData();
        // If any category extra is present, results load at once without a keyword and the
        // empty-state view is hidden; otherwise the screen waits for a search.
        pcate = getIntent().getStringExtra("pcate");
        ccate = getIntent().getStringExtra("ccate");
        tcate = getIntent().getStringExtra("tcate");
        if (!TextUtils.isEmpty(pcate) || !TextUtils.isEmpty(ccate) || !TextUtils.isEmpty(tcate)) {
            EmptyLine.setVisibility(View.GONE);
            getInfos();
        }
        InPutUtil.hideInput(this, search);
    }

    /**
     * A missing key yields an empty string, which leaves tags untouched; a stored array replaces
     * the in-memory list before the tag views are rebuilt.
     */
    public void initData() {
        //读取保存的搜索记录
        String string = MyApplication.getSharedPreferences().getString("StoreSearchKeyList", "");
        if (!TextUtils.isEmpty(string)) {
            tags.clear();
            tags.addAll(JSON.parseArray(string, String.class));
        }
        initLayout();
    }

    /**
     * Removes every tag view and creates one per entry in tags, so calling it after any change
     * keeps the views in step. Each view keeps its term as its view tag.
     */
    private void initLayout() {
        tagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(tags.get(i));
            tv.setTag(tags.get(i));
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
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
                        if (currItem == 0) {
                            rec.setVisibility(View.VISIBLE);
                        } else if (1 == currItem) {
                            rec.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Reads the term back from the view tag, puts it in the search box and runs the
            // search-button branch of click. That branch checks the box, updates the history and
            // loads page 1.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String string = StrUtil.nullToStr(v.getTag());
                    search.setText(string);
                    page = 1;
                    right.callOnClick();
                    EmptyLine.setVisibility(View.GONE);
                }
            });
            tagLayout.addView(tv);
        }
    }


    @OnClick({R.id.Line1/*搜索记录*/, R.id.Line2/*搜索结果*/, R.id.left/*返回*/,
            R.id.clear/*清除*/, R.id.right/*搜索*/,
            R.id.choice_type1, R.id.choice_type2, R.id.choice_type3, R.id.choice_type4,//商品排序
            R.id.choice_type5, R.id.choice_type6, //商品排序2  4个文字+5,6
    })
    public void click(View view) {
        switch (view.getId()) {
            // Any pending refresh or load-more indicators are ended first, so switching tabs does
            // not leave them spinning.
            case R.id.Line1://搜索记录
                rec.refreshComplete();
                rec.loadMoreComplete();
                currItem = 0;
                text1.setTextColor(Color.parseColor("#ff6505"));
                text2.setTextColor(Color.parseColor("#333333"));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                // The grid is shown on the history tab only after a search has been run.
                if (!TextUtils.isEmpty(searchKey)) {
                    rec.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.Line2://搜索结果
                rec.refreshComplete();
                rec.loadMoreComplete();
                currItem = 1;
                text2.setTextColor(Color.parseColor("#ff6505"));
                text1.setTextColor(Color.parseColor("#333333"));
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                break;

            case R.id.choice_type1:
                // Closes the other popup when it exists so the two do not overlap, then toggles
                // the filter popup under this control and highlights its label.
                if (choicePopView5 != null) {
                    choicePopView5.dismiss();
                }

                ShowPopWindow(choicePopView1, choice_type1);
                setTextView(choice_type1_text);
                break;
            case R.id.choice_type2:
                // Choices 2 to 4 set sortKey to 0, 1 or 2, which indexes strs, and then reload
                // from page 1 through rec.refresh().
                setTextView(choice_type2);
                sortKey = 0;
                rec.refresh();
                break;
            case R.id.choice_type3:
                setTextView(choice_type3);
                sortKey = 1;
                rec.refresh();
                break;
            case R.id.choice_type4:
                setTextView(choice_type4);
                sortKey = 2;
                rec.refresh();
                break;
            case R.id.choice_type5://价格
                // setChoice flips the direction when the same column is tapped again and resets it
                // to descending for a new column; the price/sales highlight is tracked apart from
                // the other choices.
                setChoice(5);
                setTextView1(choice_type5_text);
                rec.refresh();
                break;
            case R.id.choice_type6://销量
                setChoice(6);
                setTextView1(choice_type6_text);
                rec.refresh();
                break;


            case R.id.clear://清除内容
                // Empties the history in memory and saves an empty JSON array, so initData on a
                // later launch parses it to an empty list.
                tags.clear();
                MyApplication.getSharedPreferences().edit().
                        putString("StoreSearchKeyList", JSON.toJSONString(tags)).commit();
                tagLayout.removeAllViews();
                break;
            case R.id.left://返回
                finish();
                break;
            case R.id.right://搜索
                // A term already in the history is neither added again nor moved to the front;
                // only a new term goes to index 0 and triggers a rebuild of the tags.
                if (checkBlank(search, "请输入搜索内容")) {
                    if (!tags.contains(search.getText().toString())) {
                        tags.add(0, search.getText().toString());
                        MyApplication.getSharedPreferences().edit().
                                putString("StoreSearchKeyList", JSON.toJSONString(tags)).commit();
                        initLayout();
                    }
                    // The keyword is stored in a field, so later refreshes and load-more calls
                    // reuse it even if the box is edited afterwards.
                    searchKey = search.getText().toString();
                    EmptyLine.setVisibility(View.GONE);
                    page = 1;
                    getInfos();
                } else {
                    // A failed check shows the empty-state view and sends no request.
                    EmptyLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Example: with orderBy at -1, tapping price sets orderBy to 5 and upOrDown to 1, which sends
     * "desc". Tapping price again gives -1, which sends "asc". Tapping sales then sets orderBy to
     * 6 and upOrDown back to 1.
     */
    private void setChoice(int i) {
        if (orderBy == i) {
            upOrDown = -1 * upOrDown;
        } else {
            orderBy = i;
            upOrDown = 1;
        }
        changeUpOrDown(orderBy, upOrDown);
    }

    /**
     * Shows the arrow only on the active column: the up icon for a positive direction and the down
     * icon otherwise. Any orderBy other than 5 or 6 leaves both icons unchanged.
     */
    private void changeUpOrDown(int orderBy, int upOrDown) {
        int up = R.drawable.icon_array_up;
        int down = R.drawable.icon_array_down;
        if (orderBy == 5) {
            choice_type6_state.setVisibility(View.INVISIBLE);
            choice_type5_state.setVisibility(View.VISIBLE);
            choice_type5_state.setImageResource(upOrDown > 0 ? up : down);
        } else if (orderBy == 6) {
            choice_type5_state.setVisibility(View.INVISIBLE);
            choice_type6_state.setVisibility(View.VISIBLE);
            choice_type6_state.setImageResource(upOrDown > 0 ? up : down);
        }
    }

    /**
     * Highlights the chosen price or sales label and returns the previously chosen one in this
     * group to gray; it is kept apart from setTextView's group.
     */
    private void setTextView1(TextView textView) {
        if (choiceTextView1 != null) {
            choiceTextView1.setTextColor(Color.parseColor("#333333"));
        }
        choiceTextView1 = textView;
        choiceTextView1.setTextColor(Color.parseColor("#ff3524"));
    }

    /**
     * Same highlight swap as setTextView1, for the filter and flag labels in choice_type1 to
     * choice_type4.
     */
    private void setTextView(TextView textView) {
        if (choiceTextView != null) {
            choiceTextView.setTextColor(Color.parseColor("#333333"));
        }
        choiceTextView = textView;
        choiceTextView.setTextColor(Color.parseColor("#ff3524"));
    }

    /**
     * Toggles the popup: it closes it if it is showing, otherwise drops it below the given anchor
     * view.
     */
    public void ShowPopWindow(PopupWindow pop, View view) {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAsDropDown(view, Gravity.CENTER, 10, 0);
        }
    }

    /**
     * Builds the filter popup once. Checking a radio button sets proprietary and dismisses the
     * popup. The dismiss listener then updates the label and reloads.
     */
    private void InitPopWindowChoice1() {
        choiceView1 = getLayoutInflater().inflate(R.layout.view_shangpinall_choice1, null);
        RadioGroup rg = choiceView1.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        proprietary = 0;
                        choicePopView1.dismiss();
                        break;
                    case R.id.radio2:
                        proprietary = 1;
                        choicePopView1.dismiss();
                        break;
                    case R.id.radio3:
                        proprietary = 2;
                        choicePopView1.dismiss();
                        break;
                }
            }
        });
        choicePopView1 = new PopupWindow(choiceView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup, and that also runs the dismiss listener, so the grid
        // reloads even when no new option was picked.
        choicePopView1.setOutsideTouchable(true);

        choicePopView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                choice_type1_text.setText(shangpinlist1[proprietary]);
                rec.refresh();
            }
        });

    }


    /**
     * Builds a flag list that is either empty or holds one entry from strs, shows a progress
     * dialog, and asks for one page of results.
     */
    private void getInfos() {
        List<String> lists = new ArrayList<>();
        if (sortKey != -1) {
            lists.add(strs[sortKey]);
        }
        showDialog("搜索中...");
        // Requests 20 items per page. Direction and sort field come from upOrDown and orderBy; for
        // example, orderBy 6 with upOrDown -1 sends "asc" and "sales".
        StoreService.getGoodsList(
                searchKey,
                "" + StrUtil.nullToStr(pcate),//父类别
                "" + StrUtil.nullToStr(ccate),//子类别
                "" + StrUtil.nullToStr(tcate),//三级类别
                "",
                "20",
                "" + page,
                upOrDown > 0 ? "desc" : upOrDown < 0 ? "asc" : "",
                orderBy == 5 ? "marketprice" : orderBy == 6 ? "sales" : "",
                lists,
                new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        rec.refreshComplete();
                        rec.loadMoreComplete();
                        // The response is parsed as a JSON object whose "data" field holds an
                        // array of ShangPinDetail.
                        List<ShangPinDetail> parse = JSON.parseArray(JSON.parseObject(s).getString("data"), ShangPinDetail.class);
                        // Page 1 replaces the grid contents; later pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(parse);
                        recAdapter.notifyDataSetChanged();
                        cancleDialog();
                    }

                    @Override
                    protected void onHandleError(String strError) {
                        super.onHandleError(strError);
                        // Ends both loading states on failure too, so the list does not stay stuck
                        // in refresh or load-more. The failed page is asked for again next time.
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
