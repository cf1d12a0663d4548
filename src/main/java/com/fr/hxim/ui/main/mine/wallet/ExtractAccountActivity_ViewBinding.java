/*
 * Binds ExtractAccountActivity's list, refresh layout and right-hand title text. It routes iv_add
 * clicks to onViewClicked through a debouncing listener. The add button has no activity field, so
 * this binding's own view field is the only reference unbind uses to detach it. unbind nulls the
 * activity's fields, removes the listener, and throws if called twice.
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
import com.fr.hxim.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExtractAccountActivity_ViewBinding implements Unbinder {
  private ExtractAccountActivity target;

  private View view2131755324;

  @UiThread
  public ExtractAccountActivity_ViewBinding(ExtractAccountActivity target) {
    // Looks up views under the window decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractAccountActivity_ViewBinding(final ExtractAccountActivity target, View source) {
    this.target = target;

    View view;
    target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    // tv_right is bound only as a field; its clicks are not wired here, which matches the activity
    // hiding it.
    target.tv_right = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.tv_right, "field 'tv_right'", TextView.class);
    // The button is needed only for its click, so it is fetched without casting or storing it on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view2131755324 = view;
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
    ExtractAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_recycle = null;
    target.smartRefreshView = null;
    target.tv_right = null;

    view2131755324.setOnClickListener(null);
    view2131755324 = null;
  }
}
