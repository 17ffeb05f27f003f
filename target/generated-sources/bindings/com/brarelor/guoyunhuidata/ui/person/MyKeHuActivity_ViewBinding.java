// Generated code from Butter Knife. Do not modify!
package com.brarelor.guoyunhuidata.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brarelor.guoyunhuidata.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyKeHuActivity_ViewBinding implements Unbinder {
  private MyKeHuActivity target;

  private View view2131165218;

  @UiThread
  public MyKeHuActivity_ViewBinding(MyKeHuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyKeHuActivity_ViewBinding(final MyKeHuActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "method 'click'");
    view2131165218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyKeHuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131165218.setOnClickListener(null);
    view2131165218 = null;
  }
}
