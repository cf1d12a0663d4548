/*
 * Fills PhotoFragment's list and refresh-layout fields from the fragment's inflated view, and
 * later sets them back to null.
 */
package com.fr.hxim.ui.main.mine.photo.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the photo list and its refresh layout against the fragment's inflated view. unbind()
 * clears both and may run only once.
 */
public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view or the view has another
    // type, and the quoted text names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above
    // instead of touching the fragment again.
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
