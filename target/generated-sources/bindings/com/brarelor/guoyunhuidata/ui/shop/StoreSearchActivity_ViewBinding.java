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

public class StoreSearchActivity_ViewBinding implements Unbinder {
  private StoreSearchActivity target;

  @UiThread
  public StoreSearchActivity_ViewBinding(StoreSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreSearchActivity_ViewBinding(StoreSearchActivity target, View source) {
    this.target = target;

    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.text2 = null;
    target.right = null;
  }
}
