/*
 * Lists team members as rows with an avatar, a role-tagged nickname, join time, name and sales
 * total, member count and referrer. onBindViewHolder reads one UserInfo per row from the list
 * handed in. Tapping the nickname opens MyTeamActivity11 for that member. Tapping phone reports
 * the row's position to the OnItemClickListener set through setOnItemClickListener.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.ui.person.MyTeamActivity11;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.DateUtils;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter1 extends RecyclerView.Adapter<MyTeamAdapter1.RecHolder> {

    private Context context;
    private List<UserInfo> list = new ArrayList<>();
    private int choicItem = 0;

    private OnItemClickListener onItemClickListener;

    public MyTeamAdapter1(Context context, List<UserInfo> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team1, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        final UserInfo detail = list.get(position);
        GlideUtil.loadNetSmall(context, detail.getAvatar(), viewHolder.head_img);
        viewHolder.name.setText(detail.getNickname());
        viewHolder.time.setText("加入时间：" + DateUtils.longToDate(StrUtil.nullToLong(detail.getAgenttime())));

        // The tag before the nickname depends on isagent and agentlevel. Only isagent "1" with
        // agentlevel "13" or "0" gets the 合伙人 or 云客 tag. isagent "0", any other level, and any
        // other or null isagent all fall back to 客户. Putting the literals on the left keeps null
        // fields from throwing.
        if ("0".equals(detail.getIsagent())) {
            viewHolder.name.setText("[客户]  " + detail.getNickname());
        } else if ("1".equals(detail.getIsagent())) {
            if ("13".equals(detail.getAgentlevel())) {

                viewHolder.name.setText("[合伙人]  " + detail.getNickname());
            } else if ("0".equals(detail.getAgentlevel())) {

                viewHolder.name.setText("[云客]  " + detail.getNickname());
            } else {
                viewHolder.name.setText("[客户]  " + detail.getNickname());
            }
        } else {

            viewHolder.name.setText("[客户]  " + detail.getNickname());
        }


        // %.2f gives two decimals, so an order sum of 12.5 shows as 12.50; String.format uses the
        // default locale, so the decimal mark can differ by device.
        viewHolder.name1.setText("姓名：" + detail.getRealname() + " 业绩：" + String.format("%.2f", StrUtil.nulltoFloat(detail.getOrderSum())));
        // Concatenation prints null for a missing member count or referrer name.
        viewHolder.tuandui.setText("团队成员：" + detail.getMembercount() + "  推荐人:" + detail.getAgentname());
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is only forwarded when the member has a mobile number and a listener is
                // set. The listener gets the position, not the number, and must read the list
                // itself.
                String number = detail.getMobile();
                if (!TextUtils.isEmpty(number)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemclick(position);
                    }
                }
            }
        });
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the member's id and the raw nickname, not the tagged text shown in the
                // row.
                context.startActivity(new Intent(context, MyTeamActivity11.class).putExtra("id", detail.getId()).putExtra("name", detail.getNickname()));

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView head_img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.tuandui)
        TextView tuandui;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.xinxi)
        TextView xinxi;
        @BindView(R.id.phone)
        View phone;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
