/*
 * Binds one review per row: the writer's head picture, name, time, a star score made from the
 * level text, the review text and a three-column grid of pictures, then a second grid and text for
 * the appended review. Each grid gets a new GridLayoutManager and ImageAdapter on every bind,
 * built from a copy of the URL list. The row count comes from showMore and total. The screen sets
 * these after construction and then refreshes the list.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.ReViewInfo;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews of a goods item: writer, score, text, pictures and the appended review. Unless showMore
 * is set, at most total rows are shown (the goods page shows the first few).
 */
public class ShiPuPingLunAdapter extends RecyclerView.Adapter<ShiPuPingLunAdapter.RecHolder> {
    private Context context;
    private List<ReViewInfo> list;
    private boolean showMore;
    /**
     * Row cap used while showMore is false. It starts at 0, so without setTotal or
     * setShowMore(true) no rows appear. Example: 10 reviews with total 3 give 3 rows, and 2
     * reviews with total 3 give 2.
     */
    private int total;

    public ShiPuPingLunAdapter(Context context, List<ReViewInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Neither setter calls notifyDataSetChanged, so a change only shows once the caller refreshes
     * the list.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinglun, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder holder, int position) {
        ReViewInfo info = list.get(position);
        GlideUtil.loadNetHeadSmall(context, info.getHeadimgurl(), holder.head);
        holder.name.setText(info.getNickname());
        holder.time.setText(info.getCreatetime());
        // The level arrives as text and is turned into a whole number of stars before setRating.
        holder.level.setRating(StrUtil.nullToInt(info.getLevel()));
        holder.content.setText(info.getContent());
        showImages(holder.imgs, info.getImages());
        // The divider of the appended review shows when there is appended text or at least one
        // appended picture. The text and grid below are set either way, and an empty grid hides
        // itself in showImages.
        boolean append = !TextUtils.isEmpty(info.getAppend_content())
                || (info.getAppend_images() != null && info.getAppend_images().size() > 0);
        holder.appendLine.setVisibility(append ? View.VISIBLE : View.GONE);
        holder.appendContent.setText(info.getAppend_content());
        showImages(holder.appendImgs, info.getAppend_images());
    }

    private void showImages(RecyclerView rec, List<String> urls) {
        // Copies the URLs into a new list, with null becoming an empty list, so each ImageAdapter
        // gets an ArrayList of its own and an empty list hides the grid.
        ArrayList<String> images = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        rec.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // A fresh three-column layout manager is set on each bind because the holder is reused for
        // other reviews.
        rec.setLayoutManager(new GridLayoutManager(context, 3));
        rec.setAdapter(new ImageAdapter(context, images));
    }

    @Override
    public int getItemCount() {
        return showMore ? list.size() : Math.min(list.size(), total);
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.level)
        RatingBar level;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.imgs)
        RecyclerView imgs;
        @BindView(R.id.appendLine)
        View appendLine;
        @BindView(R.id.appendContent)
        TextView appendContent;
        @BindView(R.id.appendImgs)
        RecyclerView appendImgs;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
