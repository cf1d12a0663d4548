/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): the members this app calls, written from its callers, on OkHttp 3.14.9. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    /**
     * THE SETTING. System property "hxim.server", e.g. "127.0.0.1:8765". When it is set, every request
     * goes to http://&lt;that&gt; instead of the scheme, host and port its URL names (the app's URLs name
     * many placeholder hosts); path and query are kept as written. Unset: the URL is used as it is.
     * Applied here only, by {@link #serverUrl(String)}, which every request goes through.
     */
    public static final String SERVER_PROPERTY = "hxim.server";

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the queued and running calls whose tag equals {@code tag}; their callbacks get only onFinish. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** The URL a request really goes to: see {@link #SERVER_PROPERTY}. */
    public static HttpUrl serverUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("not an http(s) URL: " + url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) return parsed;
        HttpUrl base = HttpUrl.parse("http://" + server.trim());
        if (base == null) throw new IllegalArgumentException(SERVER_PROPERTY + " is not host:port: " + server);
        return parsed.newBuilder().scheme("http").host(base.host()).port(base.port()).build();
    }
}
