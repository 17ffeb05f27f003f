/*
 * Stores a layout id and a listener through chained setters and hands both to BaseDialog:
 * intLayoutId returns the stored id and convertView forwards to the listener. The layout id must
 * be set before the view is created, because its default of 0 is passed straight to the inflater.
 */
package com.brarelor.guoyunhuidata.view;

/**
 * A BaseDialog for any layout: the caller gives the layout id and fills the views in its
 * ViewConvertListener.
 */
public class CommonDialog extends BaseDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public interface ViewConvertListener {
        void convertView(ViewHolder holder, BaseDialog dialog);
    }

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Without a listener, the layout is shown as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
