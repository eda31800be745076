package com.example.ooq.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.chat.activity.ChatActivity;

import org.json.JSONObject;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import android.widget.ImageView;

import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chatdetail.activity.ChatFriendDetailActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;

import com.example.ooq.bean.ChatSessionBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

public class ChatJobTest extends AppTest {
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void freshCaches() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // A new process starts with no cached contacts, groups or open databases.
        ContactManager.mainContactListBean = null;
        ContactManager.userMap = null;
        GroupChatManager.mainGroupListBen = null;
        GroupChatManager.groupMap = null;
        Field f = MyRoomDataBase.class.getDeclaredField("instances");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        MyRoomDataBase.databaseInstance = null;
    }

    @After
    public void closePeers() {
        for (Peer p : peers) p.close();
    }

    @Test
    public void theConversationListShowsPinnedFirstThenNewestWithLastTextAndUnreadCount() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        Peer carol = friendOfAlice("carol", "Carol");
        MainActivity main = loginAlice();
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        bob.send("1.500", "1.1.1001", text(bob, "from bob"));
        Ui.until("bob's message", () -> Ui.shows(main, "from bob"));
        carol.send("1.500", "1.1.1001", text(carol, "from carol"));
        Ui.until("carol's message", () -> Ui.shows(main, "from carol"));
        assertEquals(Arrays.asList("Carol", "Bob"), names(sessions));
        assertEquals("1", unread(sessions, "Carol"));
        assertEquals("1", unread(sessions, "Bob"));

        // Read bob's chat and pin it from its details screen.
        ChatActivity chat = openSession(main, sessions, "Bob");
        Ui.until("bob's message in the chat", () -> Ui.shows(chat, "from bob"));
        Ui.until("the chat read", () -> offMain(() -> session(bob.id).getUnreadNum() == 0));
        chat.titleBar.findViewById(R.id.title_bar_right_image).performClick();
        ChatFriendDetailActivity details = next(chat, ChatFriendDetailActivity.class);
        Ui.until("the pin switch", () -> shadowOf(((ImageView) details.findViewById(R.id.iv_top)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_close);
        Ui.click(details, R.id.iv_top);
        Ui.until("the pin stored", () -> offMain(() -> session(bob.id).getTopTime() > 0));
        close(details);
        close(chat);

        main.bottomBarView.getChildAt(0).performClick();
        Ui.until("bob pinned first", () -> names(sessions).equals(Arrays.asList("Bob", "Carol")));
        assertEquals("0", unread(sessions, "Bob"));
        assertEquals("1", unread(sessions, "Carol"));
    }

    @Test
    public void privateChatSendsTextAndShowsOrCountsWhatTheFriendSends() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        MainActivity main = loginAlice();
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        bob.send("1.500", "1.1.1001", text(bob, "hello alice"));
        Ui.until("bob's message in the list", () -> Ui.shows(main, "hello alice"));

        ChatActivity chat = openSession(main, sessions, "Bob");
        send(chat, "hi bob");
        assertTrue(J(bob.push("1.2.1001")).contains("hi bob"));
        Ui.until("sent, no spinner", () -> !chat.mAdapter.getData().isEmpty() && chat.mAdapter.getData().get(chat.mAdapter.getData().size() - 1).getMessage().getSentStatus() == MsgSendStatus.SENT);
        Ui.until("stored", () -> offMain(() -> contents(bob.id).contains("hi bob")));

        bob.send("1.500", "1.1.1001", text(bob, "while open"));
        Ui.until("shown in the open chat", () -> Ui.shows(chat, "while open"));
        close(chat);

        bob.send("1.500", "1.1.1001", text(bob, "while closed"));
        Ui.until("counted in the list", () -> Ui.shows(main, "while closed") && "1".equals(unread(sessions, "Bob")));
    }

    // ---- helpers ----

    private String aliceId;

    /** alice (not logged in yet) and a friend of hers, connected as a Peer. */
    private Peer friendOfAlice(String account, String name) throws Exception {
        if (aliceId == null) aliceId = StandInServer.addUser("alice", "secret1", "Alice");
        StandInServer.addUser(account, "secret2", name);
        Peer alice = new Peer("alice", "secret1");
        Peer friend = new Peer(account, "secret2");
        JSONObject request = alice.send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + friend.id + "\",\"message\":\"hi\"}}");
        String requestId = request.getJSONObject("body").getString("id");
        friend.send("1.101", "1.1.0016", "{\"userAddResponseData\":{\"handleType\":\"1\",\"requestId\":\"" + requestId + "\"}}");
        alice.close();
        peers.add(friend);
        return friend;
    }

    private String text(Peer from, String value) {
        return "{\"receiveUserId\":\"" + aliceId + "\",\"sendUserId\":\"" + from.id + "\",\"content\":{\"sections\":[{\"items\":[{\"type\":\"text\",\"value\":\""
                + value + "\"}]}],\"timestamp\":" + System.currentTimeMillis() + "}}";
    }

    /** Logs alice in from the launcher; the main screen loads her contacts and groups 300 ms later. */
    private MainActivity loginAlice() {
        MainActivity main = login(agree(), "alice", "secret1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Ui.until("the contacts", () -> !ContactManager.getContactList().isEmpty());
        return main;
    }

    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Like Ui.next, keeping the screen's controller so that the screen can be closed for real. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves the screen: it is finished and destroyed. */
    private void close(Activity screen) {
        screen.finish();
        controllers.remove(screen).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChatSessionBean session(String sid) {
        return MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), null).sessionDao().findSessionBySid(sid);
    }

    private static String J(JSONObject o) {
        return o.toString();
    }

    /** Room refuses the main thread, as the app's callers know: the test reads the database from a worker. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) {
        Object[] out = new Object[1];
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                out[0] = work.call();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) throw new AssertionError(failure[0]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** The texts of the messages alice's device keeps for a conversation. */
    private static List<String> contents(String targetId) {
        List<String> out = new ArrayList<>();
        for (Message m : MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), targetId).messaggeDao().queryAllWithTime()) {
            out.add(m.getContent());
        }
        return out;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            out.add(tv.getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = row.findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static String unread(RecyclerView list, String name) {
        TextView tv = row(list, name).findViewById(R.id.tv_unread);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "0";
    }

    private ChatActivity openSession(MainActivity main, RecyclerView list, String name) {
        row(list, name).performClick();
        return next(main, ChatActivity.class);
    }

    private static void send(ChatActivity chat, String text) {
        chat.mEtContent.setText(text);
        chat.mEtContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.settle();
    }
}
