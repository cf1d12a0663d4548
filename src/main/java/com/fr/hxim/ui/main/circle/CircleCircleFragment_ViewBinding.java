/*
 * Connects CircleCircleFragment's fields to the views in a given root view. Clicks on the two tab
 * buttons and the search icon go to the fragment's onViewClicked, which receives the tapped view
 * so it can switch on its id. unbind nulls the fields and detaches the three click listeners;
 * after that, a second call to unbind throws.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;

public class CircleCircleFragment_ViewBinding implements Unbinder {
  private CircleCircleFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener even after the
   * fragment's field has been cleared.
   */
  private View tvBusinessView;

  private View tvHandyServiceView;

  private View ivToSearchView;

  @UiThread
  public CircleCircleFragment_ViewBinding(final CircleCircleFragment target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the field and the click target, so the field and the listener
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_business, "field 'tvBusiness' and method 'onViewClicked'");
    target.tvBusiness = Utils.castView(view, R.id.btn_business, "field 'tvBusiness'", TextView.class);
    tvBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_handy_service, "field 'tvHandyService' and method 'onViewClicked'");
    target.tvHandyService = Utils.castView(view, R.id.btn_handy_service, "field 'tvHandyService'", TextView.class);
    tvHandyServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon and pager ids come from the com.furao.taowoshop R class while the others use
    // com.fr.hxim R, matching the ids in the fragment's own @BindView annotations.
    view = Utils.findRequiredView(source, com.furao.taowoshop.R.id.iv_to_search, "field 'ivToSearch' and method 'onViewClicked'");
    target.ivToSearch = Utils.castView(view, com.furao.taowoshop.R.id.iv_to_search, "field 'ivToSearch'", ImageView.class);
    ivToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
    target.fragmentPager = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.fragment_pager, "field 'fragmentPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are detached; both steps run only if target was
    // still set.
    target.tvBusiness = null;
    target.tvHandyService = null;
    target.ivToSearch = null;
    target.llTopView = null;
    target.fragmentPager = null;

    tvBusinessView.setOnClickListener(null);
    tvBusinessView = null;
    tvHandyServiceView.setOnClickListener(null);
    tvHandyServiceView = null;
    ivToSearchView.setOnClickListener(null);
    ivToSearchView = null;
  }
}
