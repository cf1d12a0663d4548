/*
 * Wires the contact-list fragment's views into its fields and sends taps on the search and add
 * icons to its onViewClicked method; unbind undoes all of it. The constructor looks up each
 * required view in the source hierarchy and casts it to the field's type. It keeps the two
 * clickable views in fields so that unbind can detach their listeners later. unbind may run only
 * once.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.widget.EaseContactList;
import com.furao.taowoshop.R;

public class MyContactListFragment_ViewBinding implements Unbinder {
  private MyContactListFragment target;

  /**
   * Holds the search icon so unbind can remove its click listener; the next field does the same
   * for the add icon.
   */
  private View view2131755442;

  private View view2131755656;

  @UiThread
  public MyContactListFragment_ViewBinding(final MyContactListFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception thrown when the id is absent from source, so
    // a missing view fails here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_to_search, "field 'ivToSearch' and method 'onViewClicked'");
    target.ivToSearch = Utils.castView(view, R.id.iv_to_search, "field 'ivToSearch'", ImageView.class);
    view2131755442 = view;
    // Both icons call the same target method, so onViewClicked must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "field 'ivBtnAdd' and method 'onViewClicked'");
    target.ivBtnAdd = Utils.castView(view, R.id.iv_btn_add, "field 'ivBtnAdd'", ImageView.class);
    view2131755656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", EaseContactList.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.ll_top_view = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactListFragment target = this.target;
    // Clearing target first makes any second unbind call fail here rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToSearch = null;
    target.ivBtnAdd = null;
    target.contactListView = null;
    target.contentContainer = null;
    target.mainLayout = null;
    target.ll_top_view = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    view2131755442.setOnClickListener(null);
    view2131755442 = null;
    view2131755656.setOnClickListener(null);
    view2131755656 = null;
  }
}
