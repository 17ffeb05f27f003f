/*
 * Measures as an ImageView normally would, then replaces the height with the measured width, so
 * the view stays square whatever height its parent offers.
 */
package com.brarelor.guoyunhuidata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as high as it is wide.
 */
public class ImageViewSquare extends ImageView {

    public ImageViewSquare(Context context) {
        super(context);
    }

    public ImageViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // For example, a measured width of 200 gives 200 by 200, even inside a slot 100 pixels
        // high.
        setMeasuredDimension(width, width);
    }
}
