/*
 * Binds UserInfo team members into item_team1 rows. Each bind picks a bracketed tag from isagent
 * and agentlevel and turns agenttime into a date string. It also formats the order sum to two
 * decimals and joins the member count with the referrer name. The phone view of the layout is
 * hidden, and the rows have no tap handling.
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
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.DateUtils;
import com.alrolix.baselib.util.StrUtil;

import java.util.List;

/**
 * Team member rows (same row as MyTeamAdapter1, without the phone and drill-down taps): role tag
 * and nickname, join time, name and orders, team size and referrer.
 */
public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.RecHolder> {
    private Context context;
    private List<UserInfo> list;

    public MyTeamAdapter(Context context, List<UserInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team1, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        UserInfo detail = list.get(position);
        GlideUtil.loadNetSmall(context, detail.getAvatar(), holder.head_img);
        // This is the default tag. It is replaced only when isagent is "1" and agentlevel is "13"
        // or "0"; any other level, or isagent other than "1", keeps 客户. Calling equals on the
        // literal means a null field gives false instead of throwing.
        String tag = "[客户]  ";
        if ("1".equals(detail.getIsagent()) && "13".equals(detail.getAgentlevel())) {
            tag = "[合伙人]  ";
        } else if ("1".equals(detail.getIsagent()) && "0".equals(detail.getAgentlevel())) {
            tag = "[云客]  ";
        }
        holder.name.setText(tag + detail.getNickname());
        // agenttime arrives as a string and is turned into a long before longToDate renders it, so
        // the field has to hold a numeric timestamp.
        holder.time.setText("加入时间：" + DateUtils.longToDate(StrUtil.nullToLong(detail.getAgenttime())));
        holder.name1.setText("姓名：" + detail.getRealname() + " 业绩：" + String.format("%.2f", StrUtil.nulltoFloat(detail.getOrderSum())));
        holder.tuandui.setText("团队成员：" + detail.getMembercount() + "  推荐人:" + detail.getAgentname());
        // Hidden on every bind because this list shows no phone number. GONE also removes the
        // view's space from the row.
        holder.phone.setVisibility(View.GONE);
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
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.tuandui)
        TextView tuandui;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.phone)
        View phone;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
