/*
 * Looks up the three views that the activity marks with @BindView, stores them in its fields, and
 * sets those fields back to null on unbind.
 */
package com.dorromex.quanliao.ui.main.find.neargroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearGroupActivity_ViewBinding implements Unbinder {
  private NearGroupActivity target;

  @UiThread
  public NearGroupActivity_ViewBinding(NearGroupActivity target) {
    // The window's decor view is the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearGroupActivity_ViewBinding(NearGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearGroupActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
    target.etSeach = null;
  }
}
