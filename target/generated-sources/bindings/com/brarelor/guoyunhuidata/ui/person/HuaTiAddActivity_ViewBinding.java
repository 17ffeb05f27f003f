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

public class HuaTiAddActivity_ViewBinding implements Unbinder {
  private HuaTiAddActivity target;

  @UiThread
  public HuaTiAddActivity_ViewBinding(HuaTiAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuaTiAddActivity_ViewBinding(HuaTiAddActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaTiAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
