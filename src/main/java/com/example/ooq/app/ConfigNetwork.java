/*
 * Integer status codes for network results: a network error code and an update-app notification
 * event.
 */
package com.example.ooq.app;

/*
 * 网络请求状态码
 * */
public class ConfigNetwork {
    public static final int NETWORK_ERROR_CODE = -1011;
    /**
     * 通知用户更新app事件
     */
    public static final int NOTIFY_UPDATE_APP = 90001;


}
