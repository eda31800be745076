/*
 * Collects the server addresses and request codes the app uses. Every address is built from HOST,
 * which is read once from the ooq.host system property when the class is first loaded, so setting
 * that property later changes nothing. The host is shared across several ports: 13000 for uploads,
 * 8000 for images, 13030 for the websocket and 8085 for plain HTTP. Websocket requests pair an
 * ACTION_ code with an action string, such as ACTION_1_100 with LOGIN for login and ACTION_1_101
 * with GET_BLACK_LIST for the blacklist. Login parameters travel nested under LOGIN_BODY_NAME.
 */
package com.example.ooq.net;

/**
 * Describe:http接口、action管理类
 */
public class HttpURL {
    /**
     * 服务器地址，系统属性 ooq.host 可改
     */
    public static final String HOST = System.getProperty("ooq.host", "203.0.113.10");

    /**
     * http 上传图片地址
     */
    public static final String UPLOAD_IMAGE_HEAD = "http://" + HOST + ":13000/head/user/upload.do";   // 上传头像接口
    /**
     * Group avatar uploads use the same host and port 13000 as user avatar uploads; only the path
     * differs.
     */
    public static final String UPLOAD_GROUP_IMAGE = "http://" + HOST + ":13000/head/group/upload.do";   // 上传群头像接口
    public static final String UPLOAD_IMAGE = "http://" + HOST + ":13000/image/upload.do";           // 上传普通图片接口

    /**
     * 图片服务器
     */
    public static final String IMAGE_URL = "http://" + HOST + ":8000/";

    /**
     * websocket 地址
     */
    public static final String WEB_URL = "ws://" + HOST + ":13030/oim/websocket";

    /**
     * websocket ActionCode
     */
    public static final String ACTION_1_201 = "1.201";                      // 心跳请求
    /**
     * Sent together with LOGIN when switching accounts, with the login map placed in the body
     * under LOGIN_BODY_NAME.
     */
    public static final String ACTION_1_100 = "1.100";                      // 登陆 注册
    /**
     * Sent together with GET_BLACK_LIST and a page object when the blacklist screen loads or
     * pages.
     */
    public static final String ACTION_1_101 = "1.101";                      // 黑名单
    public static final String ACTION_1_102 = "1.102";                      // 公告
    public static final String ACTION_1_103 = "1.103";                      // 群聊禁言

    /**
     * 登陆信息
     */
    public static final String LOGIN = "1.1.0001";            // 登陆Action
    /**
     * Key of the body map entry that holds the login parameters account, password, status and
     * clientId.
     */
    public static final String LOGIN_BODY_NAME = "loginData";   // 对应登陆bodyName为：loginData

    /****************************************************
     * 注册相关
     *****************************************************/
    public static final String REGISTER = "1.1.0000"; // 注册
    /**
     * These action strings are identifiers, not numbers: 1.1.00020 here is a different string from
     * 1.1.0002, the heartbeat code below, and the two must not be mixed up.
     */
    public static final String USER_COMPLETE = "1.1.00020"; // 完善用户信息
    public static final String REGISTER_CHECKPHONE_CUSTOMID = "1.1.00021"; // 校验注册用户名或手机号或自定义唯一id
    public static final String REGISTER_CHECKCODE = "1.1.00022"; // 校验验证码

    /********
     * 登陆相关
     ********/
    public static final String HEART = "1.1.0002"; // 心跳请求
    public static final String GET_USER_INFO = "1.1.0003"; // 获取用户信息
    public static final String USER_UPDATE = "1.1.0004"; // 修改用户信息
    public static final String FORGOT_PASSWORD = "1.1.0005"; // 忘记密码
    //http base地址
    public static final String BASE_URL = "http://" + HOST + ":8085/";

    /********
     * 登出
     ********/
    public static final String LOGOUT = "1.1.0007"; // 登出
    /********
     * 获取验证码
     ********/
    public static final String GET_CODE = "1.1.0008"; // 获取验证码

    /********
     * 修改密码
     ********/
    public static final String PASSWORD_UPDATE = "1.1.0009"; // 修改密码

    /********
     * 修改账号
     ********/
    public static final String PHONE_UPDATE = "1.1.00010"; // 修改账号


