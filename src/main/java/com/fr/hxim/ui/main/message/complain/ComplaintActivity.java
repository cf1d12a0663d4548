/*
 * Screen for reporting a user: the reporter types a description, optionally picks one image, and
 * sends. Picking an image opens PictureSelector. onActivityResult then previews the chosen file
 * and uploads it to OSS under a per-user, timestamped object path, storing that path in the path
 * field only when the upload succeeds. The send button passes the user_id extra, the trimmed text
 * and path to TouSuPresent, which calls finishActivity back once the server reports success.
 * Touches that reach the activity outside the text field hide the soft keyboard.
 */
package com.fr.hxim.ui.main.message.complain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.FastClickUtil;
import com.fr.hxim.util.ossoperator.OSSOperUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements TouSuContract.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(com.fr.hxim.R.id.image)
    ImageView image;
    /**
     * Holds the paths from the last gallery selection. Only index 0 is previewed and uploaded.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * This is set in loadViewLayout, and onViewClicked depends on it being set first.
     */
    TouSuContract.Present mPresent;

    LayoutInflater mInflater;
    Context context;
    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_complaint);
        ButterKnife.bind(this);
        tv_title.setText("举报");
        context=this;
        // The presenter gets this activity as its View so it can call finishActivity after a
        // successful report.
        mPresent=new TouSuPresent(context,this);
        mInflater = LayoutInflater.from(this);
        img_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }
    /**
     * Stays null until an upload succeeds. Sending before that, or after a failed upload, leaves
     * photo_path out because the presenter skips empty paths.
     */
    String path;
    @OnClick({com.fr.hxim.R.id.ll_send, com.fr.hxim.R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.fr.hxim.R.id.ll_send:
                // The guard stops rapid repeat taps from posting duplicate reports.
                if (!FastClickUtil.isFastDoubleClick()) {
                    // The reported user's id comes from the "user_id" extra; getStringExtra
                    // returns null when the starter did not supply it.
                    mPresent.addComplaint(getIntent().getStringExtra("user_id"),et_content.getText().toString().trim(),path);
                }
                break;
            case com.fr.hxim.R.id.image:
                // Request code CHOOSE_REQUEST must match the check in onActivityResult. Only one image can be
                // selected, cropped to a 1:1 aspect ratio.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This ignores cancelled picks and results for any other request code.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Clearing first means that only the new selection is used, not leftovers from an
            // earlier pick.
            imagePaths.clear();
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < localMedias.size(); i++) {
                imagePaths.add(localMedias.get(i).getPath());
            }

            try {
                // This needs at least one selected item; an empty result list would make get(0)
                // throw.
                FileInputStream in = new FileInputStream(imagePaths.get(0));
                final Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode. In that case the
                    // preview is set to no image.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                // onActivityResult already runs on the main thread, so the runnable executes at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageBitmap(bitmap);
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }



            // The current time in milliseconds names the object, giving a path such as
            // newuser/42/Complaint/123456.jpg. Each pick therefore gets its own key under the
            // user's folder.
            String uploadUserIconName = String.valueOf(System.currentTimeMillis());

            // The dialog is dismissed in both the success and failure callbacks, so it does not
            // stay up after either outcome.
            progressDialog.show();
            progressDialog.setTitle("正在上传...");
            final String objectPath="newuser/" + AccountUtils.getUserId() +"/Complaint/"+ uploadUserIconName + ".jpg";
            OSSOperUtils.newInstance(ComplaintActivity.this).putObjectMethod(objectPath, imagePaths.get(0),new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    progressDialog.dismiss();
                    // Only a successful upload makes the object path available to send, and a
                    // later successful pick replaces it.
                    path=objectPath;
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    progressDialog.dismiss();
                    ToastUtils.showShort("上传失败");
                }
            });
        }
    }


    @Override
    protected void processLogic() {

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }
    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle;
     * points on the edges count as outside. For a field at left 40, top 200, sized 600×100, a
     * touch at (50, 250) returns false and one at (50, 350) returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity's onTouchEvent only gets touches that no view consumed. Returning true after
        // hiding the keyboard swallows the event.
        if (isShouldHideKeyboard(et_content, event)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
