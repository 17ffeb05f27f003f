/*
 * A RecyclerView adapter that shows each map in the list as one row: its "name" entry in one text
 * and its "value" entry in another. It keeps the caller's list itself, so the caller's later
 * changes show after a notify call.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parameter rows of a goods item: a "name" and its "value".
 */
public class CanshuTextAdapter extends RecyclerView.Adapter<CanshuTextAdapter.RecHolder> {
    private Context context;
    private List<HashMap<String, String>> list = new ArrayList<>();

    public CanshuTextAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        // This holds the caller's list by reference, not a copy.
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_canshu_text, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        // Only the "name" and "value" keys are read, and any other keys in the map are ignored.
        viewHolder.name.setText(list.get(position).get("name"));
        viewHolder.value.setText(list.get(position).get("value"));
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so each map gives exactly one row.
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.value)
        TextView value;

        public RecHolder(View itemView) {
            super(itemView);
            // Binding here fills name and value once per holder, so they are ready before
            // onBindViewHolder runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
