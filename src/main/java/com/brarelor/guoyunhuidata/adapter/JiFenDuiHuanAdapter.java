/*
 * Lists points-redemption records: each row binds one CreditHisInfo to a thumbnail, title, price
 * text, time and state. The price text always shows the points, and adds the cash part only when
 * the money value parses to a non-zero number. The time and state texts come from the record as
 * given.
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
import com.brarelor.guoyunhuidata.bean.CreditHisInfo;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.StrUtil;

import java.util.List;

/**
 * Points redemption rows: picture, title, points (and cash) spent, time and state.
 */
public class JiFenDuiHuanAdapter extends RecyclerView.Adapter<JiFenDuiHuanAdapter.RecHolder> {
    private Context context;
    private List<CreditHisInfo> list;

    public JiFenDuiHuanAdapter(Context context, List<CreditHisInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen_duihuan, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        CreditHisInfo info = list.get(position);
        // The thumbnail is loaded from its URL by GlideUtil.loadNetSmall into the recycled
        // ImageView.
        GlideUtil.loadNetSmall(context, info.getThumb_res(), holder.img);
        holder.name.setText(info.getTitle());
        // nulltoFloat maps null, "", "0", "0.00" or unparseable text to 0, which shows only the
        // points, for example "120积分". Money "5.5" shows "120积分+¥5.5", with the money string
        // printed exactly as stored.
        if (StrUtil.nulltoFloat(info.getMoney()) == 0) {
            holder.price.setText(info.getCredit() + "积分");
        } else {
            holder.price.setText(info.getCredit() + "积分+¥" + info.getMoney());
        }
        // Both texts are shown exactly as the record provides them, with no local formatting.
        holder.time.setText(info.getCreatetime_formatted());
        holder.status.setText(info.getStatus_text());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status)
        TextView status;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
