/*
 * Connects a BwmView to the views of its inflated layout and later disconnects it. The constructor
 * looks up each bound id in the source view, casts it to the field's type and assigns the field.
 * The two address labels also get click listeners that forward to onViewClicked. Those two views
 * are kept so unbind can remove the listeners. unbind then nulls every bound field, and the
 * instance cannot be unbound twice.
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

public class BwmView_ViewBinding implements Unbinder {
    private BwmView target;

    private View tvBwmBuyLocationView;
    private View tvBwmReceiverLocationView;

    @UiThread
    public BwmView_ViewBinding(final BwmView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout has no such id, so a renamed
        // id or field must be changed in both places.
        view = Utils.findRequiredView(source, R.id.tv_bwm_buy_location, "field 'mTvBwmBuyLocation' and method 'onViewClicked'");
        target.mTvBwmBuyLocation = Utils.castView(view, R.id.tv_bwm_buy_location, "field 'mTvBwmBuyLocation'", TextView.class);
        tvBwmBuyLocationView = view;
        // DebouncingOnClickListener ignores a quick repeat click, so one tap does not start two
        // location searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bwm_receiver_location, "field 'mTvBwmReceiverLocation' and method 'onViewClicked'");
        target.mTvBwmReceiverLocation = Utils.castView(view, R.id.tv_bwm_receiver_location, "field 'mTvBwmReceiverLocation'", TextView.class);
        tvBwmReceiverLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one step; it is used for the fields that
        // have no click handler.
        target.mEtBwmReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_bwm_receiver_phone, "field 'mEtBwmReceiverPhone'", EditText.class);
        target.mEtBwmRemark = Utils.findRequiredViewAsType(source, R.id.et_bwm_remark, "field 'mEtBwmRemark'", EditText.class);
        target.mTvBwmDistance = Utils.findRequiredViewAsType(source, R.id.tv_bwm_distance, "field 'mTvBwmDistance'", TextView.class);
        target.mEtBwmGoodWeight = Utils.findRequiredViewAsType(source, R.id.et_bwm_good_weight, "field 'mEtBwmGoodWeight'", EditText.class);
        target.mEtBwmGoodPrice = Utils.findRequiredViewAsType(source, R.id.et_bwm_good_price, "field 'mEtBwmGoodPrice'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BwmView target = this.target;
        // A second unbind throws instead of doing nothing, because target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target= null;

        target.mTvBwmBuyLocation = null;
        target.mTvBwmReceiverLocation = null;
        target.mEtBwmReceiverPhone = null;
        target.mEtBwmRemark = null;
        target.mTvBwmDistance = null;
        target.mEtBwmGoodWeight = null;
        target.mEtBwmGoodPrice = null;

        // Removing the listener drops the anonymous class's hold on the target, so the views no
        // longer keep the BwmView reachable.
        tvBwmBuyLocationView.setOnClickListener(null);
        tvBwmBuyLocationView = null;
        tvBwmReceiverLocationView.setOnClickListener(null);
        tvBwmReceiverLocationView = null;
    }
}
