/*
 * Builds the moments feed as a RecyclerView adapter. Row 0 is always the header and row n (n ≥ 1)
 * shows datas[n-1], so there is one row more than there are moments. The owning screen pushes
 * state in through setDatas, setHead and setNoticeBean, and none of these notifies the view.
 * Actions go to a ClickInterface for the header buttons and to a CirclePresenter for deleting,
 * liking and commenting; the adapter changes no data itself. Every bind rebuilds a row's image and
 * comment children from scratch.
 */
package com.fr.hxim.ui.main.find.friendcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;
import com.fr.hxim.ui.main.find.friendcircle.CirclePresenter;
import com.fr.hxim.ui.main.mine.photo.PhotoActivity;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments feed: a header (cover, the user, the new-notice bar, the post button) and then one row
 * per moment, whose position in the data list is the circlePosition the presenter calls carry.
 */
public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0, TYPE_ITEM = 1;

    /**
     * Implemented by the owning screen: btnClick and btnLongClick come from the post button, and
     * btnGoMsgClick from the new-notice bar.
     */
    public interface ClickInterface {
        void btnClick();

        void btnLongClick();

        void btnGoMsgClick();
    }

    private final Context context;
    private final String userId;
    /**
     * Never null, because setDatas swaps null for an empty list.
     */
    private List<CircleBean.CommunityBean> datas = new ArrayList<>();
    private CircleBean.UserInfoBean head;
    private NoticeBean noticeBean;
    private ClickInterface clickInterface;
    private CirclePresenter circlePresenter;

    public CircleAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public ClickInterface getClickInterface() { return clickInterface; }
    public void setClickInterface(ClickInterface clickInterface) { this.clickInterface = clickInterface; }
    public CirclePresenter getCirclePresenter() { return circlePresenter; }
    public void setCirclePresenter(CirclePresenter circlePresenter) { this.circlePresenter = circlePresenter; }
    /**
     * Replaces the reference without notifying, so the caller must call a notify method
     * afterwards.
     */
    public void setDatas(List<CircleBean.CommunityBean> datas) { this.datas = datas == null ? new ArrayList<>() : datas; }
    public void setHead(CircleBean.UserInfoBean head) { this.head = head; }
    public void setNoticeBean(NoticeBean noticeBean) { this.noticeBean = noticeBean; }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Three moments give four rows: the header plus one per moment.
        return datas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEAD ? R.layout.item_circle_head : R.layout.item_circle;
        // A bare ViewHolder is enough because every view is looked up again in each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        // Row 1 binds datas[0], row 2 binds datas[1], and so on.
        if (position == 0) bindHead(v);
        else bindItem(v, position - 1);
    }

    private void bindHead(View v) {
        ImageView cover = v.findViewById(R.id.iv_cover);
        ImageView avatar = v.findViewById(R.id.iv_head_avatar);
        TextView name = v.findViewById(R.id.tv_head_name);
        TextView notice = v.findViewById(R.id.tv_notice);
        // With no head yet, the cover, avatar and name keep what the layout had; the listeners
        // below are set either way.
        if (head != null) {
            XImage.loadImage(cover, head.background_picture);
            XImage.headImage(avatar, head.user_logo);
            name.setText(head.nickname);
        }
        // the cover picks a new picture (event 19 opens the picker); the avatar opens the album
        cover.setOnClickListener(x -> EventBusUtils.post(new EventBusUtils.EventMessage<>(19)));
        avatar.setOnClickListener(x -> context.startActivity(new Intent(context, PhotoActivity.class)));
        // getCount gives "0" when the field is missing, so the bar shows only for a count other
        // than "0": a count of "3" shows "3条新消息".
        boolean unread = noticeBean != null && !"0".equals(noticeBean.getCount());
        notice.setVisibility(unread ? View.VISIBLE : View.GONE);
        if (unread) notice.setText(noticeBean.getCount() + "条新消息");
        notice.setOnClickListener(x -> {
            if (clickInterface != null) clickInterface.btnGoMsgClick();
        });
        View push = v.findViewById(R.id.iv_push_circle);
        push.setOnClickListener(x -> {
            if (clickInterface != null) clickInterface.btnClick();
        });
        // Returning true consumes the long press, so releasing the finger does not also fire the
        // click listener.
        push.setOnLongClickListener(x -> {
            if (clickInterface != null) clickInterface.btnLongClick();
            return true;
        });
    }

    private void bindItem(View v, final int pos) {
        final CircleBean.CommunityBean bean = datas.get(pos);
        final String circleId = bean.getCommunity_id();
        XImage.headImage((ImageView) v.findViewById(R.id.iv_avatar), bean.getUser_logo());
        ((TextView) v.findViewById(R.id.tv_name)).setText(bean.getNickname());
        setText((TextView) v.findViewById(R.id.tv_content), bean.getContent());
        setText((TextView) v.findViewById(R.id.tv_address), bean.getAddress());
        ((TextView) v.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        LinearLayout images = v.findViewById(R.id.ll_images);
        // A recycled row still holds the previous moment's images and comments, so both containers
        // are emptied before they are refilled.
        images.removeAllViews();
        // Copied so that adding the video thumbnail does not add it to the moment's own image
        // list, which getCommunity_image returns directly.
        List<String> urls = new ArrayList<>(bean.getCommunity_image());
        if (!TextUtils.isEmpty(bean.getVideo_thumb())) urls.add(bean.getVideo_thumb());
        for (String url : urls) {
            ImageView iv = new ImageView(context);
            // Each picture is a fixed 200 by 200 pixels.
            iv.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
            XImage.loadImage(iv, url);
            images.addView(iv);
        }
        TextView delete = v.findViewById(R.id.tv_delete);
        // Only the author of a moment sees delete; with no userId it stays hidden on every moment.
        delete.setVisibility(userId != null && userId.equals(bean.getUser_id()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(x -> circlePresenter.deleteCircle(circleId));
        // Captured at bind time: a tap acts on the state shown, and the row shows a new state only
        // after it is bound again.
        final boolean liked = "1".equals(bean.getSign());
        TextView like = v.findViewById(R.id.tv_like);
        like.setText(liked ? "取消" : "赞");
        like.setOnClickListener(x -> {
            // deleteFavort takes the position first and addFavort takes the id first; each call
            // follows its own signature.
            if (liked) circlePresenter.deleteFavort(pos, circleId);
            else circlePresenter.addFavort(circleId, pos);
        });
        // the feed screens read showEditTextBody's first id as the moment's, the second as the answered comment's
        v.findViewById(R.id.tv_comment).setOnClickListener(x -> circlePresenter.showEditTextBody(circleId, "", pos, ""));
        StringBuilder names = new StringBuilder();
        // Likes by Ann and Bob make "♥ Ann, Bob"; no likes make an empty string, which setText
        // hides.
        for (CircleBean.CommunityBean.Like1 l : bean.getLike()) names.append(names.length() > 0 ? ", " : "♥ ").append(l.getNickname());
        setText((TextView) v.findViewById(R.id.tv_likes), names.toString());
        LinearLayout comments = v.findViewById(R.id.ll_comments);
        comments.removeAllViews();
        for (final CircleBean.CommunityBean.Comment1 c : bean.getComment()) {
            TextView tv = new TextView(context);
            // A reply by Ann to Bob reads "Ann回复Bob: text"; a plain comment reads "Ann: text".
            String who = TextUtils.isEmpty(c.getReply_nickname()) ? c.getNickname() : c.getNickname() + "回复" + c.getReply_nickname();
            tv.setText(who + ": " + c.getComment_content());
            // one's own comment is deleted by a tap; another's is answered
            tv.setOnClickListener(x -> {
                if (userId != null && userId.equals(c.getUser_id())) circlePresenter.deleteComment(pos, c.getCommunity_comment_id());
                else circlePresenter.showEditTextBody(circleId, c.getCommunity_comment_id(), pos, c.getNickname());
            });
            comments.addView(tv);
        }
    }

    /**
     * Also hides the view when the text is null or empty, so a moment without an address or
     * content takes no space.
     */
    private static void setText(TextView tv, String s) {
        tv.setText(s);
        tv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
