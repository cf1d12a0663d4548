/*
 * Connects MessageActivity's annotated fields and its onViewClicked handler to views found by id
 * under a source view. The constructor sets each field and attaches debouncing click listeners to
 * four views, keeping its own references to them. unbind clears the fields, removes the listeners
 * and drops those references. unbind works once; a second call throws IllegalStateException.
 */
package com.fr.hxim.ui.main.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private MessageActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners after the activity's fields
   * are nulled. imgBackView has no matching field on the activity.
   */
  private View rlNotificationView;

  private View rlVoiceView;

  private View rlShakeView;

  private View imgBackView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Searches under the window's decor view, so the activity's content must already be set, as
    // MessageActivity does with setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.notifySwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'notifySwitch'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_notification, "field 'rlNotification' and method 'onViewClicked'");
    target.rlNotification = Utils.castView(view, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    rlNotificationView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not flip a
    // switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'ivVoice'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onViewClicked'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShake = Utils.findRequiredViewAsType(source, R.id.sw_shake, "field 'ivShake'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_shake, "field 'rlShake' and method 'onViewClicked'");
    target.rlShake = Utils.castView(view, R.id.rl_shake, "field 'rlShake'", RelativeLayout.class);
    rlShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button is looked up only for its click; no field receives it.
    view = Utils.findRequiredView(source, com.furao.taowoshop.R.id.img_back, "method 'onViewClicked'");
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind sees null and throws.
    this.target = null;

    target.notifySwitch = null;
    target.rlNotification = null;
    target.ivVoice = null;
    target.rlVoice = null;
    target.ivShake = null;
    target.rlShake = null;
    target.tv1 = null;
    target.tvTitle = null;

    // Removing each listener drops the reference to the activity that its anonymous class holds.
    rlNotificationView.setOnClickListener(null);
    rlNotificationView = null;
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
    rlShakeView.setOnClickListener(null);
    rlShakeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
