/*
 * Shows a paged feed of friend-circle posts with their likes and comments, and lets the user post
 * photos, a video or a camera capture, or change the feed's background picture. CirclePresenter
 * fetches pages and carries out likes, comments and deletions, then calls back into the update2*,
 * onEmpty and onError methods, which edit the shared list that CircleAdapter displays. The page
 * number p and loadType are set before each fetch and read when its result arrives, to decide
 * whether the list is replaced or extended. One comment box at the bottom serves every post; the
 * target post and comment are held in fields while it is open. EventBus messages and onResume also
 * trigger reloads.
 */
package com.fr.hxim.ui.main.friendcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;
import com.fr.hxim.ui.main.find.friendcircle.CircleContract;
import com.fr.hxim.ui.main.find.friendcircle.CirclePresenter;
import com.fr.hxim.ui.main.find.friendcircle.adapter.CircleAdapter;
import com.fr.hxim.ui.main.find.friendcircle.adapter.NoticeBean;
import com.fr.hxim.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.CameraActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.ossoperator.OSSOperUtils;
import com.fr.hxim.util.utilcode.KeyboardUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.fr.hxim.widget.DivItemDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View side of CircleContract; processLogic must run before any presenter callback, since it
 * creates the presenter and adapter that those callbacks use.
 */
public class FriendCircleFragment extends BaseFragment implements CircleContract.View {

