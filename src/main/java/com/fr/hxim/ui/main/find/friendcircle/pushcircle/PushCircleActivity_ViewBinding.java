/*
 * Connects PushCircleActivity's fields to views found in a source view and sends clicks on
 * txt_location and txt_who to the activity's onClick. The constructor fills every field and keeps
 * the two clickable views, so unbind can detach their listeners and null each field. A second call
 * to unbind throws IllegalStateException.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class PushCircleActivity_ViewBinding implements Unbinder {
  private PushCircleActivity target;

  private View view2131755784;

  private View view2131755786;

  @UiThread
  public PushCircleActivity_ViewBinding(PushCircleActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushCircleActivity_ViewBinding(final PushCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.txt_location, "field 'txt_location' and method 'onClick'");
    target.txt_location = Utils.castView(view, com.fr.hxim.R.id.txt_location, "field 'txt_location'", TextView.class);
    view2131755784 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.txt_who, "field 'txt_who' and method 'onClick'");
    target.txt_who = Utils.castView(view, com.fr.hxim.R.id.txt_who, "field 'txt_who'", TextView.class);
    view2131755786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_img = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.layout_img, "field 'layout_img'", LinearLayout.class);
    target.iv_dingwei = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_dingwei, "field 'iv_dingwei'", ImageView.class);
    target.iv_who = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_who, "field 'iv_who'", ImageView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushCircleActivity target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send = null;
    target.txt_location = null;
    target.tv_type = null;
    target.txt_who = null;
    target.layout_img = null;
    target.iv_dingwei = null;
    target.iv_who = null;
    target.edit_content = null;

    // Detaching the listeners releases their references to the activity.
    view2131755784.setOnClickListener(null);
    view2131755784 = null;
    view2131755786.setOnClickListener(null);
    view2131755786 = null;
  }
}
