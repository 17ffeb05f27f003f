/*
 * Binds a list of string maps, one per trace entry, showing each map's "time" and "text" values in
 * two text views. The caller's list is kept by reference and every entry gets a row. Nothing is
 * clickable.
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

import java.util.List;
import java.util.Map;

/**
 * A shipping trace, one row per entry: its "time" and "text".
 */
public class WuLieDataListAdapter extends RecyclerView.Adapter<WuLieDataListAdapter.RecHolder> {
    private Context context;
    private List<Map<String, String>> list;

    public WuLieDataListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wuliu, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        // Only these two keys are read. A missing key gives null from Map.get, and TextView shows
        // null as empty text.
        Map<String, String> item = list.get(position);
        holder.time.setText(item.get("time"));
        holder.text.setText(item.get("text"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.text)
        TextView text;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
