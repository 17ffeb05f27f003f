// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves
// here. Written in this project from the app's call sites only.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
