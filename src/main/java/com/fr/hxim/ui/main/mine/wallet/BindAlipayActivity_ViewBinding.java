/*
 * Wires a BindAlipayActivity to its layout. The constructor looks up the message text and the bind
 * and unbind buttons and stores them in the activity's fields. It routes clicks on both buttons to
 * the activity's single onViewClicked handler, which tells them apart by view id. unbind reverses
 * all of this and may be called only once.
 */
package com.fr.hxim.ui.main.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View view2131755366;

  private View view2131755367;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // With no explicit source view, the window's decor view is searched, so the activity's content
    // view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.tvBindMsg = Utils.findRequiredViewAsType(source, R.id.tv_bind_msg, "field 'tvBindMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_alipay, "field 'btnBindAlipay' and method 'onViewClicked'");
    target.btnBindAlipay = Utils.castView(view, R.id.btn_bind_alipay, "field 'btnBindAlipay'", TextView.class);
    // Each button is also kept in a view field of its own, so unbind can still detach its listener
    // after the activity's fields have been nulled.
    view2131755366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind_alipay, "field 'btnUnbindAlipay' and method 'onViewClicked'");
    target.btnUnbindAlipay = Utils.castView(view, R.id.btn_unbind_alipay, "field 'btnUnbindAlipay'", TextView.class);
    view2131755367 = view;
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
    BindAlipayActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindMsg = null;
    target.btnBindAlipay = null;
    target.btnUnbindAlipay = null;

    view2131755366.setOnClickListener(null);
    view2131755366 = null;
    view2131755367.setOnClickListener(null);
    view2131755367 = null;
  }
}
