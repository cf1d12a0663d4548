/*
 * Connects AddAccountActivity's annotated fields and click handler to the views under a root, and
 * reverses that on unbind. Each field is found by id and cast to its declared type. tvGetCode,
 * submitTv and tv_bank are also clickable, so each gets a debouncing listener that forwards to
 * onViewClicked. Each of those views is kept in a field so unbind can remove the listener. The
 * constructor throws if any required view is missing.
 */
package com.fr.hxim.ui.main.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;

@SuppressWarnings("UnusedSymbol")
public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  private View tvGetCodeView;

  private View submitTvView;

  private View tvBankView;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Uses the window's decor view as root, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTipTv = Utils.findRequiredViewAsType(source, R.id.phone_tip_tv, "field 'phoneTipTv'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // Fetched as a plain View so one lookup serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Debounced, so a quick second tap does not send a second code request or a second submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edAccountNum = Utils.findRequiredViewAsType(source, R.id.ed_account_num, "field 'edAccountNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_user_name = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'ed_user_name'", EditText.class);
    target.ll_phone_tip = Utils.findRequiredViewAsType(source, R.id.ll_phone_tip, "field 'll_phone_tip'", LinearLayout.class);
    target.etMobileView = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileView'", EditText.class);
    // The bank label is both shown as a field and clickable; its click reaches onViewClicked,
    // which opens the bank picker.
    view = Utils.findRequiredView(source, com.furao.taowoshop.R.id.tv_bank, "field 'tv_bank' and method 'onViewClicked'");
    target.tv_bank = Utils.castView(view, com.furao.taowoshop.R.id.tv_bank, "field 'tv_bank'", TextView.class);
    tvBankView = view;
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
    AddAccountActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means later use fails at once instead of touching views that are
    // no longer bound.
    target.phoneTipTv = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.edAccountNum = null;
    target.submitTv = null;
    target.ed_user_name = null;
    target.ll_phone_tip = null;
    target.etMobileView = null;
    target.tv_bank = null;

    // Detaching the listeners breaks the reference from the views back to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
  }
}
