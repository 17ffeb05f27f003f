/*
 * Shows ShangPinType names as chips in item_type_chip. The chip whose index equals choiceItem gets
 * the orange background and white text; the rest are gray with dark text. A tap moves choiceItem
 * to that chip, redraws the list and then calls the listener with the position. setChoiceItem
 * moves the highlight without a callback, and the change shows only after the next bind, so the
 * owner notifies the adapter after calling it.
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
 * The horizontal bar of sub-category chips. The chosen chip (0 at first) is highlighted; a tap
 * chooses it and then tells the listener.
 */
public class ShangPinTypeAdapter extends RecyclerView.Adapter<ShangPinTypeAdapter.RecHolder> {
    private List<ShangPinType> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener l;
    /**
     * Index of the highlighted chip. A value outside the list leaves every chip unhighlighted.
     */
    private int choiceItem = 0;

    public ShangPinTypeAdapter(Context context, List<ShangPinType> list) {
        this.context = context;
        this.list = list;
    }

    public void setChoiceItem(int choiceItem) {
        this.choiceItem = choiceItem;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.l = l;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_chip, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        viewHolder.name.setText(list.get(position).getName());
        // Both branches set the background and the text color; otherwise a recycled chip would
        // keep the look of its last row.
        if (choiceItem == position) {
            viewHolder.name.setBackgroundResource(R.drawable.center_ff6505);
            viewHolder.name.setTextColor(Color.WHITE);
        } else {
            viewHolder.name.setBackgroundResource(R.drawable.text_gray1);
            viewHolder.name.setTextColor(Color.parseColor("#333333"));
        }
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceItem = position;
                // The list is redrawn before the listener runs, so choiceItem already holds the
                // new position when the owner's handler sees it.
                notifyDataSetChanged();
                if (l != null) {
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
        @BindView(R.id.name)
        TextView name;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
