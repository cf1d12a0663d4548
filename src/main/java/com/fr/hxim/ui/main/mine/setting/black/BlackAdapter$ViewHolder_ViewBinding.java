/*
 * Binds the four row views of a BlackAdapter.ViewHolder from that row's item view and clears them
 * on unbind. It is reached through ButterKnife.bind(this, itemView) in the ViewHolder constructor.
 * Each lookup fails if its id is missing from the row layout or has another type. unbind nulls the
 * stored target, so calling it a second time throws IllegalStateException.
 */
package com.fr.hxim.ui.main.mine.setting.black;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class BlackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackAdapter.ViewHolder target;

  @UiThread
  public BlackAdapter$ViewHolder_ViewBinding(BlackAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The field tvBtn is bound to the tv_remove id, which is the row's remove button.
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvBtn'", TextView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvBtn = null;
    target.cl_parent = null;
  }
}
