/*
 * Binds SignatureActivity's two clickable text views and sends both clicks to onViewClicked. Each
 * view is kept in a field so that unbind can clear the activity's fields and detach both
 * listeners, after which a second unbind throws.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View tvRightView;

  private View btnCreateNewView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding a
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.btn_create_new, "field 'btnCreateNew' and method 'onViewClicked'");
    target.btnCreateNew = Utils.castView(view, com.fr.hxim.R.id.btn_create_new, "field 'btnCreateNew'", TextView.class);
    btnCreateNewView = view;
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
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.btnCreateNew = null;

    // Removing the listeners drops their reference to the activity, so views that outlive this
    // binding no longer call into it.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnCreateNewView.setOnClickListener(null);
    btnCreateNewView = null;
  }
}
