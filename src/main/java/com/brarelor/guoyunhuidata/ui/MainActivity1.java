/*
 * Shows a home screen whose navigation header sticks to the top of the screen while the page
 * scrolls. initView connects a vertical list to an adapter over the product list, registers the
 * activity as the scroll listener, requests home data and then inflates the header view. On each
 * scroll change, the screen position of the fixed slot decides where the single header view goes:
 * into the suspended container at the top, or back into its slot in the page. Because a view can
 * have only one parent, each move first detaches the header. Five text buttons open the shop list,
 * shop detail and personal-center screens.
 */
package com.brarelor.guoyunhuidata.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.ShouYeAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopCheListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopListActivity;
import com.brarelor.guoyunhuidata.view.NetImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole class needs API 23 because View.OnScrollChangeListener and
 * View.setOnScrollChangeListener first appear in that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MainActivity1 extends BaseActivity implements View.OnScrollChangeListener {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Builds one NetImageHolderView per banner page, each inflated from item_localimage.
     */
    private CBViewHolderCreator cbViewHolderCreator;
    private List<String> networkImages;
    @BindView(R.id.myScrollview)
    NestedScrollView myScrollview;
    @BindView(R.id.line_add_navigation_fixation)
    LinearLayout lineAddNavigationFixation;
    @BindView(R.id.line_add_navigation_suspension)
    LinearLayout lineAddNavigationSuspension;
    @BindView(R.id.rec5)
    RecyclerView rec5;
    private ShouYeAdapter recAdapter5;
    /**
     * The same list instance is handed to ShouYeAdapter in initView, so the adapter reads whatever
     * is added here.
     */
    private List<ShangPinDetail> list = new ArrayList<>();
    /**
     * The one header view, inflated once, that is moved between the fixed slot and the suspended
     * container.
     */
    private View navigationDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main1;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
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
        rec5.setLayoutManager(new LinearLayoutManager(this));
        recAdapter5 = new ShouYeAdapter(this, list);
        rec5.setAdapter(recAdapter5);
        // With nested scrolling off, the list does not scroll on its own, so scrolling goes
        // through myScrollview, which is what drives onScrollChange.
        rec5.setNestedScrollingEnabled(false);
        rec5.setHasFixedSize(true);
        myScrollview.setOnScrollChangeListener(this);
        getData();
        // Inflated with no parent, so the header stays unattached until the first scroll callback
        // puts it into one of the two containers.
        navigationDevice = View.inflate(this, R.layout.view_main_header, null);
    }

    private void getData() {
        // The success branch only logs the response body; nothing here fills list or notifies the
        // adapter.
        StoreService.shouye("", new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                Log.i(TAG, "" + s);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    /**
     * text1, text2 and text5 all open ShopListActivity, text3 opens PersonCenterActivity and text4
     * opens ShopCheListActivity, each started from the application context.
     */
    @OnClick({R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.text1:
                startActivity(new Intent(getApplicationContext(), ShopListActivity.class));
                break;
            case R.id.text2:
                startActivity(new Intent(getApplicationContext(), ShopListActivity.class));
                break;
            case R.id.text3:
                startActivity(new Intent(getApplicationContext(), PersonCenterActivity.class));
                break;
            case R.id.text4:
                startActivity(new Intent(getApplicationContext(), ShopCheListActivity.class));
                break;
            case R.id.text5:
                startActivity(new Intent(getApplicationContext(), ShopListActivity.class));
                break;
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // getLocationOnScreen fills location with the slot's x and y in screen pixels. For
        // example, with a 120 px tall slot, a top edge at y=120 or less means it has scrolled up
        // to the top area and the header is suspended; at y=300 the header returns to the slot.
        int[] location = new int[2];
        lineAddNavigationFixation.getLocationOnScreen(location);

        int y = location[1];
        if (y <= lineAddNavigationFixation.getHeight()) {
            //添加到屏幕顶部
            addNavigationSuspension();
        } else {
            //添加到原先位置
            addNavigationFixation();
        }
    }

    /**
     * 设置可滑动状态下的样式
     *
     */
    private void addNavigationSuspension() {
        // The empty-container check makes repeated calls no-ops while the header is already here,
        // because scroll callbacks arrive on every small move. Detaching first is required because
        // addView throws if the child still has a parent.
        if (lineAddNavigationSuspension.getChildCount() == 0) {
            //先移除父布局，再添加
            if (navigationDevice.getParent() != null) {
                ((ViewGroup) navigationDevice.getParent()).removeView(navigationDevice);
            }
            lineAddNavigationSuspension.addView(navigationDevice);
        }
    }

    /**
     * 设置不可滑动状态下的样式
     *
     */
    private void addNavigationFixation() {
        // Mirrors addNavigationSuspension: it acts only when the fixed slot is empty, and it
        // detaches the header from the suspended container before adding it back.
        if (lineAddNavigationFixation.getChildCount() == 0) {
            //先移除父布局，再添加
            if (navigationDevice.getParent() != null) {
                ((ViewGroup) navigationDevice.getParent()).removeView(navigationDevice);
            }
            lineAddNavigationFixation.addView(navigationDevice);
        }
    }

}
