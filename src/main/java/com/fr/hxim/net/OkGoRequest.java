/*
 * Posts form params through OkGo with a tag and headers built fresh for each request. post fills
 * in a null param set, then commonHeaders reads the params' url map to build the signed string and
 * the device headers, hashing with digest and hex. The signature covers the params, so it is built
 * from the same HttpParams object that is sent.
 */
package com.fr.hxim.net;

import android.os.Build;
import android.util.Base64;

import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.DeviceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's usual POST: the params as a form, tagged with {@code tag} (for OkGo.cancelTag), plus the
 * common headers update/UpdateAppHttpUtil builds: Device-Number (Android id), Device-Name (model),
 * Device-Bsn = md5(number + name), X-Token (the signed-in user's token, when there is one), Time, and
 * sign = Base64(MD5(sha1("signtime=..&k=v(sorted keys)&key=..&name=..&number=..") + key)).
 */
public class OkGoRequest {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static <T> void post(String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        // commonHeaders reads urlParamsMap, so a null set is replaced by an empty one.
        if (params == null) params = new HttpParams();
        OkGo.<T>post(url).tag(tag).params(params).headers(commonHeaders(params)).execute(callback);
    }

    private static HttpHeaders commonHeaders(HttpParams params) {
        // The same time goes into the signed string and the Time header, so both sides sign an
        // identical value.
        String time = String.valueOf(System.currentTimeMillis());
        String name = Build.MODEL == null ? "" : Build.MODEL.trim();
        String number = DeviceUtils.getAndroidID();

        StringBuilder data = new StringBuilder("signtime=").append(time);
        List<String> keys = new ArrayList<>(params.urlParamsMap.keySet());
        // Sorting fixes the order, e.g. p=1 and lat=30 give
        // "signtime=T&lat=30&p=1&key=...&name=...&number=...", whatever order they were added in.
        Collections.sort(keys);
        for (String key : keys) {
            List<String> values = params.urlParamsMap.get(key);
            // Only the first value of each key is signed; a key with no values is left out.
            if (!values.isEmpty()) data.append('&').append(key).append('=').append(values.get(0));
        }
        data.append("&key=").append(SIGN_KEY).append("&name=").append(name).append("&number=").append(number);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Device-Number", number);
        headers.put("Device-Name", name);
        // Device-Bsn is the hex MD5 of the Android id followed by the model.
        headers.put("Device-Bsn", hex(digest("MD5", number + name)));
        String token = AccountUtils.getUserToken();
        // X-Token is sent only when a non-empty token exists.
        if (token != null && token.length() > 0) headers.put("X-Token", token);
        headers.put("Time", time);
        // sign takes the hex SHA-1 of the string, appends the key, then MD5s that and
        // Base64-encodes the bytes without line breaks.
        String sha1 = hex(digest("SHA-1", data.toString()));
        headers.put("sign", Base64.encodeToString(digest("MD5", sha1 + SIGN_KEY), Base64.NO_WRAP));
        return headers;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-1, so this is turned into an unchecked
            // error instead of a checked one.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two lowercase hex digits, e.g. byte -1 gives "ff" and byte 10 gives
        // "0a".
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
