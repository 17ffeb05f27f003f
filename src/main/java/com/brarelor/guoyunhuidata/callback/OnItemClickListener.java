/*
 * Callback interface whose single method receives the position of the clicked item.
 */
package com.brarelor.guoyunhuidata.callback;

public interface OnItemClickListener {
    void itemclick(int position);
}
