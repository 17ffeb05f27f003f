/*
 * A RecyclerView adapter that shows one row per option, with only the option's title in the text
 * view. It keeps the caller's list by reference, so the caller's edits appear after a notify call.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.GoodOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a goods item by title.
 */
public class GuiGeInfoAdapter extends RecyclerView.Adapter<GuiGeInfoAdapter.RecHolder> {
    private Context context;
    private List<GoodOption> list = new ArrayList<>();

    public GuiGeInfoAdapter(Context context, List<GoodOption> list) {
        this.context = context;
        // The list is shared with the caller, not copied.
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guige, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        // Only getTitle() is shown, and the option's other data is not displayed.
        viewHolder.title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The row count matches the list size, one row per option.
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public RecHolder(View itemView) {
            super(itemView);
            // ButterKnife fills title from R.id.title in item_guige when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
