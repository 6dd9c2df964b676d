/*
 * Connects a DpdView to its inflated layout and later disconnects it. The constructor finds each
 * bound id, casts and assigns it, and gives the queue address label a click listener that calls
 * onViewClicked. That label view is kept so unbind can remove its listener after nulling every
 * field. A second unbind throws.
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

public class DpdView_ViewBinding implements Unbinder {
    private DpdView target;

    private View tvDpdLocationView;

    @UiThread
    public DpdView_ViewBinding(final DpdView target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no such id.
        view = Utils.findRequiredView(source, R.id.tv_dpd_location, "field 'mTvDpdLocation' and method 'onViewClicked'");
        target.mTvDpdLocation = Utils.castView(view, R.id.tv_dpd_location, "field 'mTvDpdLocation'", TextView.class);
        tvDpdLocationView = view;
        // DpdView.onViewClicked takes no argument, so the clicked view is not passed on; quick
        // repeat taps are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mEtDpdCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_dpd_customer_phone, "field 'mEtDpdCustomerPhone'", EditText.class);
        target.mEtDpdContent = Utils.findRequiredViewAsType(source, R.id.et_dpd_content, "field 'mEtDpdContent'", EditText.class);
        target.mEtDpdTime = Utils.findRequiredViewAsType(source, R.id.et_dpd_time, "field 'mEtDpdTime'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DpdView target = this.target;
        // target is null only after an earlier unbind, so this catches a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target= null;

        target.mTvDpdLocation = null;
        target.mEtDpdCustomerPhone = null;
        target.mEtDpdContent = null;
        target.mEtDpdTime = null;

        // Removing the listener releases the anonymous class that refers to the target.
        tvDpdLocationView.setOnClickListener(null);
        tvDpdLocationView = null;
    }
}
