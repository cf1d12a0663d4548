/*
 * Connects GroupMemberActivity's annotated fields to views looked up in its layout, and routes
 * back-button clicks to onViewClicked; unbind reverses both. Every lookup is required and fails if
 * the view is absent or of another type, so construction must come after the layout is set.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.widget.MyGridView;
import com.furao.taowoshop.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View view2131755380;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // Uses the window's decor view as the search root, which is why ButterKnife.bind follows
    // setContentView in loadViewLayout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvMem = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.tv_mem, "field 'tvMem'", TextView.class);
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
    target.mgvOwner = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.mgv_owner, "field 'mgvOwner'", MyGridView.class);
    target.mgvAdmin = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.mgv_admin, "field 'mgvAdmin'", MyGridView.class);
    target.mgvMem = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.mgv_mem, "field 'mgvMem'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131755380 = view;
    // The debouncing listener ignores further clicks that arrive before the first one is handled,
    // so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAdmin = null;
    target.tvMem = null;
    target.etSeach = null;
    target.mgvOwner = null;
    target.mgvAdmin = null;
    target.mgvMem = null;

    view2131755380.setOnClickListener(null);
    view2131755380 = null;
  }
}
