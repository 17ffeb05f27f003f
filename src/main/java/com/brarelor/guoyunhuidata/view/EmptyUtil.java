/*
 * Fills an activity's empty-state view, found by id, with a message and an image placed in its
 * children R.id.text and R.id.img. The XRecyclerView overloads also make a tap on that view
 * refresh the list, and the three-argument XRecyclerView form supplies the logo and the default
 * no-data text.
 */
package com.brarelor.guoyunhuidata.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.guoyunhuidata.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EmptyUtil {
    /**
     * 自定义view加载问题
     * @param ctx
     * @param viewId
     * @param imgId
     * @param title
     */
    public static void showEmpty(FragmentActivity ctx, int viewId, int imgId, String title, XRecyclerView xRecyclerView) {
        // The empty view must already be in the activity's layout and must contain both child ids
        // for these lookups to succeed.
        View v = ctx.findViewById(viewId);
        TextView text = v.findViewById(R.id.text);
        text.setText(title);
        ImageView img = v.findViewById(R.id.img);
        img.setImageResource(imgId);
        // Each call replaces the earlier click listener, so a tap refreshes only the list passed
        // most recently.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.refresh();
            }
        });
    }

    /**
     * 使用默认图片和文字
     * @param ctx
     * @param viewId
     */
    public static void showEmpty(FragmentActivity ctx, int viewId, XRecyclerView xRecyclerView) {
        showEmpty(ctx, viewId, R.drawable.logo, "暂无数据",xRecyclerView);
    }
    public static void showEmpty(FragmentActivity ctx, int viewId, RecyclerView recyclerView) {
        View v = ctx.findViewById(viewId);
        TextView text = v.findViewById(R.id.text);
        text.setText("暂无数据");
        ImageView img = v.findViewById(R.id.img);
        img.setImageResource(R.drawable.logo);
    }
}
