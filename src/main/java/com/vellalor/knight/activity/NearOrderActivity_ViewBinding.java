/*
 * Connects NearOrderActivity to its layout. It finds the pool RecyclerView, the SwipeRefreshLayout
 * and the title in the given root and casts each to its field's type. Clicks on the back view go
 * to the activity's no-argument onViewClicked. unbind clears those fields and detaches the
 * listener, so it must follow the constructor and run only once.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

/**
 * Binds the pool list, its refresh layout and the title, and routes the back click to
 * onViewClicked. unbind releases them again.
 */
public class NearOrderActivity_ViewBinding implements Unbinder {
  private NearOrderActivity target;

  /**
   * Kept only so unbind can remove the listener that the constructor installed on the back view.
   */
  private View viewBack;

  @UiThread
  public NearOrderActivity_ViewBinding(NearOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearOrderActivity_ViewBinding(final NearOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPool = Utils.findRequiredViewAsType(source, R.id.rv_pool, "field 'mRvPool'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops taps that follow too quickly on an earlier one, so a double
    // tap on back does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPool = null;
    target.mSwipeRefreshLayout = null;
    target.tv_title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
