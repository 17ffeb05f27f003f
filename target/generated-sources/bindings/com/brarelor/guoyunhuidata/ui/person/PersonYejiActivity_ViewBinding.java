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

public class PersonYejiActivity_ViewBinding implements Unbinder {
  private PersonYejiActivity target;

  @UiThread
  public PersonYejiActivity_ViewBinding(PersonYejiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonYejiActivity_ViewBinding(PersonYejiActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonYejiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.start = null;
    target.end = null;
  }
}
