/*
 * Connects CreatOrderActivity to its layout. The three tab texts and the form container are looked
 * up and assigned to the activity's fields. Back, the three tabs and submit share one debouncing
 * listener that forwards to onViewClicked. unbind undoes all of this and can run once.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

/**
 * Binds CreatOrderActivity's tabs and form container, and routes back, the three tabs and submit
 * to onViewClicked. unbind releases them again.
 */
public class CreatOrderActivity_ViewBinding implements Unbinder {
  private CreatOrderActivity target;

  private View viewBack;

  private View viewTabSend;

  private View viewTabBuy;

  private View viewTabQueue;

  private View viewSubmit;

  @UiThread
  public CreatOrderActivity_ViewBinding(CreatOrderActivity target) {
    // Searches the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatOrderActivity_ViewBinding(final CreatOrderActivity target, View source) {
    this.target = target;

    View view;
    // A single listener serves all five clickable views. DebouncingOnClickListener drops a click
    // that follows another one too soon, so a double tap cannot, for example, submit twice.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws when the id is absent from the layout, and the description names
    // what needed it.
    view = Utils.findRequiredView(source, R.id.creatorder_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.creatorder_tab_send, "field 'creatorderTabSend' and method 'onViewClicked'");
    target.creatorderTabSend = Utils.castView(view, R.id.creatorder_tab_send, "field 'creatorderTabSend'", TextView.class);
    viewTabSend = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.creatorder_tab_buy, "field 'creatorderTabBuy' and method 'onViewClicked'");
    target.creatorderTabBuy = Utils.castView(view, R.id.creatorder_tab_buy, "field 'creatorderTabBuy'", TextView.class);
    viewTabBuy = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.creatorder_tab_queue, "field 'creatorderTabQueue' and method 'onViewClicked'");
    target.creatorderTabQueue = Utils.castView(view, R.id.creatorder_tab_queue, "field 'creatorderTabQueue'", TextView.class);
    viewTabQueue = view;
    view.setOnClickListener(click);
    // The container is only looked up and cast; it gets no click listener.
    target.creatorderContent = Utils.findRequiredViewAsType(source, R.id.creatorder_content, "field 'creatorderContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.creatorder_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatOrderActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creatorderTabSend = null;
    target.creatorderTabBuy = null;
    target.creatorderTabQueue = null;
    target.creatorderContent = null;

    // Listeners are removed before the references are dropped, so the views stop pointing at the
    // activity through the listener.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTabSend.setOnClickListener(null);
    viewTabSend = null;
    viewTabBuy.setOnClickListener(null);
    viewTabBuy = null;
    viewTabQueue.setOnClickListener(null);
    viewTabQueue = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
