/*
 * Fills the four view fields of a recharge-option row holder from the row layout, and clears them
 * on unbind. money, jinbi and shou are checked to be TextViews, while Item is only checked to be
 * present. A second unbind throws because the target reference is already null.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelor.guoyunhuidata.R;

public class PayInItemAdapter$RecHolder_ViewBinding implements Unbinder {
  private PayInItemAdapter.RecHolder target;

  @UiThread
  public PayInItemAdapter$RecHolder_ViewBinding(PayInItemAdapter.RecHolder target, View source) {
    this.target = target;

    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.jinbi = Utils.findRequiredViewAsType(source, R.id.jinbi, "field 'jinbi'", TextView.class);
    target.shou = Utils.findRequiredViewAsType(source, R.id.shou, "field 'shou'", TextView.class);
    // Item is the tappable row area whose background PayInItemAdapter changes to mark the choice.
    target.Item = Utils.findRequiredView(source, R.id.Item, "field 'Item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayInItemAdapter.RecHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.jinbi = null;
    target.shou = null;
    target.Item = null;
  }
}
