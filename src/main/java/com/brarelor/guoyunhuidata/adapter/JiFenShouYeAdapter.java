/*
 * Mall grid for points goods. Each cell shows a thumbnail, a title and a price made of the points
 * plus the cash part when the money parses to a non-zero number. A tap starts
 * CreditShopDetailActivity with the item's id.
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
import com.brarelor.guoyunhuidata.ui.shop.CreditShopDetailActivity;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.StrUtil;

import java.util.List;

/**
 * Points mall grid cell: picture, title and points price (plus the cash part when there is one).
 * A tap opens the item's detail.
 */
public class JiFenShouYeAdapter extends RecyclerView.Adapter<JiFenShouYeAdapter.RecHolder> {
    private Context context;
    private List<ShangPinDetail> list;

    public JiFenShouYeAdapter(Context context, List<ShangPinDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen_goods, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        // final lets the click listener below capture this cell's item.
        final ShangPinDetail detail = list.get(position);
        GlideUtil.loadNetSmall(context, detail.getThumb_res(), holder.img);
        holder.name.setText(detail.getTitle());
        // Null, empty, zero or unparseable money all count as 0 and show only "N积分". Otherwise
        // "N积分+¥money" uses the raw money string.
        if (StrUtil.nulltoFloat(detail.getMoney()) == 0) {
            holder.price.setText(detail.getCredit() + "积分");
        } else {
            holder.price.setText(detail.getCredit() + "积分+¥" + detail.getMoney());
        }
        // The listener is set again on every bind, so a recycled cell opens the item it now shows,
        // not the one it showed before.
        holder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's id goes in the "id" extra, and that is the only data passed to the
                // detail screen.
                context.startActivity(new Intent(context, CreditShopDetailActivity.class).putExtra("id", detail.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every item in the list gets one cell.
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Item)
        View Item;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
