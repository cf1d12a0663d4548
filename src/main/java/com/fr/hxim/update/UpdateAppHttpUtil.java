/*
 * Adapts OkGo HTTP calls to the update library's HttpManager interface, so the library can check
 * for and download app updates through it. GET requests pass their parameters straight through.
 * POST requests also carry device headers, an optional user token and a signature built from a
 * timestamp, the sorted parameters, the static key and the device fields, then hashed by encode.
 * Downloads stream to the given path and file name and relay start, progress, success and failure
 * to the library's callback. Every failure reaches the caller as the fixed message "异常" rather
 * than the response detail.
 */
package com.fr.hxim.update;

import Decoder.BASE64Encoder;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // The body is handed to the callback as a raw string; nothing is parsed here.
        GetRequest getRequest =  OkGo.<String>get(url);
        getRequest.params(params)
                .execute(new StringCallback() {
                    @Override
                    public  void onSuccess(Response<String> response){
                        callBack.onResponse(response.body());
                    }

                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError("异常");
                    }

                });
    }

    /**
     * Signing key, used twice: inside the signed string as key=..., and again appended to the
     * SHA-1 text in encode.
     */
    static String key = "YOUR_SIGN_KEY";

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {

        // The caller's map is copied into HttpParams only so its keys can be read back and sorted
        // for signing; the request itself is sent with the original map.
        HttpParams myParams = new HttpParams();
        myParams.put(params);

        // The same millisecond timestamp starts the signed string and goes out in the Time header,
        // so the receiver can rebuild the signature.
        String timeStamp = System.currentTimeMillis() + "";
        String data = "signtime=" + timeStamp;
        String deviceName = DeviceUtils.getModel();// 手机型号

        String deviceNumber = "";
        // If reading the Android ID throws, the MAC address is used as the device number.
        try {
            deviceNumber = DeviceUtils.getAndroidID();// 安卓的
        } catch (Exception e) {
            deviceNumber = DeviceUtils.getMacAddress();
        }

        // Device-Bsn is the lowercase MD5 hex of the device number followed by the model.
        String deviceBsn = EncryptUtils.encryptMD5ToString(deviceNumber + deviceName).toLowerCase();


        Iterator<Map.Entry<String, List<String>>> it = myParams.urlParamsMap.entrySet().iterator();
        List keys = new ArrayList();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            keys.add(entry.getKey());
        }

        // Keys are sorted so the signature does not depend on map order. Only the first value of
        // each key is signed, and keys with no values are left out. With params {b=2, a=1} and
        // time 1000, data becomes signtime=1000&a=1&b=2 before the key and device fields are
        // appended.
        Collections.sort(keys);// 把key进行一个数组排序
        for (int i = 0; i < keys.size(); i++) {
            List param = myParams.urlParamsMap.get(keys.get(i));

            if (param.size() > 0) {
                data = data + "&" + keys.get(i) + "=" + param.get(0);
            }
        }
        // Key, model and device number follow the sorted params in this fixed order; the server
        // must build the same string to check the sign header.
        data = data + "&key=" + key;
        data = data + "&name=" + deviceName;
        data = data + "&number=" + deviceNumber;

        data = encode(data);


        HttpHeaders header = new HttpHeaders();
        try {
            header.put("Device-Number", deviceNumber);
            header.put("Device-Name", deviceName);
            header.put("Device-Bsn", deviceBsn + "");
            // X-Token is added only when a non-empty token is stored; getUserToken returns an
            // empty string when no user is cached.
            if(AccountUtils.getUserToken() != null && AccountUtils.getUserToken().length() > 0){
                header.put("X-Token", AccountUtils.getUserToken());
            }
            header.put("Time", timeStamp + "");
            header.put("sign", data + "");
        } catch (Exception e) {

        }


        PostRequest postRequest = OkGo.<String>post(url);
        postRequest.params(params)
                .headers(header)
                .execute(new StringCallback() {

                    @Override
                    public  void onSuccess(Response<String> response){
                        callBack.onResponse(response.body());
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError("异常");
                    }


                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // OkGo's FileCallback writes the body to path/fileName; each of its hooks is forwarded to
        // the update library's callback.
        OkGo.<File>get(url)
                .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                        callback.onResponse(response.body());
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<File, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        // onBefore is sent after OkGo's own start handling has run.
                        callback.onBefore();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<File> response) {
                        super.onError(response);
                        callback.onError("异常");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction is the share of the file received so far and totalSize the full
                        // length in bytes.
                        callback.onProgress(progress.fraction, progress.totalSize);

                    }
                });
    }


    /**
     * Hashes the signing string in two rounds. First it takes the lowercase SHA-1 hex of the
     * input. It then appends the static key, takes the MD5 of the UTF-8 bytes and returns that
     * digest as Base64.
     */
    public static String encode(String data) {
        data = EncryptUtils.encryptSHA1ToString(data).toLowerCase();
        data = data + key;
        MessageDigest currentAlgorithm = null;
        try {
            /** 用MD5算法对信息进行加密 **/
            currentAlgorithm = MessageDigest.getInstance("MD5");
            currentAlgorithm.reset();
            currentAlgorithm.update(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException nsae) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        }
        // MD5 yields 16 bytes, which Base64 renders as 24 characters ending in ==.
        byte[] hash = currentAlgorithm.digest();
        return new BASE64Encoder().encode(hash);
    }


}
