/*
 * Looks up the login screen's title, animated image, logo, name and password inputs, register link
 * and message text in a source view, and stores them in LoginActivity's fields. Clicks on the
 * register link, the login button and the root layout all reach the one onViewClicked handler,
 * which has to tell them apart by view id. Each clickable view is also kept here so that unbind
 * can detach its listener and drop every reference.
 */
package com.vellalor.knight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.knight.R;
import com.vellalor.knight.view.GifView;

/**
 * Binds the login form and routes the login button, the register entry and taps on the root
 * layout to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private LoginActivity target;

  private View viewRegister;

  private View viewLogin;

  private View viewRoot;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another class, so a layout
    // missing one of these views fails here instead of leaving a null field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gif_view = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gif_view'", GifView.class);
    target.iv_login_logo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'iv_login_logo'", ImageView.class);
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", EditText.class);
    target.loginPsw = Utils.findRequiredViewAsType(source, R.id.login_psw, "field 'loginPsw'", EditText.class);
    // The register link needs both a typed field and a listener, so the raw view is found once,
    // cast for the field and kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.login_register, "field 'login_register' and method 'onViewClicked'");
    target.login_register = Utils.castView(view, R.id.login_register, "field 'login_register'", TextView.class);
    viewRegister = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.simMess = Utils.findRequiredViewAsType(source, R.id.sim_mess, "field 'simMess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_lg, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll, "method 'onViewClicked'");
    viewRoot = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.gif_view = null;
    target.iv_login_logo = null;
    target.loginName = null;
    target.loginPsw = null;
    target.login_register = null;
    target.simMess = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
