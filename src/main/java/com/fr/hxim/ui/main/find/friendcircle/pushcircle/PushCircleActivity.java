/*
 * Screen for composing and publishing a moment with text plus images, one video, or text only,
 * chosen by the "type" intent extra. processLogic fills the shared paths list from the intent,
 * binds it to a three-column grid, and adds an "add" footer while fewer than nine items exist. The
 * send button checks the text, uploads any media to OSS under a per-user "newuser/<id>/Moment/"
 * prefix, then calls presenter.post_update with the stored keys, location and visibility. Gallery,
 * location and who-can-see results come back through onActivityResult and update paths,
 * txt_location and chooseType before sending, and the presenter calls upLoadSuccessful to close
 * the screen.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.adapter.AlbumAdapter;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.map.SelectLoactionActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.util.FileUtil;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.whosee.WhoSeeActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.ossoperator.OSSOperUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PushCircleActivity extends BaseActivity implements PushCircleContract.View {

    /**
     * Looked up with findViewById in loadViewLayout rather than bound like the fields below.
     */
    private RecyclerView recyclerView;
    /**
     * Created in loadViewLayout and given this activity through attachView; every send path ends
     * in its post_update.
     */
    PushCircleContract.Presenter presenter;
    AlbumAdapter adapter;

    @BindView(R.id.edit_content)
    EditText edit_content;

    @BindView(R.id.layout_img)
    LinearLayout layout_img;

    /**
     * How many more images may be added, recomputed as 9 minus paths.size() after each change: 3
     * items leave 6, and 9 leave 0, which drops the add footer. It also caps the gallery picker's
     * maxSelectNum.
     */
    int maxImgCount;//最大图片数
    int p = 1;
    /**
     * Local file paths of the chosen media in grid order; for video only index 0 is uploaded.
     */
    List<String> paths = new ArrayList<>();

    /**
     * Sent as the last argument of post_update and replaced by the who-can-see screen's result.
     */
    int chooseType = 1;//1为公开 2为私密
    int type; // 1 有图片动态 2 上传视频 3多图片  其他为纯文字
    /**
     * Reused for both the location and the who-can-see screens.
     */
    Intent intent;
    @BindView(com.furao.taowoshop.R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.txt_location)
    TextView txt_location;

    @BindView(R.id.iv_dingwei)
    ImageView iv_dingwei;

    @BindView(com.furao.taowoshop.R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.txt_who)
    TextView txt_who;
    @BindView(R.id.iv_who)
    ImageView iv_who;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pushcircle);

        // Binding runs after setContentView because the lookups search the content view that was
        // just set.
        ButterKnife.bind(this);
        recyclerView = (RecyclerView) findViewById(com.furao.taowoshop.R.id.recyclerView);
        presenter = new PushCirclePresenter(this);
        presenter.attachView(this);
    }


    @Override
    protected void processLogic() {
        // A missing extra falls back to 3, the multi-image case, which then reads the "photo"
        // list.
        type = getIntent().getIntExtra("type",3);

        // The adapter is also given type and is bound before paths is filled; later changes to
        // paths are shown with notifyDataSetChanged.
        adapter = new AlbumAdapter(paths, this, type);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        Intent intent = getIntent();



        // Both image cases start the count from what arrived, so one image gives maxImgCount 8.
        // The video case sets no count and adds no footer.
        if (type == 1){//单张
            //接收传递过来的按照选择的图片
            String path = intent.getStringExtra("path");
            paths.add(path);
            maxImgCount = 9-paths.size();
            if (maxImgCount > 0) addFootView();
            layout_img.setVisibility(View.VISIBLE);
        }else if (type == 2 ){//视频
            String video = intent.getStringExtra("path");
            paths.add(video);
            layout_img.setVisibility(View.VISIBLE);
        }else if(type == 3){//多图
            List<String> userImgs = (List<String>) intent.getSerializableExtra("photo");
            paths.addAll(userImgs);
            maxImgCount = 9-paths.size();
            if (maxImgCount > 0) addFootView();
            layout_img.setVisibility(View.VISIBLE);
        }else{//就文字
            layout_img.setVisibility(View.GONE);
        }






        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rejects trimmed text longer than 500 characters; exactly 500 passes. The text is
                // trimmed again when it is sent.
                if (edit_content.getText().toString().trim().length() > 500){
                    ToastUtil.showToast("文字内容500以内哦");
                    return;
                }

                final StringBuffer sb = new StringBuffer();

                if (type == 1 || type ==3){//有图片


                    // With no images there is nothing to upload, so the click does nothing.
                    if (paths == null || paths.size() <= 0) return;

                    progressDialog.show();
                    progressDialog.setTitle("正在上传");

                    // Per-user key prefix. upLoad2Oss is given ".png" as the suffix, and a copy of the
                    // adapter's list, as it takes each file off its list on the upload's own thread.
                    String url = "newuser/"+AccountUtils.getUserId()+"/Moment/";

                    OSSOperUtils.newInstance(PushCircleActivity.this).upLoad2Oss(new ArrayList<>(paths), url, ".png", new OSSOperUtils.OssCallBack() {
                        @Override
                        public void uploadSussess(final boolean isSuccess, final ArrayList<String> listObject) {

                            // The dialog and presenter are touched inside runOnUiThread so they
                            // run on the main thread, whatever thread the callback arrives on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    if (isSuccess){

                                        StringBuffer sb = new StringBuffer();

                                        // Joins the returned keys with commas, so
                                        // ["a.png","b.png"] becomes "a.png,b.png", which is passed
                                        // as the img argument.
                                        for(int i = 0; i < listObject.size(); i ++){
                                            if (sb.length()> 0) sb.append(",");
                                            sb.append(listObject.get(i));
                                        }

                                        // While the label still reads 所在位置 the address is sent
                                        // empty; once a location result has replaced the text,
                                        // that text is sent as the address.
                                        if (txt_location.getText().toString().equals("所在位置")){
                                            presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),sb.toString(),"","","",chooseType);

                                        }else{
                                            presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),sb.toString(),txt_location.getText().toString(),"","",chooseType);
                                        }

                                    }else{
                                        ToastUtils.showShort("上传失败 请重试");
                                    }
                                }
                            });

                        }
                    });

                }else if (type ==2){//上传视频

                    progressDialog.show();
                    progressDialog.setTitle("正在上传");

                    // The key is fixed before the upload starts so the same value can be posted as
                    // the video after both uploads finish. Timestamp milliseconds keep it distinct
                    // per send.
                    final String path = "newuser/"+ AccountUtils.getUserId()+"/Moment/"+System.currentTimeMillis() +".mp4";
                    // Either upload failing closes the progress and asks the user to try again.
                    final Runnable uploadFailed = new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtils.showShort("上传失败 请重试");
                        }
                    };


                    //上传视频
                    OSSOperUtils.newInstance(PushCircleActivity.this).putObjectMethod(path, paths.get(0), new OSSCompletedCallback() {
                        @Override
                        public void onSuccess(OSSRequest request, OSSResult result) {

                            sb.append(path);


                            // The cover gets its own timestamped key, taken after the video upload
                            // finished, so it is built separately from the video key.
                            final String path1 = "newuser/"+ AccountUtils.getUserId()+"/Moment/"+System.currentTimeMillis() +".jpg";

                            // Takes a frame from the local video file and saves it to a file,
                            // whose path becomes the source of the cover upload.
                            String imgUrl = FileUtil.saveBitmapPath(getVideoThumbnail(paths.get(0)));

                            // The second upload starts only after the video upload succeeded.
                            // post_update is sent only when both succeed, with img empty and the
                            // two keys passed as video and vphoto.
                            OSSOperUtils.newInstance(PushCircleActivity.this).putObjectMethod(path1, imgUrl, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();

                                            if (txt_location.getText().toString().equals("所在位置")){
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),"","",path,path1,chooseType);

                                            }else{
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),"",txt_location.getText().toString(),path,path1,chooseType);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    runOnUiThread(uploadFailed);
                                }
                            });

                        }
                        @Override
                        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                            runOnUiThread(uploadFailed);
                        }
                    });

                }else{//纯文字
                    // Text-only posts skip uploading and go straight to the presenter.
                    if (txt_location.getText().toString().equals("所在位置")){
                        presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),"","","","",chooseType);

                    }else{
                        presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),"",txt_location.getText().toString(),"","",chooseType);
                    }

                }



            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the path at the tapped position, recomputes the room left and rebuilds
                // the footer so the add tile comes back once a slot frees up; going from 9 items
                // to 8 restores it.
                if (view.getId() == R.id.imgV_delete) {//删除
                    paths.remove(position);
                    maxImgCount = 9-paths.size();
                    adapter.removeAllFooterView();
                    if (maxImgCount > 0) addFootView();
                    if (type == 0) {

                    } else {
                        // Send stays enabled only while at least one item remains.
                        if (paths.size() > 0) {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_selector);
                            tv_send.setEnabled(true);
                        } else {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_unselector);
                            tv_send.setEnabled(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }


    /**
     * Returns a frame from the video at uri, or null when the source cannot be opened or read; the
     * retriever is released in every case.
     */
    public Bitmap getVideoThumbnail( String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
//            获取视频的一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) { // release() declares IOException on newer APIs
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Builds the add tile and appends it as the adapter's footer; callers that rebuild it clear
     * the old footers first, so only one tile is shown.
     */
    private void addFootView() {
        View footView = getLayoutInflater().inflate(R.layout.item_image_pick, null);
        ImageView addImageView = (ImageView) footView.findViewById(R.id.imgView);
        ImageView deleteImageView = (ImageView) footView.findViewById(R.id.imgV_delete);
        deleteImageView.setVisibility(View.GONE);

        //获取屏幕宽度，并设置图片大小，保持3张时在一行显示
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) addImageView.getLayoutParams();
        // Makes the tile square at a third of the screen width minus 210 px, with 14 px margins. A
        // 1080 px wide screen gives (1080 - 210) / 3 = 290 px.
        lp.width = (width - 210) / 3;
        lp.height = lp.width;
        lp.setMargins(14, 14, 14, 14);  //左，上，右，下
        addImageView.setLayoutParams(lp);

        //设置item视图
        addImageView.setImageResource(R.mipmap.ic_group_add);
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a picker only while room remains; otherwise it shows the nine-image limit.
                if (maxImgCount > 0) {

                    // The image picker allows up to maxImgCount compressed images and returns with
                    // request code 188. The video branch allows one clip of up to 15 seconds and
                    // returns with code 8.
                    if (type == 1 || type == 3){//选图片
                        PictureSelector.create(PushCircleActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxImgCount)
                                .enableCrop(false)
                                .withAspectRatio(1, 1)
                                .compress(true)
                                .isCamera(false)
                                .cropCompressQuality(60)//压缩质量
                                .minimumCompressSize(200)//最小压缩
                                .forResult(188);
                    }else{//选视频
                        PictureSelector.create(PushCircleActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .videoMaxSecond(15)
                                .maxSelectNum(1)
                                .enableCrop(false)
                                .compress(true)
                                .isCamera(false)                               //是否显示拍摄按钮
                                .videoMaxSecond(15)
                                .recordVideoSecond(15)
                                .forResult(8);
                    }
                } else {
                    ToastUtils.showShort("最多上传9张图片!");
                }
            }
        });
        adapter.addFooterView(footView);
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Attached to txt_location and txt_who by the view binding.
     */
    @OnClick({R.id.txt_location, R.id.txt_who})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_location:

                // The location picker opens only after fine location permission is granted, and
                // its result comes back with request code 1.
                new RxPermissions(this).request(perms).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            intent = new Intent(PushCircleActivity.this, SelectLoactionActivity.class);
                            startActivityForResult(intent, 1);
                        }else{
                            ToastUtils.showShort("权限被禁止，无法使用");
                        }
                    }
                });

                break;
            case R.id.txt_who:
                intent = new Intent(this, WhoSeeActivity.class);
                // The who-can-see screen answers with request code 3.
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    public void upLoadSuccessful() {
        // Closes the screen once the presenter reports the post went through, then posts an event
        // message with code 18.
        finish();
        EventBusUtils.post(new EventBusUtils.EventMessage<>(18));
    }


    /**
     * Requested before the location picker is opened.
     */
    String perms[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results count only with RESULT_OK. The location and who-can-see screens answer
        // with their own result codes 2 and 4, which are handled below, apart from this block.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                  selectList = PictureSelector.obtainMultipleResult(data);

                    List<String> path = new ArrayList<>();
                    for (LocalMedia localMedia:selectList){
                        // Uses each item's compressed path, since the picker was asked to
                        // compress.
                        path.add(localMedia.getCompressPath());
                    }

                    // Adds to what is already chosen; the picker was capped at maxImgCount, so the
                    // total stays at nine or fewer.
                    paths.addAll(path);
                    maxImgCount = 9-paths.size();
                    adapter.removeAllFooterView();
                    if (maxImgCount > 0) addFootView();

                    if (type == 0) {

                    } else {
                        if (paths.size() > 0) {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_selector);
                            tv_send.setEnabled(true);
                        } else {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_unselector);
                            tv_send.setEnabled(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    break;
                case 8://视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // Only the first selected video is taken. The footer is then removed so no
                    // further media can be added.
                    paths.add(selectList.get(0).getPath());
                    if (type == 0) {

                    } else {
                        if (paths.size() > 0) {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_selector);
                            tv_send.setEnabled(true);
                        } else {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_unselector);
                            tv_send.setEnabled(false);
                        }
                    }

                    adapter.removeAllFooterView();
                    adapter.notifyDataSetChanged();
                    break;
            }

        }

        // The location screen returns resultCode 2 with an "address" extra, which replaces the
        // label text and so becomes the address sent with the post.
        if (requestCode == 1 && resultCode == 2) {
            if (data == null) return;
            String position = data.getStringExtra("address");
            txt_location.setText(position);
            txt_location.setTextColor(Color.parseColor("#1CD9DF"));
            iv_dingwei.setImageResource(R.mipmap.local);
            iv_who.setImageResource(R.mipmap.user);

        } else if (requestCode == 3 && resultCode == 4) {
            if (data == null) return;
            // Defaults to public (1) when the extra is absent; any other value is labelled
            // private.
            chooseType = data.getIntExtra("chooseType", 1);
            txt_who.setTextColor(Color.parseColor("#1CD9DF"));
            tv_type.setTextColor(Color.parseColor("#1CD9DF"));
            iv_who.setImageResource(R.mipmap.user);
            if (chooseType == 1) {
                tv_type.setText("公开");
            } else {
                tv_type.setText("私密");
            }
        }
    }

}
