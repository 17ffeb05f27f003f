/*
 * Shows a list of KeHuInfo customers in item_kehu rows: the avatar through the head-image loader,
 * the nickname, the mobile number, the formatted join time and the order sum. The list is kept by
 * reference and read at bind time, so the owner changes it and then notifies the adapter. No tap
 * handling is set on the rows.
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
import com.brarelor.guoyunhuidata.bean.KeHuInfo;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.StrUtil;

import java.util.List;

/**
 * Customer rows: avatar, nickname, phone, join time and order total.
 */
public class MyKehuAdapter extends RecyclerView.Adapter<MyKehuAdapter.RecHolder> {
    private Context context;
    private List<KeHuInfo> list;

    public MyKehuAdapter(Context context, List<KeHuInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kehu, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        KeHuInfo info = list.get(position);
        GlideUtil.loadNetHeadSmall(context, info.getAvatar(), holder.head_img);
        holder.name.setText(info.getNickname());
        holder.phone.setText(info.getMobile());
        // The label is put in front of the join time the server already formatted; nothing is
        // parsed here.
        holder.time.setText("加入时间：" + info.getCreatetime_formatted());
        // nulltoFloat turns the order sum string into a float, and %.2f then fixes it to two
        // decimals, so "3.5" shows as 消费：¥3.50. String.format uses the default locale's decimal
        // mark.
        holder.money.setText("消费：¥" + String.format("%.2f", StrUtil.nulltoFloat(info.getOrderSum())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.money)
        TextView money;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
