/*
 * Binds the order form's views into FillinCityOrdActivity's fields and routes taps on the time row
 * and back view to onViewClicked. The two-argument constructor does the lookups against a source
 * view, while the one-argument form uses the activity window's decor view. unbind clears every
 * bound field and both listeners, and it may run only once.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

public class FillinCityOrdActivity_ViewBinding implements Unbinder {
  private FillinCityOrdActivity target;

  private View llTimeView;

  private View backView;

  @UiThread
  public FillinCityOrdActivity_ViewBinding(FillinCityOrdActivity target) {
    // Looks views up across the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillinCityOrdActivity_ViewBinding(final FillinCityOrdActivity target, View source) {
    this.target = target;

    View view;
    target.fillincityordWeight = Utils.findRequiredViewAsType(source, R.id.fillincityord_weight, "field 'fillincityordWeight'", EditText.class);
    target.fillincityordGoodname = Utils.findRequiredViewAsType(source, R.id.fillincityord_goodname, "field 'fillincityordGoodname'", EditText.class);
    target.fillincityordSendphone = Utils.findRequiredViewAsType(source, R.id.fillincityord_sendphone, "field 'fillincityordSendphone'", EditText.class);
    target.fillincityordReceivephone = Utils.findRequiredViewAsType(source, R.id.fillincityord_receivephone, "field 'fillincityordReceivephone'", EditText.class);
    target.fillincityordBcxx = Utils.findRequiredViewAsType(source, R.id.fillincityord_bcxx, "field 'fillincityordBcxx'", EditText.class);
    target.fillincityordPsf = Utils.findRequiredViewAsType(source, R.id.fillincityord_psf, "field 'fillincityordPsf'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // ll_time is looked up once and serves both as the mLlTime field and as a click source. It is
    // kept in llTimeView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onViewClicked'");
    target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    llTimeView = view;
    // The listener's doClick passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFillinXiaDan = Utils.findRequiredViewAsType(source, R.id.fillin_xiadan, "field 'mFillinXiaDan'", TextView.class);
    // The back view has no field in the activity. It is held only in backView so that its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.fillincityord_back, "method 'onViewClicked'");
    backView = view;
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
    FillinCityOrdActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillincityordWeight = null;
    target.fillincityordGoodname = null;
    target.fillincityordSendphone = null;
    target.fillincityordReceivephone = null;
    target.fillincityordBcxx = null;
    target.fillincityordPsf = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mFillinXiaDan = null;

    // Listeners are removed as well as the references, so the views no longer hold listeners that
    // point back to the activity.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
