/*
 * Bottom-anchored screen where the user picks one product option and a quantity, then returns them
 * as an activity result. It reads the product as a JSON string in the "detail" extra and the
 * starting quantity in "number", and builds one tag per option. Tapping an option shows that
 * option's title, price and image. Confirming returns "item" (the option index, or -1) and
 * "number", but it is refused while options exist and none has been picked.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.GuiGeInfoAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.GoodOption;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreShangPinGuigeActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.jian)
    ImageView jian;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.rec)
    RecyclerView recMain;
    /**
     * Quantity returned as "number"; the minus button keeps it at least 1, and the plus button
     * sets no upper bound.
     */
    private int number = 1;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.kucun)
    TextView kucun;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    private ShangPinDetail detail;
    private List<GoodOption> list1 = new ArrayList<>();
    private GuiGeInfoAdapter recAdapter1;
    /**
     * Index into detail.getGoodsOptions(); it stays -1 until a tag is tapped and is returned as
     * "item".
     */
    private int item = -1;   //库存tag的
    /**
     * The currently highlighted option tag, kept so its background can be reset when another
     * option is tapped.
     */
    private TextView tvs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shangpin_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //窗口铺满宽度并贴底显示
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The quantity falls back to 1 when the extra is missing.
        number = getIntent().getIntExtra("number", 1);
        num.setText("" + number);
        detail = JSON.parseObject(getIntent().getStringExtra("detail"), ShangPinDetail.class);
        // A missing or unparsable product closes the screen; the return keeps initLayout from
        // running with a null detail.
        if (detail == null) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        GlideUtil.loadNetSmall(this, detail.getThumb_res(), img);
        price.setText("¥" + detail.getMarketprice());
        initLayout();
    }

    private void initLayout() {
        // Without options no tags are built, and confirming then returns item -1.
        if (detail.getGoodsOptions() == null) {
            return;
        }
        for (int i = 0; i < detail.getGoodsOptions().size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(detail.getGoodsOptions().get(i).getTitle());
            tv.setTag(detail.getGoodsOptions().get(i));
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 20, 20, 20);
            tv.setPadding(30, 6, 30, 6);
            tv.setLayoutParams(params);
            tv.setBackgroundResource(R.drawable.text_gray_kuang);
            // The anonymous listener can only capture an effectively final copy of the loop index.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item = finalI;
                    kucun.setText(detail.getGoodsOptions().get(item).getTitle());
                    price.setText("¥" + detail.getGoodsOptions().get(item).getMarketprice());
                    GlideUtil.loadNetSmall(StoreShangPinGuigeActivity.this, detail.getGoodsOptions().get(item).getThumb_res(), img);
                    // Returns the previous tag to its normal background and highlights the tapped
                    // one, so only one option appears selected.
                    if (tvs != null) {
                        tvs.setBackgroundResource(R.drawable.text_gray_kuang);
                    }
                    tvs = (TextView) v;
                    tvs.setBackgroundResource(R.drawable.text_graylight);
                }
            });
            tagLayout.addView(tv);
        }
    }

    @OnClick({R.id.left, R.id.jian, R.id.add, R.id.submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.add:
                number++;
                num.setText("" + number);
                break;
            case R.id.jian:
                // The quantity is clamped at 1 instead of going lower.
                if (number <= 1) {
                    number = 1;
                } else {
                    number--;
                }
                num.setText("" + number);
                break;
            case R.id.submit://确定按钮
                //有规格但未选择时提示
                if (detail.getGoodsOptions() != null && detail.getGoodsOptions().size() != 0 && item == -1) {
                    ToastUtils.showToastShort(getApplicationContext(), "请选择一个规格");
                } else {
                    // Returns the selected option index and the quantity to the caller, then
                    // closes.
                    setResult(RESULT_OK, new Intent().putExtra("item", item).
                            putExtra("number", number));
                    finish();
                }
                break;
        }
    }
}
