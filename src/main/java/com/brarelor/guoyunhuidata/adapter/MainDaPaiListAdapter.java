/*
 * Shows one block per brand: its picture, its name, and a nested three-column grid of at most its
 * first three goods, handled by ShouYeAdapterSmall. The block count is capped by max. Taps pass
 * data along as JSON text: the picture sends this brand to DaPaiActivity, and "更多" sends the whole
 * list plus the tapped index to DaPaiListActivity.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.DaPaiDetailInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.ui.shop.DaPaiActivity;
import com.brarelor.guoyunhuidata.ui.shop.DaPaiListActivity;
import com.brarelor.guoyunhuidata.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand blocks: the brand's picture and name over a row of its goods, at most max blocks. The
 * picture opens the brand's page, "更多" the brand goods screen with every brand of this list, and
 * a goods cell the goods detail.
 */
public class MainDaPaiListAdapter extends RecyclerView.Adapter<MainDaPaiListAdapter.RecHolder> {
    private List<DaPaiDetailInfo> list = new ArrayList<>();
    private Context context;
    /**
     * With the default Integer.MAX_VALUE there is no cap. setmax lowers it, and getItemCount reads
     * it on each call.
     */
    private int max = Integer.MAX_VALUE;

    public MainDaPaiListAdapter(Context context, List<DaPaiDetailInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setmax(int max) {
        this.max = max;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dapai, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        final DaPaiDetailInfo info = list.get(position);
        viewHolder.name.setText(info.getName());
        GlideUtil.loadNetSmall(context, info.getThumb_res(), viewHolder.img);
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole brand object is serialized into the "data" extra, so the target gets
                // every field of this entry.
                context.startActivity(new Intent(context, DaPaiActivity.class).putExtra("data", JSON.toJSONString(info)));
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list goes out, including brands past max, with "pos" set to the tapped
                // block's index in that list.
                context.startActivity(new Intent(context, DaPaiListActivity.class)
                        .putExtra("data", JSON.toJSONString(list)).putExtra("pos", position));
            }
        });
        // Null goods become an empty list, so subList and the nested grid still work.
        List<ShangPinDetail> goods = info.getGoods() == null ? new ArrayList<ShangPinDetail>() : info.getGoods();
        // Each bind builds a new three-column layout manager and adapter, so a recycled block
        // never keeps another brand's goods. Nested scrolling is off so the outer list does the
        // scrolling.
        viewHolder.rec.setLayoutManager(new GridLayoutManager(context, 3));
        viewHolder.rec.setNestedScrollingEnabled(false);
        // Takes at most three goods: 5 goods show the first 3, and 2 goods show both. subList is a
        // view backed by the brand's own list.
        viewHolder.rec.setAdapter(new ShouYeAdapterSmall(context, goods.subList(0, Math.min(3, goods.size()))));
    }

    @Override
    public int getItemCount() {
        // For example, with 10 brands and max 4, only the first 4 blocks are shown.
        return Math.min(list.size(), max);
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.more)
        View more;
        @BindView(R.id.rec)
        RecyclerView rec;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
