package com.fr.hxim.ui.main.find.friendcircle.pushcircle.util;

import android.graphics.Bitmap;

import com.fr.hxim.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files the moments screens write. */
public class FileUtil {
    /** Writes the bitmap as a jpg in the app's cache and returns its path; an empty file when there is no bitmap. */
    public static String saveBitmapPath(Bitmap bitmap) {
        File file = new File(MyApplication.getInstance().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
