/*
 * Looks up the bill screen's two tab labels, their two line views, the list and the refresh layout
 * in a source view and stores them in MyBillActivity's fields. The two tabs and the back button
 * each get a debouncing listener that calls onViewClicked, and unbind reverses all of this, once
 * only.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;
import com.vellalor.knight.view.RefreshLayout;

/**
 * Binds MyBillActivity's tabs, list and refresh layout, and routes the back and both tab clicks to
 * onViewClicked. unbind releases them again.
 */
public class MyBillActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MyBillActivity target;

  private View viewSr;

  private View viewZc;

  private View viewBack;

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // The decor view is searched, so the activity's content must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
    this.target = target;

    View view;
    // Each tab is found once untyped, so the same view can be cast into its field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.mybill_sr, "field 'mybillSr' and method 'onViewClicked'");
    target.mybillSr = Utils.castView(view, R.id.mybill_sr, "field 'mybillSr'", TextView.class);
    viewSr = view;
    // Debouncing drops repeated taps until the main thread re-enables clicks, so a fast double tap
    // on a tab calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mybillSrLine = Utils.findRequiredViewAsType(source, R.id.mybill_sr_line, "field 'mybillSrLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mybill_zc, "field 'mybillZc' and method 'onViewClicked'");
    target.mybillZc = Utils.castView(view, R.id.mybill_zc, "field 'mybillZc'", TextView.class);
    viewZc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mybillList = Utils.findRequiredViewAsType(source, R.id.mybill_list, "field 'mybillList'", ListView.class);
    target.mybillRefresh = Utils.findRequiredViewAsType(source, R.id.mybill_refresh, "field 'mybillRefresh'", RefreshLayout.class);
    target.mybillZcLine = Utils.findRequiredViewAsType(source, R.id.mybill_zc_line, "field 'mybillZcLine'", TextView.class);
    // The back button has no field in the activity; viewBack is its only reference.
    view = Utils.findRequiredView(source, R.id.mybill_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mybillSr = null;
    target.mybillSrLine = null;
    target.mybillZc = null;
    target.mybillList = null;
    target.mybillRefresh = null;
    target.mybillZcLine = null;

    // Removing each listener before dropping the view reference detaches the anonymous listener,
    // which holds the activity.
    viewSr.setOnClickListener(null);
    viewSr = null;
    viewZc.setOnClickListener(null);
    viewZc = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
