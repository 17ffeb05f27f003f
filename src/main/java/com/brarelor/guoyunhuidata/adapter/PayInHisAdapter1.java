/*
 * Shows a list of ready-made strings, one per item_payin_his row, with each text set as given and
 * no tap handling. The owner builds each row's text and keeps the list. After changing it, the
 * owner notifies the adapter, since getItemCount reads the list size directly.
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

/**
 * Recharge history rows, one text each.
 */
public class PayInHisAdapter1 extends RecyclerView.Adapter<PayInHisAdapter1.RecHolder> {
    private Context context;
    private List<String> list;

    public PayInHisAdapter1(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payin_his, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        // Each string is shown as it is, and a null entry leaves the row empty.
        holder.name.setText(list.get(position));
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
