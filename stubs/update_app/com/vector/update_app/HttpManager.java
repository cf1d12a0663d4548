/* Stand-in for update_app (not served): the members this app calls, written from its callers. */
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/** The network side of an update check, supplied by the app (UpdateAppHttpUtil). */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress is the fraction done (0..1), total the size in bytes. */
        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}
