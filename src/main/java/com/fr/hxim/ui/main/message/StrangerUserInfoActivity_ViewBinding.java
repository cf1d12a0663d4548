/*
 * Binds StrangerUserInfoActivity's annotated fields to views in its layout and forwards clicks on
 * five of them to the activity's onViewClicked, which branches on the clicked view's id. The
 * nickname, account, address, signature, source and gender views are looked up by type and get no
 * listeners. unbind nulls every field it set and then detaches each listener through the
 * click-view references kept here. Construction must follow setContentView, since each lookup
 * searches the given root and throws IllegalStateException when an id is missing or has the wrong
 * view type.
 */
package com.fr.hxim.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class StrangerUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as cleared.
   */
  private StrangerUserInfoActivity target;

  /**
   * Kept apart from the activity's fields, which unbind clears first, so each clickable view can
   * still be reached to remove its listener.
   */
  private View imgBackClickView;
  private View ivUserHeadClickView;
  private View btnAddToContractClickView;
  private View btnAddToBlackClickView;
  private View btnTousuClickView;

  @UiThread
  public StrangerUserInfoActivity_ViewBinding(StrangerUserInfoActivity target) {
    // Searching from the decor view covers the whole window, so every id in the activity's
    // inflated layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerUserInfoActivity_ViewBinding(final StrangerUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception that is thrown when the id is absent or
    // the view cannot be cast to ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // The anonymous listener captures the final target and passes the clicked view through
    // unchanged, so onViewClicked sees the same view whose id it switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    ivUserHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the combined lookup and cast, so no extra reference to
    // them is kept for unbind.
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserQrcode = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.tv_user_qrcode, "field 'tvUserQrcode'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserSignature = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
    target.tvSearchFrom = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.tv_search_from, "field 'tvSearchFrom'", TextView.class);
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.btn_add_to_contract, "field 'btnAddToContract' and method 'onViewClicked'");
    target.btnAddToContract = Utils.castView(view, com.fr.hxim.R.id.btn_add_to_contract, "field 'btnAddToContract'", TextView.class);
    btnAddToContractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.btn_add_to_black, "field 'btnAddToBlack' and method 'onViewClicked'");
    target.btnAddToBlack = Utils.castView(view, com.fr.hxim.R.id.btn_add_to_black, "field 'btnAddToBlack'", TextView.class);
    btnAddToBlackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fr.hxim.R.id.btn_tousu, "field 'btnTousu' and method 'onViewClicked'");
    target.btnTousu = Utils.castView(view, com.fr.hxim.R.id.btn_tousu, "field 'btnTousu'", TextView.class);
    btnTousuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent of the others, so binding the gender icon last has no effect on
    // the earlier fields.
    target.iv_user_gender = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_user_gender, "field 'iv_user_gender'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangerUserInfoActivity target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the local copy of target is used from here on, since the field was already nulled
    // above.
    target.imgBack = null;
    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.tvUserQrcode = null;
    target.tvUserAddress = null;
    target.tvUserSignature = null;
    target.tvSearchFrom = null;
    target.btnAddToContract = null;
    target.btnAddToBlack = null;
    target.btnTousu = null;
    target.iv_user_gender = null;

    // Removing each listener drops the view's hold on the captured activity, and nulling the
    // reference lets this binding release the view as well.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    ivUserHeadClickView.setOnClickListener(null);
    ivUserHeadClickView = null;
    btnAddToContractClickView.setOnClickListener(null);
    btnAddToContractClickView = null;
    btnAddToBlackClickView.setOnClickListener(null);
    btnAddToBlackClickView = null;
    btnTousuClickView.setOnClickListener(null);
    btnTousuClickView = null;
  }
}
