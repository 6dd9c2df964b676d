/*
 * Binds GotoOrdersActivity's views by id, including an AMap MapView, and routes clicks on nine
 * views to the activity's single onViewClicked. Views that are both fields and click sources are
 * looked up once with findRequiredView, cast for the field, and remembered for unbind. goto_back
 * and goto_dingwei are click sources only. Both constructors run on the UI thread after the layout
 * is set. unbind may be called only once, and it undoes both the sixteen field assignments and the
 * nine listeners.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.vellalor.knight.R;

public class GotoOrdersActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, which relies on null to detect a
   * repeated call.
   */
  private GotoOrdersActivity target;

  /**
   * Each of these view fields is kept only so that unbind can detach that view's click listener.
   */
  private View gotoCusphoneView;

  private View gotoGoodsnameView;

  private View gotoRemarkView;

  private View gotoStartView;

  private View gotoXiugaidjView;

  private View gotoOkView;

  private View gotoCancelView;

  private View gotoBackView;

  private View gotoDingweiView;

  @UiThread
  public GotoOrdersActivity_ViewBinding(GotoOrdersActivity target) {
    // Uses the decor view of the activity's window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GotoOrdersActivity_ViewBinding(final GotoOrdersActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups fail with the quoted description when an id is missing, so
    // the layout must contain every id bound here.
    target.gotoToptv = Utils.findRequiredViewAsType(source, R.id.goto_toptv, "field 'gotoToptv'", TextView.class);
    // The description names both the field and the method, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.goto_cusphone, "field 'gotoCusphone' and method 'onViewClicked'");
    target.gotoCusphone = Utils.castView(view, R.id.goto_cusphone, "field 'gotoCusphone'", TextView.class);
    gotoCusphoneView = view;
    // Every listener forwards the clicked view, so onViewClicked must tell the nine sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gotoType = Utils.findRequiredViewAsType(source, R.id.goto_type, "field 'gotoType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_goodsname, "field 'gotoGoodsname' and method 'onViewClicked'");
    target.gotoGoodsname = Utils.castView(view, R.id.goto_goodsname, "field 'gotoGoodsname'", TextView.class);
    gotoGoodsnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gotoOrderid = Utils.findRequiredViewAsType(source, R.id.goto_orderid, "field 'gotoOrderid'", TextView.class);
    target.gotoOrderdis = Utils.findRequiredViewAsType(source, R.id.goto_orderdis, "field 'gotoOrderdis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_remark, "field 'gotoRemark' and method 'onViewClicked'");
    target.gotoRemark = Utils.castView(view, R.id.goto_remark, "field 'gotoRemark'", TextView.class);
    gotoRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gotoListtime = Utils.findRequiredViewAsType(source, R.id.goto_listtime, "field 'gotoListtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_start, "field 'gotoStart' and method 'onViewClicked'");
    target.gotoStart = Utils.castView(view, R.id.goto_start, "field 'gotoStart'", TextView.class);
    gotoStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gotoEnd = Utils.findRequiredViewAsType(source, R.id.goto_end, "field 'gotoEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_xiugaidj, "field 'gotoXiugaidj' and method 'onViewClicked'");
    target.gotoXiugaidj = Utils.castView(view, R.id.goto_xiugaidj, "field 'gotoXiugaidj'", TextView.class);
    gotoXiugaidjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.houseNumberTv = Utils.findRequiredViewAsType(source, R.id.houseNumber_tv, "field 'houseNumberTv'", TextView.class);
    // The only bound field that is not a TextView, looked up and typed as MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.goto_map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.goto_ok, "field 'gotoOk' and method 'onViewClicked'");
    target.gotoOk = Utils.castView(view, R.id.goto_ok, "field 'gotoOk'", TextView.class);
    gotoOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_cancel, "field 'gotoCancel' and method 'onViewClicked'");
    target.gotoCancel = Utils.castView(view, R.id.goto_cancel, "field 'gotoCancel'", TextView.class);
    gotoCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBottomLine = Utils.findRequiredViewAsType(source, R.id.tv_bottom_line, "field 'mTvBottomLine'", TextView.class);
    // goto_back and goto_dingwei have no activity fields, so only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.goto_back, "method 'onViewClicked'");
    gotoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_dingwei, "method 'onViewClicked'");
    gotoDingweiView = view;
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
    GotoOrdersActivity target = this.target;
    // Guards against a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.gotoToptv = null;
    target.gotoCusphone = null;
    target.gotoType = null;
    target.gotoGoodsname = null;
    target.gotoOrderid = null;
    target.gotoOrderdis = null;
    target.gotoRemark = null;
    target.gotoListtime = null;
    target.gotoStart = null;
    target.gotoEnd = null;
    target.gotoXiugaidj = null;
    target.houseNumberTv = null;
    target.mapView = null;
    target.gotoOk = null;
    target.gotoCancel = null;
    target.mTvBottomLine = null;

    // Each listener is removed before its saved view is dropped. The saved views are non-null here
    // because the constructor required every one of them.
    gotoCusphoneView.setOnClickListener(null);
    gotoCusphoneView = null;
    gotoGoodsnameView.setOnClickListener(null);
    gotoGoodsnameView = null;
    gotoRemarkView.setOnClickListener(null);
    gotoRemarkView = null;
    gotoStartView.setOnClickListener(null);
    gotoStartView = null;
    gotoXiugaidjView.setOnClickListener(null);
    gotoXiugaidjView = null;
    gotoOkView.setOnClickListener(null);
    gotoOkView = null;
    gotoCancelView.setOnClickListener(null);
    gotoCancelView = null;
    gotoBackView.setOnClickListener(null);
    gotoBackView = null;
    gotoDingweiView.setOnClickListener(null);
    gotoDingweiView = null;
  }
}
