// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves
// here. Written in this project from the app's call sites only (used both raw and as
// CBViewHolderCreator<NetImageHolderView>).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder(View itemView);

    int getLayoutId();
}
