package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;

import com.brarelor.guoyunhuidata.bean.ShouCangInfo;

import java.util.List;

/**
 * The member's favourite goods, shown as the browsing history shows its goods; a tap opens the goods.
 */
public class ShouCangAdapter extends MyHisAdapter {

    public ShouCangAdapter(Context context, List<ShouCangInfo> list) {
        super(context, list);
    }
}
