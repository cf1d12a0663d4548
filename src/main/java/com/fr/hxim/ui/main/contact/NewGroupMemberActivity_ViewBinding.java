/*
 * Binds the search box, the back icon and the menu icon of NewGroupMemberActivity;
 * ButterKnife.bind(this) in that activity's loadViewLayout finds this class by the activity's
 * name.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class NewGroupMemberActivity_ViewBinding implements Unbinder {
  private NewGroupMemberActivity target;

  @UiThread
  public NewGroupMemberActivity_ViewBinding(NewGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGroupMemberActivity_ViewBinding(NewGroupMemberActivity target, View source) {
    this.target = target;

    // A required lookup throws if the layout lacks the view, so a missing id fails at bind time
    // rather than when the field is first used.
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupMemberActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSeach = null;
    target.ivBack = null;
    target.ivMenu = null;
  }
}
