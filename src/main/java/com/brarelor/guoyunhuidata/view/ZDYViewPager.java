/*
 * A ViewPager subclass that adds no behaviour of its own; both constructors pass straight to the
 * superclass.
 */
package com.brarelor.guoyunhuidata.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the tab screen (MainIndexActivity1).
 */
public class ZDYViewPager extends ViewPager {

    public ZDYViewPager(Context context) {
        super(context);
    }

    public ZDYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
