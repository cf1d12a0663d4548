/*
 * Finds ComplaintActivity's annotated views in a root view and assigns them to its fields. It also
 * wires the image and send views to onViewClicked through debouncing click listeners. The
 * single-argument constructor uses the activity's decor view as the root. unbind reverses all of
 * this: it nulls the fields and detaches both listeners, and it may run only once.
 */
package com.fr.hxim.ui.main.message.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Keeps the image view so unbind can remove its click listener.
   */
  private View view2131755246;

  /**
   * Keeps the ll_send view for the same reason.
   */
  private View view2131755445;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the view is absent or of the wrong type. The quoted string names
    // the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The image view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, com.fr.hxim.R.id.image, "field 'image'", ImageView.class);
    view2131755246 = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.ll_send, "method 'onViewClicked'");
    view2131755445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.et_content = null;
    target.image = null;

    view2131755246.setOnClickListener(null);
    view2131755246 = null;
    view2131755445.setOnClickListener(null);
    view2131755445 = null;
  }
}
