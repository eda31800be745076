// Stands in for LocalMedia of the picture picker com.luck.picture.lib (its 2.x API), which no registry
// serves: one picked file. The stand-in picker fills path, real path and Android-Q path with the file's
// absolute path; a "compressed" pick has the same file as its compress path. Nothing is ever cropped.
package com.luck.picture.lib.entity;

import java.io.File;

public class LocalMedia {

    private String path;
    private String realPath;
    private String androidQToPath;
    private String compressPath;
    private String cutPath;
    private boolean isCut;
    private boolean compressed;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private String fileName;

    public LocalMedia() {
    }

    /** A picked file as the stand-in picker reports it. */
    public LocalMedia(File file, String mimeType, int width, int height, boolean compressed) {
        this.path = file.getAbsolutePath();
        this.realPath = path;
        this.androidQToPath = path;
        this.compressed = compressed;
        this.compressPath = compressed ? path : null;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = file.length();
        this.fileName = file.getName();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public String getFileName() {
        return fileName;
    }
}
