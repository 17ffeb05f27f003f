/*
 * Shows the picked images as a grid with an add cell after them, up to maxSize cells in total.
 * getItemViewType marks the cell at index data.size() as the add cell while fewer than maxSize
 * images are picked. getItemCount caps the total, so once maxSize images are picked the add cell
 * disappears. Tapping an image opens a full-screen preview of the whole list. Delete and add taps
 * go to the PicClickListener set by the caller; the adapter never changes data itself, so the
 * caller's list and refresh decide what is shown.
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

/**
 * 已选图片列表的适配器
 */
public class PicAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> data;  // 图片地址列表
    /**
     * Used by both getItemViewType and getItemCount. A new value takes effect at the next refresh.
     */
    private int maxSize = 9;  // 最多能选择的图片, 默认9张
    private PicClickListener picClickListener;


    public PicAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }


    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType=0为空view
        if (viewType == 0) {
            // Type 0 comes only from the add-cell case in getItemViewType; every other position
            // gets an image cell.
            return new PicEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_pic_empty, parent, false));
        }
        return new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_pic, parent, false));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 绑定非空view
        if (holder instanceof PicViewHolder) {
            PicViewHolder picHolder = (PicViewHolder) holder;
            GlideUtil.loadLocalSmall(context, data.get(position), picHolder.imgIv);
            // 点击图片事件
            picHolder.imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MultiImgShowActivity.class);
                    // Passes the live data list and the bind-time position, so the preview opens
                    // at the tapped image.
                    intent.putStringArrayListExtra("photos", data);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            // 移除图片
            picHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (picClickListener != null) {
                        // Only reports the bind-time position; nothing is removed here, so the
                        // listener has to change data and refresh for the cell to go.
                        picClickListener.onItemDel(position);
                    }
                }
            });

        }
        // 绑定空view
        else if (holder instanceof PicEmptyViewHolder) {
            ((PicEmptyViewHolder) holder).emptyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, tapping the add cell does nothing.
                    if (picClickListener != null) {
                        picClickListener.onEmptyBtnClick();
                    }
                }
            });
        }


    }


    @Override
    public int getItemViewType(int position) {
        // With maxSize 9, three images give indexes 0 to 2 type 1 and index 3 type 0; nine images
        // give type 1 at every index.
        if (data.size() < maxSize && position == data.size()) {
            return 0;  // 返回空view的类型
        } else {
            return 1;
        }
    }


    @Override
    public int getItemCount() {
        // With maxSize 9, three images give 4 cells and nine give 9. Ten images would also give 9,
        // so the tenth image is not shown.
        return Math.min(data.size() + 1, maxSize);  // 最多maxSize
    }


    // 非空viewholder
    public class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIv;  // 图片
        private ImageView delIv;  // 删除按钮

        public PicViewHolder(View itemView) {
            super(itemView);
            imgIv = itemView.findViewById(R.id.iv_item_pic_img);
            delIv = itemView.findViewById(R.id.iv_item_pic_del);
        }
    }

    // 空view viewholder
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

    public interface PicClickListener {
        // 点击已选的图片
        public void onItemClick(int position);
        // 移除图片
        public void onItemDel(int position);
        // 点击添加图片
        public void onEmptyBtnClick();

    }


}
