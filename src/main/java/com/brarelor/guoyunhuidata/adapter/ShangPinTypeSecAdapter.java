/*
 * Binds second-level ShangPinType categories into item_type_sec rows, each with a title over a
 * nested three-column grid of its subs. Every bind builds a new ThirdAdapter that carries the
 * parent's id. A child tap then sends both ids to StoreSearchActivity, while a title tap sends
 * only the parent's id. ThirdAdapter is an inner class and uses the outer context to load images
 * and start the search.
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

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.ShangPinType;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity;
import com.brarelor.guoyunhuidata.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level categories of the category screen, each a title over a grid of its third-level
 * categories (subs). A tap searches the goods of that category: the title by ccate, a child by
 * ccate and tcate.
 */
public class ShangPinTypeSecAdapter extends RecyclerView.Adapter<ShangPinTypeSecAdapter.RecHolder> {
    private List<ShangPinType> list = new ArrayList<>();
    private Context context;

    public ShangPinTypeSecAdapter(Context context, List<ShangPinType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_sec, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        final ShangPinType info = list.get(position);
        viewHolder.name.setText(info.getName());
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ccate is put here, so a title tap gives StoreSearchActivity no tcate extra.
                context.startActivity(new Intent(context, StoreSearchActivity.class).putExtra("ccate", info.getId()));
            }
        });
        // A category with null subs gets an empty list, so its grid shows no cells instead of
        // failing in getItemCount.
        List<ShangPinType> subs = info.getSubs() == null ? new ArrayList<ShangPinType>() : info.getSubs();
        viewHolder.rec.setLayoutManager(new GridLayoutManager(context, 3));
        // The inner grid takes no part in nested scrolling, which leaves scrolling to the outer
        // list.
        viewHolder.rec.setNestedScrollingEnabled(false);
        // A new adapter on each bind replaces the one a recycled row held, so the grid shows this
        // category's subs.
        viewHolder.rec.setAdapter(new ThirdAdapter(info.getId(), subs));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.rec)
        RecyclerView rec;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The third-level categories under one second-level category.
     */
    class ThirdAdapter extends RecyclerView.Adapter<ThirdHolder> {
        /**
         * The parent category's id, sent as ccate along with each child's id.
         */
        private String ccate;
        private List<ShangPinType> subs;

        ThirdAdapter(String ccate, List<ShangPinType> subs) {
            this.ccate = ccate;
            this.subs = subs;
        }

        @Override
        public ThirdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_type_third, parent, false);
            return new ThirdHolder(v);
        }

        @Override
        public void onBindViewHolder(ThirdHolder viewHolder, int position) {
            // subs is not null here, because the outer bind replaced a null list with an empty
            // one.
            final ShangPinType info = subs.get(position);
            viewHolder.name.setText(info.getName());
            GlideUtil.loadNetSmall(context, info.getThumb_res(), viewHolder.img);
            viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the parent id as ccate and this child's id as tcate, so parent "12"
                    // with child "34" gives ccate "12" and tcate "34".
                    context.startActivity(new Intent(context, StoreSearchActivity.class)
                            .putExtra("ccate", ccate).putExtra("tcate", info.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return subs.size();
        }
    }

    /**
     * Static, so a holder keeps no reference to the outer adapter. ThirdAdapter creates these from
     * item_type_third.
     */
    public static class ThirdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Item)
        View Item;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;

        public ThirdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
