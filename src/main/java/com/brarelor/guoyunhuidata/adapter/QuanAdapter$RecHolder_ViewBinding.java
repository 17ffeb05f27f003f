/*
 * Binds each view field of a QuanAdapter.RecHolder to the matching child of an item view, and
 * later clears those fields again. The constructor looks up every id inside the source view and
 * stores the results in the holder's package-visible fields. unbind sets the same fields back to
 * null. Each binding can be cleared once; a second unbind finds the target already gone and
 * throws.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelor.guoyunhuidata.R;

public class QuanAdapter$RecHolder_ViewBinding implements Unbinder {
  private QuanAdapter.RecHolder target;

  @UiThread
  public QuanAdapter$RecHolder_ViewBinding(QuanAdapter.RecHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, with the quoted field name in the
    // message, so a layout missing any of these ids fails as soon as the holder is created.
    target.Item = Utils.findRequiredView(source, R.id.Item, "field 'Item'");
    target.quanRight = Utils.findRequiredView(source, R.id.quanRight, "field 'quanRight'");
    target.quanLeft = Utils.findRequiredView(source, R.id.quanLeft, "field 'quanLeft'");
    // The AsType variant also casts the found view to the given class, so an id that points at a
    // non-TextView fails here as well.
    target.lingqu = Utils.findRequiredViewAsType(source, R.id.lingqu, "field 'lingqu'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanAdapter.RecHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling its fields is what makes the check above reject a
    // repeated unbind.
    this.target = null;

    target.Item = null;
    target.quanRight = null;
    target.quanLeft = null;
    target.lingqu = null;
    target.name = null;
    target.name1 = null;
    target.name2 = null;
    target.money = null;
    target.title1 = null;
    target.desc = null;
    target.choice = null;
  }
}
