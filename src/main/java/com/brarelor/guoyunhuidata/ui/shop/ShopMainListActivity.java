/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list of the
 * selected category's sub-categories. getTitleIndex loads the top level, picks a row from the
 * intent's pcate or falls back to the first, and hands that row's id to getTitle1, which replaces
 * the right-hand list. Clicking a left row repeats only the getTitle1 step for that row. Each
 * request opens a dialog with showDialog that both its success and error handlers close with
 * cancleDialog.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShangPinTypeSecAdapter;
import com.brarelor.guoyunhuidata.adapter.TextAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.ShangPinType;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopMainListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView rec;
    private TextAdapter recAdapter;
    /**
     * Names for the left list, index for index with shangPinTypes.
     */
    private List<String> list = new ArrayList<>();
    @BindView(R.id.recMain)
    RecyclerView recMain;
    private ShangPinTypeSecAdapter recAdapter1;
    /**
     * Top-level categories in the order the service returns them; null until getTitleIndex
     * answers.
     */
    private List<ShangPinType> shangPinTypes;
    private List<ShangPinDetail> list1 = new ArrayList<>();
    private int page = 1;
    /**
     * Backing list of the right-hand adapter, cleared and refilled in place on each getTitle1
     * answer so the adapter keeps the same list object.
     */
    private List<ShangPinType> shangPinTypesSec = new ArrayList<>();
    /**
     * Selected left row, -1 until a choice is made.
     */
    private int pos1 = -1;
    private String pcate;
    private String ccate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shoplistmain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        boolean show = getIntent().getBooleanExtra("show", true);
        if (!show) {
            findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
        title.setText("分类");
        pcate = getIntent().getStringExtra("pcate");
        ccate = getIntent().getStringExtra("ccate");
        rec.setLayoutManager(new LinearLayoutManager(this));
        recAdapter = new TextAdapter(this, list);
        rec.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemclick(int position) {
                // A click drops any sub-category and reloads the children of the clicked row.
                pos1 = position;
                pcate = shangPinTypes.get(pos1).getId();
                ccate = "";
                getTitle1(shangPinTypes.get(pos1).getId());
            }
        });
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new ShangPinTypeSecAdapter(this, shangPinTypesSec);
        recMain.setAdapter(recAdapter1);
        getTitleIndex();
        Log.i(TAG, "pcate:" + pcate + "::ccate::" + ccate);
    }

    private void getTitleIndex() {
        showDialog();
        StoreService.getGoodsCategoryList("500", "0", new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                JSONObject object = JSON.parseObject(s);
                shangPinTypes = JSON.parseArray(object.getString("data"), ShangPinType.class);
                for (ShangPinType type : shangPinTypes) {
                    list.add(type.getName());
                }
                // A pcate from the intent preselects its row. Otherwise the first row, if any, is
                // used and pcate takes its id.
                int cCateFromTypes = getCCateFromTypes(pcate, shangPinTypes);
                if (cCateFromTypes != -1) {
                    pos1 = cCateFromTypes;
                    recAdapter.setChoiceItem(pos1);
                } else if (shangPinTypes.size() != 0) {
                    pos1 = 0;
                    recAdapter.setChoiceItem(pos1);
                    pcate = shangPinTypes.get(pos1).getId();
                }
                recAdapter.notifyDataSetChanged();
                // An empty answer leaves pos1 at -1 and the right pane empty; otherwise pos1 is
                // already set and the children of that row are requested.
                if (null != shangPinTypes && shangPinTypes.size() != 0) {
                    if (-1 == pos1) {
                        pos1 = 0;
                    }
                    getTitle1(shangPinTypes.get(pos1).getId());
                }
                Log.i(TAG, "pcate:" + pcate + "::ccate::" + ccate + "::" + pos1);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    private void getTitle1(String parentId) {
        showDialog();
        StoreService.getGoodsCategoryList2("500", parentId, new MyObserver<String>(this) {

            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                JSONObject object = JSON.parseObject(s);

                // Holds the children of parentId; this local list shadows the field of the same
                // name.
                List<ShangPinType> shangPinTypes = JSON.parseArray(object.getString("data"), ShangPinType.class);
                shangPinTypesSec.clear();
                shangPinTypesSec.addAll(shangPinTypes);
                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                ToastUtils.showToastlong(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Gives the index whose id matches, or -1 for a null or empty list, an empty id or no match.
     * With ids 10 and 20, id 20 gives 1.
     */
    private int getCCateFromTypes(String ccate, List<ShangPinType> shangPinTypesSec) {
        if (null == shangPinTypesSec || shangPinTypesSec.size() == 0 ||
                TextUtils.isEmpty(ccate)) {
            return -1;
        }
        for (int i = 0; i < shangPinTypesSec.size(); i++) {
            ShangPinType type = shangPinTypesSec.get(i);
            if (type.getId().equals(ccate)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reloads the right pane for the selected row, falling back to row 0, and does nothing before
     * the top level has loaded.
     */
    private void initData() {
        if (null == shangPinTypes || shangPinTypes.size() == 0) {
            return;
        }
        if (-1 == pos1) {
            pos1 = 0;
        }
        getTitle1(shangPinTypes.get(pos1).getId());
    }

    /**
     * The back button closes the screen.
     */
    @OnClick({R.id.left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left: {
                finish();
                break;
            }
        }
    }
}
