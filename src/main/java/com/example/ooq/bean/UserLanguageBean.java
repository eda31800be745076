package com.example.ooq.bean;

import java.io.Serializable;

/**
 * Translation languages: the user's own and the one messages are translated into (LanguageType
 * ids such as "zh-CN", "en").
 */
public class UserLanguageBean implements Serializable {

    private String myLanguage;
    private String targetLanguage;

    public String getMyLanguage() {
        return myLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }
}
