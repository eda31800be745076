package com.example.ooq.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册选择器的图片加载引擎, handed to PictureSelector.loadImageEngine. The picker of this build
 * shows no grid of its own, so it asks the engine for nothing.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
