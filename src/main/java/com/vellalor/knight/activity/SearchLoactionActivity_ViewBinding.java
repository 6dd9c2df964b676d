/*
 * Connects SearchLoactionActivity to its layout. The search field and the result list are found in
 * the given root and cast into the activity's fields. The back and search views each get a
 * debouncing listener that passes the clicked view to onViewClicked(View). Both clicked views are
 * remembered so unbind can detach their listeners after clearing the two fields, and a second
 * unbind throws.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;

/**
 * Binds SearchLoactionActivity's search field and result list, and routes back and search to
 * onViewClicked. unbind releases them again.
 */
public class SearchLoactionActivity_ViewBinding implements Unbinder {
  private SearchLoactionActivity target;

  private View viewBack;

  private View viewSearch;

  @UiThread
  public SearchLoactionActivity_ViewBinding(SearchLoactionActivity target) {
    // Uses the decor view as root, so setContentView must already have run when this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLoactionActivity_ViewBinding(final SearchLoactionActivity target, View source) {
    this.target = target;

    View view;
    target.searchlocationEdit = Utils.findRequiredViewAsType(source, R.id.searchlocation_edit, "field 'searchlocationEdit'", EditText.class);
    target.searchlocationList = Utils.findRequiredViewAsType(source, R.id.searchlocation_list, "field 'searchlocationList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.searchlocation_back, "method 'onViewClicked'");
    viewBack = view;
    // Back and search use the same kind of listener; onViewClicked tells them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchlocation_search, "method 'onViewClicked'");
    viewSearch = view;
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
    SearchLoactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchlocationEdit = null;
    target.searchlocationList = null;

    // Detaching the listeners drops the reference to the activity that each anonymous listener
    // holds.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
