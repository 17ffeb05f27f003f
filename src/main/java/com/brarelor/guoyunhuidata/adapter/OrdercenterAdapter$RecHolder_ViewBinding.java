/*
 * Connects each view field of an order row holder to the matching view under the row layout, and
 * clears those fields again on unbind. The constructor looks up every id under the given source
 * view, and unbind nulls the same fields. A binding can be released only once, because the second
 * call finds the target already cleared and throws.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelor.guoyunhuidata.R;

public class OrdercenterAdapter$RecHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; null after unbind marks the binding as spent.
   */
  private OrdercenterAdapter.RecHolder target;

  @UiThread
  public OrdercenterAdapter$RecHolder_ViewBinding(OrdercenterAdapter.RecHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing under source or the view is not of the
    // stated class, and the quoted text names the field in that error.
    target.youhui = Utils.findRequiredViewAsType(source, R.id.youhui, "field 'youhui'", TextView.class);
    target.kuaidi = Utils.findRequiredViewAsType(source, R.id.kuaidi, "field 'kuaidi'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.orderState, "field 'orderState'", TextView.class);
    target.shangpinNo = Utils.findRequiredViewAsType(source, R.id.shangpinNo, "field 'shangpinNo'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    // HandleLine, pay, reach, wulie and tuikuan are held as plain views, so only their presence is
    // checked, not their type.
    target.HandleLine = Utils.findRequiredView(source, R.id.HandleLine, "field 'HandleLine'");
    target.pay = Utils.findRequiredView(source, R.id.pay, "field 'pay'");
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.reach = Utils.findRequiredView(source, R.id.reach, "field 'reach'");
    target.pinglun = Utils.findRequiredViewAsType(source, R.id.pinglun, "field 'pinglun'", TextView.class);
    target.wulie = Utils.findRequiredView(source, R.id.wulie, "field 'wulie'");
    target.tuikuan = Utils.findRequiredView(source, R.id.tuikuan, "field 'tuikuan'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdercenterAdapter.RecHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youhui = null;
    target.kuaidi = null;
    target.orderNo = null;
    target.orderState = null;
    target.shangpinNo = null;
    target.price = null;
    target.rec = null;
    target.HandleLine = null;
    target.pay = null;
    target.del = null;
    target.reach = null;
    target.pinglun = null;
    target.wulie = null;
    target.tuikuan = null;
  }
}
