/*
 * Binds ShopDetailActivity's views and click handlers in the Butter Knife style. The constructor
 * looks up each view by resource ID under a root view and stores it in a field on the activity.
 * Twelve views (right, pingTitleLine, pay, enter, left, fuwuLine, car, shoucang) also get
 * debounced click listeners that all forward to the same target.click(View), so the activity tells
 * them apart by view ID. unbind() reverses this: it clears the activity's fields and detaches
 * every listener. It may run only once per binding instance.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.view.ImageViewSquare;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private ShopDetailActivity target;

  /**
   * These View fields exist only so unbind can detach the listeners it attached. Four of them
   * (left, fuwuLine, car, shoucang) have no matching field on the activity.
   */
  private View rightView;

  private View pingTitleLineView;

  private View payView;

  private View enterView;

  private View leftView;

  private View fuwuLineView;

  private View carView;

  private View shoucangView;

  /**
   * Uses the window's decor view as the search root, so IDs are looked up across the whole
   * activity content. This needs the content view to be set first.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the tree or the view is not of the
    // given class. The quoted string only names the field in that error message.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ImageViewSquare.class);
    target.convenientBanner1 = Utils.findRequiredViewAsType(source, R.id.convenientBanner1, "field 'convenientBanner1'", ConvenientBanner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // One lookup serves both the field and the listener: findRequiredView gets the view, castView
    // checks its type for the field, and the raw view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'click'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
    // doClick runs in place of onClick. DebouncingOnClickListener drops repeated clicks that
    // arrive before it re-enables itself, so a quick double tap on these views reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", LinearLayout.class);
    target.rec4 = Utils.findRequiredViewAsType(source, R.id.rec4, "field 'rec4'", RecyclerView.class);
    target.rec2 = Utils.findRequiredViewAsType(source, R.id.rec2, "field 'rec2'", RecyclerView.class);
    target.recLine2 = Utils.findRequiredViewAsType(source, R.id.recLine2, "field 'recLine2'", LinearLayout.class);
    target.rec3 = Utils.findRequiredViewAsType(source, R.id.rec3, "field 'rec3'", RecyclerView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.jd = Utils.findRequiredViewAsType(source, R.id.jd, "field 'jd'", TextView.class);
    target.jd1 = Utils.findRequiredViewAsType(source, R.id.jd1, "field 'jd1'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", WebView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    target.fuwuText = Utils.findRequiredViewAsType(source, R.id.fuwuText, "field 'fuwuText'", TextView.class);
    target.pingTitleText = Utils.findRequiredViewAsType(source, R.id.pingTitleText, "field 'pingTitleText'", TextView.class);
    target.orderinfo = Utils.findRequiredViewAsType(source, R.id.orderinfo, "field 'orderinfo'", TextView.class);
    // pingTitleLine and enter are stored as plain View, so no type cast is needed for them.
    view = Utils.findRequiredView(source, R.id.pingTitleLine, "field 'pingTitleLine' and method 'click'");
    target.pingTitleLine = view;
    pingTitleLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rec3Line is bound without a type check and gets no listener.
    target.rec3Line = Utils.findRequiredView(source, R.id.rec3Line, "field 'rec3Line'");
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'click'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter, "field 'enter' and method 'click'");
    target.enter = view;
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.shoucangimg = Utils.findRequiredViewAsType(source, R.id.shoucangimg, "field 'shoucangimg'", ImageView.class);
    target.shoucangtext = Utils.findRequiredViewAsType(source, R.id.shoucangtext, "field 'shoucangtext'", TextView.class);
    // These four views bind only the click method. The local field is the single reference kept to
    // them.
    view = Utils.findRequiredView(source, R.id.left, "method 'click'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuwuLine, "method 'click'");
    fuwuLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car, "method 'click'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang, "method 'click'");
    shoucangView = view;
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
    // The field is copied to a local and nulled before anything is cleared. A second unbind call
    // then finds null and throws IllegalStateException.
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields removes its references to the views once unbinding is done.
    target.convenientBanner = null;
    target.convenientBanner1 = null;
    target.title = null;
    target.right = null;
    target.rec = null;
    target.rec4 = null;
    target.rec2 = null;
    target.recLine2 = null;
    target.rec3 = null;
    target.rg = null;
    target.name = null;
    target.price = null;
    target.jd = null;
    target.jd1 = null;
    target.price1 = null;
    target.content = null;
    target.content1 = null;
    target.carNum = null;
    target.fuwuText = null;
    target.pingTitleText = null;
    target.orderinfo = null;
    target.pingTitleLine = null;
    target.rec3Line = null;
    target.pay = null;
    target.enter = null;
    target.shoucangimg = null;
    target.shoucangtext = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    rightView.setOnClickListener(null);
    rightView = null;
    pingTitleLineView.setOnClickListener(null);
    pingTitleLineView = null;
    payView.setOnClickListener(null);
    payView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    fuwuLineView.setOnClickListener(null);
    fuwuLineView = null;
    carView.setOnClickListener(null);
    carView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
  }
}
