package com.brarelor.guoyunhuidata.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the annotated fields of a subclass to the given item view.
 */
public class Holder {

    public Holder(View item) {
        ButterKnife.bind(this, item);
    }

    public void initData(int pos) {
    }

}
