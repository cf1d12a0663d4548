/* Stand-in for PictureSelector 2.x (served only for androidx): the members this app calls, written from its callers. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Opens the system picker for an Activity or Fragment and turns its result into files. */
public final class PictureSelector {
    private static Context appContext;
    private static int pendingMimeType = 1;
    private static int pendingMax = Integer.MAX_VALUE;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        if (context != null) appContext = context.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    static void pending(int mimeType, int max) {
        pendingMimeType = mimeType;
        pendingMax = max;
    }

    void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The files the picker returned (at most the number asked for): file: Uris by their path, content: Uris by
     * their MediaStore file when readable, else copied into the app's cache.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The result is read from the platform picker's ClipData or data Uri, unlike
        // PictureSelector, which reads the LocalMedia list that its own picker screen puts in the
        // result extras.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) {
            if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        for (Uri uri : uris) {
            // Picks beyond the limit are dropped here, because the system picker is given no cap,
            // while PictureSelector's own screen stops the choice at maxSelectNum.
            if (result.size() >= pendingMax) break;
            String path = toPath(uri);
            if (path != null) result.add(new LocalMedia(path, pendingMimeType));
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if (!"content".equals(uri.getScheme())) return uri.getPath();
        if (appContext == null) return null;
        try (Cursor c = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
            // no DATA column: copy the stream below
        }
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            File dir = new File(appContext.getCacheDir(), "picked");
            if (!dir.isDirectory() && !dir.mkdirs()) return null;
            String name = uri.getLastPathSegment() == null ? "media" : uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_");
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
