/*
 * Finds the SetUserInfoActivity's views by id, stores them in the activity's fields and sends
 * clicks on six of them to the activity's one onViewClicked handler, which tells them apart by
 * view id. The constructor searches the given root view, so it must run after the activity's
 * layout is inflated. unbind reverses every assignment. It relies on the click-view references
 * kept here, because it nulls the activity's own fields before it detaches the listeners.
 * switch_top is only assigned and gets no listener.
 */
package com.fr.hxim.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private SetUserInfoActivity target;

  /**
   * These six references exist only so unbind can still reach each clickable view and remove its
   * listener.
   */
  private View llSetMarkClickView;
  private View switchNotHeSeeClickView;
  private View switchNotSeeHimClickView;
  private View switchJionBlackListClickView;
  private View llTousuClickView;
  private View btnDeleteFriendClickView;

  @UiThread
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    // The window's decor view is the search root, so setContentView must already have run, or
    // every required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // missing, and castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
    target.llSetMark = Utils.castView(view, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    llSetMarkClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending in the same frame, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.switch_not_he_see, "field 'switchNotHeSee' and method 'onViewClicked'");
    target.switchNotHeSee = Utils.castView(view, com.fr.hxim.R.id.switch_not_he_see, "field 'switchNotHeSee'", EaseSwitchButton.class);
    switchNotHeSeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.switch_not_see_him, "field 'switchNotSeeHim' and method 'onViewClicked'");
    target.switchNotSeeHim = Utils.castView(view, com.fr.hxim.R.id.switch_not_see_him, "field 'switchNotSeeHim'", EaseSwitchButton.class);
    switchNotSeeHimClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.switch_jion_black_list, "field 'switchJionBlackList' and method 'onViewClicked'");
    target.switchJionBlackList = Utils.castView(view, com.fr.hxim.R.id.switch_jion_black_list, "field 'switchJionBlackList'", EaseSwitchButton.class);
    switchJionBlackListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This combined lookup and cast sets no listener, so toggling switch_top never reaches
    // onViewClicked, and no click-view reference is kept for unbind.
    target.switch_top = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switch_top'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.ll_tousu, "field 'llTousu' and method 'onViewClicked'");
    target.llTousu = Utils.castView(view, com.fr.hxim.R.id.ll_tousu, "field 'llTousu'", LinearLayout.class);
    llTousuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.btn_delete_friend, "field 'btnDeleteFriend' and method 'onViewClicked'");
    target.btnDeleteFriend = Utils.castView(view, com.fr.hxim.R.id.btn_delete_friend, "field 'btnDeleteFriend'", TextView.class);
    btnDeleteFriendClickView = view;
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
    SetUserInfoActivity target = this.target;
    // A second unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds the views once the bindings are
    // cleared.
    target.llSetMark = null;
    target.switchNotHeSee = null;
    target.switchNotSeeHim = null;
    target.switchJionBlackList = null;
    target.switch_top = null;
    target.llTousu = null;
    target.btnDeleteFriend = null;

    // Each anonymous listener captured the final target, so detaching it breaks the link from the
    // view tree back to the activity.
    llSetMarkClickView.setOnClickListener(null);
    llSetMarkClickView = null;
    switchNotHeSeeClickView.setOnClickListener(null);
    switchNotHeSeeClickView = null;
    switchNotSeeHimClickView.setOnClickListener(null);
    switchNotSeeHimClickView = null;
    switchJionBlackListClickView.setOnClickListener(null);
    switchJionBlackListClickView = null;
    llTousuClickView.setOnClickListener(null);
    llTousuClickView = null;
    btnDeleteFriendClickView.setOnClickListener(null);
    btnDeleteFriendClickView = null;
  }
}
