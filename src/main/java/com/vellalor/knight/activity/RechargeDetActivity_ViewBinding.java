/*
 * Wires RechargeDetActivity's annotated view fields and its click handler to the views in its
 * layout, following ButterKnife's binding pattern. The constructor looks up each view by id and
 * throws if a view is missing or has the wrong type. It routes clicks on the recharge tab, the
 * withdrawal tab and the back button to onViewClicked through debouncing listeners. unbind
 * reverses this: it nulls the activity's fields and detaches the three listeners, and it can run
 * only once.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;
import com.vellalor.knight.view.RefreshLayout;

public class RechargeDetActivity_ViewBinding implements Unbinder {
  private RechargeDetActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewRecharge;

  private View viewWithdrawal;

  private View viewBack;

  @UiThread
  public RechargeDetActivity_ViewBinding(RechargeDetActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDetActivity_ViewBinding(final RechargeDetActivity target, View source) {
    this.target = target;

    View view;
    target.rechargedetListview = Utils.findRequiredViewAsType(source, R.id.rechargedet_list, "field 'rechargedetListview'", ListView.class);
    target.rechargedetRefresh = Utils.findRequiredViewAsType(source, R.id.rechargedet_refresh, "field 'rechargedetRefresh'", RefreshLayout.class);
    target.rechargedetLl = Utils.findRequiredViewAsType(source, R.id.rechargedet_ll, "field 'rechargedetLl'", LinearLayout.class);
    // The description text is used only in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.rechargedet_recharge, "field 'rechargedetRecharge' and method 'onViewClicked'");
    target.rechargedetRecharge = Utils.castView(view, R.id.rechargedet_recharge, "field 'rechargedetRecharge'", TextView.class);
    viewRecharge = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so onViewClicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargedetRechargeline = Utils.findRequiredViewAsType(source, R.id.rechargedet_rechargeline, "field 'rechargedetRechargeline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargedet_withdrawal, "field 'rechargedetWithdrawal' and method 'onViewClicked'");
    target.rechargedetWithdrawal = Utils.castView(view, R.id.rechargedet_withdrawal, "field 'rechargedetWithdrawal'", TextView.class);
    viewWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargedetWithdrawalline = Utils.findRequiredViewAsType(source, R.id.rechargedet_withdrawalline, "field 'rechargedetWithdrawalline'", TextView.class);
    // The back button has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.rechargedet_back, "method 'onViewClicked'");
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
    RechargeDetActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargedetListview = null;
    target.rechargedetRefresh = null;
    target.rechargedetLl = null;
    target.rechargedetRecharge = null;
    target.rechargedetRechargeline = null;
    target.rechargedetWithdrawal = null;
    target.rechargedetWithdrawalline = null;

    // Detaching the listeners drops the view's hold on the activity through the anonymous click
    // handlers.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
