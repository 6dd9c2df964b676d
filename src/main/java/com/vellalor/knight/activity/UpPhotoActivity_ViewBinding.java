/*
 * Binds the views of the UpPhotoActivity layout to the activity's fields and sends clicks on five
 * views to the activity's onViewClicked, then undoes both in unbind. The constructor looks up each
 * id under a root view, assigns the typed results to the target's fields, and keeps its own
 * references to the clickable views. unbind uses those references to detach the listeners, and a
 * second call throws because target is cleared on the first. Both steps are marked to run on the
 * UI thread.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

public class UpPhotoActivity_ViewBinding implements Unbinder {
  private UpPhotoActivity target;

  /**
   * These five fields are the only handles on the clickable views kept here, which lets unbind
   * remove their listeners. The back and ok views have no field on the activity at all.
   */
  private View upphotoGoodphoto1View;

  private View upphotoGoodphoto2View;

  private View upphotoGoodphoto3View;

  private View upphotoBackView;

  private View upphotoOkView;

  @UiThread
  public UpPhotoActivity_ViewBinding(UpPhotoActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity window. The layout must already be set by then, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpPhotoActivity_ViewBinding(final UpPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.upphotoTip = Utils.findRequiredViewAsType(source, R.id.upphoto_tip, "field 'upphotoTip'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.upphoto_goodphoto1, "field 'upphotoGoodphoto1' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before it is stored on the activity.
    target.upphotoGoodphoto1 = Utils.castView(view, R.id.upphoto_goodphoto1, "field 'upphotoGoodphoto1'", RelativeLayout.class);
    upphotoGoodphoto1View = view;
    // Every clickable view calls the same onViewClicked, so that method must tell the views apart
    // by the View it receives. The debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upphotoGoodphoto1iv = Utils.findRequiredViewAsType(source, R.id.upphoto_goodphoto1iv, "field 'upphotoGoodphoto1iv'", ImageView.class);
    target.upphotoGoodphoto1plus = Utils.findRequiredViewAsType(source, R.id.upphoto_goodphoto1plus, "field 'upphotoGoodphoto1plus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upphoto_goodphoto2, "field 'upphotoGoodphoto2' and method 'onViewClicked'");
    target.upphotoGoodphoto2 = Utils.castView(view, R.id.upphoto_goodphoto2, "field 'upphotoGoodphoto2'", RelativeLayout.class);
    upphotoGoodphoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upphotoGoodphoto2iv = Utils.findRequiredViewAsType(source, R.id.upphoto_goodphoto2iv, "field 'upphotoGoodphoto2iv'", ImageView.class);
    target.upphotoGoodphoto2plus = Utils.findRequiredViewAsType(source, R.id.upphoto_goodphoto2plus, "field 'upphotoGoodphoto2plus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upphoto_goodphoto3, "field 'upphotoGoodphoto3' and method 'onViewClicked'");
    target.upphotoGoodphoto3 = Utils.castView(view, R.id.upphoto_goodphoto3, "field 'upphotoGoodphoto3'", RelativeLayout.class);
    upphotoGoodphoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upphotoGoodphoto3iv = Utils.findRequiredViewAsType(source, R.id.upphoto_goodphoto3iv, "field 'upphotoGoodphoto3iv'", ImageView.class);
    target.upphotoGoodphoto3plus = Utils.findRequiredViewAsType(source, R.id.upphoto_goodphoto3plus, "field 'upphotoGoodphoto3plus'", ImageView.class);
    // This view is looked up only to attach a click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.upphoto_back, "method 'onViewClicked'");
    upphotoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upphoto_ok, "method 'onViewClicked'");
    upphotoOkView = view;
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
    UpPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind reaches the exception above
    // rather than nulling the fields twice.
    this.target = null;

    target.upphotoTip = null;
    target.upphotoGoodphoto1 = null;
    target.upphotoGoodphoto1iv = null;
    target.upphotoGoodphoto1plus = null;
    target.upphotoGoodphoto2 = null;
    target.upphotoGoodphoto2iv = null;
    target.upphotoGoodphoto2plus = null;
    target.upphotoGoodphoto3 = null;
    target.upphotoGoodphoto3iv = null;
    target.upphotoGoodphoto3plus = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity, after unbinding.
    upphotoGoodphoto1View.setOnClickListener(null);
    upphotoGoodphoto1View = null;
    upphotoGoodphoto2View.setOnClickListener(null);
    upphotoGoodphoto2View = null;
    upphotoGoodphoto3View.setOnClickListener(null);
    upphotoGoodphoto3View = null;
    upphotoBackView.setOnClickListener(null);
    upphotoBackView = null;
    upphotoOkView.setOnClickListener(null);
    upphotoOkView = null;
  }
}
