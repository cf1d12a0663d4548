/*
 * Shows a paged moments feed with a header, likes, comments, new posts and a changeable header
 * background. CirclePresenter does the network work and answers through the CircleContract.View
 * callbacks here. Each callback edits the shared list and hands it to CircleAdapter. Paging state
 * (p and loadType) must be set before every get_community_list_1_1 call, because update2loadData,
 * onEmpty and onError read it to decide whether to replace or append. Picker and camera results
 * come back through onActivityResult by request code. A background change is uploaded to OSS
 * first, and then its object key is posted to the server.
 */
package com.fr.hxim.ui.main.friendcircle

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.ui.main.find.friendcircle.CircleBean
import com.fr.hxim.ui.main.find.friendcircle.CircleContract
import com.fr.hxim.ui.main.find.friendcircle.CirclePresenter
import com.fr.hxim.ui.main.find.friendcircle.adapter.CircleAdapter
import com.fr.hxim.ui.main.find.friendcircle.adapter.NoticeBean
import com.fr.hxim.ui.main.find.friendcircle.newmsg.NewMessActivity
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.CameraActivity
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.PushCircleActivity
import com.fr.hxim.ui.main.login.LoginBean
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.Constants
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.XImage
import com.fr.hxim.util.ossoperator.OSSOperUtils
import com.fr.hxim.util.utilcode.KeyboardUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.fr.hxim.widget.DivItemDecoration
import com.hyphenate.easeui.utils.ToastUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.malinskiy.superrecyclerview.OnMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_friend_circle_new.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 朋友圈页面
 */
class FriendCircleActivity : BaseActivity(), CircleContract.View, AppBarLayout.OnOffsetChangedListener {

    /**
     * The synthetic view properties used in processLogic (recyclerView, editText, appBar and the
     * rest) resolve against this layout, so they only work once it has been set.
     */
    override fun loadViewLayout() {
        setContentView(R.layout.activity_friend_circle_new)
    }

    /**
     * Created in processLogic; the presenter callbacks below use it with !!, so they assume
     * processLogic ran before any response arrives.
     */
    private var circleAdapter: CircleAdapter? = null

    /**
     * Index into list of the item the comment box targets; stored when the box is shown and read
     * by update2AddComment to know where to append the new comment.
     */
    var circlePosition: Int = 0 //评论的位置

    /**
     * Adapter item count after the last successful load; the load-more listener compares it with p
     * * 10 to decide whether another page can exist.
     */
    private var currentCount: Int = 0//每次请求完数据后adapter在itemcount

    private var presenter: CirclePresenter? = null

    /**
     * mCircleId, mCommentId and reply_nickname are filled together in updateEditTextBodyVisible
     * and sent unchanged to addComment by the send button.
     */
    var mCircleId = ""//评论对象的id

    var mCommentId = ""//被评论人的id

    var reply_nickname = ""//被评论人的昵称

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The single backing list of feed items, passed to the adapter through setDatas; every update2
     * callback changes it in place by index, so adapter positions must match indices in this list.
     */
    var list: MutableList<CircleBean.CommunityBean> = ArrayList()

    /**
     * token, nickname and userId are cached from AccountUtils in processLogic; userId and nickname
     * are used to build the local like entry in update2AddFavorite.
     */
    var token = ""

    var nickname = ""

    var userId = ""

    /** Whose moments: "" (the feed of friends) from the find tab (isfind "true"), else the extra userId's (a profile). */
    private val feedUser by lazy { if (intent.getStringExtra("isfind") == "true") "" else intent.getStringExtra("userId") ?: "" }

    /**
     * loadType holds one of these two values so the shared callbacks know whether the pending
     * request was a pull refresh (replace) or a load-more (append), and which progress indicator
     * to stop.
     */
    private val TYPE_PULLREFRESH = 1
    private val TYPE_UPLOADREFRESH = 2

