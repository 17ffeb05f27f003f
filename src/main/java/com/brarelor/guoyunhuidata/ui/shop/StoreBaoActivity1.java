/*
 * Shows a two-column, paged grid of goods loaded through StoreService, with a keyword search, a
 * saved search history shown as chips, three flag buttons, a price/sales sort with a direction
 * arrow, and a three-option popup. Each control first changes shared fields (searchKey, page,
 * sortKey, orderBy, upOrDown, proprietary) and then calls getInfos, either directly or through
 * rec.refresh(). getInfos builds the request from those fields. On success it replaces the list on
 * page 1 and appends to it on later pages. The history is a JSON string array stored under
 * "StoreSearchKeyList", the same key that StoreHeHuoRenActivity reads and writes.
 */
package com.brarelor.guoyunhuidata.ui.shop;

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
public class StoreBaoActivity1 extends BaseActivity {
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
     * Hold the currently highlighted label of each button group, so the next selection can turn
     * the previous one back to grey; both are null until the first selection.
     */
    private TextView choiceTextView, choiceTextView1;
    private List<String> tags = new ArrayList<>();
    private List<ShangPinDetail> list = new ArrayList<>();
    private ShouYeAdapter recAdapter;

    /**
     * Tab index, 0 after Line1 and 1 after Line2; chip clicks read it to decide whether the grid
     * is visible.
     */
    private int currItem = 0;
    /**
     * Null until a search is accepted, and sent to the server as it is, so the first load runs
     * with no keyword.
     */
    private String searchKey;
    /**
     * 1-based page number: refresh and search reset it to 1, load-more increments it, and a failed
     * load-more decrements it.
     */
    private int page = 1;
    /**
     * -1 means no flag is added to the request; 0, 1 or 2 come from choice_type2, 3 or 4 and index
     * strs.
     */
    private int sortKey = -1;
    private String[] strs = {"ishot", "isdiscount", "isrecommand"};
    /**
     * 0 until a price or sales sort is chosen, then 1 or -1; getInfos maps 1 to "asc", -1 to
     * "desc" and 0 to "".
     */
    private int upOrDown = 0;
    /**
     * -1 for no sort, 5 for choice_type5 and 6 for choice_type6; getInfos sends "marketprice" for
     * 5, "sales" for 6 and "" otherwise.
     */
    private int orderBy = -1;

    private View choiceView1, choiceView5;
    private PopupWindow choicePopView1, choicePopView5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_gouwuk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("爆款专区");

        // The adapter holds the same list instance that getInfos clears and fills, so
        // notifyDataSetChanged is enough to show new results.
        rec.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter = new ShouYeAdapter(this, list);
        rec.setAdapter(recAdapter);
        // Pull-down restarts at page 1 and scrolling to the end asks for the next page; both go
        // through getInfos, which reads page when its response arrives.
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

