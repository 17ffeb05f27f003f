/*
 * Fills a MyTeamAdapter1.RecHolder with the avatar, text and phone views of one team row by id.
 * unbind releases them again, so the holder no longer points at the row's views.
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

public class MyTeamAdapter1$RecHolder_ViewBinding implements Unbinder {
  private MyTeamAdapter1.RecHolder target;

  @UiThread
  public MyTeamAdapter1$RecHolder_ViewBinding(MyTeamAdapter1.RecHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing. The typed
    // lookups also cast the view, while phone is kept as a plain View because only its clicks are
    // used.
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.tuandui = Utils.findRequiredViewAsType(source, R.id.tuandui, "field 'tuandui'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.xinxi = Utils.findRequiredViewAsType(source, R.id.xinxi, "field 'xinxi'", TextView.class);
    target.phone = Utils.findRequiredView(source, R.id.phone, "field 'phone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamAdapter1.RecHolder target = this.target;
    // A repeated unbind fails here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_img = null;
    target.name = null;
    target.name1 = null;
    target.tuandui = null;
    target.time = null;
    target.xinxi = null;
    target.phone = null;
  }
}
