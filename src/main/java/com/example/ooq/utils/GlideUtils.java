package com.example.ooq.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.ooq.R;
import com.example.ooq.net.HttpURL;

import java.io.File;

/**
 * 图片加载. The server hands out paths relative to its file server (HttpURL.IMAGE_URL); those get
 * the prefix, while full urls and local files load as they are.
 */
public class GlideUtils {

    /**
     * 普通图片
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(getUrl(url))
                .placeholder(R.color.gray_f5)
                .error(R.color.gray_f5)
                .into(imageView);
    }

    /**
     * 头像：round, with the default head while loading or when there is none.
     */
    public static void loadImageHead(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(getUrl(url))
                .placeholder(R.mipmap.ic_login_user)
                .error(R.mipmap.ic_login_user)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 聊天图片：a local path while the file is there, otherwise the remote url.
     */
    public static void loadChatImage(Context context, String pathOrUrl, ImageView imageView) {
        Object model = !TextUtils.isEmpty(pathOrUrl) && pathOrUrl.startsWith("/") ? new File(pathOrUrl) : getUrl(pathOrUrl);
        Glide.with(context)
                .load(model)
                .placeholder(R.color.gray_f5)
                .error(R.color.gray_f5)
                .into(imageView);
    }

    /**
     * 图文消息里的图片
     */
    public static void loadNorImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(getUrl(url))
                .into(imageView);
    }

    /**
     * 本地图片（刚选择的）
     */
    public static void loadLocationImage(Context context, ImageView imageView, String localPath) {
        Glide.with(context)
                .load(TextUtils.isEmpty(localPath) ? null : new File(localPath))
                .into(imageView);
    }

    private static String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http") || url.startsWith("/") || url.contains("://")) {
            return url;
        }
        return HttpURL.IMAGE_URL + url;
    }
}
