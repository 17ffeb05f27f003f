/*
 * Wraps one inflated view and caches each findViewById result in a SparseArray keyed by id, so
 * repeated lookups of the same id search the tree only once. getView casts to whatever type the
 * caller assigns it to, so a wrong type fails at the caller.
 */
package com.brarelor.guoyunhuidata.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds and keeps the views of a dialog's layout by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id is stored as null, which reads as a miss next time, so it is searched
            // again.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
