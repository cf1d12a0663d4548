/*
 * Connects the discover page to its fragment. The constructor looks up each of five views in the
 * given root, keeps it in a field and gives it a debounced listener. That listener calls the
 * fragment's onViewClicked with the clicked view, so one handler tells the entries apart by view.
 * unbind later uses those fields to take the listeners off, and the target field marks whether the
 * binding is still live.
 */
package com.fr.hxim.ui.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;

/**
 * Binds the five entries of the discover page (scan, moments, near moments, near people, near groups) to
 * onViewClicked. The fragment has no bound fields. unbind() detaches the listeners and may run
 * only once.
 */
public class FindListFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind sees that and throws.
   */
  private FindListFragment target;

  private View clScanView;

  private View clMomentView;

  private View clNearMomentView;

  private View clNearPeopleView;

  private View clNearGroupView;

  @UiThread
  public FindListFragment_ViewBinding(final FindListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout has no view with this id, binding throws at once and names
    // the method the view was meant for.
    view = Utils.findRequiredView(source, R.id.cl_scan, "method 'onViewClicked'");
    clScanView = view;
    // The debouncing listener drops clicks that come while an earlier click is still being
    // handled, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_moment, "method 'onViewClicked'");
    clMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_near_moment, "method 'onViewClicked'");
    clNearMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_near_people, "method 'onViewClicked'");
    clNearPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_near_group, "method 'onViewClicked'");
    clNearGroupView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops these views from keeping the fragment reachable.
    clScanView.setOnClickListener(null);
    // Nulling the field lets the view be collected even while this binding object is still
    // referenced.
    clScanView = null;
    clMomentView.setOnClickListener(null);
    clMomentView = null;
    clNearMomentView.setOnClickListener(null);
    clNearMomentView = null;
    clNearPeopleView.setOnClickListener(null);
    clNearPeopleView = null;
    clNearGroupView.setOnClickListener(null);
    clNearGroupView = null;
  }
}
