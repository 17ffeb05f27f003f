/*
 * Lists dispatch options in item_sms rows, each option a map with "name" and "value" keys. The
 * chosen row shows a checked icon and the others an unchecked one. choice starts at 0 and changes
 * only when a row is tapped, and the owner reads the chosen index through getChoice when it needs
 * it. No listener is told about the tap.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dispatch methods ("name" and its first price "value") with one chosen row. The first row is
 * chosen until another is tapped.
 */
public class SMSAdapter extends RecyclerView.Adapter<SMSAdapter.RecHolder> {
    private Context context;
    private List<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Index in list of the chosen row; the owner reads it through getChoice.
     */
    private int choice = 0;

    public SMSAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public int getChoice() {
        return choice;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sms, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        viewHolder.name.setText(list.get(position).get("name"));
        // The value string is shown after a yen sign as received. If the key is missing, the row
        // shows ¥null, because string concatenation turns null into "null".
        viewHolder.value.setText("¥" + list.get(position).get("value"));
        viewHolder.choice.setImageResource(position == choice ? R.drawable.iv_pressed : R.drawable.iv_normal);
        viewHolder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = position;
                // The whole list is redrawn so that the previously chosen row also goes back to
                // the unchecked icon.
                notifyDataSetChanged();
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
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.choice)
        ImageView choice;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
