/*
 * Connects the invite-contact screen's view fields to the views in its layout, and later clears
 * them. Each constructor looks up eight views by ID and stores them on the activity, and `unbind`
 * sets those same fields back to null. Unbinding is allowed only once.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.hyphenate.easeui.widget.EaseSidebar;

public class InviteContactActivity_ViewBinding implements Unbinder {
  private InviteContactActivity target;

  @UiThread
  public InviteContactActivity_ViewBinding(InviteContactActivity target) {
    // With no root view given, the window's decor view is used, so each ID below is searched in
    // the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteContactActivity_ViewBinding(InviteContactActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing from the layout or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.sidebar, "field 'sidebar'", EaseSidebar.class);
    target.floatingHeader = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.floating_header, "field 'floatingHeader'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.layout_no_datas = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.layout_no_datas, "field 'layout_no_datas'", LinearLayout.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContactActivity target = this.target;
    // The nulled `target` field makes a second `unbind` call fail instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSeach = null;
    target.list = null;
    target.sidebar = null;
    target.floatingHeader = null;
    target.tv_title = null;
    target.btnSave = null;
    target.layout_no_datas = null;
    target.rl_1 = null;
  }
}
