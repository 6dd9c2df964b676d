/*
 * Connects NearDriverActivity to its layout. The two-argument constructor looks up the locate
 * image and the title text in the given root and assigns them to the activity's fields. It also
 * wires the back view so a click calls onViewClicked. unbind undoes the same steps and may run
 * only once per binding.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

/**
 * Binds the locate button and the title, and routes the back click to onViewClicked. The map
 * itself is looked up by the activity. unbind releases them again.
 */
public class NearDriverActivity_ViewBinding implements Unbinder {
  private NearDriverActivity target;

  private View viewBack;

  @UiThread
  public NearDriverActivity_ViewBinding(NearDriverActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearDriverActivity_ViewBinding(final NearDriverActivity target, View source) {
    this.target = target;

    View view;
    target.daijia_loc = Utils.findRequiredViewAsType(source, R.id.daijia_loc, "field 'daijia_loc'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    viewBack = view;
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
    NearDriverActivity target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daijia_loc = null;
    target.tv_title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
