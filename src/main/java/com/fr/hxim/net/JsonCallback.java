package com.fr.hxim.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.fr.hxim.util.utilcode.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the answer with Gson into T, the type argument the (anonymous) subclass gives. A body whose
 * "status" is not 1 is a failure: its "info" is toasted and onError is called, never onSuccess.
 * T = Void gives a null body; T = Object gives the whole answer as a LazyResponse (data as Gson maps
 * and lists). With showProgress, a progress dialog shows over the Activity while the request runs.
 * Members stay private: Kotlin anonymous subclasses would otherwise see them before their screen's own.
 */
public class JsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "JsonCallback";
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws java.io.IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws java.io.IOException {
                    in.skipValue();
                    return null;
                }
            })
            .create();

    private final Context mContext;
    private final boolean mShowProgress;
    private ProgressDialog mDialog;

    public JsonCallback() {
        this(null, false);
    }

    public JsonCallback(Context context, boolean showProgress) {
        mContext = context;
        mShowProgress = showProgress;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (!mShowProgress || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) return;
        try {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "progress dialog not shown", e);
            mDialog = null;
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body == null ? "" : body.string();
        JsonElement root = JsonParser.parseString(json);
        Type type = bodyType();
        if (root.isJsonNull() && type != Void.class) throw new java.io.IOException("empty answer");
        if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            if (obj.has("status") && !obj.get("status").isJsonNull() && obj.get("status").getAsInt() != 1) {
                throw new StatusException(text(obj, "info", text(obj, "message", "请求失败")));
            }
        }
        if (type == Object.class) type = LazyResponse.class;
        return GSON.fromJson(root, type);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable e = response == null ? null : response.getException();
        ToastUtils.showShort(e instanceof StatusException ? e.getMessage() : "网络请求失败，请稍后重试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) mDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the Activity is already gone
            }
            mDialog = null;
        }
    }

    /** T as given by the nearest generic superclass of the concrete class; Object when none names it. */
    private Type bodyType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type t = ((ParameterizedType) s).getActualTypeArguments()[0];
                return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
            }
        }
        return Object.class;
    }

    private static String text(JsonObject obj, String key, String fallback) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** A parsed answer whose status is not 1; the message is the server's info. */
    private static final class StatusException extends Exception {
        StatusException(String info) {
            super(info);
        }
    }
}
