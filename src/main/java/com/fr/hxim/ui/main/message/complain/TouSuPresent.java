/*
 * Posts a user report with the current user's token, the target user id, the content and an
 * optional uploaded photo path. It shows the server's info message as a toast, and asks the view
 * to finish when the returned status is 1.
 */
package com.fr.hxim.ui.main.message.complain;

import android.content.Context;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class TouSuPresent implements TouSuContract.Present {
    TouSuContract.View mView;
    Context context;


    public TouSuPresent(Context context, TouSuContract.View mView) {

        this.context = context;
        this.mView = mView;
    }

    @Override
    public void addComplaint(String to_user_id, String content, String photo_path) {
        HttpParams infoParams = new HttpParams();
        infoParams.put("token", AccountUtils.getUserToken());
        infoParams.put("to_user_id", to_user_id);
        // photo_path is omitted when it is null or empty, meaning no image upload has succeeded.
        if (!TextUtils.isEmpty(photo_path)) {
            infoParams.put("photo_path", photo_path);
        }
        infoParams.put("content", content);
        OkGo.<LazyResponse<List<Void>>>post("https://hxim-api.example/Api/user_api/report")
                .params(infoParams)

                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // Only status 1 closes the report screen. Any other status leaves it open
                        // for another attempt, while the info toast is shown either way.
                        if (response.body().status==1){
                            mView.finishActivity();
                        }

                        ToastUtil.showToast(response.body().info);
                    }
                });

    }
}
