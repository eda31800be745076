/*
 * Lists languages, each pairing a native display name (key) with a language code (id) such as
 * "zh-CN".
 */
package com.example.ooq.bean;

public enum LanguageType {
    /*
     * ja：日语
     * */
    JA("日本語", "ja"),
    /*
     * zh-CN：中文简体
     * */
    CN("简体中文", "zh-CN"),
    /*
     * en：英语
     * */
    EN("English", "en"),
    /*
     * vi：越南语
     * */
    VI("ViệtName", "vi"),
    /*
     * ms：马来语
     * */
    MS("Malay", "ms"),
    /*
     * ru：俄语
     * */
    RU("русскийязык", "ru"),
    /*
     * lo：老挝语
     * */
    LO("\u0e81\u0eb0\u0ea3\u0eb8\u0e99\u0eb2", "lo"),
    /*
     * tl：菲律宾
     * */
    TL("Pilipino", "tl"),
    /*
     * sv：瑞典
     * */
    SV("Svenska", "sv"),
    /*
     * ko：韩语
     * */
    KO("한국어", "ko"),
    /*
     * th：泰语
     * */
    TH("ภาษาไทย", "th"),
    /*
     * de：德语
     * */
    DE("Deutsch", "de"),
    /*
     * id : 印尼
     * */
    IDN("IndonesiaName", "id"),
    /*
     * it : 意大利
     * */
    IT("Italiano", "it"),
    /*
     * my : 缅甸
     * */
    MY("Burmese", "my"),
    /*
     * km : 柬埔寨
     * */
    KM("Khmer","km");

    private String key;
    /**
     * Language code as stored. For IDN it is "id", so the constant name and the code differ, and
     * valueOf("ID") throws IllegalArgumentException.
     */
    private String id;

    LanguageType(String key, String id) {
        this.key = key;
        this.id = id;
    }

    /**
     * Falls back to "" after setKey(null), while getId returns null in the same case; both setters
     * change the shared constant.
     */
    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
