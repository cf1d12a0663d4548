/*
 * Binds SocialInfoActivity's four view fields by id from a source view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.fr.hxim.ui.main.message.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fr.hxim.R;

public class SocialInfoActivity_ViewBinding implements Unbinder {
  private SocialInfoActivity target;

  @UiThread
  public SocialInfoActivity_ViewBinding(SocialInfoActivity target) {
    // Looks through the whole window, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialInfoActivity_ViewBinding(SocialInfoActivity target, View source) {
    this.target = target;

    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_resouse = Utils.findRequiredViewAsType(source, R.id.tv_resouse, "field 'tv_resouse'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.tv_num, "field 'tv_num'", TextView.class);
    target.layoutCommentGroup = Utils.findRequiredViewAsType(source, R.id.layout_comment_group, "field 'layoutCommentGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialInfoActivity target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    target.tv_sign = null;
    target.tv_resouse = null;
    target.tv_num = null;
    target.layoutCommentGroup = null;
  }
}
