/*
 * Connects AdminUpActivity's annotated fields to views found in its layout and routes clicks on
 * img_back, tv_right_blue and ll_1 to onViewClicked. The one-argument constructor binds against
 * the window's decor view. Each required lookup throws, naming the field, if the view is missing
 * or of the wrong type. The three clickable views are kept so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class AdminUpActivity_ViewBinding implements Unbinder {
  private AdminUpActivity target;

  private View imgBackView;
  private View tvRightBlueView;
  /**
   * ll_1 has no field in the activity and is bound only for its click; this reference exists so
   * unbind can clear that listener.
   */
  private View llOneView;

  @UiThread
  public AdminUpActivity_ViewBinding(AdminUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminUpActivity_ViewBinding(final AdminUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while another click is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    tvRightBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.mListView, "field 'mListView'", ListView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvFootTitle = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.tv_foot_title, "field 'tvFootTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onViewClicked'");
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUpActivity target = this.target;
    // unbind may run only once: the target is cleared first, so a second call throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRightBlue = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAdmin = null;
    target.mListView = null;
    target.ivAdd = null;
    target.tvFootTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightBlueView.setOnClickListener(null);
    tvRightBlueView = null;
    llOneView.setOnClickListener(null);
    llOneView = null;
  }
}
