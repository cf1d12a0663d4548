/*
 * Connects a FindPassActivity to its layout. The constructor looks up each required view, stores
 * the fields the activity declares, and attaches a debouncing click listener to five views that
 * forwards to onViewClicked. unbind reverses this once by clearing the activity's fields and
 * detaching every listener.
 */
package com.fr.hxim.ui.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  private View btnCodeClickView;
  private View ivShowPwdClickView;
  private View ivSureShowPwdClickView;
  private View imgBackClickView;
  private View btnLoginClickView;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is by id within source. The description string names the field or method for the
    // error raised when the view is absent or has the wrong type.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'et_sure_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    // The clicked view is kept so that unbind can remove its listener later.
    btnCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure_show_pwd, "field 'ivSureShowPwd' and method 'onViewClicked'");
    target.ivSureShowPwd = Utils.castView(view, R.id.iv_sure_show_pwd, "field 'ivSureShowPwd'", ImageView.class);
    ivSureShowPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and submit views have no field in the activity, so they are looked up only to
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginClickView = view;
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
    FindPassActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.et_password = null;
    target.et_sure_password = null;
    target.btnCode = null;
    target.ivShowPwd = null;
    target.ivSureShowPwd = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and nulling the
    // view fields releases the views themselves.
    btnCodeClickView.setOnClickListener(null);
    btnCodeClickView = null;
    ivShowPwdClickView.setOnClickListener(null);
    ivShowPwdClickView = null;
    ivSureShowPwdClickView.setOnClickListener(null);
    ivSureShowPwdClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
  }
}
