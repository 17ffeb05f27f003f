/*
 * Shows a menu grid from a list of labels. Each cell gets its label and one of four icons, chosen
 * by position in a repeating cycle. A tap on any cell starts IndexActivity, whatever its label.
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
import com.brarelor.guoyunhuidata.ui.IndexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu grid of the zone screens (话费充值, 生活缴费, ...). None of these services exists yet, so a
 * tap opens the "功能建设中" screen.
 */
public class MobileMainMenuAdapter extends RecyclerView.Adapter<MobileMainMenuAdapter.RecHolder> {
    private List<String> list = new ArrayList<>();
    private Context context;
    /**
     * There are four icons, used in turn. Labels past the fourth reuse them from the start.
     */
    private int[] icons = {R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5};

    public MobileMainMenuAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_menu, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        viewHolder.text.setText(list.get(position));
        // The icon index is position % 4, so position 5 gets icons[1], a3.
        viewHolder.img.setImageResource(icons[position % icons.length]);
        viewHolder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every cell starts the same screen, and nothing from the tapped position is
                // passed to it.
                context.startActivity(new Intent(context, IndexActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each label gets exactly one cell, so the list size sets the cell count.
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Item)
        View Item;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.text)
        TextView text;

        public RecHolder(View itemView) {
            super(itemView);
            // ButterKnife fills Item, img and text from the item_mobile_menu layout when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
