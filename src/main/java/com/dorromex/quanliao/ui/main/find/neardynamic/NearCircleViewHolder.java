/*
 * Base holder for nearby-feed posts. The constructor stores the view type and lets the subclass
 * inflate its body into the shared ViewStub. It then looks up the common header, content, like and
 * comment views by id and gives each holder its own popup window. Subclasses supply only
 * initSubView, and the rest is public fields filled once per holder.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.widget.SnsPopupWindow;
import com.dorromex.quanliao.widget.CommentListView1;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class NearCircleViewHolder extends RecyclerView.ViewHolder {

    public TextView timeTv;
    public RoundedImageView headIv;
    public TextView nameTv;
    public TextView distanceView;
    public TextView contentTv;
    public TextView tvAddress;
    public TextView urlTipTv;
    public ImageView snsBtn;
    public LinearLayout digCommentBody;
    public CommentListView1 commentList;
    public RecyclerView rv_user_avatar;
    public SnsPopupWindow snsPopupWindow;
    public LinearLayout ll_ping;
    public LinearLayout ll_zan;
    public ImageView iv_zan;
    public ImageView iv_ping;
    public LinearLayout llPraiseList;

    /**
     * viewType is stored before initSubView so the hook can read it. The stub is inflated before
     * the lookups below, and those search the whole item view, so they also reach views in the
     * inflated body. Any id missing from the layout leaves its field null.
     */
    public NearCircleViewHolder(View viewItem, int viewType) {
        super(viewItem);
        this.viewType = viewType;
        ViewStub viewStub = viewItem.findViewById(R.id.viewStub);
        initSubView(viewType, viewStub);
        headIv = viewItem.findViewById(R.id.headIv);
        distanceView = viewItem.findViewById(R.id.distanceTv) ;
        nameTv = viewItem.findViewById(R.id.nameTv);
        contentTv = viewItem.findViewById(R.id.contentTv);
        urlTipTv = viewItem.findViewById(R.id.urlTipTv);
        tvAddress = viewItem.findViewById(R.id.tv_address);
        timeTv = viewItem.findViewById(R.id.timeTv);
        snsBtn = viewItem.findViewById(R.id.snsBtn);
        digCommentBody = viewItem.findViewById(R.id.digCommentBody);
        commentList = viewItem.findViewById(R.id.commentList);
        rv_user_avatar = viewItem.findViewById(R.id.rv_user_avatar);
        ll_ping = viewItem.findViewById(R.id.ll_ping);
        ll_zan = viewItem.findViewById(R.id.ll_zan);
        iv_zan = viewItem.findViewById(R.id.iv_zan);
        iv_ping = viewItem.findViewById(R.id.iv_ping);
        llPraiseList = viewItem.findViewById(R.id.ll_praise_list);

        snsPopupWindow = new SnsPopupWindow(viewItem.getContext());
    }

    public abstract void initSubView(int viewType, ViewStub viewStub);

    public int viewType;
    /**
     * These are the type codes passed to this constructor; ImageViewHolder passes TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
}
