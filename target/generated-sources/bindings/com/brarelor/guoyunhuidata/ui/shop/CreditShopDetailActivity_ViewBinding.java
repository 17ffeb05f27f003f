// Generated code from Butter Knife. Do not modify!
package com.brarelor.guoyunhuidata.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brarelor.guoyunhuidata.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CreditShopDetailActivity_ViewBinding implements Unbinder {
  private CreditShopDetailActivity target;

  @UiThread
  public CreditShopDetailActivity_ViewBinding(CreditShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditShopDetailActivity_ViewBinding(CreditShopDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
