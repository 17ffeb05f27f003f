/*
 * Binds a list of ShangPinDetail goods into item_shoucang rows, each showing the small thumbnail,
 * the title and the market price. The list is held by reference, so the owner changes it and then
 * notifies the adapter; getItemCount follows its current size. A tap on a row starts
 * ShopDetailActivity with the goods id under the extra "id".
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brarelor.guoyunhuidata.ui.shop.ShopDetailActivity;
import com.brarelor.guoyunhuidata.util.GlideUtil;

import java.util.List;

/**
 * Goods the member looked at; a tap opens the goods again.
 */
public class MyHisAdapter extends RecyclerView.Adapter<MyHisAdapter.RecHolder> {
    private Context context;
    /**
     * Declared with a wildcard so callers can pass a list of any ShangPinDetail subtype; the
     * adapter only reads from it.
     */
    private List<? extends ShangPinDetail> list;

    public MyHisAdapter(Context context, List<? extends ShangPinDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoucang, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        final ShangPinDetail detail = list.get(position);
        GlideUtil.loadNetSmall(context, detail.getThumb_res(), holder.img);
        holder.title.setText(detail.getTitle());
        // The market price is shown as the raw string after a yen sign, with no number formatting,
        // so "12.5" shows as ¥12.5.
        holder.price.setText("¥" + detail.getMarketprice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each bind, replacing the one from the holder's
                // previous row, so a recycled row opens the goods it now shows.
                context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("id", detail.getId()));
            }
        });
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

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
