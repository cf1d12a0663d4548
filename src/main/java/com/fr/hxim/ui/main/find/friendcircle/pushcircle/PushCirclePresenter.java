/*
 * Posts a new moment as a form of text, picture keys, video keys, address, visibility type and the
 * stored coordinates, then tells the attached view when the server reports success. The
 * constructor or attachView sets the view, and detachView clears it. The reply handler checks the
 * view for null, so a reply that arrives after detach only shows its toast.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

/**
 * Sends a moment: text, image keys (comma-joined), video and thumbnail keys, the address, who may see
 * it (1 public, 2 private) and where the user is (MMKV lat/lng, for the nearby list).
 */
public class PushCirclePresenter implements PushCircleContract.Presenter {
    private PushCircleContract.View view;

    public PushCirclePresenter(PushCircleContract.View view) {
        this.view = view;
    }

    @Override
    public void post_update(String token, String content, String img, String address, String video, String vphoto, int chooseType) {
        // a moment with neither words nor pictures nor video is refused before sending
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(img) && TextUtils.isEmpty(video)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("content", content);
        params.put("img", img);
        params.put("address", address);
        params.put("video", video);
        params.put("vphoto", vphoto);
        params.put("type", chooseType);
        MMKV mmkv = MMKV.defaultMMKV();
        // decodeString gives null for a key that was never written, and the empty string keeps lat
        // and lng in the form either way.
        params.put("lat", mmkv.decodeString("lat") == null ? "" : mmkv.decodeString("lat"));
        params.put("lng", mmkv.decodeString("lng") == null ? "" : mmkv.decodeString("lng"));
        OkGo.<LazyResponse<Object>>post("https://api.example/Api/Community/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Object>> response) {
                        // The server's info text is toasted for every reply that reaches
                        // onSuccess, whatever its status. Only status 1 moves the view on to
                        // upLoadSuccessful.
                        ToastUtils.showShort(response.body().info);
                        if (view != null && response.body().status == 1) view.upLoadSuccessful();
                    }
                });
    }

    @Override
    public void attachView(@NonNull PushCircleContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // After this, a late reply can no longer reach a destroyed screen.
        view = null;
    }
}
