/*
 * Binds and unbinds the three views of one AdminUpAdapter row holder. The constructor looks up
 * each view by id in the inflated row and stores it in the holder's fields, and unbind clears
 * those fields once.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fr.hxim.R;

public class AdminUpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminUpAdapter.ViewHolder target;

  @UiThread
  public AdminUpAdapter$ViewHolder_ViewBinding(AdminUpAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, so a layout without these ids fails as soon as a row is bound.
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUpAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemove = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
