/*
 * Connects a StoreHeHuoRenActivity to the views of its layout. Each bound field of the activity is
 * looked up by resource id under a source view and assigned. Five of those views also get click
 * listeners, and all five forward to the activity's click method. The binding keeps the target and
 * those five views so that unbind can later clear the activity's fields and detach the listeners.
 * All lookups happen in the constructor, so it must run after the layout is in place; unbind may
 * be called once, and a second call throws.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.view.TagLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StoreHeHuoRenActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set in the constructor and nulled by unbind, which is how a
     * repeated unbind is detected.
     */
    private StoreHeHuoRenActivity target;

    /**
     * References to the clickable views, kept here so unbind can remove their listeners after the
     * activity's own fields have been cleared.
     */
    private View leftView;
    private View rightView;
    private View line1View;
    private View line2View;
    private View clearView;

    @UiThread
    public StoreHeHuoRenActivity_ViewBinding(StoreHeHuoRenActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched; the content view must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreHeHuoRenActivity_ViewBinding(final StoreHeHuoRenActivity target, View source) {
        this.target = target;

        // Each findRequiredView call throws IllegalStateException naming the quoted field when the
        // id is absent under source. A layout missing any of these ids therefore fails at bind
        // time rather than later with a null field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'click'");
        target.left = view;
        leftView = view;
        // The debouncing listener ignores extra clicks that arrive in quick succession, then hands
        // the view to click, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'click'");
        target.right = view;
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
        view = Utils.findRequiredView(source, R.id.Line1, "field 'Line1' and method 'click'");
        target.Line1 = view;
        line1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Line2, "field 'Line2' and method 'click'");
        target.Line2 = view;
        line2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'click'");
        target.clear = view;
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The layout id Rec1 is bound to the field rec; the quoted names only feed error messages.
        target.rec = Utils.findRequiredViewAsType(source, R.id.Rec1, "field 'rec'", XRecyclerView.class);
        target.EmptyLine = Utils.findRequiredView(source, R.id.EmptyLine, "field 'EmptyLine'");
        target.choice_type1 = Utils.findRequiredView(source, R.id.choice_type1, "field 'choice_type1'");
        target.choice_type2 = Utils.findRequiredViewAsType(source, R.id.choice_type2, "field 'choice_type2'", TextView.class);
        target.choice_type3 = Utils.findRequiredViewAsType(source, R.id.choice_type3, "field 'choice_type3'", TextView.class);
        target.choice_type4 = Utils.findRequiredViewAsType(source, R.id.choice_type4, "field 'choice_type4'", TextView.class);
        target.choice_type5 = Utils.findRequiredView(source, R.id.choice_type5, "field 'choice_type5'");
        target.choice_type1_text = Utils.findRequiredViewAsType(source, R.id.choice_type1_text, "field 'choice_type1_text'", TextView.class);
        target.choice_type5_text = Utils.findRequiredViewAsType(source, R.id.choice_type5_text, "field 'choice_type5_text'", TextView.class);
        target.choice_type6_text = Utils.findRequiredViewAsType(source, R.id.choice_type6_text, "field 'choice_type6_text'", TextView.class);
        target.choice_type6_state = Utils.findRequiredViewAsType(source, R.id.choice_type6_state, "field 'choice_type6_state'", ImageView.class);
        target.choice_type5_state = Utils.findRequiredViewAsType(source, R.id.choice_type5_state, "field 'choice_type5_state'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreHeHuoRenActivity target = this.target;
        // Clearing target before the fields means a second unbind finds null and throws instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.left = null;
        target.search = null;
        target.right = null;
        target.tagLayout = null;
        target.Line1 = null;
        target.Line2 = null;
        target.text1 = null;
        target.text2 = null;
        target.view2 = null;
        target.view1 = null;
        target.clear = null;
        target.rec = null;
        target.EmptyLine = null;
        target.choice_type1 = null;
        target.choice_type2 = null;
        target.choice_type3 = null;
        target.choice_type4 = null;
        target.choice_type5 = null;
        target.choice_type1_text = null;
        target.choice_type5_text = null;
        target.choice_type6_text = null;
        target.choice_type6_state = null;
        target.choice_type5_state = null;

        // Listeners are removed so the views no longer hold anonymous objects that reference the
        // activity, then the references themselves are dropped.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        line1View.setOnClickListener(null);
        line1View = null;
        line2View.setOnClickListener(null);
        line2View = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
