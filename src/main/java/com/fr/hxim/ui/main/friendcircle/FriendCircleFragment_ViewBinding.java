/*
 * Connects FriendCircleFragment's fields to views in its inflated layout and routes clicks on
 * layout_push and iv_add to the fragment's onClick. The constructor looks up each view and fails
 * if a required one is missing; unbind clears the fields and listeners and may be called only
 * once.
 */
package com.fr.hxim.ui.main.friendcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  /**
   * Held so unbind can remove the click listener from the layout_push view.
   */
  private View view2131755492;

  /**
   * Held so unbind can remove the click listener from the iv_add view.
   */
  private View view2131755324;

  @UiThread
  public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.video_progress, "field 'videoProgress'", CircularProgressBar.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.bodyLayout, "field 'bodyLayout'", ConstraintLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    // layout_push needs both a field and a listener, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_push, "field 'layout_push' and method 'onClick'");
    target.layout_push = Utils.castView(view, R.id.layout_push, "field 'layout_push'", LinearLayout.class);
    view2131755492 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_push = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_push, "field 'iv_push'", ImageView.class);
    // iv_add gets only a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.iv_add, "method 'onClick'");
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.videoProgress = null;
    target.bodyLayout = null;
    target.editText = null;
    target.tvSend = null;
    target.layoutComment = null;
    target.editTextBodyLl = null;
    target.layout_push = null;
    target.iv_push = null;

    // Listeners are removed so the views no longer hold the fragment.
    view2131755492.setOnClickListener(null);
    view2131755492 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
  }
}
