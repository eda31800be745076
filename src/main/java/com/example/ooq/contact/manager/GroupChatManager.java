/*
 * Caches the group chats stored under "group_chat_list_bean" and indexes them by id.
 * saveGroupChatListBean stores a new list and rebuilds groupMap through getAllList, which reads
 * the stored copy back, merges created, managed and joined groups and replaces the map. The other
 * methods send web socket requests for the group list, the members of a group or moving a contact
 * to a category, and copy group settings from a JSON reply onto a bean.
 */
package com.example.ooq.contact.manager;

import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.GroupChatListBean;
import com.example.ooq.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatManager {

    /**
     * Last list read from or written to preferences; every getGroupChatListBean call overwrites
     * it.
     */
    public static GroupChatListBean mainGroupListBen = null;

    public static Map<String,GroupChatBean> groupMap = null;

    public static void getNewData(){
        ZoeApplication.getInstance().sendWebSocket("1.201","1.1.0025");
    }

    public static void getNewData(ZoeApplication.WebSocketDataListener webSocketDataListener){
        ZoeApplication.getInstance().sendWebSocket("1.201","1.1.0025",webSocketDataListener);
    }

    public static void saveGroupChatListBean(GroupChatListBean bean){
        mainGroupListBen = bean;
        PreferenceUtils.get().putObject("group_chat_list_bean",bean);
        getAllList();
    }

    public static void getLocalData(){
        getAllList();
    }

    /**
     * Always reads preferences rather than the cached field. When nothing is stored it returns an
     * empty bean and leaves the field null.
     */
    public static GroupChatListBean getGroupChatListBean(){
        mainGroupListBen = (GroupChatListBean) PreferenceUtils.get().getObject("group_chat_list_bean");
        if(mainGroupListBen == null){
            return new GroupChatListBean();
        }
        return mainGroupListBen;
    }

    /**
     * Merges the lists in the order created, managed, joined. A group in more than one list
     * appears more than once in the result, while groupMap keeps the last copy, and groups with a
     * null id are left out of the map.
     */
    public static List<GroupChatBean> getAllList(){
        List<GroupChatBean> listArr = new ArrayList<>();
        GroupChatListBean bean = getGroupChatListBean();
        if(bean.getMyCreate() != null && !bean.getMyCreate().isEmpty()){
            listArr.addAll(bean.getMyCreate());
        }
        if(bean.getMyMgr() != null && !bean.getMyMgr().isEmpty()){
            listArr.addAll(bean.getMyMgr());
        }
        if(bean.getMyJoin() != null && !bean.getMyJoin().isEmpty()){
            listArr.addAll(bean.getMyJoin());
        }

        groupMap = new HashMap<>();
        for(GroupChatBean chatBean : listArr){
            if(chatBean.getId() != null){
                groupMap.put(chatBean.getId(),chatBean);
            }
        }
        return listArr;
    }
    /**
     * Builds the map on first use or when it is empty; an unknown id returns null.
     */
    public static GroupChatBean findGroup(String id){
        if(groupMap == null || groupMap.isEmpty()){
            GroupChatManager.getAllList();
        }
        return groupMap.get(id);
    }
    /**
     * Persists the cached list after a bean has been edited in place, without rebuilding groupMap.
     */
    public static void save(){
        PreferenceUtils.get().putObject("group_chat_list_bean",mainGroupListBen);
    }

    public static void getMembers(String groupId,ZoeApplication.WebSocketDataListener webSocketDataListener){
        Map<String,Object> param = new HashMap<>();
        param.put("groupId",groupId);
        if(webSocketDataListener != null){
            ZoeApplication.getInstance().sendWebSocket("1.201","1.1.0010",param,webSocketDataListener);
        }else {
            ZoeApplication.getInstance().sendWebSocket("1.201","1.1.0010",param);
        }
    }

    /**
     * A missing or mistyped key throws JSONException, which is caught: fields set before it keep
     * their new values and the rest keep the old ones. For example, if "joinType" is absent,
     * anonymous and mute are updated and the other four fields are left as they were.
     */
    public static void updateGroupSettingWithJSON(GroupChatBean chatBean,JSONObject object){
        try {
            chatBean.setAnonymous(object.getBoolean("anonymous"));
            chatBean.setMute(object.getBoolean("mute"));
            chatBean.setJoinType(object.getInt("joinType"));
            chatBean.setMyCard(object.getBoolean("myCard"));
            chatBean.setMemberProtection(object.getBoolean("memberProtection"));
            chatBean.setQrCode(object.getBoolean("qrCode"));
            chatBean.setOpenQrCode(object.getBoolean("openQrCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the member's user id and the target category id; the reply goes to the listener, and
     * the local contact list is not changed here.
     */
    public static void moveToGroup(String userId,String categoryId,ZoeApplication.WebSocketDataListener webSocketDataListener){
        Map<String,Object> param = new HashMap<>();
        param.put("memberUserId",userId);
        param.put("userCategoryId",categoryId);
        ZoeApplication.getInstance().sendWebSocket("1.103","1.1.0003",param,webSocketDataListener);
    }



}
