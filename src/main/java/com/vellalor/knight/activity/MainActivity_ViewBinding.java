/*
 * Finds the knight's portrait, name, mobile, saving, order count, status and duty views in a
 * source view and writes them into MainActivity's fields. It then attaches a debouncing listener
 * to the duty button and to each of eight entries, all forwarding to onViewClicked, where the view
 * id selects the action. Every clickable view is also kept in a field here so that unbind can
 * remove its listener; unbind clears the activity's fields as well and may run only once.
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
import com.vellalor.knight.view.CircleImageView;

/**
 * Binds the knight's details and routes the duty switch and every entry to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for each view field
   * below.
   */
  private View viewDuty;

  private View viewNearorder;

  private View viewNeardriver;

  private View viewCreatorder;

  private View viewMybill;

  private View viewWithdrawals;

  private View viewRecharges;

  private View viewFeedback;

  private View viewSetting;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of a different class makes the lookup throw with the field named in
    // its message, so layout mismatches show up as soon as the activity binds.
    target.mainHead = Utils.findRequiredViewAsType(source, R.id.main_head, "field 'mainHead'", CircleImageView.class);
    target.mainName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mainName'", TextView.class);
    target.mainMobile = Utils.findRequiredViewAsType(source, R.id.main_mobile, "field 'mainMobile'", TextView.class);
    target.mainSaving = Utils.findRequiredViewAsType(source, R.id.main_saving, "field 'mainSaving'", TextView.class);
    target.mainOrders = Utils.findRequiredViewAsType(source, R.id.main_orders, "field 'mainOrders'", TextView.class);
    target.mainStatus = Utils.findRequiredViewAsType(source, R.id.main_status, "field 'mainStatus'", TextView.class);
    // The duty button is both a field and a click target: it is found once untyped, cast for
    // mainDuty and kept untyped in viewDuty.
    view = Utils.findRequiredView(source, R.id.main_duty, "field 'mainDuty' and method 'onViewClicked'");
    target.mainDuty = Utils.castView(view, R.id.main_duty, "field 'mainDuty'", TextView.class);
    viewDuty = view;
    // Debouncing drops a second tap until the main thread re-enables clicks, so a quick double tap
    // cannot switch duty on and then straight back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining entries only get listeners: no activity field receives them, just the matching
    // view field here.
    view = Utils.findRequiredView(source, R.id.main_nearorder, "method 'onViewClicked'");
    viewNearorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_neardriver, "method 'onViewClicked'");
    viewNeardriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_creatorder, "method 'onViewClicked'");
    viewCreatorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_mybill, "method 'onViewClicked'");
    viewMybill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_withdrawals, "method 'onViewClicked'");
    viewWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_recharges, "method 'onViewClicked'");
    viewRecharges = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_setting, "method 'onViewClicked'");
    viewSetting = view;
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
    MainActivity target = this.target;
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any code that touches them after unbind
    // sees null.
    target.mainHead = null;
    target.mainName = null;
    target.mainMobile = null;
    target.mainSaving = null;
    target.mainOrders = null;
    target.mainStatus = null;
    target.mainDuty = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners, which point back at the activity.
    viewDuty.setOnClickListener(null);
    viewDuty = null;
    viewNearorder.setOnClickListener(null);
    viewNearorder = null;
    viewNeardriver.setOnClickListener(null);
    viewNeardriver = null;
    viewCreatorder.setOnClickListener(null);
    viewCreatorder = null;
    viewMybill.setOnClickListener(null);
    viewMybill = null;
    viewWithdrawals.setOnClickListener(null);
    viewWithdrawals = null;
    viewRecharges.setOnClickListener(null);
    viewRecharges = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
