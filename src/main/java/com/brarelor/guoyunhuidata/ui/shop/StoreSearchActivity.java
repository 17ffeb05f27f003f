/*
 * Product search screen. A typed keyword, a tapped history chip, or category ids passed in the
 * starting intent all lead to getInfos, which asks StoreService for a page of goods and fills a
 * two-column grid. Past keywords are kept as a JSON string array in shared preferences and shown
 * as tappable chips in tagLayout. The filter and sort controls are a popup for proprietary, three
 * flag sorts, and toggled price and sales ordering; they only change fields that getInfos reads,
 * then reload the grid. Paging state lives in page, which is reset to 1 on refresh or a new search
 * and raised on load-more.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
public class StoreSearchActivity extends BaseActivity {

    @BindView(R.id.clear)
    View clear;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.Rec1)
    XRecyclerView rec;
    @BindView(R.id.EmptyLine)
    View EmptyLine;
    @BindView(R.id.choice_type1)
    View choice_type1;
    @BindView(R.id.choice_type2)
    TextView choice_type2;
    @BindView(R.id.choice_type3)
    TextView choice_type3;
    @BindView(R.id.choice_type4)
    TextView choice_type4;
    @BindView(R.id.choice_type5)
    View choice_type5;
    @BindView(R.id.choice_type1_text)
    TextView choice_type1_text;
    @BindView(R.id.choice_type5_text)
    TextView choice_type5_text;
    @BindView(R.id.choice_type6_text)
    TextView choice_type6_text;
    @BindView(R.id.choice_type6_state)
    ImageView choice_type6_state;
    @BindView(R.id.choice_type5_state)
    ImageView choice_type5_state;

    //获取的编号
    private String pcate;
    /**
     * Category ids read from the starting intent extras; any null becomes a string through
     * StrUtil.nullToStr before being sent.
     */
    private String ccate;
    private String tcate;
    /**
     * The currently highlighted option in each of the two highlight groups, so choosing another
     * can reset the old one to the default grey.
     */
    private TextView choiceTextView1;
    private TextView choiceTextView;

    //关键词
    private String searchKey;

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.Line1)
    View Line1;
    @BindView(R.id.Line2)
    View Line2;
    @BindView(R.id.right)
    View right;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.search)
    EditText search;
    private ShouYeAdapter recAdapter;
    private List<String> tags = new ArrayList<>();
    private List<ShangPinDetail> list = new ArrayList<>();
    // 第几页
    private int currItem = 0;
    /**
     * Page index sent to the service, starting at 1; getInfos clears the list only when it is 1.
     */
    private int page = 1;
    /**
     * Index into strs for the flag sort, or -1 for none; choice_type2, 3 and 4 set it to 0, 1 and
     * 2.
     */
    private int sortKey = -1;
    /**
     * Index into shangpinlist1 chosen in the popup: radio1 to radio3 give 0 to 2.
     */
    private int proprietary = 0;
    private PopupWindow choicePopView1;
    private PopupWindow choicePopView5;
    private String[] shangpinlist1;
    private View choiceView1;
    private View choiceView5;
    private String[] strs = {"ishot","isdiscount","isrecommand"};
    /**
     * Direction of the price or sales ordering: 0 before any choice, then 1 or -1, flipped each
     * time the same control is tapped again.
     */
    private int upOrDown = 0;
    /**
     * Which ordering is active: -1 for none, 5 for market price, 6 for sales.
     */
    private int orderBy = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Two columns per row. The adapter shares list, so getInfos changes list in place and
        // calls notifyDataSetChanged rather than replacing it.
        rec.setLayoutManager(new GridLayoutManager(this,2));
        recAdapter = new ShouYeAdapter(this,list);
        rec.setAdapter(recAdapter);
        rec.setFootViewText("加载中...","产品加载完成");
        rec.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at the first page; load-more asks for the next one, and
                // getInfos appends it.
                page = 1;
                getInfos();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getInfos();
            }
        });
        // The label array must be loaded before the popup is built, because the popup's dismiss
        // listener indexes it with proprietary.
        shangpinlist1 = getResources().getStringArray(R.array.shangpinlist1);
        InitPopWindowChoice1();
        initData();
        pcate = getIntent().getStringExtra("pcate");
        ccate = getIntent().getStringExtra("ccate");
        tcate = getIntent().getStringExtra("tcate");
        // Opening with any category id starts a search at once without a keyword and hides the
        // empty-state view.
        if(!TextUtils.isEmpty(pcate) || !TextUtils.isEmpty(ccate) || !TextUtils.isEmpty(tcate)){
            EmptyLine.setVisibility(View.GONE);
            getInfos();
        }
        InPutUtil.hideInput(this,search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){  //判断是否是搜索键
                    //隐藏输入框
                    InPutUtil.hideInput(StoreSearchActivity.this,search);
                    // Pressing search on the keyboard runs the same path as tapping the search
                    // button.
                    right.callOnClick();
                    return true;
                }
                return false;
            }
        });
    }

    //初始化搜索集合
    public void initData(){
        // An empty default means nothing was stored yet, and the history stays empty; otherwise
        // the stored JSON array replaces the in-memory tags.
        String keys = MyApplication.getSharedPreferences().getString("StoreSearchKeyList","");
        if(!TextUtils.isEmpty(keys)){
            tags.clear();
            tags.addAll(JSON.parseArray(keys, String.class));
        }
        initLayout();
    }

    private void initLayout(){
        // Rebuilds every chip from tags, so it is called after any change to that list.
        tagLayout.removeAllViews();
        for(int i=0;i<tags.size();i++){
            TextView tv = new TextView(this);
            tv.setText(tags.get(i));
            // The keyword is also stored as the view's tag, which the click listener reads back.
            tv.setTag(tags.get(i));
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(14);
            //设置布局值
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20,20,20,20);
            tv.setPadding(30, 6, 30, 6);
            tv.setLayoutParams(lp);
            tv.setBackgroundResource(R.drawable.text_gray1);
            //设置点击事件
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v instanceof TextView){
                        search.setText(((TextView) v).getText().toString());
                        right.callOnClick();
                        EmptyLine.setVisibility(View.GONE);
                        page = 1;
                        if(currItem == 0){
                            rec.setVisibility(View.VISIBLE);
                        }else if(1 == currItem){
                            rec.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Tapping a chip puts its keyword in the search box and runs the search button's path,
            // which starts again from page 1.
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
            //向其父类动态添加子类
            tagLayout.addView(tv);
        }
    }

    @OnClick({
            R.id.Line1,
            R.id.left,
            R.id.right,
            R.id.clear,
            R.id.choice_type1,
            R.id.choice_type2,
            R.id.choice_type3,
            R.id.choice_type4,
            R.id.choice_type5,
            R.id.choice_type6,
            R.id.topView,
            R.id.Line2})
    public void click(View v){
        switch (v.getId()){
            case R.id.topView:
                rec.smoothScrollToPosition(0);
                break;
            // Switching tabs ends any running refresh or load-more animation. On the first tab the
            // grid is shown again only once a keyword has been searched.
            case R.id.Line1:
                rec.refreshComplete();
                rec.loadMoreComplete();
                currItem = 0;
                text1.setTextColor(Color.parseColor("#ff6505"));
                text2.setTextColor(Color.parseColor("#333333"));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                if(!TextUtils.isEmpty(searchKey)){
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
            // Stores the emptied list as a JSON array rather than removing the key, so initData
            // later parses it to no tags.
            case R.id.clear:
                //清除历史记录
                tags.clear();
                MyApplication.getSharedPreferences().edit().putString("StoreSearchKeyList",JSON.toJSONString(tags)).commit();
                tagLayout.removeAllViews();
                break;
            case R.id.left:
                finish();
                break;
            case R.id.choice_type1:
                // Tapping here toggles the proprietary popup; however it closes, its dismiss
                // listener reloads the grid.
                if (choicePopView5!=null)choicePopView5.dismiss();
                ShowPopWindow(choicePopView1,choice_type1);
                setTextView(choice_type1_text);
                break;
            case R.id.choice_type5:
                // For price and sales ordering, setChoice picks the field and direction and the
                // label is highlighted. refresh then goes through the onRefresh listener, which
                // resets page to 1.
                setChoice(5);
                setTextView1(choice_type5_text);
                rec.refresh();
                break;
            case R.id.choice_type6:
                setChoice(6);
                setTextView1(choice_type6_text);
                rec.refresh();
                break;
            case R.id.choice_type2:
                setTextView(choice_type2);
                // Only one flag sort is active at a time; getInfos sends strs[sortKey].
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
            case R.id.right:
                // When checkBlank accepts the box, a new keyword is put at the front of the
                // history and saved, while a repeated one keeps its place. Either way it becomes
                // searchKey, and the first page is fetched.
                if(checkBlank(search,"请输入搜索内容")){
                    //搜索项不存在则进行添加 存在无需添加
                    if(!tags.contains(search.getText().toString())){
                        tags.add(0, search.getText().toString());
                        MyApplication.getSharedPreferences().edit().putString("StoreSearchKeyList",JSON.toJSONString(tags)).commit();
                        initLayout();
                    }
                    searchKey = search.getText().toString();
                    EmptyLine.setVisibility(View.GONE);
                    page = 1;
                    getInfos();
                }else{
                    EmptyLine.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Tapping the active ordering flips its direction; tapping the other one switches to it with
     * direction 1. Example: from -1, tapping 5 gives orderBy 5 and upOrDown 1, tapping 5 again
     * gives upOrDown -1, and tapping 6 gives 6 and 1.
     */
    private void setChoice(int i){
        if (orderBy==i) {
            upOrDown = -1 * upOrDown;
        }else {
            orderBy = i;
            upOrDown = 1;
        }
        changeUpOrDown(orderBy,upOrDown);
    }
    private void changeUpOrDown(int orderBy,int upOrDown){
        // Only the arrow of the active ordering is shown, and an upOrDown above 0 shows the up
        // arrow.
        if (orderBy==5){
            choice_type6_state.setVisibility(View.INVISIBLE);
            choice_type5_state.setVisibility(View.VISIBLE);
            choice_type5_state.setImageResource(upOrDown>0?R.drawable.icon_array_up:R.drawable.icon_array_down);
        }else if (orderBy==6){
            choice_type5_state.setVisibility(View.INVISIBLE);
            choice_type6_state.setVisibility(View.VISIBLE);
            choice_type6_state.setImageResource(upOrDown>0?R.drawable.icon_array_up:R.drawable.icon_array_down);
        }
    }

    private void setTextView1(TextView textView) {
        if (choiceTextView1!=null)choiceTextView1.setTextColor(Color.parseColor("#333333"));
        choiceTextView1 = textView;
        choiceTextView1.setTextColor(Color.parseColor("#ff3524"));
    }

    private void setTextView(TextView textView) {
        if (choiceTextView!=null)choiceTextView.setTextColor(Color.parseColor("#333333"));
        choiceTextView = textView;
        choiceTextView.setTextColor(Color.parseColor("#ff3524"));
    }

    /**
     * Toggles the popup: a second tap on the same control closes it, which also fires its dismiss
     * listener.
     */
    public void ShowPopWindow(PopupWindow pop, View v){
        if(pop.isShowing()){
            pop.dismiss();
        }
        else {
            pop.showAsDropDown(v,Gravity.CENTER,10,0);
        }
    }

    private void InitPopWindowChoice1(){
        choiceView1 = getLayoutInflater().inflate(R.layout.view_shangpinall_choice1, null);
        RadioGroup rg = choiceView1.findViewById(R.id.rg);
        // Each choice stores proprietary and closes the popup; the dismiss listener then updates
        // the label and reloads.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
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
        // Touching outside closes the popup and also reaches the dismiss listener, so the grid
        // reloads even when no new choice was made.
        choicePopView1.setOutsideTouchable(true);
        choicePopView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                choice_type1_text.setText(shangpinlist1[proprietary]);
                rec.refresh();
            }
        });
    }
    private void getInfos(){
        List<String> lists = new ArrayList<>();
        // At most one flag field is sent, and none while sortKey is -1.
        if (sortKey!=-1)lists.add(strs[sortKey]);
        showDialog("搜索中...");
        // Requests 20 goods per page. upOrDown maps 1 to desc, -1 to asc and 0 to an empty string.
        // orderBy maps 5 to marketprice, 6 to sales and anything else to an empty string. For
        // example, tapping choice_type6 once sends sales with desc.
        StoreService.getGoodsList(searchKey, "" + StrUtil.nullToStr(pcate), "" + StrUtil.nullToStr(ccate), "" + StrUtil.nullToStr(tcate), "", "20", "" + page, upOrDown > 0 ? "desc" : upOrDown < 0 ? "asc":"", orderBy==5?"marketprice":orderBy == 6?"sales":"", lists, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                rec.refreshComplete();
                rec.loadMoreComplete();
                // The goods are read from the data field of the JSON response.
                List<ShangPinDetail> shangPinDetails = JSON.parseArray(JSON.parseObject(s).getString("data"),ShangPinDetail.class);
                // The first page replaces the grid and later pages are appended. A null or empty
                // page marks the end, so load-more stops.
                if (page == 1)list.clear();
                if (shangPinDetails != null)list.addAll(shangPinDetails);
                if (shangPinDetails==null||shangPinDetails.size() == 0)rec.setNoMore(true);
                recAdapter.notifyDataSetChanged();
                cancleDialog();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On error the list is left as it was, and the failed page is asked for again by
                // the next load-more. The indicators and the dialog are cleared.
                if (page > 1) page -= 1;
                rec.refreshComplete();
                rec.loadMoreComplete();
                cancleDialog();
            }
        });
    }
}
