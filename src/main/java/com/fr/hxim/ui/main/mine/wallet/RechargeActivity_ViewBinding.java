/*
 * The one-argument constructor binds against the window's decor view. The two-argument one looks
 * up each view, assigns it to a RechargeActivity field, and wires the six click targets to
 * onViewClicked through debounced listeners. unbind nulls the ten view fields and detaches those
 * six listeners. Ids come from two R classes, the imported one and a fully qualified one, and all
 * of them must resolve to views in the window that is bound.
 */
package com.fr.hxim.ui.main.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;

/**
 * Binds the recharge form (amount, pay-way rows and their check boxes) and the six click targets,
 * which all go to onViewClicked. unbind may run only once, because a second call throws.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" mark.
   */
  private RechargeActivity target;

  /**
   * The six click targets are kept apart from the activity's fields because four of them (contact
   * us, recharge, union pay, fast pay) have no field in the activity, and unbind needs every one
   * to detach its listener.
   */
  private View imgBackView;
  private View rlAlipayView;
  private View tvContactUsView;
  private View btnRechargeView;
  private View rlUnionPayView;
  private View rlFastPayView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The lookup covers the whole window, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names both the field and
    // the method in that error; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, com.furao.taowoshop.R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, com.furao.taowoshop.R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's DebouncingOnClickListener disables all debounced listeners until a posted
    // runnable enables them again, so a fast second tap on any of these views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked must tell the six targets apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    // These three ids come from the fully qualified R class, not the imported one.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.et_price, "field 'etPrice'", EditText.class);
    target.cbUnionPay = Utils.findRequiredViewAsType(source, R.id.cb_union_pay, "field 'cbUnionPay'", CheckBox.class);
    target.cbFastPay = Utils.findRequiredViewAsType(source, R.id.cb_fast_pay, "field 'cbFastPay'", CheckBox.class);
    // This id binds only a method, so the view is kept in tvContactUsView and nowhere in the
    // activity.
    view = Utils.findRequiredView(source, com.furao.taowoshop.R.id.tv_contact_us, "method 'onViewClicked'");
    tvContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_union_pay, "method 'onViewClicked'");
    rlUnionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fast_pay, "method 'onViewClicked'");
    rlFastPayView = view;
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
    RechargeActivity target = this.target;
    // A second call finds target null and throws here, so it never reaches the listener fields
    // below, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, RechargeActivity code that runs later must not use these fields, because they
    // are null.
    target.imgBack = null;
    target.rlWechat = null;
    target.cbWechat = null;
    target.rlAlipay = null;
    target.cbAlipay = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.etPrice = null;
    target.cbUnionPay = null;
    target.cbFastPay = null;

    // Listeners are cleared so the views stop holding a reference to the activity.
    imgBackView.setOnClickListener(null);
    // Dropping the stored view as well means this binding no longer holds the view tree.
    imgBackView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    rlUnionPayView.setOnClickListener(null);
    rlUnionPayView = null;
    rlFastPayView.setOnClickListener(null);
    rlFastPayView = null;
  }
}
