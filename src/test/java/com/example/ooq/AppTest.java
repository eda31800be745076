package com.example.ooq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.ooq.app.ZoeApplication;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.splash.SplashActivity;
import com.example.ooq.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import server.StandInServer;

/**
 * A job test starts as the app does: a fresh stand-in server, a fresh install (Robolectric clears the
 * preferences and files; the statics that a new process would not have are cleared here), the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public abstract class AppTest {
    @Before
    public void freshStart() {
        StandInServer.stop();
        StandInServer.start();
    }

    /** The password of the users the tests make with user(). */
    protected static final String PW = "secret1";

    @After
    public void endApp() throws Exception {
        endProcess();
    }

    /** Ends the app as its process would end: screens destroyed, socket closed, what a new process would not hold cleared. */
    protected static void endProcess() throws Exception {
        if (ZoeApplication.getInstance().gson != null) ZoeApplication.getInstance().disponseSocket();
        // EventBus's main-thread poster waits for its own pending post: let it run before Robolectric drops the queue
        Ui.settle();
        for (ActivityController<?> screen : Ui.screens) {
            if (!screen.get().isDestroyed()) screen.destroy();
        }
        Ui.screens.clear();
        for (Activity activity : ActivityManager.getActivityList()) ActivityManager.removeActivity(activity);
        Field databases = MyRoomDataBase.class.getDeclaredField("instances");
        databases.setAccessible(true);
        for (MyRoomDataBase database : ((Map<String, MyRoomDataBase>) databases.get(null)).values()) database.close();
        ((Map<?, ?>) databases.get(null)).clear();
        MyRoomDataBase.databaseInstance = null;
        ZoeApplication.sessionDao = null;
        UserManager.currentUserBean = null;
        ContactManager.mainContactListBean = null;
        ContactManager.userMap = null;
        ContactManager.memberBeanMap.clear();
        GroupChatManager.mainGroupListBen = null;
        GroupChatManager.groupMap = null;
        MainActivity.unRedFriend = 0;
    }

    /** A user the server knows (password PW), connected and logged in as a Peer. */
    protected static Peer user(String account, String name) {
        StandInServer.addUser(account, PW, name);
        return new Peer(account, PW);
    }

    /** a asks b to be friends, b agrees; the frames of the exchange are dropped. */
    protected static void befriend(Peer a, Peer b) {
        befriend(a, b, null);
    }

    /** As befriend(a, b), b giving a a remark (null: none). */
    protected static void befriend(Peer a, Peer b, String remark) {
        a.send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + b.id + "\",\"message\":\"hi\"}}");
        String requestId = b.push("1.1.0015").optJSONObject("body").optString("id");
        b.frames.clear();
        b.send("1.101", "1.1.0016", "{\"userAddResponseData\":{\"requestId\":\"" + requestId + "\",\"handleType\":\"1\""
                + (remark == null ? "" : ",\"remark\":\"" + remark + "\"") + "}}");
        a.frames.clear();
        b.frames.clear();
    }

    /** The launcher, agreed to: the login screen. */
    protected static LoginActivity agree() {
        SplashActivity splash = Ui.open(SplashActivity.class, new Intent());
        Ui.click(splash, R.id.tv_agree);
        return Ui.next(splash, LoginActivity.class);
    }

    /** Logs in on the login screen by account (or, with a "+" area code, by phone) and returns the main screen. */
    protected static MainActivity login(LoginActivity login, String account, String password) {
        if (account.startsWith("+")) {
            Ui.click(login, R.id.iv_other_login_way);
            Ui.type(login, R.id.tv_area, account.substring(0, 3));
            account = account.substring(3);
        }
        Ui.type(login, R.id.et_phone, account);
        Ui.type(login, R.id.et_password, password);
        Ui.click(login, R.id.tv_login);
        Ui.until("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return Ui.next(login, MainActivity.class);
    }

    /** A user the server knows, logged in from the launcher: the main screen. */
    protected static MainActivity start(String account, String password) {
        StandInServer.addUser(account, password, account);
        MainActivity main = login(agree(), account, password);
        assertTrue(UserManager.isLogin());
        return main;
    }
}