    /********
     * 好友相关
     ********/
    public static final String GET_FRIEND_LIST = "1.1.0021"; // 获取好友列表
    public static final String GET_ADD_FRIEND_TYPE = "1.1.0022"; // 获取加好友权限
    public static final String SET_ADD_FRIEND_TYPE = "1.1.0023"; // 设置加好友权限
    /**
     * Requested with ACTION_1_101 and a "page" entry holding page number and size; the blacklist
     * screen takes its result from a BlacklistBean event.
     */
    public static final String GET_BLACK_LIST = "1.1.0024"; // 获取黑名单列表
    public static final String GET_GROUP_CHAT_LIST = "1.1.0025"; // 获取群聊列表
    //获取语言相关
    public static final String GET_LANGUAGE = "1.1.0026"; // 获取语言
    public static final String SET_LANGUAGE = "1.1.0027"; // 设置语言
    //获取联系人相关
    public static final String HANDLE_FRIEND_APPLY = "1.1.0016"; // 加好友处理请求
    public static final String DELETE_FRIEND_APPLY = "1.1.0040"; // 删除好友
    public static final String DISTURB_TYPE_UPDATE = "1.1.0041"; // 消息免看
    public static final String DISTURB_TYPE = "1.1.0042"; // 获取消息免看


    /********
     * 群组相关
     ********/
    public static final String GROUPS_UPDATE = "1.1.000401"; // 群信息改动
    public static final String HANDLE_GROUP_APPLY = "1.1.0036"; // 加群处理请求
    public static final String QR_CODE = "1.1.0037"; // 群二维码
    public static final String SET_ALLOW_GROUPS = "1.1.001401"; // 群内权限设置

    /********
     * 搜藏相关
     ********/
    public static final String GET_COLLECT_LIST = "1.1.0035"; // 获取收藏列表
    public static final String ADD_COLLECT_FILE_LIST = "1.1.003402"; // 添加收藏文件列表
    public static final String DELETE_COLLECT_FILE_LIST = "1.1.003403"; // 删除收藏文件列表
    public static final String GET_COLLECT_FILE_LIST = "1.1.003401"; // 获取收藏文件夹列表
    public static final String GET_COLLECT_NUM = "1.1.003501"; // 获取收藏数量


    /**********
     * 系统消息
     **********/
    public static final String SYSTEM_MESSAGE_COL = "systemMessageCol";

    /**********
     * 用户分类
     **********/
    public static final String USER_CATEGORY = "userCategory";


    /*************
     * 朋友圈接口
     ************/
    public static final String GET_FRIEND_CIRCLE_OTHER = "dynamic/list-other"; //获取好友朋友圈列表
    /**
     * The friend-circle and comment entries are relative paths, not full URLs like the upload
     * addresses above.
     */
    public static final String GET_FRIEND_CIRCLE_SELF = "dynamic/list-self"; //获取自己朋友圈列表
    public static final String GET_FRIEND_CIRCLE = "dynamic/list"; //获取所有朋友圈列表
    public static final String RELEASE_FRIEND_CIRCLE = "dynamic/release"; //发布朋友圈
    public static final String DELETE_FRIEND_CIRCLE = "dynamic/delete"; //删除朋友圈
    public static final String GET_FRIEND_CIRCLE_BG = "dynamic/find-background-image"; //查找朋友圈背景图片
    public static final String UPDATE_FRIEND_CIRCLE_BG = "dynamic/update-background-image"; //更新朋友圈背景图片
    public static final String COMMENT_RELEASE = "comment/release"; //发表评论
    public static final String COMMENT_LIST = "comment/list"; //获取当前朋友圈评论列表
    public static final String COMMENT_LIST_USER = "/comment/listUserComment"; //获取单个朋友圈评论列表

    /*************
     * 群接龙接口
     ************/

    public static final String COLLECTION_CANCEL = "collection-agree/cancel-collection"; //取消群接龙
    /**
     * Cancelling a relay and cancelling a single agreement to it use separate paths, as do
     * starting a relay and agreeing to one.
     */
    public static final String AGREE_CANCEL = "collection-agree/cancel-agree";        //取消群接龙接龙
    public static final String COLLECTION_TO = "collection-agree/to-collection";        //群接龙
    public static final String AGREE_TO = "collection-agree/to-agree";              //群接龙接龙



}
