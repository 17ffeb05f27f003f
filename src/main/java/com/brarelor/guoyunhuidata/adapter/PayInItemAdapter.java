/*
 * Shows recharge options as a single-choice list. Each row shows an amount in yuan, the total gold
 * and the first-recharge gold, and the chosen row gets a green background. Tapping a row stores
 * its position in choiceItem and redraws every row, so the old choice loses its highlight. Callers
 * read the current choice through getChoiceItem.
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
import com.brarelor.guoyunhuidata.bean.RechargeGoldInfo;

import java.util.ArrayList;
import java.util.List;

public class PayInItemAdapter extends RecyclerView.Adapter<PayInItemAdapter.RecHolder> {
    private Context context;
    private List<RechargeGoldInfo> list = new ArrayList<>();
    /**
     * Starts at 0, so the first option counts as chosen before any tap, even when the list is
     * empty.
     */
    private int choiceItem=0;
    public int getChoiceItem() {
        return choiceItem;
    }
    public PayInItemAdapter(Context context, List<RechargeGoldInfo> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payin,viewGroup,false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        viewHolder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; every row is rebound after each change,
                // so this stays accurate while the list itself is unchanged.
                choiceItem=position;
                notifyDataSetChanged();
            }
        });
        // Both branches set a background, which a recycled row needs so that it drops an earlier
        // highlight.
        if(position==choiceItem){
            viewHolder.Item.setBackgroundResource(R.drawable.ic_green);
        }else{
            viewHolder.Item.setBackgroundResource(R.drawable.text_gray_kuang);
        }
        RechargeGoldInfo info=list.get(position);
        viewHolder.money.setText(info.getEnoughgold()+"元");
        viewHolder.jinbi.setText("共"+info.getGivegold()+"金币");
        viewHolder.shou.setText("(首冲"+info.getSalegold()+"金币)");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Item)
        View Item;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.jinbi)
        TextView jinbi;
        @BindView(R.id.shou)
        TextView shou;
        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
