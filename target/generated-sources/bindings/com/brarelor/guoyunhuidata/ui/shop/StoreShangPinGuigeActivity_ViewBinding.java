// Generated code from Butter Knife. Do not modify!
package com.brarelor.guoyunhuidata.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brarelor.guoyunhuidata.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class StoreShangPinGuigeActivity_ViewBinding implements Unbinder {
  private StoreShangPinGuigeActivity target;

  @UiThread
  public StoreShangPinGuigeActivity_ViewBinding(StoreShangPinGuigeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreShangPinGuigeActivity_ViewBinding(StoreShangPinGuigeActivity target, View source) {
    this.target = target;

    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreShangPinGuigeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
  }
}
