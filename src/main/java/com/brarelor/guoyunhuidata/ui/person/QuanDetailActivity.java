/*
 * Shows one coupon's details in a header above a two-column grid and lets the user claim it. The
 * coupon arrives as a JSON string in the Intent extra "QuanInfo"; if it parses to null, the screen
 * shows a toast and closes before anything reads it. The header is inflated first by getHeadView,
 * kept in headView, and filled by setData once info is known. Tapping get1 calls
 * StoreService.getCoupon. On success it posts EventGetYouHuiQuan on the default EventBus, which
 * QuanGetListActivity subscribes to, and then closes.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShouYeAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.event.EventGetYouHuiQuan;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.StrUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuanDetailActivity extends BaseActivity {
    @BindView(R.id.rec)
    XRecyclerView recMain;

    @BindView(R.id.title)
    TextView title;

    private List<ShangPinDetail> list1 = new ArrayList<>();

    private ShouYeAdapter recAdapter1;

    private int page = 1;

    private View headView;

    private QuanInfo info;


    @Override
    public int getLayoutId() {
        return R.layout.activity_quandetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("优惠券详情");
        recMain.setLayoutManager(new GridLayoutManager(this, 2));
        recAdapter1 = new ShouYeAdapter(this, list1);
        // getHeadView also stores the inflated view in headView, which setData reads at the end of
        // this method, so the header has to be created before setData runs.
        recMain.addHeaderView(getHeadView());
        recMain.setAdapter(recAdapter1);
        recMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                initData();

            }
        });
        // Parsing happens after the list is set up; a null result ends the activity here, before
        // setData or get can dereference info.
        info = JSON.parseObject(getIntent().getStringExtra("QuanInfo"), QuanInfo.class);
        if (info == null) {
            ToastUtils.showToastShort(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        setData(headView);
    }

    private void setData(View headView) {
        TextView name = headView.findViewById(R.id.name);
        TextView name1 = headView.findViewById(R.id.name1);
        TextView money = headView.findViewById(R.id.money);
        TextView money1 = headView.findViewById(R.id.money1);
        TextView desc = headView.findViewById(R.id.desc);
        name.setText(info.getCouponname());
        // A timedays of "0" means no time limit; any other value is shown as a count of days, e.g.
        // "30" gives "30日有效".
        name1.setText("0".equals(info.getTimedays()) ? "使用日期：无限制" : "使用日期：" + info.getTimedays() + "日有效");
        money.setText("¥"+info.getDeduct());
        // An enough value that parses to 0 means no minimum spend; otherwise, e.g. "50", the label
        // reads "满50元可用".
        money1.setText(StrUtil.nulltoFloat(info.getEnough()) == 0 ? "消费任意金额" : "满" + info.getEnough() + "元可用");
        // desc is treated as HTML markup and rendered as styled text.
        desc.setText(Html.fromHtml(info.getDesc()));
    }

    private View getHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.view_quan_header, null);
        return headView;
    }

    private void initData() {
        recMain.loadMoreComplete();
        recMain.refreshComplete();
    }

    @OnClick({R.id.left, R.id.get, R.id.get1})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.get1:
                get();
                break;

        }
    }

    private void get() {
        // info was checked non-null in initView, which finishes the activity when the extra does
        // not parse.
        StoreService.getCoupon(info.getId(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                ToastUtils.showToastShort(getApplicationContext(), "领取成功");
                // Tells listening screens such as QuanGetListActivity that a coupon was claimed,
                // so they can reload before this screen closes.
                EventBus.getDefault().post(new EventGetYouHuiQuan());
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On failure the server message is shown and the screen stays open, so the user
                // can tap again.
                ToastUtils.showToastShort(getApplicationContext(), msg);
            }
        });
    }


}
