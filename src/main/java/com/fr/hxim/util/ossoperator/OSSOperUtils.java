/*
 * Uploads local files to one OSS bucket through a static client and a static list of finished
 * object keys. newInstance clears that list and, if STS credentials are cached in MMKV and no
 * client exists yet, builds a client on the fixed endpoint. The three-argument putObjectMethod
 * first asks the back end for fresh credentials, caches them and rebuilds the client on the
 * returned endpoint, then uploads. upLoad2Oss chains that call one file at a time and collects
 * keys until the input list is empty, and the first failure ends the chain. The other overloads
 * upload with whatever client already exists.
 */
package com.fr.hxim.util.ossoperator;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fr.hxim.bean.OssBean;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class OSSOperUtils {

    /**
     * Every upload goes to this bucket, whichever endpoint the client uses.
     */
    private static final String testBucket = "demo-bucket";
    public static final String domain = "https://demo-bucket.example/";
    /**
     * Used only for the client built from cached credentials; getOssConfig uses the endpoint the
     * back end returns.
     */
    public static final String endpoint = "https://oss-cn-hangzhou.aliyuncs.com/";
    private static OSS oss;
    private static Context appContext;
    private static OSSOperUtils utils;
    /**
     * Keys of uploaded objects, shared by all callers and replaced on each newInstance call.
     */
    private static ArrayList<String> path;

    public static OSSOperUtils newInstance(Context con) {
        if (utils == null) {
            utils = new OSSOperUtils();
        }
        // The list is replaced here, so newInstance must run before each upLoad2Oss batch and not
        // during one; otherwise earlier keys are lost, or path is null on the first success.
        path = new ArrayList<>();
        // A null con keeps the earlier context, which getOssConfig later uses to build its client.
        if (con != null) appContext = con.getApplicationContext();
        // The client is first built from STS credentials cached in MMKV (none before the first
        // upload); getOssConfig rebuilds it with fresh ones and the back end's endpoint.
        if (oss == null && MMKV.defaultMMKV().decodeString("AccessKeyId") != null) {
            String securityToken = MMKV.defaultMMKV().decodeString("SecurityToken");
            String accessKeyId = MMKV.defaultMMKV().decodeString("AccessKeyId");
            String accessKeySecret = MMKV.defaultMMKV().decodeString("AccessKeySecret");
            OSSStsTokenCredentialProvider redentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            // 15 * 10000 ms is 150000 ms, that is 150 seconds.
            conf.setConnectionTimeout(15 * 10000); // 连接超时
            conf.setSocketTimeout(15 * 10000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            oss = new OSSClient(con, endpoint, redentialProvider, conf);
        }
        return utils;
    }

    //上传文件到OSS
    public void putObjectMethod(String upLoadObject, String upLoadFilePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // oss must already be built, either from cached credentials or by an earlier
                // getOssConfig.
                PutObjectSamples put = new PutObjectSamples(oss, testBucket, upLoadObject, upLoadFilePath);
                put.asyncPutObjectFromLocalFile();
            }
        }).start();
    }

    //先获取临时凭证，再上传文件到OSS
    public void putObjectMethod(String upLoadObject, String upLoadFilePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        // Fresh credentials are fetched for every call, so a batch of three files makes three
        // token requests.
        getOssConfig(upLoadObject, upLoadFilePath, completedCallback);
    }

    //上传文件到OSS 获取上传进度
    public void putObjectMethod(String upLoadObject, String upLoadFilePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback, OSSProgressCallback<PutObjectRequest> progressCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectSamples put = new PutObjectSamples(oss, testBucket, upLoadObject, upLoadFilePath);
                put.asyncPutObjectFromLocalFile(completedCallback, progressCallback);
            }
        }).start();
    }


    /**
     * For lists [a, b], this uploads a, records its key, removes a, then recurses for b. When the
     * list is empty it reports true with both keys.
     */
    public void upLoad2Oss(List<String> lists, String path, String imgType, OssCallBack callBack) {
        if (lists.size() > 0) {

            // The key is path + current milliseconds + imgType; for example, path "img/" and
            // ".jpg" give "img/<millis>.jpg".
            String imgOss = System.currentTimeMillis() + imgType;
            try {
                putObjectMethod(path + imgOss, lists.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The qualified name is needed because the parameter path hides the static
                        // field.
                        OSSOperUtils.path.add(path + imgOss);
                        // The caller's list is consumed in place, so it must be mutable. After a
                        // failure it still holds the files that were not uploaded.
                        lists.remove(0);
                        upLoad2Oss(lists, path, imgType, callBack);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        callBack.uploadSussess(false, null);
                        if (serviceException != null) {
                            Log.e("www", "上传失败!\t" + serviceException.getErrorCode() + serviceException.getRawMessage());
                        } else {
                            Log.e("www", "上传失败!\t" + clientExcepion);
                        }
                    }
                });
            } catch (Exception e) {
                // This only catches exceptions thrown while starting the request, and callBack is
                // not invoked in that case.
                Log.e("www", "错误:" + e.toString());
            }
        } else {
            callBack.uploadSussess(true, OSSOperUtils.path);
        }
    }

    public interface OssCallBack {
        /**
         * Called once per batch, with true and the key list, or with false and null.
         */
        void uploadSussess(boolean isSuccess, ArrayList<String> urls);
    }

    private void getOssConfig(String upLoadObject, String upLoadFilePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        OkGoRequest.post("https://api.example/system/setOssFile", this, new HttpParams(), new JsonCallback<LazyResponse<OssBean>>() {

            @Override
            public void onSuccess(Response<LazyResponse<OssBean>> response) {
                super.onSuccess(response);
                // Caching the credentials lets a later newInstance build a client before any
                // request.
                MMKV.defaultMMKV().encode("SecurityToken", response.body().data.securityToken);
                MMKV.defaultMMKV().encode("AccessKeyId", response.body().data.accessKeyId);
                MMKV.defaultMMKV().encode("AccessKeySecret", response.body().data.accessKeySecret);
                OSSStsTokenCredentialProvider redentialProvider = new OSSStsTokenCredentialProvider(response.body().data.accessKeyId, response.body().data.accessKeySecret, response.body().data.securityToken);
                // The client goes to the endpoint the back end names (its OSS settings).
                ClientConfiguration conf = new ClientConfiguration();
                // an endpoint given by IP (as the stand-in's is) needs the Host header named
                conf.setIpWithHeader(java.net.URI.create(response.body().data.endpoint).getAuthority());
                // appContext must be set by a newInstance call with a non-null context. This
                // client keeps the default timeouts, not the ones set in newInstance.
                oss = new OSSClient(appContext, response.body().data.endpoint, redentialProvider, conf);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PutObjectSamples put = new PutObjectSamples(oss, testBucket, upLoadObject, upLoadFilePath);
                        put.asyncPutObjectFromLocalFile(completedCallback);
                    }
                }).start();
            }

            @Override
            public void onError(Response<LazyResponse<OssBean>> response) {
                super.onError(response);
                if (completedCallback != null) {
                    // A request error reaches the caller as a ClientException wrapping OkGo's
                    // exception, with null request and service exception, so upLoad2Oss reports
                    // false.
                    completedCallback.onFailure(null, new ClientException(response.getException()), null);
                }
            }
        });

    }


}
