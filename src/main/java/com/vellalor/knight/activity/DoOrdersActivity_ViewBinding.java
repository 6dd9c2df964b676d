/*
 * Connects the order-handling screen's views, including a map view, to fields on the activity and
 * routes their clicks to its onViewClicked method. The constructor finds and type-checks each view
 * by id, then writes it into the target. It attaches debounced listeners to six views and keeps
 * those views so unbind can detach them. unbind nulls the fields and listeners and throws if it is
 * called twice.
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

public class DoOrdersActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the signal that bindings are already cleared.
   */
  private DoOrdersActivity target;

  /**
   * Holds the six click-only views; two of them, back and locate, have no matching field on the
   * activity.
   */
  private View doordersCusphoneView;
  private View doordersGoodsnameView;
  private View doordersStartView;
  private View doordersOkView;
  private View doordersBackView;
  private View doordersDingweiView;

  @UiThread
  public DoOrdersActivity_ViewBinding(DoOrdersActivity target) {
    // Looks views up in the window's decor view, which requires the activity layout to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoOrdersActivity_ViewBinding(final DoOrdersActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this throw IllegalStateException, naming the
    // field from the description string.
    target.doordersToptv = Utils.findRequiredViewAsType(source, R.id.doorders_toptv, "field 'doordersToptv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doorders_cusphone, "field 'doordersCusphone' and method 'onViewClicked'");
    target.doordersCusphone = Utils.castView(view, R.id.doorders_cusphone, "field 'doordersCusphone'", TextView.class);
    doordersCusphoneView = view;
    // Taps arriving before the previous tap has been handled are dropped, so rapid repeated taps
    // give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doordersType = Utils.findRequiredViewAsType(source, R.id.doorders_type, "field 'doordersType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doorders_goodsname, "field 'doordersGoodsname' and method 'onViewClicked'");
    target.doordersGoodsname = Utils.castView(view, R.id.doorders_goodsname, "field 'doordersGoodsname'", TextView.class);
    doordersGoodsnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doordersOrderid = Utils.findRequiredViewAsType(source, R.id.doorders_orderid, "field 'doordersOrderid'", TextView.class);
    target.doordersOrderdis = Utils.findRequiredViewAsType(source, R.id.doorders_orderdis, "field 'doordersOrderdis'", TextView.class);
    target.doordersRemark = Utils.findRequiredViewAsType(source, R.id.doorders_remark, "field 'doordersRemark'", TextView.class);
    target.doordersListtime = Utils.findRequiredViewAsType(source, R.id.doorders_listtime, "field 'doordersListtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doorders_start, "field 'doordersStart' and method 'onViewClicked'");
    target.doordersStart = Utils.castView(view, R.id.doorders_start, "field 'doordersStart'", TextView.class);
    doordersStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doordersEnd = Utils.findRequiredViewAsType(source, R.id.doorders_end, "field 'doordersEnd'", TextView.class);
    target.houseNumberTv = Utils.findRequiredViewAsType(source, R.id.houseNumber_tv, "field 'houseNumberTv'", TextView.class);
    // The map view is only stored here; nothing in this binding forwards the map view's own
    // lifecycle calls.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.doorders_map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.doorders_ok, "field 'doordersOk' and method 'onViewClicked'");
    target.doordersOk = Utils.castView(view, R.id.doorders_ok, "field 'doordersOk'", TextView.class);
    doordersOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doordersTime = Utils.findRequiredViewAsType(source, R.id.doorders_time, "field 'doordersTime'", TextView.class);
    target.mTvMarkLine = Utils.findRequiredViewAsType(source, R.id.tv_mark_line, "field 'mTvMarkLine'", TextView.class);
    // Only a listener is needed for this id, so the view is found but never cast or written to a
    // field.
    view = Utils.findRequiredView(source, R.id.doorders_back, "method 'onViewClicked'");
    doordersBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as the back view: clickable only, with no field; the stored reference exists purely so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.doorders_dingwei, "method 'onViewClicked'");
    doordersDingweiView = view;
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
    // Working through a local copy lets this.target be cleared first, so any later unbind call
    // fails the null check below.
    DoOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views, including the map view, from the activity.
    target.doordersToptv = null;
    target.doordersCusphone = null;
    target.doordersType = null;
    target.doordersGoodsname = null;
    target.doordersOrderid = null;
    target.doordersOrderdis = null;
    target.doordersRemark = null;
    target.doordersListtime = null;
    target.doordersStart = null;
    target.doordersEnd = null;
    target.houseNumberTv = null;
    target.mapView = null;
    target.doordersOk = null;
    target.doordersTime = null;
    target.mTvMarkLine = null;

    // These stored views are non-null after a completed constructor, so each call here is safe to
    // make; taking off the listeners releases their captured target.
    doordersCusphoneView.setOnClickListener(null);
    doordersCusphoneView = null;
    doordersGoodsnameView.setOnClickListener(null);
    doordersGoodsnameView = null;
    doordersStartView.setOnClickListener(null);
    doordersStartView = null;
    doordersOkView.setOnClickListener(null);
    doordersOkView = null;
    doordersBackView.setOnClickListener(null);
    doordersBackView = null;
    doordersDingweiView.setOnClickListener(null);
    doordersDingweiView = null;
  }
}
