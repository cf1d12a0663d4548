/*
 * Connects BankActivity's fields to views found under a root view, and routes clicks on the add
 * row to onViewClicked. unbind reverses this by nulling the fields and removing the listener, and
 * a second call throws.
 */
package com.fr.hxim.ui.main.mine.wallet.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.fr.hxim.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  private View llAddView;

  @UiThread
  public BankActivity_ViewBinding(BankActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.tv_right, "field 'tv_right'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddView = view;
    // Debouncing ignores a click that follows too closely after another, so one tap cannot open
    // AddAccountActivity twice.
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
    BankActivity target = this.target;
    // Nulling target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_recycle = null;
    target.smartRefreshView = null;
    target.tv_right = null;

    llAddView.setOnClickListener(null);
    llAddView = null;
  }
}
