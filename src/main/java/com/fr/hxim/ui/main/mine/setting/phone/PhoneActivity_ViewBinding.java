/*
 * Wires PhoneActivity's annotated fields and its click handler to the views under a given root,
 * and undoes that wiring on unbind. The constructor finds each view by id, casts it to the field's
 * type and stores it on the target. The three clickable views also get a debouncing listener that
 * forwards to onViewClicked, and they are kept here so unbind can detach them. unbind may run only
 * once.
 */
package com.fr.hxim.ui.main.mine.setting.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

@SuppressWarnings("UnusedSymbol")
public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View btnCodeView;

  private View btnNextView;

  private View imgBackView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // The one-argument form uses the activity's decor view as root, so it only finds the views
    // after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, using the quoted description in its message, if the id is
    // absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.et_usertel, "field 'username'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The view is fetched untyped first so that one object can both be cast into the field and
    // keep its listener reference.
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, com.fr.hxim.R.id.btn_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    // The debouncing listener drops a click that arrives right after one was handled, so a double
    // tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has a handler but no field, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    PhoneActivity target = this.target;
    // Clearing the target before anything else makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.username = null;
    target.et_code = null;
    target.btnCode = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
