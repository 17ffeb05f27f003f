// Generated code from Butter Knife. Do not modify!
package com.brarelor.guoyunhuidata.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brarelor.guoyunhuidata.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class StoreAddressListActivity_ViewBinding implements Unbinder {
  private StoreAddressListActivity target;

  @UiThread
  public StoreAddressListActivity_ViewBinding(StoreAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAddressListActivity_ViewBinding(StoreAddressListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
  }
}
