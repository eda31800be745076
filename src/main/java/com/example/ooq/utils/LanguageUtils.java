/*
 * Keeps the app's chosen language tag in preferences and applies it as the locale, next to a few
 * device and OS version checks. setLanguageBy saves a tag such as "en" or "zh-CN", then changes
 * the default Locale and the application Resources in place. getCurrentLanguage reads that tag
 * back and falls back to the system locale. attachBaseContext builds a context configured with the
 * same tag. languageArr supplies the tag-to-display-name table that getCurrentLanguage(false) and
 * getLanguageCodeBy look up in opposite directions.
 */
package com.example.ooq.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.example.ooq.app.ZoeApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageUtils {

    /**
     * Preference key for the saved tag; setLanguageBy writes it and getCurrentLanguage reads it,
     * so both must use this same key.
     */
    private static String languageKey = "AppleLanguages";

    private static volatile LanguageUtils instance;

    /**
     * Lazily creates the one shared instance; only attachBaseContext needs an instance, every
     * other member is static.
     */
    public static synchronized LanguageUtils get() {

        if (instance == null) {

            synchronized (LanguageUtils.class) {

                if (instance == null) {

                    instance = new LanguageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前手机的系统版本号
     * @return
     */
    public static Float getCurrentVersion() {
        String[] parts = android.os.Build.VERSION.RELEASE.split("\\.");
        // Keeps only major.minor of the release string, e.g. "8.1.0" gives 8.1 and "9" gives 9.0;
        // a non-numeric part throws NumberFormatException.
        return Float.valueOf(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
    }

    /**
     * 一加机型判断
     * @return
     */
    public static boolean isOnePlus() {
        String manufacturer = android.os.Build.DEVICE.toLowerCase();
        String manufacturerBrand = android.os.Build.BRAND.toLowerCase();

        // Both values were lowercased above, so "OnePlus" in either the device or the brand name
        // matches.
        if ((manufacturer != null && manufacturer.contains("oneplus")) ||
                (manufacturerBrand != null && manufacturerBrand.contains("oneplus"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 华为机型判断
     * @return
     */
    public static boolean isHuaweiMobileAndAndroidSystem() {
        String manufacturer = android.os.Build.DEVICE.toLowerCase();
        String manufacturerBrand = android.os.Build.BRAND.toLowerCase();

        if ((manufacturer != null && manufacturer.contains("huawei")) ||
                (manufacturerBrand != null && manufacturerBrand.contains("huawei"))) {
            // Only the part before the first dot of the last space-separated token of DISPLAY is parsed. For
            // example, a last token "9.1.0" gives 9, which passes the > 5 test.
            String str[] = android.os.Build.DISPLAY.split(" ");
            if (str != null && str.length > 0) {
                if (!TextUtils.isEmpty(str[str.length - 1])) {
                    // Float.parseFloat throws NumberFormatException if that first piece is not a
                    // number.
                    Float milOSVersionCode = Float.parseFloat(str[str.length - 1].split("\\.")[0]);
                    if (milOSVersionCode > 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 小米机型判断
     * @return
     */
    public static boolean isXiaomiMobileAndAndroidSystem() {
        boolean isTrue = false;
        // True only when the manufacturer equals "xiaomi" ignoring case and INCREMENTAL lacks the
        // suffix tested below.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            if (android.os.Build.VERSION.INCREMENTAL.endsWith("ULHCNXM")) {
                isTrue = false;
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }
    /**
     * 获取系统语言
     *
     * @return
     */
    public static String getCurrentLanguage(Boolean isCode) {
        String language = PreferenceUtils.get().getString(languageKey);
        // A saved tag always wins; with none, the system language is used, and "zh" is widened to
        // "zh-CN" so it matches the key in languageArr.
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
            if(language.equals("zh")){
                language = "zh-CN";
            }
        }
        // Null or true returns the tag; false swaps a known tag for its display name, e.g. "ja"
        // becomes "日本語", while an unknown tag such as "fr" is returned unchanged.
        if (isCode != null) {
            if(!isCode){
                Map<String,String> map = LanguageUtils.languageArr();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if(map.containsKey(language)){
                        language = map.get(language);
                        break;
                    }
                }
            }
        }
        return language;
    }

    /**
     *  保存选择语言设置
     * @param language
     */
    public static void setLanguageBy(String language) {
        // Null or empty input changes neither the saved tag nor the locale.
        if (language == null || language.isEmpty()) {
            return ;
        }
        // Saving first lets later getCurrentLanguage calls and attachBaseContext see the new tag
        // even though only application resources are updated here.
        PreferenceUtils.get().putString(languageKey, language);
        //本地语言设置
        Resources appResource = ZoeApplication.getInstance().getResources();
        // A tag like "zh-CN" parses to language zh with region CN.
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration config = appResource.getConfiguration();
        config.setLocale(locale);
        appResource.updateConfiguration(config, appResource.getDisplayMetrics());
    }

    /**
     * 获取当前手机国家/地区
     *
     * @return 返回国家/地区
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static ArrayList<String> changeLanguage(){
        // Each name here is a value in languageArr, so a name picked from this list maps back to
        // its tag through getLanguageCodeBy.
        String [] lanArr = new String[]{"简体中文","English","ພາສາລາວ","Tiếng việt","日本語","ภาษาไทย"};
        ArrayList<String> list = new ArrayList<>(Arrays.asList(lanArr));
        return list;
    }


    /**
     * Reverse lookup by display name, e.g. "English" gives "en"; an empty or unmatched title falls
     * back to the current tag.
     */
    public static String getLanguageCodeBy(String title) {
        if(TextUtils.isEmpty(title)){
            return getCurrentLanguage(true);
        }
        Map<String,String> map = LanguageUtils.languageArr();
        for (String key : map.keySet()) {
            String value = map.get(key);
            if(value.equals(title)){
                return key;
            }
        }
        return getCurrentLanguage(true);
    }

    public static Map<String,String> languageArr() {
        // A new HashMap on every call, so iteration order is not insertion order and callers may
        // change the map freely.
        Map<String,String> map = new HashMap<>();
        map.put("ja","日本語");
        map.put("zh-CN","简体中文");
        map.put("en","English");
        map.put("lo","ພາສາລາວ");
        map.put("vi","Tiếng việt");
        map.put("th","ภาษาไทย");
        return map;
    }

    public Context attachBaseContext(Context context) {
        // On API 24 and up the given context is replaced by one built from the application's base
        // context; below that the given context is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = updateResources(ZoeApplication.getInstance().getBaseContext());
        }
        return context;
    }
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = Locale.forLanguageTag(LanguageUtils.getCurrentLanguage(true)); // 要切换到的目标语言
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Setting both the single locale and the LocaleList makes resource lookup use only the
        // saved tag; createConfigurationContext returns a new context and leaves the source
        // resources as they were.
        configuration.setLocales(new LocaleList(locale));
        context = context.createConfigurationContext(configuration);
        return context;
    }

}