    @BindView(com.furao.taowoshop.R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.video_progress)
    CircularProgressBar videoProgress;
    @BindView(R.id.bodyLayout)
    ConstraintLayout bodyLayout;
    @BindView(com.furao.taowoshop.R.id.editText)
    EditText editText;
    @BindView(com.furao.taowoshop.R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    /**
     * Set in getLayout and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(com.furao.taowoshop.R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(com.furao.taowoshop.R.id.layout_push)
    LinearLayout layout_push;
    @BindView(R.id.iv_push)
    ImageView iv_push;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;//刷新接口

    private static final int TYPE_PULLREFRESH = 1;       //下拉刷新
    private static final int TYPE_UPLOADREFRESH = 2;     //上拉加载
    /**
     * Set just before each fetch; update2loadData, onEmpty and onError read it to tell whether the
     * result answers a pull-to-refresh or a load-more.
     */
    int loadType = TYPE_PULLREFRESH;

    /**
     * Current page number, starting at 1; raised before a load-more request and lowered again in
     * onEmpty or onError, so the same page is asked for on the next try.
     */
    int p = 1;
    private LinearLayoutManager layoutManager;

    private CircleAdapter circleAdapter;
    private CirclePresenter presenter;
    /**
     * Backing list handed to the adapter through setDatas; the update2* methods edit this list in
     * place.
     */
    List<CircleBean.CommunityBean> list = new ArrayList<>();

    String mCircleId;  //评论的朋友圈的id
    String mCommentId; //评论的评论id
    String reply_nickname;//被回复人的昵称
    /**
     * Read once in processLogic; token is sent with every feed request.
     */
    String userId;
    String token;
    String nickname;
    /**
     * Adapter item count after the last load; onMoreAsked compares it with p * 10 to decide
     * whether another page can exist.
     */
    private int currentCount = 0;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_friend_circle, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Index in list of the post being commented on; update2AddComment appends the new comment
     * there.
     */
    int circlePosition;

    @Override
    public void processLogic() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // The presenter is created and attached before the adapter receives it; the EventBus
        // registration made here is undone in onDestroy.
        presenter = new CirclePresenter(this);
        presenter.attachView(this);
        EventBusUtils.register(this);

        userId = AccountUtils.getUserId();

        token = AccountUtils.getUserToken();
        nickname = AccountUtils.getUser().getNickname();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more spinner to the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        circleAdapter = new CircleAdapter(getContext(), userId);
        circleAdapter.setClickInterface(new CircleAdapter.ClickInterface() {
            @Override
            public void btnClick() {
                push();
            }

            @Override
            public void btnLongClick() {
                Intent intent = new Intent(getActivity(), PushCircleActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }

            @Override
            public void btnGoMsgClick() {
                Intent intent = new Intent(context, NewMessActivity.class);
                startActivity(intent);
            }
        });
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        // While the comment box is open, the first touch on the feed only closes it and is
        // consumed, so it neither scrolls nor reaches an item.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                    return true;
                }
                return false;
            }
        });

        recyclerView.setupMoreListener(new OnMoreListener() {
            /**
             * 上拉加载更多
             */
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                //每页10条数据，已加载的条目数不足当前页数*10说明所有数据已经加载完成
                if (currentCount < p * 10) {
                    // With p = 2 and 17 items loaded, 17 < 20, so nothing is fetched and the
                    // spinner is hidden; with 20 items, p becomes 3 and page 3 is requested.
                    recyclerView.hideMoreProgress();
                } else {
                    loadType = TYPE_UPLOADREFRESH;
                    p++;
                    presenter.get_community_list_1_1("", token, p);
                }
            }
        }, 1);
        //下拉刷新监听
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1, so update2loadData replaces the list
                // instead of appending.
                loadType = TYPE_PULLREFRESH;
                p = 1;
                presenter.get_community_list_1_1("", token, p);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank text stops here with a toast and leaves the box open; otherwise the
                // comment is sent with the target ids stored when the box opened, and the box is
                // then closed.
                if (presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addComment(content, mCircleId, mCommentId, reply_nickname);
                }
                // Closing the box also hides the soft keyboard.
                updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "");
            }
        });

        layout_push.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getContext(), PushCircleActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // First load of page 1; loadType still holds its starting value TYPE_PULLREFRESH.
        presenter.get_community_list_1_1("", token, p);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusUtils.EventMessage event) {
        switch (event.getCode()) {
            case 18:
                loadType = TYPE_PULLREFRESH;
                p = 1;
                presenter.get_community_list_1_1("", token, p);
                break;
            case 19:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .cropCompressQuality(60)
                        .minimumCompressSize(200)
                        .forResult(REQUEST_CODE_OPEN_ALBUM);
                break;
        }
    }


    /**
     * Same value as REQUEST_CODE_OPEN_GALLERY2, so the background picker's result takes that
     * branch in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_ALBUM = 2; // 打开相册(朋友圈背景)

    @OnClick({com.furao.taowoshop.R.id.layout_push, R.id.iv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                push();
                break;

        }
    }

    // 拍照，相册，视频录制
    private void push() {
        SendMomentDialogFragment fragment = new SendMomentDialogFragment();
        fragment.setOnListener(new SendMomentDialogFragment.CallBack() {

            @Override
            public void callBack(int position) {
                switch (position) {
                    case 1:
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions.request(permissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // RxPermissions emits one combined value that is true only
                                        // when every listed permission is granted.
                                        if (aBoolean) {
                                            // All requested permissions are granted
                                            Intent intent = new Intent(getContext(), CameraActivity.class);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showShort("权限被禁止，无法使用");
                                        }
                                    }
                                });

                        break;
                    case 2:
                        PictureSelector.create(FriendCircleFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .enableCrop(false)
                                .compress(true)
                                .isCamera(false)
                                .cropCompressQuality(60)
                                .minimumCompressSize(200)
                                .forResult(REQUEST_CODE_OPEN_GALLERY);
                        break;
                    case 3:
                        PictureSelector.create(FriendCircleFragment.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .videoMaxSecond(15)
                                .recordVideoSecond(15)
                                .maxSelectNum(1)
                                .enableCrop(false)
                                .isCamera(false)
                                .withAspectRatio(1, 1)
                                .forResult(REQUEST_CODE_OPEN_GALLERY_VIDEO);
                        break;
                    case 4:
                        fragment.dismiss();
                        break;
                }
            }
        });
        // Shown through the host activity's fragment manager.
        fragment.show(getActivity().getSupportFragmentManager(), "myAlert");
    }

    private static final int REQUEST_CODE_OPEN_GALLERY = 188; // 开启相册(朋友圈多图)
    private static final int REQUEST_CODE_OPEN_GALLERY_VIDEO = 8; // 开启相册(朋友圈视频)
    private static final int REQUEST_CODE_OPEN_GALLERY2 = 2;

    Intent intent = null;

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers are ignored.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case REQUEST_CODE_OPEN_GALLERY_VIDEO:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    intent = new Intent(getContext(), PushCircleActivity.class);
                    intent.putExtra("type", 2);  //选择视频
                    // Only the first path is passed on; the video picker allows a single item.
                    intent.putExtra("path", selectList.get(0).getPath());
                    startActivity(intent);
                    break;
                case REQUEST_CODE_OPEN_GALLERY:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> s = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        // The compressed copy is used, since the picker was opened with
                        // compress(true).
                        String path = localMedia.getCompressPath();
                        s.add(path);
                    }
                    intent = new Intent(getContext(), PushCircleActivity.class);
                    intent.putExtra("type", 3);  //选择图片
                    // The ArrayList is passed as a Serializable extra for PushCircleActivity.
                    intent.putExtra("photo", (Serializable) s);
                    startActivity(intent);
                    break;
                case REQUEST_CODE_OPEN_GALLERY2:

                    selectList = PictureSelector.obtainMultipleResult(data);

                    List<String> mSelectPhotoList = new ArrayList<>();

                    for (LocalMedia localMedia : selectList) {
                        String path = localMedia.getCompressPath();
                        mSelectPhotoList.add(path);
                    }

                    // The clock value names the stored object; a value of 12345 gives the key
                    // Moment/12345.jpg.
                    final String name = String.valueOf(System.currentTimeMillis());

                    // Uploads only the first picked photo, the picker having allowed one.
                    OSSOperUtils.newInstance(getContext()).putObjectMethod("Moment/"+name+".jpg", mSelectPhotoList.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    StringBuffer pic = new StringBuffer();
                                    pic.append("Moment/"+name+".jpg");

                                    final HttpParams params = new HttpParams();
                                    params.put("token", AccountUtils.getUserToken());
                                    params.put("background_picture", "Moment/"+name+".jpg");
                                    // The server receives the storage key, not the local path, as
                                    // background_picture.
                                    OkGo.<String>post("https://hxim.example/user/editUserInfo").params(params).execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body());
                                                // Status 1 means the change was saved and the feed
                                                // is reloaded from page 1; the server's info text is
                                                // shown either way, and JSON errors are only
                                                // printed.
                                                if (jsonObject.getInt("status") == 1) {
                                                    //修改背景成功，刷新本页面
                                                    recyclerView.setRefreshing(true);
                                                    loadType = TYPE_PULLREFRESH;
                                                    p = 1;
                                                    // This reload passes userId as the first argument,
                                                    // where the other reloads pass an empty string.
                                                    presenter.get_community_list_1_1(userId, token, p);
                                                }
                                                ToastUtil.showToast(jsonObject.getString("info"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // A failed upload shows a toast and never contacts the profile
                                    // endpoint.
                                    ToastUtil.showToast("上传失败");
                                }
                    });

                    break;
            }
        }
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // datas is the same object as list, so removals change the adapter's data directly.
        List<CircleBean.CommunityBean> datas = list;
        for (int i = 0; i < datas.size(); i++) {
            if (circleId.equals(datas.get(i).getCommunity_id())) {
                datas.remove(i);
            }
        }
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Removes only the first comment with a matching id and then stops; if none matches,
        // nothing is refreshed.
        List<CircleBean.CommunityBean.Comment1> datas = list.get(circlePosition).getComment();
        for (int i = 0; i < datas.size(); i++) {
            if (commentId.equals(datas.get(i).getCommunity_comment_id())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, String mCircleId, String mCommentId, int circlePosition, String reply_nickname) {
        editTextBodyLl.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            // Target ids and position are stored only when opening; the empty values passed on
            // closing are ignored, so circlePosition keeps the last opened post.
            this.mCircleId = mCircleId;
            this.mCommentId = mCommentId;
            this.circlePosition = circlePosition;
            this.reply_nickname = reply_nickname;
            if (!TextUtils.isEmpty(this.reply_nickname)) {
                editText.setHint("回复：" + this.reply_nickname);
            } else {
                editText.setHint("评论");
            }
            editText.setText("");
            // A one-shot timer shows the keyboard 100 ms later, after the requestFocus below has
            // run; it cancels itself so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                }
            }, 100);
            editText.requestFocus();
        } else if (View.GONE == visibility) {
            //隐藏软键盘
            KeyboardUtils.hideSoftInput(editText);
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        List<CircleBean.CommunityBean> favortList = list;
        // Adds a like for the current user with the cached id and nickname.
        favortList.get(circlePosition).getLike().add(new CircleBean.CommunityBean.Like1(userId, nickname));
        // sign records whether the current user has liked the post: "1" after liking, "0" after
        // unliking.
        favortList.get(circlePosition).setSign("1");
        circleAdapter.setDatas(favortList);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        List<CircleBean.CommunityBean> favortList = list;
        List<CircleBean.CommunityBean.Like1> like = favortList.get(circlePosition).getLike();
        for (int i = 0; i < like.size(); i++) {
            // Looks for likes by the current user, matched on the id from AccountUtils.
            if (AccountUtils.getUserId().equals(like.get(i).getUser_id())) {
                like.remove(i);
            }
        }
        favortList.get(circlePosition).setSign("0");

        circleAdapter.setDatas(favortList);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 addItem) {
        List<CircleBean.CommunityBean> favortList = list;
        // Uses the circlePosition field set when the comment box opened, since this callback gets
        // no position.
        List<CircleBean.CommunityBean.Comment1> comment = favortList.get(circlePosition).getComment();
        comment.add(addItem);
        favortList.get(circlePosition).setComment(comment);
        circleAdapter.setDatas(favortList);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2loadData(CircleBean bean) {

        //标志位
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            // The list is replaced only for page 1; every pull refresh resets p to 1 before
            // fetching.
            if (p == 1) {
                list.clear();
                list.addAll(bean.getCommunity());
            }
            circleAdapter.setDatas(list);


        } else if (loadType == TYPE_UPLOADREFRESH) {
            // A load-more appends the new page after the posts already shown.
            list.addAll(bean.getCommunity());
            circleAdapter.setDatas(list);
        }
        circleAdapter.setHead(bean.getUser_info());
        circleAdapter.notifyDataSetChanged();
        // Stored for onMoreAsked's check for another page.
        currentCount = circleAdapter.getItemCount();
    }

    @Override
    public void onNotice(NoticeBean noticeBean) {
        circleAdapter.setNoticeBean(noticeBean);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // The pull-to-refresh spinner is stopped, or the load-more state is reset.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            // An empty load-more lowers p back, so p goes from 3 to 2 and page 3 is requested
            // again next time.
            p--;
            circleAdapter.notifyDataSetChanged();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void onError() {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            // Same rollback as onEmpty, so a failed page is fetched again on the next load-more.
            p--;
            circleAdapter.notifyDataSetChanged();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, the view bindings and the EventBus registration from
        // processLogic.
        super.onDestroy();
        if (presenter != null) {
            presenter.recycle();
        }
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1 and the unread count; presenter.notice() is
        // asked separately.
        getFindUnReadCount();
        presenter.notice();
    }

    /**
     * Resets to page 1 and reloads the feed, then asks the server for the unread count and shows
     * it as a badge on MainActivity, or hides the badge when the count is "0".
     */
    public void getFindUnReadCount() {
        loadType = TYPE_PULLREFRESH;
        p = 1;
        presenter.get_community_list_1_1("", token, p);

        //朋友圈未读数
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<NoticeBean>>post("https://hxim.example/Api/Community/notice")
                .params(params)
                .execute(new JsonCallback<LazyResponse<NoticeBean>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
                        super.onSuccess(response);
                        // Skipped once the fragment is detached; the host is assumed to be
                        // MainActivity for the badge calls.
                        if (response.body().status == 1 && getActivity() != null) {
                            String count = response.body().data.getCount();
                            if ("0".equals(count)) {
                                ((MainActivity) getActivity()).hideRed();
                            } else {
                                ((MainActivity) getActivity()).showRed(count);
                            }
                        }
                    }
                });
    }

}
