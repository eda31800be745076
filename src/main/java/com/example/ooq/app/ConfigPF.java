/*
 * Key names for values kept in the app's SharedPreferences storage. Each constant is only a key
 * string, so changing a value makes data saved under the old key unreachable by the new one.
 */
package com.example.ooq.app;

/*
 * 常量池（存储SP文件key）
 * */
public class ConfigPF {
    /**
     * Unlike the other keys, this constant is named in lowerCamel case, and its key string equals
     * its own name.
     */
    public static final String clientPlatform = "clientPlatform";
    // 已经同意隐私政策
    public static final String AGREE_YS_KEY = "agree_ys";

    public static final String CLIENT_ID = "clientId";

    //存储当前登陆用户信息
    public static final String USER_LOGIN_BEAN = "user_login_bean";

    //存储登陆历史记录信息
    public static final String USER_LOGIN_HISTORY = "user_login_history";

    //联系人列表信息
    public static final String CONTACT_LIST_BEAN = "contact_list_bean";

    //消息免打扰
    public static final String DISTURB_BEAN_LIST = "disturb_bean_list";

    /**
     * Key under which group chat list data is stored.
     */
    public static final String GROUP_CHAT_LIST_BEAN = "group_chat_list_bean";

    //已收藏列表
    public static final String COLLECT_FILE_LIST = "collect_file_list";

    public static final String OPEN_GREEN = "open_green";
}
