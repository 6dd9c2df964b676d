/*
 * Connects the order-confirmation screen's views to fields on the activity and routes their clicks
 * to it. The constructor looks up each view by its resource id, checks its type, and stores it in
 * a field on the target. Eight of the views get a debounced click listener that calls the target's
 * single onViewClicked method. Those eight views are also kept here so that unbind can remove
 * their listeners. unbind clears every field it set, and may only be called once per binding.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

public class ComfirmGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity the fields are written into; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ComfirmGoodsActivity target;

  /**
   * The eight view fields hold only the clickable views, so unbind can take their listeners off;
   * views without a click handler are not kept here.
   */
  private View subordBackView;
  private View subordFreshView;
  private View subordPhoneView;
  private View llRemotePriceView;
  private View subordWeightllView;
  private View subordLlView;
  private View subordPayonlineView;
  private View subordMoneyView;

  @UiThread
  public ComfirmGoodsActivity_ViewBinding(ComfirmGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComfirmGoodsActivity_ViewBinding(final ComfirmGoodsActivity target, View source) {
    // Views are found and cast in the same order they are declared; if any lookup fails the
    // constructor stops there, leaving the later fields unset.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the description string in its message,
    // when the id is absent; castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.subord_back, "field 'mSubordBack' and method 'onViewClicked'");
    target.mSubordBack = Utils.castView(view, R.id.subord_back, "field 'mSubordBack'", ImageView.class);
    subordBackView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one quick double tap on back produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method, so onViewClicked must tell the views apart by
        // their ids.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call; it is used for views that only need a
    // field and no listener.
    target.mSubordToptv = Utils.findRequiredViewAsType(source, R.id.subord_toptv, "field 'mSubordToptv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subord_fresh, "field 'mSubordFresh' and method 'onViewClicked'");
    target.mSubordFresh = Utils.castView(view, R.id.subord_fresh, "field 'mSubordFresh'", TextView.class);
    subordFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubordOrderid = Utils.findRequiredViewAsType(source, R.id.subord_orderid, "field 'mSubordOrderid'", TextView.class);
    target.mSubordOrdertype = Utils.findRequiredViewAsType(source, R.id.subord_ordertype, "field 'mSubordOrdertype'", TextView.class);
    target.mSubordSendaddress = Utils.findRequiredViewAsType(source, R.id.subord_sendaddress, "field 'mSubordSendaddress'", TextView.class);
    target.mSubordRecievaddress = Utils.findRequiredViewAsType(source, R.id.subord_recievaddress, "field 'mSubordRecievaddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subord_phone, "field 'mSubordPhone' and method 'onViewClicked'");
    target.mSubordPhone = Utils.castView(view, R.id.subord_phone, "field 'mSubordPhone'", TextView.class);
    subordPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubordGoodname = Utils.findRequiredViewAsType(source, R.id.subord_goodname, "field 'mSubordGoodname'", TextView.class);
    target.mSubordStartprice = Utils.findRequiredViewAsType(source, R.id.subord_startprice, "field 'mSubordStartprice'", TextView.class);
    target.mTvRemoteCharge = Utils.findRequiredViewAsType(source, R.id.tv_remote_charge, "field 'mTvRemoteCharge'", TextView.class);
    // The whole remote-price row is a LinearLayout, so a tap anywhere inside it that no child
    // consumes reaches this listener.
    view = Utils.findRequiredView(source, R.id.ll_remote_price, "field 'mLlRemotePrice' and method 'onViewClicked'");
    target.mLlRemotePrice = Utils.castView(view, R.id.ll_remote_price, "field 'mLlRemotePrice'", LinearLayout.class);
    llRemotePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubordWeight = Utils.findRequiredViewAsType(source, R.id.subord_weight, "field 'mSubordWeight'", TextView.class);
    target.houseNumberTv = Utils.findRequiredViewAsType(source, R.id.houseNumber_tv, "field 'houseNumberTv'", TextView.class);
    target.mSubordWeightiv = Utils.findRequiredViewAsType(source, R.id.subord_weightiv, "field 'mSubordWeightiv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.subord_weightll, "field 'mSubordWeightll' and method 'onViewClicked'");
    target.mSubordWeightll = Utils.castView(view, R.id.subord_weightll, "field 'mSubordWeightll'", LinearLayout.class);
    subordWeightllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubordWeicharge = Utils.findRequiredViewAsType(source, R.id.subord_weicharge, "field 'mSubordWeicharge'", TextView.class);
    // The remarks box is bound as an EditText, so the activity can read typed text from it rather
    // than only set it.
    target.mSubordRemarker = Utils.findRequiredViewAsType(source, R.id.subord_remarker, "field 'mSubordRemarker'", EditText.class);
    target.mLlBeizhu = Utils.findRequiredViewAsType(source, R.id.ll_beizhu, "field 'mLlBeizhu'", LinearLayout.class);
    target.mSubordSubtotal = Utils.findRequiredViewAsType(source, R.id.subord_subtotal, "field 'mSubordSubtotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subord_ll, "field 'mSubordLl' and method 'onViewClicked'");
    target.mSubordLl = Utils.castView(view, R.id.subord_ll, "field 'mSubordLl'", LinearLayout.class);
    subordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subord_payonline, "field 'mSubordPayonline' and method 'onViewClicked'");
    target.mSubordPayonline = Utils.castView(view, R.id.subord_payonline, "field 'mSubordPayonline'", TextView.class);
    subordPayonlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subord_money, "field 'mSubordMoney' and method 'onViewClicked'");
    target.mSubordMoney = Utils.castView(view, R.id.subord_money, "field 'mSubordMoney'", TextView.class);
    subordMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; once this returns, every field and all eight stored views are non-null, which
    // unbind relies on.
    target.mSubordTime = Utils.findRequiredViewAsType(source, R.id.subord_time, "field 'mSubordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first so this.target can be nulled at once while the fields are
    // still cleared through the copy.
    ComfirmGoodsActivity target = this.target;
    // A second unbind call finds target already null and throws here instead of hitting the null
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after the binding is
    // released.
    target.mSubordBack = null;
    target.mSubordToptv = null;
    target.mSubordFresh = null;
    target.mSubordOrderid = null;
    target.mSubordOrdertype = null;
    target.mSubordSendaddress = null;
    target.mSubordRecievaddress = null;
    target.mSubordPhone = null;
    target.mSubordGoodname = null;
    target.mSubordStartprice = null;
    target.mTvRemoteCharge = null;
    target.mLlRemotePrice = null;
    target.mSubordWeight = null;
    target.houseNumberTv = null;
    target.mSubordWeightiv = null;
    target.mSubordWeightll = null;
    target.mSubordWeicharge = null;
    target.mSubordRemarker = null;
    target.mLlBeizhu = null;
    target.mSubordSubtotal = null;
    target.mSubordLl = null;
    target.mSubordPayonline = null;
    target.mSubordMoney = null;
    target.mSubordTime = null;

    // Removing each listener drops the anonymous listener's captured target reference; without
    // this the views would keep the activity reachable.
    subordBackView.setOnClickListener(null);
    subordBackView = null;
    subordFreshView.setOnClickListener(null);
    subordFreshView = null;
    subordPhoneView.setOnClickListener(null);
    subordPhoneView = null;
    llRemotePriceView.setOnClickListener(null);
    llRemotePriceView = null;
    subordWeightllView.setOnClickListener(null);
    subordWeightllView = null;
    subordLlView.setOnClickListener(null);
    subordLlView = null;
    subordPayonlineView.setOnClickListener(null);
    subordPayonlineView = null;
    subordMoneyView.setOnClickListener(null);
    subordMoneyView = null;
  }
}
