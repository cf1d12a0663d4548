/*
 * Binds ChooseAccountActivity's list, refresh layout and right-hand title text. Clicks on that
 * text go to onViewClicked through a debouncing listener, so a rapid double tap opens the
 * add-account screen only once. unbind clears these fields and the listener, and it may run only
 * once.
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

public class ChooseAccountActivity_ViewBinding implements Unbinder {
  private ChooseAccountActivity target;

  private View view2131755477;

  @UiThread
  public ChooseAccountActivity_ViewBinding(ChooseAccountActivity target) {
    // Searches the whole window decor view, so the layout must be set before binding, which
    // loadViewLayout does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAccountActivity_ViewBinding(final ChooseAccountActivity target, View source) {
    this.target = target;

    View view;
    target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    // The title text is both a field and a click source, so it is fetched once, cast for the
    // field, and kept in view2131755477 for unbind.
    view = Utils.findRequiredView(source, com.furao.taowoshop.R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, com.furao.taowoshop.R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755477 = view;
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
    ChooseAccountActivity target = this.target;
    // Calling unbind twice throws instead of clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_recycle = null;
    target.smartRefreshView = null;
    target.tv_right = null;

    view2131755477.setOnClickListener(null);
    view2131755477 = null;
  }
}
