package com.example.ooq.app;

import java.io.File;

/**
 * 应用配置: the app's own folders, made at start (ZoeApplication.initKalle).
 */
public class AppConfig {

    private static AppConfig instance;

    public static synchronized AppConfig get() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 创建文件目录: image, voice and file folders under the external files folder, or the internal
     * one when there is no external storage.
     */
    public void initFileDir() {
        ZoeApplication application = ZoeApplication.getInstance();
        File fileDir = application.getExternalFilesDir(null);
        if (fileDir == null) {
            fileDir = application.getFilesDir();
        }
        for (String name : new String[]{"image", "voice", "file"}) {
            File dir = new File(fileDir, name);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
