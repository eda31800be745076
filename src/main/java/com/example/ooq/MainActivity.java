/*
 * Hosts the four bottom tabs of the main screen and, on start, asks for the user's info, friend
 * requests and group requests over the app's WebSocket. init picks up any tab fragments the
 * FragmentManager already holds, fills the bottom bar from getMeanData and shows tab 0 through
 * setTabSelection, which hides every existing tab fragment and then adds or shows the chosen one.
 * getFriendList counts unread pending friend requests and passes that count on to getGroupList.
 * getGroupList adds the unread pending group requests and hands the sum to updateInfoBy, which
 * sets the badge on tab 1 and on the contact fragment. A foreground/background listener reopens or
 * closes the socket, and it opens VeryPasswordActivity when UserManager.openGreen() is true.
 */
package com.example.ooq;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bit.meantest.BottomBarView;
import com.bit.meantest.BottomBean;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ApplyFriendListBean;
import com.example.ooq.bean.ApplyGroupListBean;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.GroupChatListBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.personalcenter.VeryPasswordActivity;
import com.example.ooq.utils.UserManager;
import com.google.gson.Gson;
import com.lzy.o_eye.O_EYE;
import com.lzy.o_eye.O_EYEListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    public static String fcmToken;

    @BindView(R.id.bottom_bar_view)
    public BottomBarView bottomBarView;

    /**
     * Set in init and used by every setTabSelection call, so setTabSelection must not run before
     * init.
     */
    private FragmentManager mFragmentManager;

    /**
     * Starting tab for init; 0 is the chat tab, the first entry built by getMeanData.
     */
    private int TabSelection = 0;

    /**
     * Each tab fragment stays null until it is first selected or found in the FragmentManager;
     * hideFragments and setTabSelection read null as "not yet added".
     */
    public ChatFragment chatFragment;
    public ContactFragment contactFragment;
    public FriendCircleFragment friendCircleFragment;
    public MineFragment mineFragment;
    /**
     * Last total of unread friend and group requests; it is static, so it outlives this activity
     * instance, and both getGroupList and updateInfoBy rewrite it.
     */
    public static int unRedFriend = 0;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        ZoeApplication.sessionDao = null;
        setStatusBarNo();
        mFragmentManager = getSupportFragmentManager();//创建Fragment管理器
        // After the activity is recreated, the FragmentManager can already hold the tab fragments;
        // taking them up here keeps setTabSelection from adding a second copy of each to the same
        // container.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof ChatFragment) {
                chatFragment = (ChatFragment) fragment;
            } else if (fragment instanceof ContactFragment) {
                contactFragment = (ContactFragment) fragment;
            } else if (fragment instanceof FriendCircleFragment) {
                friendCircleFragment = (FriendCircleFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mineFragment = (MineFragment) fragment;
            }
        }
        // The bar is filled before setTabSelection runs, because setTabSelection calls
        // setSelectPosition on it.
        bottomBarView.setData(getMeanData());
        bottomBarView.setSelectPosition(0);
        bottomBarView.setSelectTextColor(R.color.theme);
        bottomBarView.setUnSelectTextColor(R.color.common_text);
        setTabSelection(TabSelection);
        // Positions 0 to 3 map one-to-one to tab indices; any other position is ignored.
        bottomBarView.setOnMyItemClickListener((view, position) -> {
            switch (position) {
                case 0:
                    setTabSelection(0);
                    break;
                case 1:
                    setTabSelection(1);
                    break;
                case 2:
                    setTabSelection(2);
                    break;
                case 3:
                    setTabSelection(3);
                    break;
            }
        });
        // The three loads start in this order but do not wait for each other; getFriendList starts
        // getGroupList on its own when its reply arrives.
        userBean = UserManager.getLoginUser();
        getUserInfo();
        getFriendList();
        loadGroupListWithFriendList();

        // The listener is registered with the Application, so it reacts to the whole app moving
        // between foreground and background, whatever screen is showing.
        O_EYE.getInstance(mActivity.getApplication()).init(new O_EYEListener() {
            @Override
            public void switchToForeground() {
                Log.d("kzz", "switchToForeground: 切换到前台");
                // The socket is reopened only when it is closed, since switchToBackground disposes
                // of it.
                if (!ZoeApplication.getInstance().socketIsOpen()) {
                    ZoeApplication.getInstance().initWebSocket(true);
                }
                // When the app returns to a chat screen, that screen reloads its messages; it
                // reloads members and settings only for a group chat, that is, when groupChatBean
                // is set.
                if (ActivityManager.getTopActivity() instanceof ChatActivity) {
                    ChatActivity activity = (ChatActivity) ActivityManager.getTopActivity();
                    if (activity != null) {
                        activity.getDataFromSetver(true);
                        if (activity.groupChatBean != null) {
                            activity.getMembers();
                            activity.getSettingAction();
                        }
                    }
                } else if (ActivityManager.getTopActivity() instanceof VeryPasswordActivity) {
                    if (!UserManager.openGreen()) {
                        ActivityManager.findActivity("VeryPasswordActivity");
                    }

                } else {
                    // For any other top screen, the password check opens when the lock is on; the
                    // branch above keeps a second copy from opening when that screen is already on
                    // top.
                    if (UserManager.openGreen()) {
                        Intent intent = new Intent(mActivity, VeryPasswordActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void switchToBackground() {
                Log.d("kzz", "switchToForeground: 切换到后台");
                // The socket is closed while the app is in the background and reopened by
                // switchToForeground.
                ZoeApplication.getInstance().disponseSocket();
            }
        });

        // The password check also opens right at start-up when the lock is on.
        if (UserManager.openGreen()) {
            startActivity(new Intent(mActivity, VeryPasswordActivity.class));
        }
    }

    /**
     * Shows the fragment for index 0 to 3 in R.id.frame_layout within one transaction. Every
     * existing tab is hidden first; the chosen fragment is then created and added on its first
     * use, or shown again later. Example: the first move from tab 0 to tab 3 hides chatFragment
     * and adds a new MineFragment, and later visits to tab 3 only show it. An index outside 0 to 3
     * hides all tabs but still moves the bar selection.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();//开启一个Fragment事务

        hideFragments(transaction);
        switch (index) {
            case 0:
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    transaction.add(R.id.frame_layout, chatFragment);
                } else {
                    // onResume is called directly so the tab refreshes its data each time it is
                    // chosen; show by itself does not resume the fragment.
                    chatFragment.onResume();
                    transaction.show(chatFragment);
                }
                break;
            case 1:
                if (contactFragment == null) {
                    contactFragment = new ContactFragment();
                    transaction.add(R.id.frame_layout, contactFragment);
                } else {
                    contactFragment.onResume();
                    transaction.show(contactFragment);
                }
                break;
            case 2:
                if (friendCircleFragment == null) {
                    friendCircleFragment = new FriendCircleFragment();
                    transaction.add(R.id.frame_layout, friendCircleFragment);
                } else {
                    friendCircleFragment.onResume();
                    transaction.show(friendCircleFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.frame_layout, mineFragment);
                } else {
                    mineFragment.onResume();
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved; the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
        bottomBarView.setSelectPosition(index);
    }

    /**
     * Only fragments that exist are hidden; the null checks are needed because each fragment is
     * created the first time its tab is chosen.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (contactFragment != null) {
            transaction.hide(contactFragment);
        }
        if (friendCircleFragment != null) {
            transaction.hide(friendCircleFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Builds the four bar entries in tab order: chat, contact, friends, mine. This order must
     * match the indices used by setTabSelection and by setUnReadNum(1, ...).
     */
    private List<BottomBean> getMeanData() {
        List<BottomBean> bottomBeans = new ArrayList<>();
        BottomBean bean = new BottomBean();
        bean.setIvSelectID(R.mipmap.ic_chat_select);
        bean.setIvUnSelectID(R.mipmap.ic_chat);
        bean.setBottomText(getString(R.string.chat));
        bottomBeans.add(bean);

        bean = new BottomBean();
        bean.setIvSelectID(R.mipmap.ic_contact_select);
        bean.setIvUnSelectID(R.mipmap.ic_contact);
        bean.setBottomText(getString(R.string.contact));
        bottomBeans.add(bean);

        bean = new BottomBean();
        bean.setIvSelectID(R.mipmap.ic_friend_select);
        bean.setIvUnSelectID(R.mipmap.ic_friend);
        bean.setBottomText(getString(R.string.friends));
        bottomBeans.add(bean);

        bean = new BottomBean();
        bean.setIvSelectID(R.mipmap.ic_mine_select);
        bean.setIvUnSelectID(R.mipmap.ic_mine);
        bean.setBottomText(getString(R.string.mine));
        bottomBeans.add(bean);

        return bottomBeans;
    }

    private UserBean userBean;

    private void getUserInfo() {
        // The request is sent without a listener, so no reply is handled here.
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0003");
    }

    private void getFriendList() {
        Map<String, Object> params = new HashMap<>();
        // A logged-in user with user data is required here.
        params.put("userId", UserManager.getLoginUser().getUserData().getId());
        params.put("getAll", true);

        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0021", params, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String requestPath) {

            }

            @Override
            public void onEnd(String requestPath, boolean isSuccess, WebBaseBean result) {
                // Only requests with handleType "0" and hasRead 0 are counted. Example: three
                // requests, two with handleType "0" and one of those already read, give newCount
                // 1. On failure the count stays 0, and getGroupList still runs.
                int newCount = 0;
                if (isSuccess) {
                    Gson gson = new Gson();
                    String json = gson.toJson(result.getBody());
                    ApplyFriendListBean listBean = gson.fromJson(json, ApplyFriendListBean.class);
                    for (FriendBean bean : listBean.getUserAddRequestList()) {
                        if ("0".equals(bean.getHandleType()) && bean.getHasRead() == 0)
                            newCount++;
                    }
                }
                ZoeApplication.getInstance().friendRequestCount = newCount;
                // Group requests are fetched only after the friend reply arrives, so the total is
                // formed in one place.
                getGroupList(newCount);
            }
        });
    }

    private void getGroupList(int friendNumber) {
        // With no user id the request is skipped, and unRedFriend and the badge keep their old
        // values.
        if (UserManager.currentUserId().isEmpty())
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.currentUserId());
        params.put("getAll", true);

        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0042", params, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String requestPath) {

            }

            @Override
            public void onEnd(String requestPath, boolean isSuccess, WebBaseBean result) {
                int newCount = 0;
                if (isSuccess) {
                    Gson gson = new Gson();
                    String json = gson.toJson(result.getBody());
                    ApplyGroupListBean listBean = gson.fromJson(json, ApplyGroupListBean.class);
                    for (FriendBean bean : listBean.getGroupJoinRequestList()) {
                        if ("0".equals(bean.getHandleType()) && bean.getHasRead() == 0)
                            newCount++;
                    }
                }
                ZoeApplication.getInstance().groupRequestCount = newCount;
                // Example: 1 unread friend request and 2 unread group requests set unRedFriend to
                // 3, and tab 1 shows a badge of 3.
                unRedFriend = newCount + friendNumber;
                Map<String, Integer> data = new HashMap<>();
                data.put("unread_update", unRedFriend);
                // Called directly, not posted to the event bus, so it runs on whatever thread
                // delivers onEnd.
                updateInfoBy(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private final long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // tabs stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also an event-bus subscriber with POSTING, so a posted map is handled on the poster's
     * thread. Only the "unread_update" key is read, and a map without it changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateInfoBy(Map<String, Integer> mapData) {
        Integer unreadCount = mapData.get("unread_update");
        if (unreadCount != null) {
            unRedFriend = unreadCount;
            // Index 1 is the contact tab in getMeanData.
            bottomBarView.setUnReadNum(1, unreadCount);
            if (contactFragment != null) {
                contactFragment.setUnRedFriend(unreadCount);
            }
        }
    }

    /**
     * 延迟获取联系人和群列表
     */
    private void loadGroupListWithFriendList() {
        // Waits 300 ms on the main thread, then refetches each list only when its cache is empty,
        // so a filled cache costs no request.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContactManager.getContactList().isEmpty()) {
                    ContactManager.getNewData();
                }
                //获取全部群聊
                GroupChatListBean bean = GroupChatManager.getGroupChatListBean();
                // A null bean, or all three lists (created, joined, managed) empty, counts as
                // having no group data.
                if (bean == null || (bean.getMyCreate().isEmpty() && bean.getMyJoin().isEmpty() && bean.getMyMgr().isEmpty())) {
                    GroupChatManager.getNewData();
                }
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(UserBean bean) {
        Log.i("kzz", "获取个人信息：" + new Gson().toJson(bean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventType type) {
        // Only UPDATE_NEW_FRIEND_NUMBER reloads the request counts, through the same
        // friend-then-group chain used at start-up.
        if (type == EventType.UPDATE_NEW_FRIEND_NUMBER) {
            getFriendList();
        }
    }

}