        // Must be loaded before the popup can be dismissed, because the dismiss listener indexes
        // this array by proprietary.
        shangpinlist1 = getResources().getStringArray(R.array.shangpinlist1);
        InitPopWindowChoice1();
        initData();
        EmptyLine.setVisibility(View.GONE);
        // First load: page 1, no keyword, no flag and no sort.
        getInfos();
        InPutUtil.hideInput(this, search);
    }

    /**
     * An absent or empty preference leaves tags untouched; otherwise the stored JSON array
     * replaces it, and the chips are always rebuilt afterwards.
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
     * Rebuilds every chip from tags; removeAllViews comes first so repeated calls do not add
     * duplicates.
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

            // A view keeps one click listener, so this one runs. It copies the chip's text into
            // the search box and goes through the same path as the search button.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set to the same string as the text above.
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

    @OnClick({R.id.left, R.id.right, R.id.clear, R.id.choice_type1, R.id.choice_type2, R.id.choice_type3, R.id.choice_type4, R.id.choice_type5, R.id.choice_type6, R.id.Line1, R.id.Line2})
    public void click(View v) {
        switch (v.getId()) {
            // Toggles the option popup under its button and highlights its label; the list reloads
            // when the popup closes, not here.
            case R.id.choice_type1:
                if (choicePopView5 != null) {
                    choicePopView5.dismiss();
                }
                ShowPopWindow(choicePopView1, choice_type1);
                setTextView(choice_type1_text);
                break;
            // Each flag button picks one index into strs, and rec.refresh() reloads from page 1
            // just as a pull-down does.
            case R.id.choice_type2:
                setTextView(choice_type2);
                sortKey = 0;
                rec.refresh();//手动调用刷新
                break;
            case R.id.choice_type3:
                setTextView(choice_type3);
                sortKey = 1;
                rec.refresh();//手动调用刷新
                break;
            case R.id.choice_type4:
                setTextView(choice_type4);
                sortKey = 2;
                rec.refresh();//手动调用刷新
                break;
            // Tapping the same sort again flips direction: three taps on choice_type5 give
            // upOrDown 1, then -1, then 1; switching to choice_type6 starts again at 1.
            case R.id.choice_type5:
                setChoice(5);
                setTextView1(choice_type5_text);
                rec.refresh();
                break;
            case R.id.choice_type6:
                setChoice(6);
                setTextView1(choice_type6_text);
                rec.refresh();
                break;

            case R.id.left:
                this.finish();
                break;
            // Stores an empty JSON array rather than removing the key, so initData later parses an
            // empty list.
            case R.id.clear:
                tags.clear();
                MyApplication.getSharedPreferences().edit().putString("StoreSearchKeyList", JSON.toJSONString(tags)).commit();
                tagLayout.removeAllViews();

                break;
            // A new keyword is put first in the history and saved; a keyword already present is
            // neither repeated nor moved. Example: with [a, b], searching c gives [c, a, b], and
            // searching a leaves the list as it is.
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
            // Both tabs stop any running refresh or load-more indicator and swap the highlight
            // colour and underline. Line1 shows the grid again only after a search; Line2 does not
            // hide it.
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
     * Stores the chosen column and direction in orderBy and upOrDown before the caller reloads, so
     * getInfos sends the new sort.
     */
    private void setChoice(int orderby) {
        if (orderBy == orderby) {
            upOrDown = -1 * upOrDown;
        } else {
            orderBy = orderby;
            upOrDown = 1;
        }
        changeUpOrDown(orderBy, upOrDown);
    }

    /**
     * 切换升序降序箭头
     *
     * @param upOrDown 1:升序  -1：降序
     */
    private void changeUpOrDown(int orderBy, int upOrDown) {
        // Only the active column shows an arrow; the other column's arrow is hidden, and a value
        // other than 5 or 6 changes nothing.
        if (orderBy == 5) {
            choice_type6_state.setVisibility(View.INVISIBLE);
            choice_type5_state.setVisibility(View.VISIBLE);
            choice_type5_state.setImageResource(upOrDown > 0 ? R.drawable.icon_array_up : R.drawable.icon_array_down);
        } else if (orderBy == 6) {
            choice_type5_state.setVisibility(View.INVISIBLE);
            choice_type6_state.setVisibility(View.VISIBLE);
            choice_type6_state.setImageResource(upOrDown > 0 ? R.drawable.icon_array_up : R.drawable.icon_array_down);
        }
    }

    /**
     * Separate from setTextView, so the sort highlight and the flag/popup highlight each keep one
     * selected label.
     */
    private void setTextView1(TextView textView) {
        if (choiceTextView1 != null)
            choiceTextView1.setTextColor(Color.parseColor("#333333"));
        choiceTextView1 = textView;
        choiceTextView1.setTextColor(Color.parseColor("#ff3524"));
    }

    private void setTextView(TextView textView) {
        if (choiceTextView != null)
            choiceTextView.setTextColor(Color.parseColor("#333333"));
        choiceTextView = textView;
        choiceTextView.setTextColor(Color.parseColor("#ff3524"));
    }

    /**
     * 类似dialog的popwindow
     *
     * @param pop
     * @param view
     */
    public void ShowPopWindow(PopupWindow pop, View view) {
        // popwindow显示或关闭
        if (pop.isShowing()) {
            // Tapping the anchor while the popup is open closes it; for the option popup that also
            // runs its dismiss listener, which reloads the list.
            pop.dismiss();
        } else {
            // 显示
            pop.showAsDropDown(view, 17, 10, 0);
        }
    }


    /*------------------------choice1-------------------------------*/

    private int proprietary = 0;

    /**
     * Builds the option popup once. A radio choice sets proprietary to 0, 1 or 2 and closes the
     * popup. Because it is outside-touchable, a tap outside closes it too.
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
        // Full screen width and content height.
        choicePopView1 = new PopupWindow(choiceView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choicePopView1.setOutsideTouchable(true);
        choicePopView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, even when no option changed, so closing the popup
                // always relabels the button and reloads from page 1; the array needs at least
                // three entries for radio3.
                choice_type1_text.setText(shangpinlist1[proprietary]);
                rec.refresh();
            }
        });

    }

    private String[] shangpinlist1;


    private void getInfos() {
        // This local list shadows the strs field. "isbao" is always sent, with the flag chosen
        // from the strs field if any.
        List<String> strs = new ArrayList<>();
        strs.add("isbao");
        // Example: sortKey 1 sends ["isbao", "isdiscount"], and sortKey -1 sends only ["isbao"].
        if (sortKey != -1) {
            strs.add(this.strs[sortKey]);
        }
        // The dialog opened here is closed in both callbacks. For example, orderBy 6 with upOrDown
        // -1 sends "desc" and "sales", while before any sort both are "".
        showDialog();
        // Each request asks for 20 items with the keyword and the order, and the page number is
        // sent as a string.
        StoreService.getGoodsList(searchKey, "", "", "", "", "20", page + "", upOrDown > 0 ? "asc" : upOrDown < 0 ? "desc" : "",
                orderBy == 5 ? "marketprice" : orderBy == 6 ? "sales" : "", strs, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                rec.refreshComplete();
                rec.loadMoreComplete();
                // Uses the "data" array of the response. page is read when the response arrives,
                // so page 1 replaces the list and any later page is appended.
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
                // On failure the indicators and the dialog are still closed, so the screen does
                // not stay stuck loading. The list is left as it was, and the failed page is asked
                // for again by the next load-more.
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
