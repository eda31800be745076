package com.example.ooq.utils;

import android.os.Build;

import com.example.ooq.bean.UploadImageBean;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.net.HttpURL;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传: multipart uploads of a local file (images, and voice files too) to the upload server.
 * The reply is an UploadImageBean: ids, and idToUrl with the stored file's relative url.
 */
public class BitmapUtils {

    public interface UploadImageListener {
        void fails(String strFail);

        void success(List<String> mediaUrlList);
    }

    /**
     * 上传普通图片（聊天图片、语音、朋友圈背景）
     */
    public static void uploadImage(String path, DefineCallback<UploadImageBean> callback) {
        upload(HttpURL.UPLOAD_IMAGE, path, callback);
    }

    /**
     * 上传群头像
     */
    public static void uploadGroupImage(String path, DefineCallback<UploadImageBean> callback) {
        upload(HttpURL.UPLOAD_GROUP_IMAGE, path, callback);
    }

    /**
     * 上传用户头像
     */
    public static void uploadImageHead(String path, DefineCallback<UploadImageBean> callback) {
        upload(HttpURL.UPLOAD_IMAGE_HEAD, path, callback);
    }

    /**
     * 批量上传: one after another, in order; success gets the urls in the same order, and the first
     * failure stops the rest.
     */
    public static void uploadImageList(List<LocalMedia> mediaList, UploadImageListener listener) {
        uploadNext(mediaList, 0, new ArrayList<>(), listener);
    }

    private static void uploadNext(List<LocalMedia> mediaList, int index, List<String> urls, UploadImageListener listener) {
        if (index >= mediaList.size()) {
            listener.success(urls);
            return;
        }
        LocalMedia media = mediaList.get(index);
        // Exactly API 29 (Q) reads getAndroidQToPath; other versions getRealPath.
        String path = Build.VERSION.SDK_INT == 29 ? media.getAndroidQToPath() : media.getRealPath();
        uploadImage(path, new DefineCallback<UploadImageBean>() {
            @Override
            public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                UploadImageBean bean = response.succeed();
                if (bean != null && bean.getIdToUrl() != null && !bean.getIdToUrl().isEmpty()) {
                    urls.add(bean.getIdToUrl().get(0).getUrl());
                    uploadNext(mediaList, index + 1, urls, listener);
                } else {
                    listener.fails(response.failed() != null ? response.failed().getMessage() : "");
                }
            }
        });
    }

    private static void upload(String url, String path, DefineCallback<UploadImageBean> callback) {
        Kalle.post(url)
                .file("file", new File(path))
                .perform(callback);
    }
}
