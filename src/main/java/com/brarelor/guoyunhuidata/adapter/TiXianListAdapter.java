/*
 * Binds each withdrawal record to a row: the account type after the 提现到 label, the amount with a ¥
 * sign, the status text, the formatted creation time and the log number after the 单号 label. The
 * caller's list is kept by reference and shown in full. The rows have no click handling.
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
import com.brarelor.guoyunhuidata.bean.TXInfo;

import java.util.List;

/**
 * Withdrawal rows: account type, amount, state, time and number.
 */
public class TiXianListAdapter extends RecyclerView.Adapter<TiXianListAdapter.RecHolder> {
    private Context context;
    private List<TXInfo> list;

    public TiXianListAdapter(Context context, List<TXInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tixian, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        // Every field is shown as the server sent it, with no parsing or formatting. Where a label
        // is prefixed, a null field reads as the word null.
        TXInfo info = list.get(position);
        holder.name.setText("提现到" + info.getTake_type_text());
        holder.money.setText("¥" + info.getMoney());
        holder.status.setText(info.getStatus_text());
        holder.time.setText(info.getCreatetime_foramtted());
        holder.logno.setText("单号：" + info.getLogno());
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
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.logno)
        TextView logno;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
