/*
 * processLogic opens the system image picker at once and again on every tap of btn_album.
 * onActivityResult passes the picked image's Uri to decode. decode loads the image as a Bitmap,
 * copies its pixels and reads them with zxing's QRCodeReader. The text, or a failure marker, goes
 * back to the caller as the result and the activity finishes.
 */
package com.fr.hxim.ui.main.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

/**
 * The QR scanner. The camera is a device and is not rebuilt here: the code is read from a picked image with zxing.
 * Result extras: int "result_type" (1 decoded, 2 failed) and String "result_string".
 */
public class CaptureActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scan_qr_code));
        findViewById(R.id.btn_album).setOnClickListener(v -> pickImage());
        // The picker opens without waiting for a tap, and the album button only re-opens it.
        pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an empty answer returns without setting a result,
        // so the screen stays open for another try.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String text = decode(data.getData());
        Bundle bundle = new Bundle();
        // For example, a readable code gives type 1 with its text, and a photo with no code gives
        // type 2 with "".
        bundle.putInt("result_type", text == null ? 2 : 1);
        bundle.putString("result_string", text == null ? "" : text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private String decode(Uri uri) {
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode; the getWidth call then throws,
            // and the catch turns that into a null result.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // One ARGB int per pixel, filled row by row with stride w, which is the layout
            // RGBLuminanceSource takes.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // QRCodeReader throws when it finds no readable code, and the catch below maps that to
            // null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception notAQrCode) {
            return null;
        }
    }
}
