/*
 * Connects NewOrderActivity to its layout. Six detail texts are only looked up and cast into the
 * activity's fields. The accept, refuse and close views are also stored in fields, and each gets a
 * debouncing listener that passes the clicked view to onViewClicked(View), which tells them apart
 * by id. Those three views are kept here as well, so unbind can remove exactly their listeners
 * after clearing the nine fields.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

/**
 * Binds the order's details and routes accept, refuse and close to onViewClicked.
 */
public class NewOrderActivity_ViewBinding implements Unbinder {
  private NewOrderActivity target;

  private View viewAccept;

  private View viewRefuse;

  private View viewClose;

  @UiThread
  public NewOrderActivity_ViewBinding(NewOrderActivity target) {
    // Delegates to the two-argument form with the window's decor view as root; the activity's
    // layout must be set first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOrderActivity_ViewBinding(final NewOrderActivity target, View source) {
    this.target = target;

    View view;
    target.neworderEmpty = Utils.findRequiredViewAsType(source, R.id.neworder_empty, "field 'neworderEmpty'", TextView.class);
    target.neworderStart = Utils.findRequiredViewAsType(source, R.id.neworder_start, "field 'neworderStart'", TextView.class);
    target.neworderEnd = Utils.findRequiredViewAsType(source, R.id.neworder_end, "field 'neworderEnd'", TextView.class);
    target.neworderGoods = Utils.findRequiredViewAsType(source, R.id.neworder_goods, "field 'neworderGoods'", TextView.class);
    target.neworderDistance = Utils.findRequiredViewAsType(source, R.id.neworder_distance, "field 'neworderDistance'", TextView.class);
    target.neworderCharge = Utils.findRequiredViewAsType(source, R.id.neworder_charge, "field 'neworderCharge'", TextView.class);
    // The description string only names the field and method in the error raised when this id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.neworder_accept, "field 'neworderAccept' and method 'onViewClicked'");
    // castView fails with an error if the found view is not a TextView, instead of leaving a wrong
    // type in the field.
    target.neworderAccept = Utils.castView(view, R.id.neworder_accept, "field 'neworderAccept'", TextView.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.neworder_refuse, "field 'neworderRefuse' and method 'onViewClicked'");
    target.neworderRefuse = Utils.castView(view, R.id.neworder_refuse, "field 'neworderRefuse'", TextView.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.neworder_close, "field 'neworderClose' and method 'onViewClicked'");
    target.neworderClose = Utils.castView(view, R.id.neworder_close, "field 'neworderClose'", TextView.class);
    viewClose = view;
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
    NewOrderActivity target = this.target;
    // Clearing target before the fields means a second call throws instead of touching views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.neworderEmpty = null;
    target.neworderStart = null;
    target.neworderEnd = null;
    target.neworderGoods = null;
    target.neworderDistance = null;
    target.neworderCharge = null;
    target.neworderAccept = null;
    target.neworderRefuse = null;
    target.neworderClose = null;

    // The listeners are removed too, because the anonymous listeners hold the activity and would
    // otherwise keep it reachable from the views.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
