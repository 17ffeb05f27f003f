/*
 * Shows the category names in a row. Position 0 is always drawn as selected, in orange with its
 * underline, and the others in grey without one. A tap only reports its position to the listener,
 * and the adapter does not change which entry is highlighted.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.ShangPinType;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's row of category names. Entry 0 ("商城首页", the home page itself) shows as
 * selected; a tap only tells the listener.
 */
public class MainTitleTextAdapter extends RecyclerView.Adapter<MainTitleTextAdapter.RecHolder> {
    private List<ShangPinType> list = new ArrayList<>();
    private Context context;
    /**
     * This stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener l;

    public MainTitleTextAdapter(Context context, List<ShangPinType> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.l = l;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_title, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        viewHolder.text.setText(list.get(position).getName());
        // The highlight depends only on position, not on which entry was tapped, so entry 0 stays
        // highlighted after a tap elsewhere.
        viewHolder.text.setTextColor(position == 0 ? Color.parseColor("#ff6505") : Color.parseColor("#333333"));
        // INVISIBLE, unlike GONE, keeps the underline's space, so every entry has the same height.
        viewHolder.line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    // The position was captured at bind time and is reported as the tapped index.
                    l.itemclick(position);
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
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.line)
        View line;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
