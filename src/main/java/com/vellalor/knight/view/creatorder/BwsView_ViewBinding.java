/*
 * Connects a BwsView to the views of its inflated layout and later disconnects it. The constructor
 * finds each bound id under the source view, casts it and assigns the matching field. The sender
 * and receiver location labels also get click listeners that call onViewClicked with the clicked
 * view. Those two views are kept so unbind can remove the listeners after it nulls every field. A
 * second unbind throws.
 */
package com.vellalor.knight.view.creatorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

public class BwsView_ViewBinding implements Unbinder {
  private BwsView target;

  private View tvSendLocationView;

  private View tvReceiveLocationView;

  @UiThread
  public BwsView_ViewBinding(final BwsView target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so layout and field names must stay
    // in step.
    view = Utils.findRequiredView(source, R.id.tv_send_location, "field 'mTvSendLocation' and method 'onViewClicked'");
    target.mTvSendLocation = Utils.castView(view, R.id.tv_send_location, "field 'mTvSendLocation'", TextView.class);
    tvSendLocationView = view;
    // The debouncing listener drops a quick second tap, so one tap opens one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_location, "field 'mTvReceiveLocation' and method 'onViewClicked'");
    target.mTvReceiveLocation = Utils.castView(view, R.id.tv_receive_location, "field 'mTvReceiveLocation'", TextView.class);
    tvReceiveLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields need no click handling, so lookup and cast are done in one call.
    target.mEtSendPhone = Utils.findRequiredViewAsType(source, R.id.et_send_phone, "field 'mEtSendPhone'", EditText.class);
    target.mEtReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone, "field 'mEtReceiverPhone'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mEtGoodWeight = Utils.findRequiredViewAsType(source, R.id.et_good_weight, "field 'mEtGoodWeight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BwsView target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendLocation = null;
    target.mTvReceiveLocation = null;
    target.mEtSendPhone = null;
    target.mEtReceiverPhone = null;
    target.mEtRemark = null;
    target.mTvDistance = null;
    target.mEtGoodWeight = null;

    // Clearing the listeners releases the anonymous classes that hold the target.
    tvSendLocationView.setOnClickListener(null);
    tvSendLocationView = null;
    tvReceiveLocationView.setOnClickListener(null);
    tvReceiveLocationView = null;
  }
}
