/*
 * Shows a tribe list as a paged, searchable list, with member counts in the header and tabs that
 * filter the list. Pull-to-refresh, load-more, the rg2 tabs and the search button each set the
 * shared page and type fields and then call initData. initData reads the search box and asks
 * StoreService.buluo for 20 rows of that page; a page-1 response replaces the list and a later
 * page is appended. Tapping a row stores its mobile in number and asks for the call permission
 * through PermissionsUtils; once the permission is granted, a confirm dialog dials that number.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.MyTeamAdapter1;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.view.EmptyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的部落
 * */
public class MyTeamActivity1 extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.radio0)
    TextView radio0;
    @BindView(R.id.radio1)
    TextView radio1;
    @BindView(R.id.radio20)
    RadioButton radio20;
    @BindView(R.id.radio21)
    RadioButton radio21;
    @BindView(R.id.radio22)
    RadioButton radio22;
    @BindView(R.id.radio23)
    RadioButton radio23;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.emptyLine)
    View emptyView;
    @BindView(R.id.rec)
    XRecyclerView recMain;
    /**
     * Backing list shared with recAdapter1, which is built on this same instance, so it is only
     * cleared and appended in place and never reassigned.
     */
    private List<UserInfo> list1 = new ArrayList<>();
    private MyTeamAdapter1 recAdapter1;
    /**
     * 1-based page sent with each request: refresh, a tab change and search set it to 1, load-more
     * adds one, and a failed load-more takes one back.
     */
    private int page = 1;
    private String used = "";
    /**
     * Mobile of the most recently tapped row, read later by the permission callback and the dial
     * intent, so it has to be set before showPicSelectDialog runs.
     */
    private String number;

    /**
     * Filter value sent with each request and picked by the rg2 tab; it starts as "0", the same
     * value the radio21 tab sets.
     */
    private String type = "0";
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的部落");
        // 必须要设置布局管理器不然程序会报错 必须！！！
        recMain.setLayoutManager(new LinearLayoutManager(this));
        // 在这里设置RecyclerView的适配器
        recAdapter1 = new MyTeamAdapter1(MyTeamActivity1.this, list1);
        recMain.setAdapter(recAdapter1);                                       //设置适配器
        recMain.setLoadingListener(
                new XRecyclerView.LoadingListener() {
                      // 在这里重写下拉刷新里的方法和上拉加载更新里的方法
                    @Override
                    public void onRefresh() {
                        page = 1;
                        initData();
                    }

                    @Override
                    public void onLoadMore() {
                        // The page is advanced before the request is sent, and the error path
                        // steps it back.
                        page++;
                        initData();
                    }
                });

        // A tab change swaps the filter and reloads from page 1 so rows from two filters never
        // mix; any other checked id keeps the previous type but still reloads page 1.
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio21:
                        type = "0";
                        break;
                    case R.id.radio22:
                        type = "13";
                        break;
                    case R.id.radio23:
                        type = "-1";
                        break;
                    default:
                        break;
                }
                page = 1;
                initData();
            }
        });
        // The first load uses page 1, type "0" and whatever the search box holds at that moment.
        initData();
        // 展示空页面
        EmptyUtil.showEmpty(this, R.id.emptyLine, recMain);
    }


    private void initData() {
        showDialog();
        // The keyword is read again on every request, so a refresh or load-more uses the text
        // currently typed even if search was never pressed.
        keyword = search.getText().toString();
         // Page size is fixed at "20", so for example page 3 asks for rows 41 to 60 of the
         // filtered result.
         StoreService.buluo(page + "", "20", type, keyword, new MyObserver<String>(MyTeamActivity1.this) {
             @Override
             protected void onHandleSuccess(String s) {
                 super.onHandleSuccess(s);
                 cancleDialog();
                 // Both indicators are stopped because this callback cannot tell whether a refresh
                 // or a load-more started the request.
                 recMain.refreshComplete();
                 recMain.loadMoreComplete();
                 String buluoCount = JSON.parseObject(s).getString("buluoCount");
                 String orderSum = JSON.parseObject(s).getString("orderSum");
                 radio0.setText("我的部落(" + buluoCount + ")");
                 radio1.setText("部落业绩(" + orderSum + ")");
                 radio21.setText("云客(" + JSON.parseObject(s).getString("yunkeCount") + ")");
                 radio22.setText("合伙人(" + JSON.parseObject(s).getString("hehuorenCount") + ")");
                 radio23.setText("客户(" + JSON.parseObject(s).getString("kehuCount") + ")");
                 List<UserInfo> units = JSON.parseArray(JSON.parseObject(s).getString("data"), UserInfo.class);

                 // Example: after two loads the list holds 40 rows; a pull-to-refresh sets page to
                 // 1, so this branch clears it and only the new first 20 remain.
                 if (page == 1) {
                     list1.clear();
                 }
                 list1.addAll(units);
                 recAdapter1.notifyDataSetChanged();

                 // The listener is installed again after each response; it looks up list1 when the
                 // row is tapped, so the position always indexes the current contents.
                 recAdapter1.setOnItemClickListener(new OnItemClickListener() {
                     @Override
                     public void itemclick(int position) {
                         number = list1.get(position).getMobile();
                         showPicSelectDialog();
                     }
                 });
             }
             @Override
             protected void onHandleError(String msg) {
                 super.onHandleError(msg);
                 // A failed load-more asks for the same page again next time.
                 if (page > 1) {
                     page--;
                 }
                 // Same cleanup as on success, so the progress dialog and the refresh spinners do
                 // not stay up after a failed request.
                 cancleDialog();
                 T.showLong(getApplicationContext(), msg);
                 recMain.refreshComplete();
                 recMain.loadMoreComplete();
             }
         });
    }

    @OnClick({R.id.left,R.id.searchBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.searchBtn:
                // Search restarts from page 1 so the new results replace the old list rather than
                // being appended to it.
                page = 1;
                initData();
                break;
        }
    }

    /**
     * Callback handed to PermissionsUtils: when the permission is granted it shows the stored
     * number in a dialog, and only the "拨打" button starts the call.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            String  notice = "电话:"+number;
            MyDialogUtil.showBaseDialog(MyTeamActivity1.this, notice, "拨打", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // ACTION_CALL places the call straight away instead of opening the dialer,
                    // which is why CALL_PHONE is requested before this point.
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + number);
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 申请拨打电话权限，通过后弹出拨号确认框
     */
    private void showPicSelectDialog() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Passes the system's answer to PermissionsUtils, which received permissionsResult in
        // chekPermissions and reports the outcome through it.
        PermissionsUtils.getInstance().onRequestPermissionsResult(MyTeamActivity1.this,requestCode,permissions,grantResults);
    }
}
