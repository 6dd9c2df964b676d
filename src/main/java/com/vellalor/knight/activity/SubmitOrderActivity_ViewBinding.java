/*
 * Connects the views of a SubmitOrderActivity layout to its fields and routes their clicks to its
 * onViewClicked method. The constructor looks up each view by id, failing when a required one is
 * missing or of the wrong type, assigns it to the activity's field and, for clickable ids,
 * attaches a debouncing listener that forwards the clicked view. It keeps its own references to
 * the ten clickable views so unbind can detach their listeners. unbind clears the activity fields
 * and may be called only once per binding.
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

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is also how a second unbind call is
     * detected.
     */
    private SubmitOrderActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the back, fresh, weightll
     * and ll views have no matching field on the activity.
     */
    private View subordPhoneView;
    private View subordGoodphotoView;
    private View subordPayonlineView;
    private View subordMoneyView;
    private View tvRemoteChargeUpView;
    private View subordGoodnamellView;
    private View subordBackView;
    private View subordFreshView;
    private View subordWeightllView;
    private View subordLlView;

    @UiThread
    public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
        this.target = target;

        // Each findRequiredView or findRequiredViewAsType call throws when the id is absent from
        // source, naming the quoted field or method in the message; the AsType form and castView
        // also throw when the view is not of the requested class.
        target.subordToptv = Utils.findRequiredViewAsType(source, R.id.subord_toptv, "field 'subordToptv'", TextView.class);
        target.subordOrderid = Utils.findRequiredViewAsType(source, R.id.subord_orderid, "field 'subordOrderid'", TextView.class);
        target.subordOrdertype = Utils.findRequiredViewAsType(source, R.id.subord_ordertype, "field 'subordOrdertype'", TextView.class);
        target.subordTime = Utils.findRequiredViewAsType(source, R.id.subord_time, "field 'subordTime'", TextView.class);
        target.subordSendaddress = Utils.findRequiredViewAsType(source, R.id.subord_sendaddress, "field 'subordSendaddress'", TextView.class);
        target.subordRecievaddress = Utils.findRequiredViewAsType(source, R.id.subord_recievaddress, "field 'subordRecievaddress'", TextView.class);
        target.subordOdtime = Utils.findRequiredViewAsType(source, R.id.subord_odtime, "field 'subordOdtime'", TextView.class);
        // Views that are both a field and a click target are looked up once, cast for the field,
        // stored for unbind, then given a listener.
        View view = Utils.findRequiredView(source, R.id.subord_phone, "field 'subordPhone' and method 'onViewClicked'");
        target.subordPhone = Utils.castView(view, R.id.subord_phone, "field 'subordPhone'", TextView.class);
        subordPhoneView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks so a double tap does not run
        // onViewClicked twice. Every listener passes the clicked view, so the single handler
        // serves all ten views and must tell them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.subordGoodname = Utils.findRequiredViewAsType(source, R.id.subord_goodname, "field 'subordGoodname'", TextView.class);
        target.houseNumberTv = Utils.findRequiredViewAsType(source, R.id.houseNumber_tv, "field 'houseNumberTv'", TextView.class);
        target.subordStartprice = Utils.findRequiredViewAsType(source, R.id.subord_startprice, "field 'subordStartprice'", TextView.class);
        target.subordGoodmoney = Utils.findRequiredViewAsType(source, R.id.subord_goodmoney, "field 'subordGoodmoney'", TextView.class);
        target.subordGoodchargedif = Utils.findRequiredViewAsType(source, R.id.subord_goodchargedif, "field 'subordGoodchargedif'", TextView.class);
        target.subordDis = Utils.findRequiredViewAsType(source, R.id.subord_dis, "field 'subordDis'", TextView.class);
        target.subordDischarge = Utils.findRequiredViewAsType(source, R.id.subord_discharge, "field 'subordDischarge'", TextView.class);
        target.subordWeight = Utils.findRequiredViewAsType(source, R.id.subord_weight, "field 'subordWeight'", TextView.class);
        target.subordWeightiv = Utils.findRequiredViewAsType(source, R.id.subord_weightiv, "field 'subordWeightiv'", ImageView.class);
        target.subordWeicharge = Utils.findRequiredViewAsType(source, R.id.subord_weicharge, "field 'subordWeicharge'", TextView.class);
        // The remarks field is bound as an EditText, so the user can type into it, unlike the
        // surrounding TextView fields.
        target.subordRemarker = Utils.findRequiredViewAsType(source, R.id.subord_remarker, "field 'subordRemarker'", EditText.class);
        target.subordSubtotal = Utils.findRequiredViewAsType(source, R.id.subord_subtotal, "field 'subordSubtotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.subord_goodphoto, "field 'subordGoodphoto' and method 'onViewClicked'");
        target.subordGoodphoto = Utils.castView(view, R.id.subord_goodphoto, "field 'subordGoodphoto'", LinearLayout.class);
        subordGoodphotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.subordGoodphotoiv = Utils.findRequiredViewAsType(source, R.id.subord_goodphotoiv, "field 'subordGoodphotoiv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.subord_payonline, "field 'subordPayonline' and method 'onViewClicked'");
        target.subordPayonline = Utils.castView(view, R.id.subord_payonline, "field 'subordPayonline'", TextView.class);
        subordPayonlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subord_money, "field 'subordMoney' and method 'onViewClicked'");
        target.subordMoney = Utils.castView(view, R.id.subord_money, "field 'subordMoney'", TextView.class);
        subordMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_remote_charge is only displayed, while tv_remote_charge_up next to it is an ImageView
        // that also takes clicks.
        target.tv_remote_charge = Utils.findRequiredViewAsType(source, R.id.tv_remote_charge, "field 'tv_remote_charge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_remote_charge_up, "field 'tv_remote_charge_up' and method 'onViewClicked'");
        target.tv_remote_charge_up = Utils.castView(view, R.id.tv_remote_charge_up, "field 'tv_remote_charge_up'", ImageView.class);
        tvRemoteChargeUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_beizhu = Utils.findRequiredViewAsType(source, R.id.ll_beizhu, "field 'll_beizhu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.subord_goodnamell, "field 'subord_goodnamell' and method 'onViewClicked'");
        target.subord_goodnamell = Utils.castView(view, R.id.subord_goodnamell, "field 'subord_goodnamell'", LinearLayout.class);
        subordGoodnamellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four ids are only click targets; the activity has no field for them, so only the
        // view reference kept here ties them to unbind.
        view = Utils.findRequiredView(source, R.id.subord_back, "method 'onViewClicked'");
        subordBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subord_fresh, "method 'onViewClicked'");
        subordFreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subord_weightll, "method 'onViewClicked'");
        subordWeightllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subord_ll, "method 'onViewClicked'");
        subordLlView = view;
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
        SubmitOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 28 fields the constructor assigned, so the activity holds no bound views
        // after unbinding.
        target.subordToptv = null;
        target.subordOrderid = null;
        target.subordOrdertype = null;
        target.subordTime = null;
        target.subordSendaddress = null;
        target.subordRecievaddress = null;
        target.subordOdtime = null;
        target.subordPhone = null;
        target.subordGoodname = null;
        target.houseNumberTv = null;
        target.subordStartprice = null;
        target.subordGoodmoney = null;
        target.subordGoodchargedif = null;
        target.subordDis = null;
        target.subordDischarge = null;
        target.subordWeight = null;
        target.subordWeightiv = null;
        target.subordWeicharge = null;
        target.subordRemarker = null;
        target.subordSubtotal = null;
        target.subordGoodphoto = null;
        target.subordGoodphotoiv = null;
        target.subordPayonline = null;
        target.subordMoney = null;
        target.tv_remote_charge = null;
        target.tv_remote_charge_up = null;
        target.ll_beizhu = null;
        target.subord_goodnamell = null;

        // Removing each listener drops the anonymous listener objects, which hold target, from the
        // views; the stored references are then cleared too.
        subordPhoneView.setOnClickListener(null);
        subordPhoneView = null;
        subordGoodphotoView.setOnClickListener(null);
        subordGoodphotoView = null;
        subordPayonlineView.setOnClickListener(null);
        subordPayonlineView = null;
        subordMoneyView.setOnClickListener(null);
        subordMoneyView = null;
        tvRemoteChargeUpView.setOnClickListener(null);
        tvRemoteChargeUpView = null;
        subordGoodnamellView.setOnClickListener(null);
        subordGoodnamellView = null;
        subordBackView.setOnClickListener(null);
        subordBackView = null;
        subordFreshView.setOnClickListener(null);
        subordFreshView = null;
        subordWeightllView.setOnClickListener(null);
        subordWeightllView = null;
        subordLlView.setOnClickListener(null);
        subordLlView = null;
    }
}
