/*
 * Wires MoneyActivity's views. The constructor looks up the balance label and three clickable
 * views in the given root, and sends each click to target.onClick through a debouncing listener.
 * unbind reverses this: it clears the label field and each listener, and nulls target so that a
 * second call throws IllegalStateException.
 */
package com.fr.hxim.ui.main.mine.wallet.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  /**
   * Kept only so that unbind can detach their listeners.
   */
  private View tvChongzhiView;
  private View tvTixianView;
  private View imgBackView;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    // With only the activity given, the root is its window's decor view, so binding must happen
    // after setContentView, as loadViewLayout does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoneyView'", TextView.class);
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.tv_chongzhi, "method 'onClick'");
    tvChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.tv_tixian, "method 'onClick'");
    tvTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the views are cleared, so a repeated unbind fails at the check above and never
    // reaches the nulled view fields.
    this.target = null;

    target.tvMoneyView = null;

    tvChongzhiView.setOnClickListener(null);
    tvChongzhiView = null;
    tvTixianView.setOnClickListener(null);
    tvTixianView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
