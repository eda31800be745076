/*
 * Keeps the contact list in memory and in preferences under "contact_list_bean", and builds id
 * lookup maps from it. saveContactListBean stores a list, installs it as mainContactListBean and
 * rebuilds userMap and memberBeanMap through saveAction. getLocalData does the same from the
 * stored copy. Readers go through getContactListBean, which loads the stored copy on first use and
 * otherwise returns an empty ContactListBean. The category edits lock the class, change the list
 * in place, then save it through saveContactListBean so the maps stay in step with it.
 */
package com.example.ooq.contact.manager;

import android.text.TextUtils;

import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.CategoryBean;
import com.example.ooq.bean.CategoryMemberBean;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.utils.PreferenceUtils;
import com.example.ooq.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ContactManager {

    /**
     * Cached contact list, null until it is loaded from preferences or saved; getContactListBean
     * fills it lazily.
     */
    public static ContactListBean mainContactListBean = null;

    /**
     * Contacts keyed by user id, replaced as a whole by saveAction and null until saveAction first
     * runs; volatile so a new map built on one thread is seen by readers on others.
     */
    public static volatile Map<String, UserDataBean> userMap;

    /**
     * Category members keyed by memberUserId, each entered both as given and with its hyphens
     * removed.
     */
    public static volatile Map<String, CategoryMemberBean> memberBeanMap = new HashMap<>();

    public static String addFriend;

    /**
     * The field is set before saveAction runs because saveAction reads it, and it throws when that
     * field is null. The list arrives on the socket's thread (ChatFragment) while the screens edit
     * and save it on the main thread: saving and those edits are synchronized so neither is lost.
     */
    public static synchronized void saveContactListBean(ContactListBean bean) {
        PreferenceUtils.get().putObject("contact_list_bean",bean);
        ContactManager.mainContactListBean = bean;
        saveAction();
    }
    /**
     * Fills both maps in local variables and assigns the fields only at the end, so readers see
     * either the old map or the complete new one. Members or users with a null id are skipped, and
     * on a duplicate id the later entry wins.
     */
    public static void saveAction(){
        Map<String, UserDataBean> userMap = new HashMap<>();
        Map<String, CategoryMemberBean> memberBeanMap = new HashMap<>();
        List<UserDataBean> userList = mainContactListBean.getUserDataList();
        if(userList != null && !userList.isEmpty()){
            for(UserDataBean bean : userList){
                if(bean.getId() != null){
                    userMap.put(bean.getId(),bean);
                }
            }
        }

        List<CategoryMemberBean> memberList = mainContactListBean.getUserCategoryMemberList();
        if(memberList != null && !memberList.isEmpty()){
            for(CategoryMemberBean bean : memberList){
                if(bean.getMemberUserId() != null){
                    memberBeanMap.put(bean.getMemberUserId(),bean);
                    // For example, "ab-12-cd" is stored under that key and under "ab12cd", so both
                    // lookups return the same bean.
                    memberBeanMap.put(bean.getMemberUserId().replaceAll("-",""),bean);
                }
            }
        }
        ContactManager.userMap = userMap;
        ContactManager.memberBeanMap = memberBeanMap;
    }
    /**
     * saveAction runs only when a stored list was found, because it dereferences
     * mainContactListBean.
     */
    public static void getLocalData(){
        getContactListBean();
        if(ContactManager.mainContactListBean != null){
            saveAction();
        }
    }
    /**
     * Asks the server for a fresh contact list over the web socket; the listener, if given,
     * receives the reply.
     */
    public static void getNewData(ZoeApplication.WebSocketDataListener webSocketDataListener){
        ZoeApplication.getInstance().sendWebSocket("1.101","1.1.0004",webSocketDataListener);
    }
    public static void getNewData(){
        ZoeApplication.getInstance().sendWebSocket("1.101","1.1.0004",null);
    }

    /**
     * Writes back the current list after an in-place edit. The maps are not rebuilt: they hold the
     * same bean objects as the list, so the edit already shows through them.
     */
    public static void saveContactact(){
        PreferenceUtils.get().putObject("contact_list_bean",getContactListBean());
    }

    /**
     * Returns the display name for userId: the member's remark if set, else the contact's name,
     * else "". A null id, the current user or a missing map gives "". A non-null str is first
     * stored as the remark and persisted, so the returned remark is str.
     */
    public static String getRealRemarkWithChange(String userId,String str){
        String remark = "";
        //判断userId 获得关联性
        if(ContactManager.memberBeanMap != null && userId != null &&
                !userId.equals(UserManager.currentUserId())){
            CategoryMemberBean memberBean = ContactManager.memberBeanMap.get(userId);
            if(memberBean != null){
                if(str != null){
                    // Takes the same class lock that saveContactListBean and the category edits
                    // hold, and looks the member up again inside it, so the remark is set on the
                    // bean in the current map.
                    synchronized (ContactManager.class){
                        memberBean = ContactManager.memberBeanMap.get(userId);
                        if(memberBean != null){
                            memberBean.setRemark(str);
                            ContactManager.saveContactact();
                        }
                    }
                }
                if(memberBean != null){
                    remark = memberBean.getRemark();
                }
            }
            // An empty remark falls back to the contact's name; getUser scans the list, so this
            // works even before userMap exists.
            if(remark == null || remark.isEmpty()){
                UserDataBean userDataBean = getUser(userId);
                if(userDataBean != null){
                    remark = userDataBean.getName();
                }
            }
        }
        if(remark == null){
            remark = "";
        }
        return remark;
    }


    /**
     * The empty ContactListBean returned when nothing is stored is not cached; it is installed
     * only when a caller saves it, as addCategoryBean does.
     */
    public static ContactListBean getContactListBean(){
        if(ContactManager.mainContactListBean == null){
            ContactManager.mainContactListBean = (ContactListBean)PreferenceUtils.get().getObject("contact_list_bean");
        }
        if(ContactManager.mainContactListBean == null){
            return new ContactListBean();
        }
        return ContactManager.mainContactListBean;
    }

    public static List<UserDataBean> getContactList(){
        ContactListBean bean = ContactManager.getContactListBean();
        if(bean.getUserDataList() != null) {
            return bean.getUserDataList();
        }else {
            return new ArrayList<>();
        }
    }
    /**
     * Removes from removeList, in place, every entry whose id is not a current contact, walking
     * backwards so that removing by index skips nothing; returns the full contact list.
     */
    public static List<UserDataBean> getContactList(List<UserDataBean> removeList){
        List<UserDataBean> contactArr = ContactManager.getContactList();
        List<String> ids = contactArr.stream().map(UserDataBean::getId).collect(Collectors.toList());
        if(removeList != null && !removeList.isEmpty()){
            for(int i = removeList.size() - 1;i >= 0;i--){
                UserDataBean userDataBean = removeList.get(i);
                if(!ids.contains(userDataBean.getId())){
                    removeList.remove(i);
                }
            }
        }
        return contactArr;
    }

    /**
     * Marks each contact selected exactly when its id appears in selectArr, which must not be
     * null. The flags are set on the shared beans, so they stay set until the next call.
     */
    public static List<UserDataBean> getContactList(List<UserDataBean> selectArr,List<UserDataBean> removeList){
        List<UserDataBean> contactArr = ContactManager.getContactList(removeList);
        List<String> selectIds = new ArrayList<>();
        for(UserDataBean bean : selectArr){
            if(bean.getId() != null){
                selectIds.add(bean.getId());
            }
        }
        for(UserDataBean bean : contactArr){
            if(selectIds.contains(bean.getId())){
                bean.setSelected(true);
            }else {
                bean.setSelected(false);
            }
        }

        return contactArr;
    }

    /**
     * Collects the contacts whose member record has this category id, in member order. Members
     * without a matching contact are skipped, and contains drops a user listed twice.
     */
    public static List<UserDataBean> getContactList(String category){
        List<UserDataBean> contactList = new ArrayList<>();
        ContactListBean contactListBean = ContactManager.getContactListBean();
        List<CategoryMemberBean> userCategoryMemberList = contactListBean.getUserCategoryMemberList();
        List<CategoryMemberBean> listArr = new ArrayList<>();
        if(userCategoryMemberList != null){
            for(CategoryMemberBean bean : userCategoryMemberList){
                if(bean.getUserCategoryId() != null && bean.getUserCategoryId().equals(category)){
                    listArr.add(bean);
                }
            }
        }

        for(CategoryMemberBean bean : listArr){
            UserDataBean user = ContactManager.getUser(bean.getMemberUserId());
            if(user != null && !contactList.contains(user)){
                contactList.add(user);
            }
        }
        return contactList;
    }

    /**
     * Returns the first contact with this id, or null for a null or unknown id; it scans the list
     * instead of userMap so it works before saveAction has run.
     */
    public static UserDataBean getUser(String userId){
        UserDataBean userDataBean = null;
        if(userId == null){
            return userDataBean;
        }

        List<UserDataBean> list = ContactManager.getContactList();
        for(UserDataBean bean : list){
            if(bean.getId() == null){
                continue;
            }
            String userBeanId = bean.getId();
            if(userId.equals(userBeanId))
            {
                userDataBean = bean;
                break;
            }
        }
        return userDataBean;
    }

    public static List<CategoryBean> getUserCategoryList(){
        ContactListBean bean = ContactManager.getContactListBean();
        if(bean.getUserCategoryList() != null) {
            return bean.getUserCategoryList();
        }else {
            return new ArrayList<>();
        }
    }
    /**
     * Sorts the stored list in place by CategoryBean's natural order, so indexes taken from this
     * list match removeCategoryBean(int).
     */
    public static List<CategoryBean> getUserCategoryListComparable(){
        List<CategoryBean> list = ContactManager.getUserCategoryList();
        Collections.sort(list);
        return list;
    }

    /**
     * Appends the category, saves, then returns the same list sorted.
     */
    public static synchronized List<CategoryBean> addCategoryBean(CategoryBean bean){
        ContactListBean contactListBean = ContactManager.getContactListBean();
        List<CategoryBean> list = contactListBean.getUserCategoryList();
        if(list == null){
            list = new ArrayList<>();
        }
        list.add(bean);
        contactListBean.setUserCategoryList(list);
        saveContactListBean(contactListBean);
        Collections.sort(list);
        return list;
    }

    /**
     * The index refers to the sorted order, so the list is sorted before removing. An index out of
     * range leaves the list as it is, but it is still saved.
     */
    public static synchronized void removeCategoryBean(int index){
        ContactListBean contactListBean = ContactManager.getContactListBean();
        List<CategoryBean> list = contactListBean.getUserCategoryList();
        if(list != null && list.size() > index){
            Collections.sort(list);
            list.remove(index);
        }
        contactListBean.setUserCategoryList(list);
        saveContactListBean(contactListBean);
    }

    /**
     * Removes the first category with this id; the break leaves the for-each right after the
     * removal, since continuing it over the changed list would throw
     * ConcurrentModificationException. Every category must have a non-null id.
     */
    public static synchronized void removeCategoryBean(String id){
        ContactListBean contactListBean = ContactManager.getContactListBean();
        List<CategoryBean> list = contactListBean.getUserCategoryList();
        if(list != null && list.size() > 0){
            for(CategoryBean bean : list){
                if(bean.getId().equals(id)){
                    list.remove(bean);
                    break;
                }
            }
        }
        contactListBean.setUserCategoryList(list);
        saveContactListBean(contactListBean);
    }

    /**
     * Renames every category whose id matches; an empty or null id renames nothing but still
     * saves. Returns the list sorted.
     */
    public static synchronized List<CategoryBean> updateCategoryName(String id,String name){
        ContactListBean contactListBean = ContactManager.getContactListBean();
        List<CategoryBean> list = contactListBean.getUserCategoryList();
        if(list == null){
            list = new ArrayList<>();
        }

        for(CategoryBean bean : list){
            if(!TextUtils.isEmpty(id) && id.equals(bean.getId())){
                bean.setName(name);
            }
        }
        contactListBean.setUserCategoryList(list);
        saveContactListBean(contactListBean);

        Collections.sort(list);
        return list;
    }



}
