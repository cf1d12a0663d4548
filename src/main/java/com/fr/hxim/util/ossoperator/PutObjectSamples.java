/*
 * Builds a put request for one local file and hands it to the OSS client's asynchronous upload, so
 * each call returns before the upload ends and the outcome arrives on the callbacks. The three
 * overloads chain into one another. The no-argument form supplies a callback that only logs, the
 * one-argument form adds no progress callback, and the last one builds and sends the request.
 * Bucket, key and path are fixed at construction, so every call on one instance sends the same
 * file to the same key.
 */
package com.fr.hxim.util.ossoperator;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** Uploads one local file to bucket/objectKey through the OSS client, reporting to the given callbacks. */
public class PutObjectSamples {
    private final OSS oss;
    private final String bucket, objectKey, localPath;

    public PutObjectSamples(OSS oss, String bucket, String objectKey, String localPath) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.localPath = localPath;
    }

    public void asyncPutObjectFromLocalFile() {
        // The default callback only writes to the log, so the caller learns nothing and nothing is
        // retried.
        asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "uploaded " + objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A service error shows the server's raw message; otherwise the client-side
                // exception (local or network) is logged through its string form.
                Log.e("PutObject", "failed " + objectKey + ": " + (serviceException != null ? serviceException.getRawMessage() : clientException));
            }
        });
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        asyncPutObjectFromLocalFile(completedCallback, null);
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                                            OSSProgressCallback<PutObjectRequest> progressCallback) {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localPath);
        // A progress callback is attached only when one is given; with null the upload runs
        // without progress reports.
        if (progressCallback != null) put.setProgressCallback(progressCallback);
        oss.asyncPutObject(put, completedCallback);
    }
}
