// Generated code from Butter Knife. Do not modify!
package com.brarelor.guoyunhuidata.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brarelor.guoyunhuidata.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyYueMainActivity_ViewBinding implements Unbinder {
  private MyYueMainActivity target;

  @UiThread
  public MyYueMainActivity_ViewBinding(MyYueMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyYueMainActivity_ViewBinding(MyYueMainActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYueMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
