/*
 * Connects MyInfoActivity's annotated fields and its OnClick handler to views found under a given
 * root. The constructor looks up each view by id, and the lookup fails if a required view is
 * missing or has the wrong type. Clicks on six rows go through debouncing listeners to OnClick.
 * The binding keeps its own references to those rows so that unbind can detach their listeners,
 * even for rows the activity holds no field for. unbind then nulls every field and listener, and
 * it may run only once.
 */
package com.fr.hxim.ui.main.mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View layoutSignView;
  private View layoutNickView;
  private View llHeaderView;
  private View layoutSexView;
  private View layoutAddressView;
  private View layoutQcodeView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // This form binds against the whole window's decor view, so it works only after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method that needed the view and is used in the
    // failure message if the id is absent.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_qcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tv_qcode'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layout_sign' and method 'OnClick'");
    target.layout_sign = Utils.castView(view, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    layoutSignView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mainLayout and ll_id are only bound as fields and get no click listener.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.ll_id = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'll_id'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'OnClick'");
    layoutNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeader, "method 'OnClick'");
    llHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'OnClick'");
    layoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'OnClick'");
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qcode, "method 'OnClick'");
    layoutQcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_sign = null;
    target.tv_qcode = null;
    target.ivHeader = null;
    target.tvSex = null;
    target.tv_address = null;
    target.layout_sign = null;
    target.mainLayout = null;
    target.ll_id = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point back at the target.
    layoutSignView.setOnClickListener(null);
    layoutSignView = null;
    layoutNickView.setOnClickListener(null);
    layoutNickView = null;
    llHeaderView.setOnClickListener(null);
    llHeaderView = null;
    layoutSexView.setOnClickListener(null);
    layoutSexView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutQcodeView.setOnClickListener(null);
    layoutQcodeView = null;
  }
}
