/*
 * Binds one PingLunListInfo per goods item into item_pinglun_add rows and stores the user's input
 * in those objects, which the owner reads back later. Text and rating listeners are attached once
 * per holder in onCreateViewHolder, and they write into whatever info the holder is currently
 * bound to. onBindViewHolder points the holder at its info and fills the views from it. Each row
 * builds a fresh PicAdapter over the info's own picture list in a three-column grid. Deletes
 * change that list in place, and the add cell calls showPic with the row's position so the owner
 * can add pictures.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.ui.PingLunListInfo;
import com.brarelor.guoyunhuidata.util.GlideUtil;

import java.util.ArrayList;

/**
 * One row per goods item of the order being reviewed: the goods, a score (when isShowF), the text
 * and the row's pictures. Text and score are written back into the row's PingLunListInfo; the add
 * cell of the pictures asks the owner to pick them (showPic).
 */
public class PingLunShangPinListAdapter extends RecyclerView.Adapter<PingLunShangPinListAdapter.RecHolder> {
    private Context context;
    private ArrayList<PingLunListInfo> list;
    private OnItemClickListener onItemClickListener;

    public PingLunShangPinListAdapter(Context context, ArrayList<PingLunListInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinglun_add, parent, false);
        final RecHolder holder = new RecHolder(v);
        // Attached here rather than in onBindViewHolder so a recycled holder never collects a
        // second watcher. The target is read from holder.info each time the text changes.
        holder.enter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check covers text changes that happen before the first bind has set
                // holder.info.
                if (holder.info != null) {
                    holder.info.setContent(s.toString());
                }
            }
        });
        holder.level.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (holder.info != null) {
                    // The rating is cut to an int and kept at 1 or more: 0 or 0.5 stores 1, and
                    // 3.5 stores 3.
                    holder.info.setPingFen(Math.max(1, (int) rating));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecHolder holder, final int position) {
        final PingLunListInfo info = list.get(position);
        // Assigned before the setRating and setText calls below. Any listener those calls fire
        // then writes into this row's info, not into the info the recycled holder showed before.
        holder.info = info;
        GlideUtil.loadNetSmall(context, info.getDetail().getThumb_res(), holder.img);
        holder.title.setText(info.getDetail().getTitle());
        holder.level.setVisibility(info.isShowF() ? View.VISIBLE : View.GONE);
        holder.level.setRating(info.getPingFen());
        holder.enter.setText(info.getContent());
        // A new PicAdapter is made on each bind over info.getPics() itself, so picture changes
        // land in the info the owner will read.
        final PicAdapter picAdapter = new PicAdapter(context, info.getPics());
        picAdapter.setPicClickListener(new PicAdapter.PicClickListener() {
            @Override
            public void onItemClick(int pos) {
            }

            @Override
            public void onItemDel(int pos) {
                // Removes the picture from the info's list in place, then redraws only this row's
                // picture grid.
                info.getPics().remove(pos);
                picAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyBtnClick() {
                if (onItemClickListener != null) {
                    // Uses the holder's adapter position as read at tap time, so the owner knows
                    // which row's pictures to add to.
                    onItemClickListener.showPic(holder.getAdapterPosition());
                }
            }
        });
        holder.recImgs.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recImgs.setAdapter(picAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void showPic(int pos);

        void showVedio(int pos);
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.level)
        RatingBar level;
        @BindView(R.id.enter)
        EditText enter;
        @BindView(R.id.recImgs)
        RecyclerView recImgs;
        PingLunListInfo info;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
