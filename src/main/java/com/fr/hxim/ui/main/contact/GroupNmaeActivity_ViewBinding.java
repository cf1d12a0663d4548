/*
 * Finds the group-name editor's title, save text, input and name views and assigns them to the
 * activity. It routes debounced clicks on the save text and the back image to onViewClicked. The
 * two clickable views are also kept here so unbind can detach their listeners.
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

import com.furao.taowoshop.R;

/**
 * Binds the group-name editor's views and its back and save clicks, both handled by
 * onViewClicked. unbind may run only once, because a second call throws.
 */
public class GroupNmaeActivity_ViewBinding implements Unbinder {
  private GroupNmaeActivity target;

  /**
   * Held only so unbind can remove the listener, and the activity's tvRightBlue field is nulled
   * separately.
   */
  private View tvRightBlueView;

  private View imgBackView;

  @UiThread
  public GroupNmaeActivity_ViewBinding(GroupNmaeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNmaeActivity_ViewBinding(final GroupNmaeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string appears in the exception thrown when the id is missing, and it names
    // both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    tvRightBlueView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The back image has no field, only the click, so only its View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNmaeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightBlue = null;
    target.mEditText = null;
    target.tvName = null;

    // Listeners are cleared so the views stop holding a reference to the activity.
    tvRightBlueView.setOnClickListener(null);
    tvRightBlueView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
