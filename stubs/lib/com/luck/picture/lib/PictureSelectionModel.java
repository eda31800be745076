// Stands in for PictureSelectionModel of the picture picker com.luck.picture.lib (its 2.x API), which
// no registry serves: the picker's options, and forResult, which answers on the main thread. With the
// system property ooq.pictures naming a folder, the result is that folder's image files (by extension:
// jpg, jpeg, png, gif, webp, bmp), sorted by name, at most maxSelectNum of them (one for the camera or
// for single selection mode 1). With the property unset, or no image there, the listener hears
// onCancel. The display options (page strategy, zoom animation, sync/async, engine) change nothing
// here; with compress(true) each picked file is its own compressed copy.
package com.luck.picture.lib;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PictureSelectionModel {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private final boolean mCamera;
    private boolean mCompress;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = 2;

    PictureSelectionModel(boolean camera) {
        mCamera = camera;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        mCompress = isCompress;
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean isPageStrategy) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 single, 2 multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final List<LocalMedia> result = pick();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onResult(result);
                }
            }
        });
    }

    private List<LocalMedia> pick() {
        List<LocalMedia> result = new ArrayList<>();
        String folder = System.getProperty("ooq.pictures");
        if (folder == null) {
            return result;
        }
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        int max = mCamera || mSelectionMode == 1 ? 1 : mMaxSelectNum;
        for (File file : files) {
            if (result.size() >= max) {
                break;
            }
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (!file.isFile() || !IMAGE_EXTENSIONS.contains(extension)) {
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            String mimeType = URLConnection.guessContentTypeFromName(name);
            result.add(new LocalMedia(file, mimeType == null ? "image/" + extension : mimeType,
                    bounds.outWidth, bounds.outHeight, mCompress));
        }
        return result;
    }
}
