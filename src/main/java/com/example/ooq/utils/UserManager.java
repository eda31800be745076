/*
 * Keeps the signed-in user in a static cache backed by preference storage, along with a sign-in
 * history list, a boolean setting and a stored DisturbBeanList. Reads go through getLoginUser,
 * which loads the stored bean on first use. Each update method loads that bean, changes one field
 * and hands it to saveLoginUser, which rewrites storage and refreshes the history. loginOut asks
 * the server over the WebSocket to end the session, and clears local state only on success.
 */
package com.example.ooq.utils;

import android.text.TextUtils;

import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.DisturbBeanList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserManager {

    /**
     * In-memory copy of the stored login bean. It is null until the first read and again after a
     * successful logout, so the next getLoginUser reloads from storage.
     */
    public static UserBean currentUserBean;

    /**
     * 保存登录信息
     */
    public static void saveLoginUser(UserBean bean) {
        // The cache is set before saving, so getLoginUser returns this bean at once. Every save
        // that carries user data also records it in the sign-in history.
        currentUserBean = bean;
        PreferenceUtils.get().putObject("user_login_bean", bean);
        if (bean.getUserData() != null) {
            saveLoginHistory(bean.getUserData());
        }
    }

    /**
     * Never returns null. With nothing cached or stored, it hands back a fresh empty UserBean, and
     * that bean is not cached.
     */
    public static UserBean getLoginUser() {
        if (currentUserBean == null) {
            currentUserBean = (UserBean) PreferenceUtils.get().getObject("user_login_bean");
        }
        return currentUserBean == null ? new UserBean() : currentUserBean;
    }

    /**
     * Because getLoginUser never returns null, only missing user data leads to the empty string.
     */
    public static String currentUserId() {
        if (getLoginUser() != null && getLoginUser().getUserData() != null) {
            return getLoginUser().getUserData().getId();
        }
        return "";
    }

    public static boolean openGreen() {
        return PreferenceUtils.get().getBoolean("open_green", false);
    }

    public static void saveOpenGreen(boolean openGreen) {
        PreferenceUtils.get().putBoolean("open_green", openGreen);
    }

    public static String currentUserAvatar() {
        if (getLoginUser() != null && getLoginUser().getUserData() != null) {
            return getLoginUser().getUserData().getAvatar();
        }
        return "";
    }


    /**
     * Every update method follows load, change, save. With no user data the bean is saved
     * unchanged, and the save also refreshes the history entry.
     */
    public static void updateUserPhone(String phone) {
        UserBean userBean = getLoginUser();
        if (userBean.getUserData() != null) {
            userBean.getUserData().setMobile(phone);
        }
        saveLoginUser(userBean);
    }

    public static void updatePullMeToGroup(int pullMeToGroup) {
        UserBean userBean = getLoginUser();
        if (userBean.getUserData() != null) {
            userBean.getUserData().setPullMeToGroup(pullMeToGroup);
        }
        saveLoginUser(userBean);
    }

    public static void updateUserAvatar(String avatar) {
        UserBean userBean = getLoginUser();
        if (userBean.getUserData() != null) {
            userBean.getUserData().setAvatar(avatar);
        }
        saveLoginUser(userBean);
    }


    public static boolean isLogin() {
        return !TextUtils.isEmpty(getLoginUser().getToken());
    }

    /**
     * Any exception on the way, such as missing user data, yields false instead of propagating.
     */
    public static boolean isLoginUser(String userId) {
        try {
            return getLoginUser().getUserData().getId().equals(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 登录历史记录
     *
     * @param userBean
     */
    public static void saveLoginHistory(UserDataBean userBean) {
        // Replaces an entry with the same id at its index, or appends a new one. Example: for
        // history [A, B, C], saving B' finds index 1; removal leaves [A, C] and insertion yields
        // [A, B', C].
        List<UserDataBean> users = getLoginHistory();
        int position = -1;
        if (!users.isEmpty()) {
            for (UserDataBean d : users) {
                if (d.getId().equals(userBean.getId())) {
                    d.setAccount(userBean.getAccount());
                    position = users.indexOf(d);
                    // Removing inside the for-each works only because the loop breaks at once; a
                    // further iteration would trip the iterator's concurrent modification check.
                    users.remove(d);
                    break;
                }

            }
        }
        if (position == -1) {
            users.add(userBean);
        } else {
            users.add(position, userBean);
        }
        PreferenceUtils.get().putObject("user_login_history", users);
    }

    public static void deleteLoginHistory(UserDataBean userBean) {
        List<UserDataBean> users = getLoginHistory();
        if (users != null && !users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getId().equals(userBean.getId())) {
                    users.remove(i);
                    break;
                }
            }
        }
        PreferenceUtils.get().putObject("user_login_history", users);
    }

    public static List<UserDataBean> getLoginHistory() {
        List<UserDataBean> array = (List<UserDataBean>) PreferenceUtils.get().getObject("user_login_history");
        if (array == null) {
            array = new ArrayList<>();
        }
        // Every read is sorted by UserDataBean's natural ordering, which Collections.sort requires
        // it to implement. The order stored by saveLoginHistory is therefore re-sorted before
        // callers see it.
        Collections.sort(array);
        return array;
    }

    public static void saveDisturbBeanList(DisturbBeanList disturbBeanList) {
        PreferenceUtils.get().putObject("disturb_bean_list", disturbBeanList);
    }

    public static DisturbBeanList getDisturbBeanList() {
        return (DisturbBeanList) PreferenceUtils.get().getObject("disturb_bean_list");
    }

    public interface UserManagerLoginOutInterface {
        void loginOutCallBack(boolean result, WebBaseBean data);
    }

    public static void loginOut(UserManagerLoginOutInterface listener, Boolean iswriteOff) {
        ZoeApplication.getInstance().toHeartBeat(7);
        Map<String, Object> paramsMap = new HashMap<>();
        // A null flag counts as false; only an explicit true adds deleteFlag to the request.
        if (iswriteOff != null && iswriteOff) {
            paramsMap.put("deleteFlag", true);
        }
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0007", paramsMap, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String ms) {

            }

            @Override
            public void onEnd(String ms, boolean result, WebBaseBean mapData) {
                // The listener runs before local state is cleared, so inside the callback the user
                // still reads as logged in.
                listener.loginOutCallBack(result, mapData);
                if (result) {
                    PreferenceUtils.get().remove("user_login_bean");
                    if (currentUserBean != null) {
                        // The token is blanked before the reference is dropped, so any code still
                        // holding this bean object also sees an empty token.
                        currentUserBean.setToken("");
                        currentUserBean = null;
                    }
                    ZoeApplication.getInstance().disponseSocket();
                }

            }
        });
    }
}
