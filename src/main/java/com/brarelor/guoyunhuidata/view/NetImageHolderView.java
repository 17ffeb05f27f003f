/*
 * Binds one banner page for ConvenientBanner. initView finds the ImageView, and updateUI loads the
 * given string with Glide, using imgId as the placeholder and error image.
 */
package com.brarelor.guoyunhuidata.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brarelor.guoyunhuidata.R;

public class NetImageHolderView extends Holder<String> {
    private ImageView mImageView;
    private int imgId = 0;
    private Context mContext;

    public NetImageHolderView(View itemView, Context context) {
        super(itemView);
        mContext = context;
        imgId = R.drawable.banner1;
    }
    @Override
    protected void initView(View itemView) {
        mImageView = itemView.findViewById(R.id.ivPost);
    }


    @Override
    public void updateUI(String data) {
        RequestOptions requestOptions = new RequestOptions();
        // imgId starts as banner1, and setting it to 0 loads with no placeholder or error image.
        // It is read on each call, so setImgId affects only later loads.
        if (imgId != 0) {
            requestOptions.error(imgId);
            requestOptions.placeholder(imgId);
        }

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(data)
                .into(mImageView);
    }
    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

}
