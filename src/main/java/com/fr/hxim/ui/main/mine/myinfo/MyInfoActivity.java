/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, sex, address and ID.
 * onResume repaints every field from the cached LoginBean, so edits made here or in
 * InfoInputActivity appear when the screen comes back. Nickname and signature are handed to
 * InfoInputActivity with a type extra. Sex and address are posted straight to the editUserInfo
 * endpoint and written into the cache on status 1. The avatar runs picker, then onActivityResult,
 * then an OSS upload, then editUserInfo, with currentTime carrying the click time into the
 * upload's object key.
 */
package com.fr.hxim.ui.main.mine.myinfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.DeviceUtils;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.login.LoginBean;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.XImage;
import com.fr.hxim.util.ossoperator.OSSOperUtils;
import com.furao.taowoshop.R;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.widget.QCodeDialog;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity{

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.tv_qcode)
    TextView tv_qcode;

    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.layout_sign)
    LinearLayout layout_sign;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    @BindView(R.id.ll_id)
    LinearLayout ll_id;

    /**
     * Shared by the nickname and signature branches and reassigned on each tap, so it carries
     * nothing between clicks.
     */
    Intent intent=null;
    /**
     * Filled from the picker result in onActivityResult; only its first entry is ever uploaded.
     */
    List<String> imagePaths;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_myinfo);
        setActivityTitle("个人信息");
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // The list is created here rather than at declaration, so onActivityResult depends on
        // processLogic having run first.
        imagePaths = new ArrayList<>();
    }

    /**
     * One handler serves six rows and dispatches on the view id; a view whose id is not listed
     * here never reaches it.
     */
    @OnClick({R.id.layout_nick, R.id.layout_qcode, R.id.layout_address, R.id.layout_sex, R.id.llHeader, R.id.layout_sign})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.llHeader:
                // The millisecond timestamp is taken at click time and later becomes part of the
                // object key, as in hxuser/<user_name>/Avatar/<millis><androidID>.jpg.
                currentTime = String.valueOf(System.currentTimeMillis());
                // Request code CHOOSE_REQUEST must match the check in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)//单选 or 多选
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .freeStyleCropEnabled(true)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.layout_nick:
                // Type 1 is paired with the current nickname under the "nick" extra; the result is
                // seen through onResume on return.
                intent=new Intent(this,InfoInputActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("nick", AccountUtils.getUser().getNickname());
                startActivity(intent);
                break;
            case R.id.layout_qcode:
                // The dialog receives the cached user, and a tap outside it closes it.
                Dialog dialog=new QCodeDialog(MyInfoActivity.this, AccountUtils.getUser());
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.layout_sex:
                showSexDialog();
                break;
            case R.id.layout_address:
                // The picker opens on a fixed default province and city and shows only those two
                // levels, so the district argument below is not used.
                CityPickerView cityPickerView = new CityPickerView.Builder(this)
                        .textSize(20)
                        .title("地址选择")
                        .province("山东")
                        .city("临沂")
                        .textColor(Color.parseColor("#000000"))
                        .confirTextColor("#000000")
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .onlyShowProvinceAndCity(true)
                        .build();
                cityPickerView.show();
                cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // The label changes before the request is sent, while the cache changes
                        // only on status 1, so a rejected edit still shows until the next
                        // onResume.
                        tv_address.setText(province.getName() + city.getName());
                        HttpParams params = new HttpParams();
                        params.put("token", AccountUtils.getUserToken());
                        params.put("user_address", province.getName() + city.getName());
                        OkGo.<String>post("https://api.example/user/editUserInfo").params(params).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject obj = new JSONObject(response.body());
                                    // Status 1 means saved, and the server's info text is toasted
                                    // either way; a body that is not JSON only prints a stack
                                    // trace.
                                    if (obj.getInt("status") == 1) {
                                        LoginBean user = AccountUtils.getUser();
                                        user.setUser_address(province.getName() + city.getName());
                                        AccountUtils.saveUserCache(user);
                                    }
                                    ToastUtil.showToast(obj.getString("info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    @Override
                    public void onCancel() {}
                });
                cityPickerView.show();
                break;
            case R.id.layout_sign:
                intent=new Intent(this,InfoInputActivity.class);
                // Type 2 is paired with the current signature under "user_signature".
                intent.putExtra("type",2);
                intent.putExtra("user_signature", AccountUtils.getUser().getUser_signature());
                startActivity(intent);
                break;
        }
    }

    /**
     * Preselects a radio button from the sex label: the "男" label checks the first button, any
     * other non-empty label checks the second, and an empty label leaves both unchecked. There is
     * no confirm button, because tapping either row checks its button and posts the gender at
     * once.
     */
    private void showSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(context, R.layout.dialog_sex, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        final RadioButton iv_chooseman = (RadioButton) dialogView.findViewById(R.id.iv_chooseman);
        final RadioButton iv_choosewoman = (RadioButton) dialogView.findViewById(R.id.iv_choosewoman);
        LinearLayout layout_man = (LinearLayout) dialogView.findViewById(R.id.layout_man);
        if (!TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            if ((tvSex.getText().toString().trim()).equals("男")) {
                iv_chooseman.setChecked(true);
                iv_choosewoman.setChecked(false);
            } else {
                iv_chooseman.setChecked(false);
                iv_choosewoman.setChecked(true);
            }
        }
        layout_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_chooseman.setChecked(true);
                iv_choosewoman.setChecked(false);
                HttpParams params = new HttpParams();
                params.put("token", AccountUtils.getUserToken());
                // Gender goes up as "1" here and "2" in the other row, matching the mapping
                // onResume reads back.
                params.put("gender", "1");
                OkGo.<String>post("https://api.example/user/editUserInfo").params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.getInt("status") == 1) {
                                // The label and cache change only on status 1, but dismiss below
                                // sits in onSuccess, so it runs whatever the status or parse
                                // result.
                                tvSex.setText("男");
                                LoginBean user = AccountUtils.getUser();
                                user.setGender("1");
                                AccountUtils.saveUserCache(user);
                            }
                            ToastUtil.showToast(obj.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        LinearLayout layout_woman  = (LinearLayout) dialogView.findViewById(R.id.layout_woman);
        layout_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_chooseman.setChecked(false);
                iv_choosewoman.setChecked(true);
                HttpParams params = new HttpParams();
                params.put("token", AccountUtils.getUserToken());
                params.put("gender", "2");
                OkGo.<String>post("https://api.example/user/editUserInfo").params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.getInt("status") == 1) {
                                tvSex.setText("女");
                                LoginBean user = AccountUtils.getUser();
                                user.setGender("2");
                                AccountUtils.saveUserCache(user);
                            }
                            ToastUtil.showToast(obj.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Carries the click time from the avatar row to onActivityResult, where it forms part of the
     * object key.
     */
    String currentTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request CHOOSE_REQUEST is handled. A cancelled pick changes nothing.
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
            // Paths are the compressed copies from the picker, and the list is cleared first so an
            // earlier pick is not uploaded again.
            imagePaths.clear();
            for (int i = 0; i < selectImages.size(); i++) {
                imagePaths.add(selectImages.get(i).getCompressPath());
            }
            progressDialog.show();
            progressDialog.setTitle("正在上传...");
            String androidID = DeviceUtils.getAndroidID();
            // Example key: user "abc", millis 123 and Android ID "x9" give
            // hxuser/abc/Avatar/123x9.jpg, so repeated uploads from one device get distinct keys.
            final String objectKey = "hxuser/" +AccountUtils.getUser().getUser_name() + "/Avatar/" + currentTime + androidID + ".jpg";
            // The progress dialog is dismissed on both outcomes, and only success moves on to
            // editUserInfo.
            OSSOperUtils.newInstance(this).putObjectMethod(objectKey, imagePaths.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    progressDialog.dismiss();
                    // The public URL is the storage host plus the same object key, and
                    // editUserInfo receives that URL.
                    String thumbImguUrl = "https://oss.example/" + objectKey;
                    editUserInfo(thumbImguUrl);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * objectKey here holds the full image URL built in onActivityResult. On success it shows the
     * image, saves it as both logo and thumbnail in the cache, and passes it to the chat profile
     * manager. The reply body is not inspected.
     */
    private void editUserInfo(final String objectKey){
        HttpParams params=new HttpParams();
        params.put("logo",objectKey);
        OkGoRequest.post("https://api.example/user/editUserInfo",this,
                params, new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        XImage.headImage(ivHeader,objectKey);
                        LoginBean user=AccountUtils.getUser();
                        user.setUser_logo(objectKey);
                        user.setUser_logo_thumb(objectKey);
                        AccountUtils.saveUserCache(user);
                        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(objectKey);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is read again on every resume, which is how edits made in InfoInputActivity
        // appear on return.
        LoginBean loginBean=AccountUtils.getUser();
        tv_qcode.setText(loginBean.getUser_name());
        // A long press copies loginBean.name to the clipboard and toasts a confirmation.
        tv_qcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label",loginBean.name));
                showToast("ID复制成功");
                return false;
            }
        });
        XImage.headImage(ivHeader,loginBean.getUser_logo_thumb());
        tv_name.setText(loginBean.getNickname());
        tv_sign.setText(loginBean.getUser_signature());
        tv_address.setText(loginBean.getUser_address());
        // Gender "1" and "2" map to the two labels the sex dialog writes. Any other value blanks
        // the label, which also makes that dialog preselect nothing.
        if(AccountUtils.getUser().getGender().equals("1")){
            tvSex.setText("男");
        }else if(AccountUtils.getUser().getGender().equals("2")){
            tvSex.setText("女");
        }else{
            tvSex.setText("");
        }
    }

}