    //当前状态
    var loadType = TYPE_PULLREFRESH
    /**
     * One-based page number; load-more increments it before requesting, and onEmpty/onError
     * decrement it so a failed page is asked for again on the next scroll.
     */
    var p = 1 //当前页
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    /**
     * Wires the views, creates and attaches the presenter, registers for EventBus and reads the
     * cached account; the !! on the user means a logged-in user with cached data must exist. The
     * first page request comes after the adapter is set, so update2loadData finds it.
     */
    override fun processLogic() {
        iv_back.setOnClickListener { finish() }
        iv_camera.setOnClickListener {
            push()
        }
        iv_bg_top.setOnLongClickListener {
            setBg()
            true
        }
        // The offset callback goes to onOffsetChanged, which shows the avatar only when the app
        // bar is fully expanded.
        appBar.addOnOffsetChangedListener(this)
        presenter = CirclePresenter(this)
        presenter?.attachView(this)
        // Needed for onMessageEvent to receive events; balanced by the unregister call in
        // onDestroy.
        EventBusUtils.register(this)
        userId = AccountUtils.getUserId()
        token = AccountUtils.getUserToken()
        nickname = AccountUtils.getUser()!!.nickname
        layoutManager = LinearLayoutManager(this@FriendCircleActivity)
        // The layout manager stays in a field because it cannot be read back from the view.
        recyclerView.setLayoutManager(layoutManager) // SuperRecyclerView has no getter for a property
        recyclerView.addItemDecoration(DivItemDecoration(2, true))
        recyclerView.moreProgressView.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        circleAdapter = CircleAdapter(this@FriendCircleActivity, userId)

        // A header button tap opens the post chooser, a long press opens a text-only post (type
        // 0), and the message button opens the new-messages screen.
        circleAdapter?.clickInterface = object : CircleAdapter.ClickInterface {
            override fun btnClick() {
                push()
            }

            override fun btnLongClick() {
                val intent = Intent(this@FriendCircleActivity, PushCircleActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            }

            override fun btnGoMsgClick() {
                val intent = Intent(context, NewMessActivity::class.java)
                startActivity(intent)
            }

        }
        // Item actions in the adapter (like, comment, delete) go through this presenter, and their
        // results come back through the update2 callbacks below.
        circleAdapter?.circlePresenter = presenter
        recyclerView.adapter = circleAdapter
        // While the comment bar is visible, any touch on the list closes it and consumes the
        // touch; otherwise false lets scrolling and clicks proceed normally.
        recyclerView.setOnTouchListener { _, event ->
            if (editTextBodyLl.visibility == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, "", "", 0, "")
                return@setOnTouchListener true
            }
            false
        }
        // A page is taken to hold 10 items. For example, with p = 2 and currentCount = 20, p
        // becomes 3 and page 3 is requested; with currentCount = 15, the spinner is hidden and
        // nothing is requested. The final 1 is the item threshold that triggers this listener.
        recyclerView.setupMoreListener(OnMoreListener { overallItemsCount, itemsBeforeMore, maxLastVisiblePosition ->
            if (currentCount < p * 10) {
                recyclerView.hideMoreProgress()
            }else {
                loadType = TYPE_UPLOADREFRESH
                p++
                presenter?.get_community_list_1_1(feedUser, token, p)
            }
        }, 1)

        // A pull refresh resets to page 1 and marks the load as a pull, so update2loadData clears
        // and refills the list.
        recyclerView.setRefreshListener {
            loadType = TYPE_PULLREFRESH
            p = 1
            presenter?.get_community_list_1_1(feedUser, token, p)
        }
        // Trimming drops spaces and control characters. An empty result shows a toast and returns
        // early, leaving the box open. Otherwise the comment goes out with the stored target ids
        // and the box closes; if presenter is null, the box closes without sending.
        tv_send.setOnClickListener { // 发送评论
            if (presenter != null) {
                val contentEt = findViewById<View>(R.id.editText) as EditText
                val contentEtStr = contentEt.text.toString()
                val contentStr = contentEtStr.trim { it <= ' ' }
                if (!TextUtils.isEmpty(contentStr)) {
                    presenter?.addComment(contentStr, mCircleId, mCommentId, reply_nickname)
                } else {
                    Toast.makeText(this@FriendCircleActivity, "评论内容不能为空...", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

            }
            // Passes the current circlePosition back in; the GONE branch of
            // updateEditTextBodyVisible ignores the id arguments anyway.
            updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "")
        }
        // A long press opens a text-only post; returning false reports the long press as not
        // consumed.
        layout_push.setOnLongClickListener {
            val intent = Intent(this@FriendCircleActivity, PushCircleActivity::class.java)
            intent.putExtra("type", 0)

            startActivity(intent)
            false
        }
        // Initial load of page 1 with loadType still at its default TYPE_PULLREFRESH.
        presenter?.get_community_list_1_1(feedUser, token, p)
        // The header fields come from the cached user, not from the server response;
        // update2loadData later hands user_info to the adapter separately.
        val user = AccountUtils.getUser()
        tv_nickname.text = user?.nickname
        XImage.loadImage(iv_avatar, user?.user_logo)
        XImage.loadImage(iv_bg_top, user?.background_picture)
    }

    /**
     * Runs on the main thread. Code 18 reloads the feed from page 1. Code 19 opens a single-image
     * picker with request code 2, so its result goes through the same background-upload branch as
     * setBg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusUtils.EventMessage<*>) {
        when (message.code) {
            18 -> {
                loadType = TYPE_PULLREFRESH
                p = 1
                presenter!!.get_community_list_1_1(feedUser, token, p)
            }
            19 -> {
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .cropCompressQuality(60)
                    .minimumCompressSize(200).forResult(2)
            }
        }
    }

    /**
     * The dialog reports an int choice: 1 camera, 2 up to 9 photos, 3 one video of up to 15
     * seconds, 4 cancel. For the camera, the dialog is dismissed only when every permission is
     * granted; on refusal a toast shows and the dialog stays open.
     */
    private fun push() {
        val fragment = SendMomentDialogFragment()
        fragment.setOnListener { info ->
            when (info) {
                1 -> {//相机
                    RxPermissions(this@FriendCircleActivity).request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                        .subscribe(Consumer<Boolean> { aBoolean ->
                            if (aBoolean!!) {
                                val intent = Intent(this@FriendCircleActivity, CameraActivity::class.java)
                                this@FriendCircleActivity.startActivity(intent)
                                fragment.dismiss()
                            } else {
                                ToastUtils.showShort("权限被禁止，无法使用")
                            }
                        })
                }
                2 -> {//照片
                    PictureSelector.create(this@FriendCircleActivity).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .enableCrop(false)
                        .compress(true)
                        .isCamera(false)
                        .cropCompressQuality(60)
                        .minimumCompressSize(200).forResult(PictureConfig.CHOOSE_REQUEST)
                    fragment.dismiss()
                }
                3 -> {//视频
                    PictureSelector.create(this@FriendCircleActivity).openGallery(PictureMimeType.ofVideo())
                        .videoMaxSecond(15)
                        .recordVideoSecond(15)
                        .maxSelectNum(1)
                        .enableCrop(false)
                        .isCamera(false)
                        .withAspectRatio(1, 1)
                        .forResult(Constants.CHOOSE_REQUEST_VIDEO)
                    fragment.dismiss()
                }
                4 -> {//取消
                    fragment.dismiss()
                }
            }
        }
        fragment.show(supportFragmentManager, "myAlert")
    }

    /**
     * Asks for storage permissions, then opens an image picker whose result uses request code 2,
     * handled as the header background in onActivityResult.
     */
    private fun setBg() {
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(Consumer<Boolean> { aBoolean ->
            if (aBoolean!!) {
                PictureSelector.create(this@FriendCircleActivity).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .enableCrop(false)
                    .isCamera(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .freeStyleCropEnabled(true)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE).forResult(2)
            } else {
                ToastUtils.showShort("权限被禁止，无法使用")
            }
        })
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or camera does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request codes must match the forResult values: 2 for the background (from setBg
                // and event 19), CHOOSE_REQUEST_VIDEO for a video, CHOOSE_REQUEST for photos.
                2 -> {
                    // An empty selection returns early; otherwise only the first compressed path
                    // is uploaded.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size == 0) return
                    val fileList = ArrayList<String>()
                    for (media in selectList) {
                        fileList.add(media.compressPath)
                    }
                    val time = System.currentTimeMillis()
                    // The object key combines the user id and the current milliseconds; user 42 at
                    // time 1000 gives "newuser/42/Moment/1000bg.jpg". The key itself, not a full
                    // address, is sent as background_picture.
                    val ossOperate = "newuser/" + AccountUtils.getUserId() + "/Moment/" + "${time}bg.jpg"
                    // The order is upload first, then the profile update on upload success; the
                    // profile update then writes the server's returned background into the cached
                    // user and reloads the header image.
                    OSSOperUtils.newInstance(this).putObjectMethod(ossOperate, fileList[0], object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                            val strb = StringBuffer()
                            strb.append(ossOperate)
                            val params = HttpParams()
                            params.put("token", AccountUtils.getUserToken())
                            params.put("background_picture", ossOperate)
                            OkGo.post<LazyResponse<LoginBean>>("https://api.example/user/editUserInfo")
                                    .params(params)
                                    .execute(object : JsonCallback<LazyResponse<LoginBean>>() {
                                        override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                                            val localUser = AccountUtils.getUser()
                                            // Relies on the response carrying data; the returned
                                            // value, not the local key, is what gets cached and
                                            // shown.
                                            localUser?.background_picture = response.body().data!!.background_picture
                                            AccountUtils.saveUserCache(localUser)
                                            XImage.loadImage(iv_bg_top, localUser?.background_picture)
                                            ToastUtil.showToast("设置成功!")
                                        }
                                    })
                        }

                        // On upload failure only a toast is shown; the profile is not updated and
                        // the old background stays.
                        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                            ToastUtil.showToast("上传失败")
                        }
                    })
                }
                // Opens the post screen with type 2 and the first selected video's original path.
                Constants.CHOOSE_REQUEST_VIDEO -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    intent = Intent(this, PushCircleActivity::class.java)
                    intent!!.putExtra("type", 2)
                    intent!!.putExtra("path", selectList[0].path)
                    startActivity(intent)
                }
                // Collects the compressed path of every selected photo and opens the post screen
                // with type 3; the list is passed as a Serializable extra.
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val photoList: MutableList<String> = ArrayList()
                    for (media in selectList) {
                        photoList.add(media.compressPath)
                    }
                    intent = Intent(this, PushCircleActivity::class.java)
                    intent!!.putExtra("type", 3)
                    intent!!.putExtra("photo", photoList as Serializable)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * 删除动态
     */
    override fun update2DeleteCircle(circleId: String?) {
        //找到circleId对应的条目并删除
        val initCircleItem = list
        // Scans from the end and stops at the first item whose community_id matches, so only one
        // item is removed. If nothing matches, the list is unchanged but is still re-sent and
        // redrawn.
        for (i in initCircleItem.indices.reversed()) {
            if (circleId == initCircleItem[i].community_id) {
                initCircleItem.removeAt(i)
                break
            }
        }
        circleAdapter!!.setDatas(initCircleItem)
        circleAdapter!!.notifyDataSetChanged()
    }

    /**
     * 添加评论
     */
    override fun update2AddComment(addItem: CircleBean.CommunityBean.Comment1?) {
        // The local list shadows the field and holds the item's comment list; circlePosition must
        // still index the item chosen when the box was shown, because a reload in between shifts
        // indices.
        val initCircleItem = list
        val list: MutableList<CircleBean.CommunityBean.Comment1> = initCircleItem[circlePosition].comment
        list?.add(addItem!!)
        initCircleItem[circlePosition].comment = list
        circleAdapter!!.setDatas(initCircleItem)
        circleAdapter?.notifyDataSetChanged()
    }

    /**
     * 隐藏或显示评论框
     */
    override fun updateEditTextBodyVisible(
        visibility: Int,
        mCirclePosition: String?,
        mCommentPosition: String?,
        circlePosition: Int,
        nickname: String?
    ) {
        // When showing, the box stores the targets for the send button. An empty nickname gives
        // the plain hint for commenting on the post; otherwise the hint names the person being
        // replied to. The text is cleared each time.
        editTextBodyLl.visibility = visibility
        if (View.VISIBLE == visibility) {
            mCircleId = mCirclePosition ?: ""
            mCommentId = mCommentPosition ?: ""
            this.circlePosition = circlePosition
            // Throws when nickname is null on the VISIBLE path, so callers that show the box must
            // pass a non-null name; the hide calls in this class pass an empty string.
            this.reply_nickname = nickname!!
            if (!TextUtils.isEmpty(reply_nickname)) {
                editText.hint = "回复：$reply_nickname"
            }else {
                editText.hint = "评论"
            }
            editText.setText("")
            // The one-shot timer asks for the keyboard 100 ms later and cancels itself after
            // firing; requestFocus runs right away, so editText already has focus when the request
            // arrives.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    val inputManager = editText.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(editText, 0)
                }
            }, 100)
            editText.requestFocus()
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideSoftInput(editText)
        }
    }

    /**
     * 点赞
     */
    override fun update2AddFavorite(circlePosition: Int) {
        // Adds a local like entry from the cached userId and nickname and sets sign to "1", so the
        // item updates without reloading the feed.
        val initCircleItem = list
        initCircleItem[circlePosition].like.add(CircleBean.CommunityBean.Like1(userId, nickname))
        initCircleItem[circlePosition].sign = "1"
        circleAdapter!!.setDatas(initCircleItem)
        circleAdapter!!.notifyDataSetChanged()
    }

    /**
     * Removes every like entry whose user_id equals the current user's id (there is no break, so
     * repeated entries all go) and sets sign back to "0".
     */
    override fun update2DeleteFavort(circlePosition: Int) {
        val initCircleItem = list
        val list: MutableList<CircleBean.CommunityBean.Like1> = initCircleItem[circlePosition].like

        //找到此条说说点赞列表属于当前用户的项并删除
        for (i in list.indices.reversed()) {
            if (AccountUtils.getUserId() == list[i].user_id) {
                list.removeAt(i)
            }
        }
        initCircleItem[circlePosition].sign = "0"
        circleAdapter!!.setDatas(initCircleItem)
        circleAdapter!!.notifyDataSetChanged()
    }

    /**
     * 删除评论
     */
    override fun update2DeleteComment(circlePosition: Int, commentId: String?) {
        // Scans the item's comments from the end and removes only the first entry with a matching
        // id, then redraws; if no id matches, nothing changes and no redraw happens.
        val list: MutableList<CircleBean.CommunityBean.Comment1> = list.get(circlePosition).comment
        for (i in list?.indices!!.reversed()) {
            if (commentId == list[i].community_comment_id) {
                list?.removeAt(i)
                circleAdapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * A pull load replaces the list only when p is 1, and every pull path in this class sets p to
     * 1 first. A load-more appends the new page. In both cases the header info is refreshed and
     * currentCount records the new item count for the next load-more check.
     */
    override fun update2loadData(circleBean: CircleBean?) {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false)
            if (p == 1) {
                list.clear()
                val list1 = circleBean!!.community
                list.addAll(list1)
            }
            circleAdapter!!.setDatas(list)
        }else if (loadType == TYPE_UPLOADREFRESH) {
            val list1 = circleBean!!.community
            list.addAll(list1)
            circleAdapter!!.setDatas(list)
        }
        circleAdapter!!.setHead(circleBean!!.user_info) //朋友圈个人信息
        circleAdapter!!.notifyDataSetChanged() //更新数据
        currentCount = circleAdapter!!.itemCount
    }

    /**
     * Passes the notice counts to the adapter and redraws so the header shows them.
     */
    override fun onNotice(noticeBean: NoticeBean?) {
        circleAdapter!!.setNoticeBean(noticeBean) // 消息数量
        circleAdapter!!.notifyDataSetChanged() // 更新数据
    }

    /**
     * For a load-more, p is stepped back: if p went from 2 to 3 and page 3 is empty, p returns to
     * 2, and the next scroll asks for page 3 again.
     */
    override fun onEmpty() {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false)
        } else if (loadType == TYPE_UPLOADREFRESH) {
            recyclerView.hideMoreProgress()
            recyclerView.setLoadingMore(false)
            p--
        }
    }

    /**
     * Same rollback as onEmpty, so a failed page is not skipped.
     */
    override fun onError() {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false)
        } else if (loadType == TYPE_UPLOADREFRESH) {
            recyclerView.hideMoreProgress()
            recyclerView.setLoadingMore(false)
            p--
        }
    }

    /**
     * Releases the presenter and unregisters from EventBus, matching the setup in processLogic.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.recycle()
        }
        EventBusUtils.unregister(this)
    }

    /**
     * Every resume reloads page 1 and asks the presenter for notices, so returning from a post or
     * message screen shows fresh data.
     */
    override fun onResume() {
        super.onResume()
        getFindUnReadCount()
        presenter!!.notice()
    }

    /**
     * Resets paging to a pull refresh of page 1 before requesting, then posts the token to the
     * notice endpoint; the response body is read only when its status equals 1.
     */
    fun getFindUnReadCount() {
        loadType = TYPE_PULLREFRESH
        p = 1
        presenter!!.get_community_list_1_1(feedUser, token, p) //加载数据
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<NoticeBean>>("https://api.example/Api/Community/notice")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<NoticeBean>>() {
                    override fun onSuccess(response: Response<LazyResponse<NoticeBean>>) {
                        super.onSuccess(response)
                        when {
                            response.body().status == 1 -> {
                                val data1 = response.body().data
                                val count = data1!!.count
                                if ("0" == count) {

                                } else {

                                }
                            }
                        }

                    }
                })
    }

    /**
     * An offset of 0 means the app bar is fully expanded; any collapse hides the avatar.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, state: Int) {
        if (state == 0) iv_avatar.visibility = View.VISIBLE else iv_avatar.visibility = View.GONE
    }
}
