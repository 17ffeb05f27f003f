/*
 * Shows a column of text rows. The row at choiceItem is drawn with a white background and orange
 * text, and the others grey with dark text. A tap stores its position as choiceItem, rebinds the
 * whole list so both the old and the new row repaint, and then passes the position to the
 * listener. setChoiceItem lets the screen move the highlight without a tap.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The left column of category names. The chosen row (0 at first) is highlighted; a tap chooses
 * the row and then tells the listener, also when the row was already chosen.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.RecHolder> {
    private List<String> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener l;
    /**
     * Position of the highlighted row. A value outside 0 to size-1 highlights nothing.
     */
    private int choiceItem = 0;

    public TextAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not notify, so the caller must refresh the list before the new highlight appears.
     */
    public void setChoiceItem(int choiceItem) {
        this.choiceItem = choiceItem;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.l = l;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {
        viewHolder.text.setText(list.get(position));
        if (choiceItem == position) {
            viewHolder.text.setBackgroundColor(Color.WHITE);
            viewHolder.text.setTextColor(Color.parseColor("#ff6505"));
        } else {
            viewHolder.text.setBackgroundColor(Color.parseColor("#f5f5f5"));
            viewHolder.text.setTextColor(Color.parseColor("#333333"));
        }
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceItem = position;
                // notifyDataSetChanged is used instead of notifyItemChanged because the previously
                // chosen row must also be redrawn without the highlight.
                notifyDataSetChanged();
                if (l != null) {
                    l.itemclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
