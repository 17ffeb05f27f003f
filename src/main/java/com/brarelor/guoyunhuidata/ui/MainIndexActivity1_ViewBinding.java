/*
 * Binds MainIndexActivity1's pager field to the view with id zd_viewpager and clears it again on
 * unbind. The one-argument constructor searches the activity's decor view.
 */
package com.brarelor.guoyunhuidata.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.view.ZDYViewPager;

public class MainIndexActivity1_ViewBinding implements Unbinder {
  private MainIndexActivity1 target;

  @UiThread
  public MainIndexActivity1_ViewBinding(MainIndexActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainIndexActivity1_ViewBinding(MainIndexActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type.
    target.zdViewpager = Utils.findRequiredViewAsType(source, R.id.zd_viewpager, "field 'zdViewpager'", ZDYViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind hits the IllegalStateException check
    // above.
    this.target = null;

    target.zdViewpager = null;
  }
}
