/*
 * Shared app-wide string constants: a push tag, a local user data key, two log tags, an
 * add-account marker and a permission-type key.
 */
package com.example.ooq.app;

/*
 * 配置app常用参数
 * */
public class Config {
    // PUSH类型
    public final static String TAG_PUSH = "PUSH";
    //本地用户信息
    public final static String USER_DATA_BEAN = "UserDataBean";
    //日志标记
    public final static String TAG_KZZ = "kzz";

    public static final String TAG_WMZ = "wmz";

    public static final String ADD_ACCOUNT = "-1001";
    public static final String PERMISSION_TYPE = "permissionType";

}
