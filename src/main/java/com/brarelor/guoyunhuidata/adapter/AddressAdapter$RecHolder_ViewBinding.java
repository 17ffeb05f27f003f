/*
 * Wires the views of one address row into an AddressAdapter.RecHolder and clears them again. The
 * constructor looks up each id in the row's view and stores it in the holder's package-private
 * field. unbind nulls those same fields once, so a holder can be bound and released but not
 * released twice.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelor.guoyunhuidata.R;

public class AddressAdapter$RecHolder_ViewBinding implements Unbinder {
  private AddressAdapter.RecHolder target;

  @UiThread
  public AddressAdapter$RecHolder_ViewBinding(AddressAdapter.RecHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent from
    // the row, so the layout and the holder's fields must stay in step; the AsType variants also
    // cast the found view to TextView.
    target.edit = Utils.findRequiredView(source, R.id.edit, "field 'edit'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.xing = Utils.findRequiredViewAsType(source, R.id.xing, "field 'xing'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'addr'", TextView.class);
    target.del = Utils.findRequiredView(source, R.id.del, "field 'del'");
    target.moren = Utils.findRequiredView(source, R.id.moren, "field 'moren'");
    target.Item = Utils.findRequiredView(source, R.id.Item, "field 'Item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.RecHolder target = this.target;
    // A second call fails fast instead of silently nulling a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.name = null;
    target.xing = null;
    target.phone = null;
    target.addr = null;
    target.del = null;
    target.moren = null;
    target.Item = null;
  }
}
