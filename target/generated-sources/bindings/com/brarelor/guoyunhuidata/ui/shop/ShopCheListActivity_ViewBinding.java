// Generated code from Butter Knife. Do not modify!
package com.brarelor.guoyunhuidata.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brarelor.guoyunhuidata.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ShopCheListActivity_ViewBinding implements Unbinder {
  private ShopCheListActivity target;

  @UiThread
  public ShopCheListActivity_ViewBinding(ShopCheListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCheListActivity_ViewBinding(ShopCheListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCheListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.all = null;
  }
}
