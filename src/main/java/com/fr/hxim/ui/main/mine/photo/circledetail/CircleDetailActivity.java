/*
 * Shows one moment that the presenter loads and keeps a local copy, bean, in step with the user's
 * actions. articleDetail fills bean through showCircleDetail. Liking, unliking and deleting a
 * comment then edit bean in place and redraw with refresh, while a new comment reloads the whole
 * moment from the server. The like button does nothing until bean has arrived.
 */
package com.fr.hxim.ui.main.mine.photo.circledetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.XImage;
import com.fr.hxim.util.utilcode.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** One moment (extra "community_id"): its pictures, likes and comments; like, comment, delete one's comment. */
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.View {
    private CircleDetailContract.Presenter presenter;
    private CircleBean.CommunityBean bean;
    private String communityId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_circle_detail);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("详情");
        communityId = getIntent().getStringExtra("community_id");
        presenter = new CircleDetailPresenter(this);
        presenter.attachView(this);
        findViewById(R.id.tv_like).setOnClickListener(v -> {
            if (bean == null) return;
            // sign "1" means the user already likes the moment, so the same button unlikes it. Any
            // other value, null included, likes it.
            if ("1".equals(bean.getSign())) presenter.deleteFavort(communityId);
            else presenter.addFavort(communityId);
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            EditText et = findViewById(R.id.et_comment);
            String text = et.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("评论内容不能为空...");
                return;
            }
            presenter.addComment(communityId, text, "");
            // The box is cleared as soon as the request goes out, not when it succeeds.
            et.setText("");
        });
        presenter.articleDetail(communityId);
    }

    @Override
    public void showCircleDetail(CircleBean.CommunityBean bean) {
        this.bean = bean;
        XImage.headImage((ImageView) findViewById(R.id.iv_avatar), bean.getUser_logo());
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getNickname());
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
        ((TextView) findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        LinearLayout images = findViewById(R.id.ll_images);
        // Old tiles are removed first because showCircleDetail runs again after every new comment.
        images.removeAllViews();
        // A copy, so adding the video thumbnail leaves bean's picture list unchanged. Two pictures
        // plus a video give three tiles of 240 by 240 pixels.
        List<String> urls = new ArrayList<>(bean.getCommunity_image());
        if (!TextUtils.isEmpty(bean.getVideo_thumb())) urls.add(bean.getVideo_thumb());
        for (String url : urls) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(240, 240));
            XImage.loadImage(iv, url);
            images.addView(iv);
        }
        refresh();
    }

    /** The like button, the likers and the comments, from bean. */
    private void refresh() {
        ((TextView) findViewById(R.id.tv_like)).setText("1".equals(bean.getSign()) ? "取消" : "赞");
        StringBuilder names = new StringBuilder();
        // The first liker gets a heart in front and later ones a comma, so likers A and B show as
        // "♥ A, B".
        for (CircleBean.CommunityBean.Like1 l : bean.getLike()) names.append(names.length() > 0 ? ", " : "♥ ").append(l.getNickname());
        TextView likes = findViewById(R.id.tv_likes);
        likes.setText(names);
        // With no likers the text is empty, and the line is hidden.
        likes.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
        LinearLayout comments = findViewById(R.id.ll_comments);
        comments.removeAllViews();
        for (CircleBean.CommunityBean.Comment1 c : bean.getComment()) {
            TextView tv = new TextView(this);
            tv.setText(c.getNickname() + ": " + c.getComment_content());
            // Only the signed-in user's own comments get a click, and the click deletes that
            // comment by its id.
            if (AccountUtils.getUserId().equals(c.getUser_id())) {
                tv.setOnClickListener(v -> presenter.deleteComment(c.getCommunity_comment_id()));
            }
            comments.addView(tv);
        }
    }

    @Override
    public void update2AddFavorite() {
        // The current user is appended locally, so the likers line updates without a reload.
        bean.getLike().add(new CircleBean.CommunityBean.Like1(AccountUtils.getUserId(), AccountUtils.getUser().getNickname()));
        bean.setSign("1");
        refresh();
    }

    @Override
    public void update2DeleteFavort() {
        // The walk goes backwards so a removal does not skip the next entry, and every like by
        // this user is removed.
        for (int i = bean.getLike().size() - 1; i >= 0; i--) {
            if (AccountUtils.getUserId().equals(bean.getLike().get(i).getUser_id())) bean.getLike().remove(i);
        }
        bean.setSign("0");
        refresh();
    }

    @Override
    public void update2DeleteComment(String commentId) {
        // Same backward walk as in update2DeleteFavort: each comment with the matching id is
        // removed.
        for (int i = bean.getComment().size() - 1; i >= 0; i--) {
            if (commentId.equals(bean.getComment().get(i).getCommunity_comment_id())) bean.getComment().remove(i);
        }
        refresh();
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 comment) {
        // the presenter's local comment lacks the nickname (an MMKV key nothing writes): show the server's
        presenter.articleDetail(communityId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in processLogic.
        presenter.detachView();
    }

    /**
     * An empty result leaves the screen as it was.
     */
    @Override
    public void onEmpty() {
    }

    /**
     * An error leaves the screen as it was, including any bean already shown.
     */
    @Override
    public void onError() {
    }
}
