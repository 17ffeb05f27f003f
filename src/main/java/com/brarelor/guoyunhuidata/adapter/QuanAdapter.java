/*
 * Shows a list of QuanInfo coupons either as a single-choice picker or as a list whose action
 * label depends on type. onBindViewHolder takes the item at the position and sets the label and
 * click handlers for the current mode. It then fills in the deduction amount, the spending
 * threshold, the days of validity and when the coupon applies. isChoice and choicItem are read on
 * every bind and written by the row click listener. setChoice and setType therefore take effect
 * only on rows bound after they are called.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.ui.person.QuanDetailActivity;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class QuanAdapter extends RecyclerView.Adapter<QuanAdapter.RecHolder> {
    private List<QuanInfo> list = new ArrayList<>();
    private Context context;
    private String type = "";

    public QuanAdapter(Context context, List<QuanInfo> list) {
        this.context = context;
        // The caller's list is kept as is, so later changes to it show up only after the adapter
        // is notified.
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quan, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        // position is captured by the listeners below, and each tap rebinds every row, so the
        // captured values are refreshed after each selection.
        final QuanInfo info = list.get(position);
        if (isChoice) {
            viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row stores its position and redraws all rows. For example, with
                    // choicItem 0, tapping row 2 rebinds row 0 with choice INVISIBLE and row 2
                    // with it VISIBLE.
                    choicItem = position;
                    notifyDataSetChanged();
                }
            });
            viewHolder.lingqu.setText("");
            if (choicItem == position) {
                viewHolder.choice.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check image's space, so rows keep the same
                // width whether selected or not.
                viewHolder.choice.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty type gives the "claim" label that opens the detail screen. "0", "1" and
            // "-1" show claimed, used and expired. Any other value leaves lingqu's text as it was
            // from the holder's previous binding.
            if (TextUtils.isEmpty(type)) {
                viewHolder.lingqu.setText("领取");
                viewHolder.lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole coupon is handed to the detail screen as a JSON string under
                        // the extra "QuanInfo".
                        context.startActivity(new Intent(context, QuanDetailActivity.class)
                                .putExtra("QuanInfo", JSON.toJSONString(info)));
                    }
                });
            } else if ("0".equals(type)) {
                viewHolder.lingqu.setText("已领取");
            } else if ("1".equals(type)) {
                viewHolder.lingqu.setText("已使用");
            } else if ("-1".equals(type)) {
                viewHolder.lingqu.setText("已过期");
            }
        }
        // The deduction is parsed to a float and then cast to int, which drops the fraction toward
        // zero; "9.9" is shown as "9".
        int value = (int) StrUtil.nulltoFloat(info.getDeduct()).floatValue();
        viewHolder.money.setText("" + value);
        float enough = StrUtil.nulltoFloat(info.getEnough());
        // Only the parsed value is tested against zero; the label shows the original string, so an
        // enough of "100" reads "spend 100 to use".
        if (0 == enough) {
            viewHolder.name.setText("不限制");
        } else {
            viewHolder.name.setText("满" + info.getEnough() + "使用");
        }
        // This is a string comparison, so only exactly "0" counts as unlimited; any other value,
        // including null, is printed as a number of valid days.
        if ("0".equals(info.getTimedays())) {
            viewHolder.name1.setText("使用日期：无限制");
        } else {
            viewHolder.name1.setText("使用日期：" + info.getTimedays() + "日有效");
        }

        // "0" marks a coupon used at payment; every other usetype, null included, is labelled for
        // use when ordering.
        if ("0".equals(info.getUsetype())) {
            viewHolder.title1.setText("(支付时使用)");
        } else {
            viewHolder.title1.setText("(下单时使用)");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * These field names and ids have to match the assignments in
     * QuanAdapter$RecHolder_ViewBinding.
     */
    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.quanRight)
        View quanRight;
        @BindView(R.id.quanLeft)
        View quanLeft;
        @BindView(R.id.lingqu)
        TextView lingqu;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.name2)
        TextView name2;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.title1)
        TextView title1;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.choice)
        ImageView choice;
        @BindView(R.id.Item)
        View Item;

        public RecHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the generated binding class for RecHolder and runs its
            // constructor against itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    private String[] colors = {"#ff9022", "#63cfff", "#fac94b", "#13a6ff"};

    private boolean isChoice = false;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    /**
     * choicItem starts at 0, so in choice mode the first row is preselected until the user taps
     * another.
     */
    public int getChoiceItem() {
        return choicItem;
    }

    private int choicItem = 0;
}
