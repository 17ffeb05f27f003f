/*
 * Binds the ShangPinDetail lines of an order into item_order_goods rows of thumbnail, title, price
 * and quantity. The type string passed to the constructor is fixed for the adapter's life and
 * chooses the price format for every row. "99" gives points plus an optional cash part; any other
 * value, including null, gives the market price. The list is read by reference at bind time.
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
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the order being confirmed. type "99" is a points-mall item: its points and cash
 * part are shown instead of the unit price.
 */
public class OrderOkdapter extends RecyclerView.Adapter<OrderOkdapter.RecHolder> {
    private Context context;
    /**
     * The empty list created here is always replaced by the constructor's argument.
     */
    private List<ShangPinDetail> list = new ArrayList<>();
    private String type;

    public OrderOkdapter(Context context, List<ShangPinDetail> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_goods, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        ShangPinDetail detail = list.get(position);
        GlideUtil.loadNetSmall(context, detail.getThumb_res(), viewHolder.img);
        viewHolder.title.setText(detail.getTitle());
        if ("99".equals(type)) {
            String price = detail.getCredit() + "积分";
            // Cash is added only when the money parses to a nonzero float. Credit "100" with money
            // "0" shows 100积分, and with money "9.9" it shows 100积分+¥9.9.
            if (StrUtil.nulltoFloat(detail.getMoney()) != 0) {
                price += "+¥" + detail.getMoney();
            }
            viewHolder.price.setText(price);
        } else {
            viewHolder.price.setText("¥" + detail.getMarketprice());
        }
        // The quantity is drawn as "x" plus the total, e.g. x3, for both price formats.
        viewHolder.num.setText("x" + detail.getTotal());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.num)
        TextView num;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
