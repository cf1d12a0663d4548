/* Stand-in for PictureSelector 2.x (served only for androidx): the members this app calls, written from its callers. */
package com.luck.picture.lib.entity;

/** A picked file. Nothing is cropped or compressed here, so the compressed path is the file itself. */
public class LocalMedia {
    private final String path;
    private final String compressPath;
    private final int mimeType;

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.compressPath = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public int getMimeType() {
        return mimeType;
    }
}
