/*
 * Binds each goods item into a smaller card showing only the thumbnail, the title and the market
 * price with a ¥ sign, without the product price and sold count of the full card. The caller's
 * list is kept by reference and every entry gets a cell. A tap starts ShopDetailActivity with the
 * goods id as the "id" extra.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Narrow goods cells beside a category column (and in a brand's goods row). A tap opens the goods
 * detail.
 */
public class ShouYeAdapterSmall extends RecyclerView.Adapter<ShouYeAdapterSmall.RecHolder> {
    /**
     * This empty starting list is replaced by the constructor's argument.
     */
    private List<ShangPinDetail> list = new ArrayList<>();
    private Context context;

    public ShouYeAdapterSmall(Context context, List<ShangPinDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shouye_small, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        final ShangPinDetail info = list.get(position);
        GlideUtil.loadNetSmall(context, info.getThumb_res(), viewHolder.img);
        viewHolder.title.setText(info.getTitle());
        // The price text is shown as sent with a ¥ prefix. By string concatenation a null price
        // reads "¥null".
        viewHolder.price.setText("¥" + info.getMarketprice());
        // Set on each bind so the tap follows the goods now in this reused cell.
        viewHolder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShopDetailActivity.class).putExtra("id", info.getId()));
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
