/* Stand-in for UMeng share (not served): the members this app calls, written from its callers. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * open() shows the share targets as a list dialog; picking one hands the content to Android's
 * ACTION_SEND chooser (text for a web page, the image for a picture).
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list != null && list.length > 0) displayList = list;
        return this;
    }

    public void open() {
        if (activity == null || activity.isFinishing()) return;
        final String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].toString();
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked label only titles Android's chooser, so the user can still
                        // send to any app that accepts the intent, whereas UMeng's ShareAction
                        // shares through the chosen platform itself.
                        send(names[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void send(String target) {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            Uri uri = image.toShareUri();
            if (uri == null) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, web == null ? "" : web.toShareText());
        }
        try {
            activity.startActivity(Intent.createChooser(send, target));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可分享的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
