package com.example.ooq.chatdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.chatsession.findFriend.AddFriendRequestActivity;
import com.example.ooq.contact.GroupChatActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.chatdetail.activity.ChatGroupDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The chat-detail jobs, from the chat screen or profile that starts them, against the stand-in server. */
public class ChatDetailJobTest extends AppTest {
    private static final String PW = "secret1";

    @Test
    public void aContactsProfileOpensTheChatAStrangersOffersToAddAndDeletingRemovesTheContactOnBothSides() throws Exception {
        Peer alice = peer("alice", "Alice"), bob = peer("bob", "Bob"), carol = peer("carol", "Carol");
        befriend(alice, bob);
        befriend(bob, carol);
        createGroup(bob, "Trip", alice.id, carol.id);
        alice.close();
        MainActivity main = login(agree(), "alice", PW);

        FriendDetailActivity profile = contactProfile(main, "Bob");
        Ui.click(profile, R.id.tv_send);
        ChatActivity chat = Ui.next(profile, ChatActivity.class);
        assertTrue(Ui.shows(chat, "Bob"));

        ChatGroupDetailActivity group = groupDetails(main, "Trip");
        tap(group, "Carol");
        FriendDetailActivity stranger = Ui.next(group, FriendDetailActivity.class);
        assertTrue(stranger.findViewById(R.id.tv_add).isShown());
        assertFalse(stranger.findViewById(R.id.tv_send).isShown());
        Ui.click(stranger, R.id.tv_add);
        Ui.next(stranger, AddFriendRequestActivity.class);

        Ui.click(profile, R.id.tv_delete);
        tap(dialog(), main.getString(R.string.confirm));
        JSONObject bobsContacts = bob.push("1.1.0004");
        Ui.until("back on the main screen", profile::isFinishing);
        assertFalse(bobsContacts.getJSONObject("body").getJSONArray("userDataList").toString().contains(alice.id));
        assertEquals(null, ContactManager.getUser(bob.id));
        Ui.next(profile, MainActivity.class);
    }

    // ---- helpers: other users, friendships and groups on the server; walking the screens ----

    private static Peer peer(String account, String name) {
        StandInServer.addUser(account, PW, name);
        return new Peer(account, PW);
    }

    /** a asks, b agrees. */
    private static void befriend(Peer a, Peer b) throws JSONException {
        a.send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + b.id + "\"}}");
        String requestId = b.push("1.1.0015").getJSONObject("body").getString("id");
        b.frames.clear();
        b.send("1.101", "1.1.0016", "{\"userAddResponseData\":{\"requestId\":\"" + requestId + "\",\"handleType\":\"1\"}}");
        a.frames.clear();
        b.frames.clear();
    }

    private static String createGroup(Peer owner, String name, String... members) throws JSONException {
        JSONObject body = new JSONObject().put("group", new JSONObject().put("name", name))
                .put("groupMembers", new JSONArray(java.util.Arrays.asList(members)));
        JSONObject reply = owner.send("1.201", "1.1.0008", body.toString());
        return reply.getJSONObject("body").getJSONObject("group").getString("id");
    }

    private static FriendDetailActivity contactProfile(MainActivity main, String name) {
        tap(main, main.getString(R.string.contact));
        Ui.until(name + " in the contacts", () -> find(main.getWindow().getDecorView(), name) != null);
        tap(main, name);
        return Ui.next(main, FriendDetailActivity.class);
    }

    private static ChatGroupDetailActivity groupDetails(MainActivity main, String name) {
        tap(main, main.getString(R.string.contact));
        tap(main, main.getString(R.string.group_chat));
        GroupChatActivity groups = Ui.next(main, GroupChatActivity.class);
        Ui.until(name + " in the groups", () -> find(groups.getWindow().getDecorView(), name) != null);
        tap(groups, name);
        ChatActivity chat = Ui.next(groups, ChatActivity.class);
        Ui.click(chat, R.id.title_bar_right_image);
        return Ui.next(chat, ChatGroupDetailActivity.class);
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d;
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the shown text as a finger would: the nearest clickable view that holds it. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Ui.settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
