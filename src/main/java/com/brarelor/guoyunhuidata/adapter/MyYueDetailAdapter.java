/*
 * Binds YueDetail records into item_yue_detail rows of title, formatted time and amount. The state
 * field, set by the owner through setState, changes only how amounts are signed. A new state takes
 * effect on the next bind, so the owner notifies the adapter after changing it.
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
import com.brarelor.guoyunhuidata.bean.YueDetail;

import java.util.List;

/**
 * Balance record rows. State 0 shows balance notices, state 1 reward logs, whose amounts are
 * shown with a plus sign.
 */
public class MyYueDetailAdapter extends RecyclerView.Adapter<MyYueDetailAdapter.RecHolder> {
    private Context context;
    private List<YueDetail> list;
    /**
     * Starts at 0. Any value other than 1 shows amounts exactly as received.
     */
    private int state = 0;

    public MyYueDetailAdapter(Context context, List<YueDetail> list) {
        this.context = context;
        this.list = list;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yue_detail, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        YueDetail info = list.get(position);
        holder.name.setText(info.getTitle());
        holder.time.setText(info.getCreatetime_formatted());
        // In state 1, a non-null amount without a leading minus gets a plus sign: "5.00" shows
        // +5.00, while "-5.00" stays -5.00. Other states and null amounts go through the else
        // branch unchanged, which also replaces any text left by a recycled row.
        if (state == 1 && info.getMoney() != null && !info.getMoney().startsWith("-")) {
            holder.money.setText("+" + info.getMoney());
        } else {
            holder.money.setText(info.getMoney());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.time)
        TextView time;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
