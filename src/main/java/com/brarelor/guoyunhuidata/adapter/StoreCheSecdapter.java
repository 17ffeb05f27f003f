/*
 * Shows each cart row with thumbnail, title, ¥ price, quantity and a tick box, keeping tick state
 * and quantity in the ShangPinDetail objects of the caller's list. A tick copies the box state
 * into the row and then calls the listener with the position. The plus and minus buttons send a
 * change of +1 or -1 to StoreService.addToCar. Only on success do they update the row's quantity
 * and MyApplication.number, rebind the row and call the listener. The screen's listener must read
 * check and total back from the list's rows to recount.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows with a tick box and the quantity buttons. A tick or a quantity change is written into
 * the row and reported through the listener, so the screen can recount its totals.
 */
public class StoreCheSecdapter extends RecyclerView.Adapter<StoreCheSecdapter.RecHolder> {
    private Context context;
    private List<ShangPinDetail> list = new ArrayList<>();
    /**
     * Optional. itemclick skips the call while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public StoreCheSecdapter(Context context, List<ShangPinDetail> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Ticks or unticks every row.
     */
    public void setAllCheck(boolean allCheck) {
        for (ShangPinDetail detail : list) {
            detail.setCheck(allCheck);
        }
        // Every row is rebound so each visible tick box matches the new state.
        notifyDataSetChanged();
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_che, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecHolder viewHolder, final int position) {
        final ShangPinDetail detail = list.get(position);
        GlideUtil.loadNetSmall(context, detail.getThumb_res(), viewHolder.img);
        viewHolder.title.setText(detail.getTitle());
        viewHolder.price.setText("¥" + detail.getMarketprice());
        // total is the quantity as text and is shown as is.
        viewHolder.num.setText(detail.getTotal());
        // The box is set from the model here. setChecked does not fire the OnClickListener, so
        // binding never reports a change.
        viewHolder.check.setChecked(detail.isCheck());
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so its new state is what
                // goes into the row.
                detail.setCheck(viewHolder.check.isChecked());
                itemclick(position);
            }
        });
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position, 1);
            }
        });
        viewHolder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity of a cart row stays at least 1; removing goes through delete.
                if (StrUtil.nullToInt(detail.getTotal()) > 1) {
                    changeNumber(position, -1);
                }
            }
        });
    }

    /**
     * Adds the change to the cart row on the server (the cart merges rows of the same goods and
     * option), then shows the new quantity.
     */
    private void changeNumber(final int position, final int change) {
        final ShangPinDetail detail = list.get(position);
        // The change is sent, not the new quantity: "1" or "-1" as text, with the goods id and the
        // option id passed through nullToStr.
        StoreService.addToCar(detail.getGoodsid(), change + "", StrUtil.nullToStr(detail.getOptionid()), new MyObserver<String>(context) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // The server's cartSum becomes the app-wide cart count.
                MyApplication.number = JSON.parseObject(s).getIntValue("cartSum");
                // The local quantity moves by the same change instead of being read back. For
                // example, "3" with change -1 becomes "2".
                detail.setTotal((StrUtil.nullToInt(detail.getTotal()) + change) + "");
                // Rebinding shows the new number and reattaches the listeners. The listener call
                // after it lets the screen recount with the updated quantity.
                notifyItemChanged(position);
                itemclick(position);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On failure the quantity and cart count stay as they were, and the message is
                // shown.
                T.showLong(context, msg);
            }
        });
    }

    private void itemclick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.itemclick(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemCheck)
        CheckBox check;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.jian)
        TextView jian;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.add)
        TextView add;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
