/*
 * Connects FeedBackActivity to its layout. The back and submit views each get a debouncing
 * listener that forwards to onViewClicked, and the feedback text field and character counter are
 * assigned to the activity's fields. unbind clears fields and listeners and throws if it is called
 * a second time.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

/**
 * Binds FeedBackActivity's text field and counter, and routes the back and submit clicks to
 * onViewClicked. unbind releases them again.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewBack;

  private View viewYes;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.feedback_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops a tap that follows the previous one too soon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_yes, "method 'onViewClicked'");
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    target.feedbackTextnum = Utils.findRequiredViewAsType(source, R.id.feedback_textnum, "field 'feedbackTextnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFeedback = null;
    target.feedbackTextnum = null;

    // Listeners are removed so the views no longer point at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewYes.setOnClickListener(null);
    viewYes = null;
  }
}
