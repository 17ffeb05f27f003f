/*
 * Shows a grid of picture URLs plus a possible add slot, capped at maxSize items. getItemViewType
 * picks the add slot (type 0) or a picture (type 1), and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder loads pictures with GlideUtil and routes taps: a picture opens
 * MultiImgShowActivity at its index, while delete and add taps go to the PicClickListener, which
 * owns any change to the list.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.util.GlideUtil;
import com.jaiky.imagespickers.preview.MultiImgShowActivity;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    private PicClickListener picClickListener;
    private ArrayList<String> data;
    private Context context;
    /**
     * Upper bound on grid cells, 9 unless setMaxSize changes it; both getItemCount and
     * getItemViewType read it.
     */
    private int maxSize = 9;// 最大

    public ImageAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setMaxSize(int size) {
        this.maxSize = size;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new PicEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_pic_empty, parent, false));
        } else {
            viewHolder = new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_pic, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PicViewHolder) {
            // A picture cell's position is always below data.size(), because getItemCount never
            // exceeds the list size, so data.get cannot run past the end.
            GlideUtil.loadNetSmall(context, data.get(position), ((PicViewHolder) holder).imgIv);
            ((PicViewHolder) holder).imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MultiImgShowActivity.class);
                    // The viewer gets the live list and the tapped index, so it opens on the same
                    // picture the user touched.
                    intent.putStringArrayListExtra("photos", data);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            ((PicViewHolder) holder).delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (picClickListener != null) {
                        picClickListener.onItemDel(position);
                    }
                }
            });
        } else if (holder instanceof PicEmptyViewHolder) {

            ((PicEmptyViewHolder) holder).emptyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (picClickListener != null) {
                        picClickListener.onEmptyBtnClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only for the slot one past the last picture while there is still room. With
        // maxSize 9 and 3 pictures, position 3 is type 0 and positions 0 to 2 are type 1; with 9
        // pictures every position is type 1.
        if (data.size() < maxSize && position == data.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the count is capped at maxSize, so 12 pictures
        // with maxSize 9 give 9 cells.
        return Math.min(data == null ? 0 : data.size(), maxSize);
    }


    public class PicViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIv;
        private ImageView delIv;
        public PicViewHolder(View itemView) {
            super(itemView);

            imgIv = itemView.findViewById(R.id.iv_item_pic_img);
            delIv = itemView.findViewById(R.id.iv_item_pic_del);
            // The delete icon starts hidden; onBindViewHolder still attaches its listener.
            delIv.setVisibility(View.GONE);
        }
    }

    public class PicEmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView emptyIv;
        public PicEmptyViewHolder(View itemView) {
            super(itemView);
            emptyIv = itemView.findViewById(R.id.iv_item_pic_empty);
        }
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    /**
     * Callbacks the adapter fires with grid positions. The adapter never edits data itself, so any
     * list change and adapter refresh are the receiver's job.
     */
    public interface PicClickListener {

        void onItemClick(int position);

        void onItemDel(int position);

        void onEmptyBtnClick();
    }
}
