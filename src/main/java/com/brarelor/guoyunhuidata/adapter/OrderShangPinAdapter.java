package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;

import com.brarelor.guoyunhuidata.bean.ShangPinDetail;

import java.util.List;

/**
 * The goods of a placed order: picture, title, unit price and quantity, in the rows of the order
 * being confirmed.
 */
public class OrderShangPinAdapter extends OrderOkdapter {

    public OrderShangPinAdapter(Context context, List<ShangPinDetail> list) {
        super(context, list, null);
    }
}
