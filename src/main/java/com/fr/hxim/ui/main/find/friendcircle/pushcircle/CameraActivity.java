/*
 * Has no layout: processLogic starts the camera at once with a file to write into, and
 * onActivityResult forwards the picture or just closes. The photo field links the two calls.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fr.hxim.base.BaseActivity;

import java.io.File;

/**
 * Takes a picture with the system camera and hands it to PushCircleActivity (type 1, "path");
 * closes without one when the camera is cancelled or absent.
 */
public class CameraActivity extends BaseActivity {
    private File photo;

    @Override
    protected void loadViewLayout() {
    }

    @Override
    protected void processLogic() {
        // A new file for each launch, named by the current time in milliseconds, goes in the
        // external cache, or in the internal one when that is unavailable.
        photo = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        try {
            // The authority must match a provider declared for this package; if it does not,
            // getUriForFile throws and a plain file Uri is used instead.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        } catch (RuntimeException noProvider) {
            uri = Uri.fromFile(photo);
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, 1);
        } catch (android.content.ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture counts only if the camera reported OK and actually wrote bytes into the file.
        if (requestCode == 1 && resultCode == RESULT_OK && photo.length() > 0) {
            startActivity(new Intent(this, PushCircleActivity.class).putExtra("type", 1).putExtra("path", photo.getAbsolutePath()));
        }
        finish();
    }
}
