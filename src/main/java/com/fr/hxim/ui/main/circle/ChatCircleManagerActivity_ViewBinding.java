/*
 * Binds the views of ChatCircleManagerActivity's layout to its fields and routes taps on the
 * right-hand title button to onViewClicked; unbind reverses both steps, so it must run once, after
 * the activity is done with those views.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class ChatCircleManagerActivity_ViewBinding implements Unbinder {
  private ChatCircleManagerActivity target;

  private View tvRightView;

  @UiThread
  public ChatCircleManagerActivity_ViewBinding(ChatCircleManagerActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCircleManagerActivity_ViewBinding(final ChatCircleManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores repeated taps that come in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCircleManagerActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.listView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
