/*
 * Finds the activity's back icon and right-hand title TextView, assigns them to its fields, and
 * clears them on unbind.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

/**
 * Binds the back icon and the right-hand title text. The screen sets their click listeners
 * itself, so no listener is bound here.
 */
public class GroupMemberToFriendActivity_ViewBinding implements Unbinder {
  private GroupMemberToFriendActivity target;

  @UiThread
  public GroupMemberToFriendActivity_ViewBinding(GroupMemberToFriendActivity target) {
    // The one-argument form searches the whole window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberToFriendActivity_ViewBinding(GroupMemberToFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberToFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws above.
    this.target = null;

    target.ivBack = null;
    target.tvRight = null;
  }
}
