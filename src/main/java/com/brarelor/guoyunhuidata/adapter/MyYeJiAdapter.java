/*
 * Binds YeJiInfo orders into item_yeji rows, each with the buyer's avatar, nickname, formatted
 * time and price, plus one line for each goods item in the order's goods list. A tap on the row's
 * root view (Item) passes the bound position to the OnItemClickListener given through
 * setOnItemClickListener; if none is set, the tap does nothing. The list is read by reference at
 * bind time.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.YeJiInfo;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.util.GlideUtil;

import java.util.List;

/**
 * Performance rows, one order each: buyer, time, amount and the goods bought. A tap reports the
 * row to the listener, when one is set.
 */
public class MyYeJiAdapter extends RecyclerView.Adapter<MyYeJiAdapter.RecHolder> {
    private Context context;
    private List<YeJiInfo> list;
    /**
     * Optional. It may be set or replaced at any time, because each click reads the field when the
     * click happens.
     */
    private OnItemClickListener onItemClickListener;

    public MyYeJiAdapter(Context context, List<YeJiInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yeji, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, final int position) {
        YeJiInfo info = list.get(position);
        GlideUtil.loadNetHeadSmall(context, info.getAvatar_res(), holder.head_img);
        holder.name.setText(info.getNickname());
        holder.time.setText(info.getCreatetime_formatted());
        holder.price.setText("¥" + info.getPrice());
        // Builds the goods text as newline-separated lines of "title xtotal". Item A with total 2
        // and item B with total 1 give "A x2\nB x1", and an empty goods list leaves the view
        // blank.
        StringBuilder goods = new StringBuilder();
        for (ShangPinDetail detail : info.getGoodsList()) {
            // The separator is added only before the second and later items, so the text never
            // ends with a newline.
            if (goods.length() > 0) {
                goods.append("\n");
            }
            goods.append(detail.getTitle()).append(" x").append(detail.getTotal());
        }
        holder.goods.setText(goods.toString());
        holder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position this row was bound with; the owner uses it to index its
                    // own list.
                    onItemClickListener.itemclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Item)
        View Item;
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.goods)
        TextView goods;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
