/*
 * Robolectric tests for the screens reached from a contact's profile and from a chat's details:
 * opening a chat, offering to add a stranger, deleting a friend, and a friend's remark, pin, mute,
 * blacklist and history clearing. The users are Peer connections; alice is closed before the app
 * logs in as her. The checks read the server's pushes and replies, ContactManager, and the
 * conversation list. contactProfile and groupDetails walk the tabs to a profile or a group's
 * details. say sends a peer's text to alice, and its reply's info.success tells whether the server
 * took it. aliceId reads the logged-in user, so say only works after login.
 */
package com.example.ooq.chatdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.example.ooq.chatdetail.activity.ChatFriendDetailActivity;
import com.example.ooq.chatdetail.activity.ChatGroupDetailActivity;
import com.example.ooq.Common.avtivity.InputActivity;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The chat-detail jobs, from the chat screen or profile that starts them, against the stand-in server. */
public class ChatDetailJobTest extends AppTest {

    @Test
    public void aContactsProfileOpensTheChatAStrangersOffersToAddAndDeletingRemovesTheContactOnBothSides() throws Exception {
        Peer alice = user("alice", "Alice"), bob = user("bob", "Bob"), carol = user("carol", "Carol");
        befriend(alice, bob);
        befriend(bob, carol);
        // Alice and carol are not friends, but sharing bob's group lets alice open carol's profile
        // from the group details.
        createGroup(bob, "Trip", alice.id, carol.id);
        alice.close();
        MainActivity main = login(agree(), "alice", PW);

        FriendDetailActivity profile = contactProfile(main, "Bob");
        Ui.click(profile, R.id.tv_send);
        ChatActivity chat = Ui.next(profile, ChatActivity.class);
        assertTrue(Ui.shows(chat, "Bob"));

        ChatGroupDetailActivity group = groupDetails(main, "Trip");
        Ui.tap(group, "Carol");
        FriendDetailActivity stranger = Ui.next(group, FriendDetailActivity.class);
        // A stranger's profile offers "add" and hides "send".
        assertTrue(stranger.findViewById(R.id.tv_add).isShown());
        assertFalse(stranger.findViewById(R.id.tv_send).isShown());
        Ui.click(stranger, R.id.tv_add);
        Ui.next(stranger, AddFriendRequestActivity.class);

        // Bob's profile is still open under the other screens, so the delete is done from it.
        Ui.click(profile, R.id.tv_delete);
        Ui.tap(dialog(), main.getString(R.string.confirm));
        // Bob's next contact list from the server no longer contains alice, so the friendship is
        // gone on both sides.
        JSONObject bobsContacts = bob.push("1.1.0004");
        Ui.until("back on the main screen", profile::isFinishing);
        assertFalse(bobsContacts.getJSONObject("body").getJSONArray("userDataList").toString().contains(alice.id));
        assertEquals(null, ContactManager.getUser(bob.id));
        // The deleted profile finishes and the app returns to the main screen.
        Ui.next(profile, MainActivity.class);
    }

    @Test
    public void friendChatSettingsRemarkPinMuteBlacklistAndClearAsTheConversationListShowsThem() throws Exception {
        Peer alice = user("alice", "Alice"), bob = user("bob", "Bob"), carol = user("carol", "Carol");
        befriend(alice, bob);
        befriend(alice, carol);
        alice.close();
        MainActivity main = login(agree(), "alice", PW);
        // Carol is the last friend loaded; waiting for her means both conversations can be matched
        // to contacts.
        Ui.until("the contacts loaded", () -> ContactManager.getUser(carol.id) != null);
        assertTrue(say(bob, "Hello from Bob").getJSONObject("info").getBoolean("success"));
        say(carol, "Hello from Carol");
        // Carol's message came second, so her row has the lower index: newest first.
        Ui.until("both conversations", () -> row(main, "Hello from Bob") > row(main, "Hello from Carol"));

        Ui.tap(main, "Bob");
        ChatActivity chat = Ui.next(main, ChatActivity.class);
        Ui.click(chat, R.id.title_bar_right_image);
        ChatFriendDetailActivity settings = Ui.next(chat, ChatFriendDetailActivity.class);
        // The details screen has read the conversation once its chatSessionBean field is set; only
        // then are its switches acted on.
        Ui.until("the conversation read", () -> field(settings, "chatSessionBean") != null);

        Ui.click(settings, R.id.ll_remark);
        InputActivity input = Ui.next(settings, InputActivity.class);
        Ui.type(input, R.id.et_name, "Bobby");
        Ui.click(input, R.id.title_bar_right_text);
        Ui.giveBack(settings, input);
        // The remark is kept by ContactManager and shown on the details screen.
        Ui.until("the remark kept", () -> "Bobby".equals(ContactManager.getRealRemarkWithChange(bob.id, null)));
        assertTrue(Ui.shows(settings, "Bobby"));

        Ui.click(settings, R.id.iv_top);
        Ui.click(settings, R.id.iv_excuse);
        // Pinned: Bob's row is at index 0 although Carol's message is newer. Muted: only Bob's row
        // shows the silence icon.
        Ui.until("Bob pinned above the newer conversation, muted", () -> {
            Ui.tap(main.bottomBarView, main.getString(R.string.chat));
            View carolsRow = rowView(main, "Hello from Carol");
            return row(main, "Hello from Bob") == 0 && rowView(main, "Hello from Bob").findViewById(R.id.iv_silence).isShown()
                    && carolsRow != null && !carolsRow.findViewById(R.id.iv_silence).isShown();
        });

        Ui.click(settings, R.id.iv_black);
        // The switch shows ic_open while on and ic_close while off. While bob is blacklisted the
        // server refuses his message, and it accepts his message again once the blacklist is
        // lifted.
        Ui.until("Bob blacklisted", () -> icon(settings, R.id.iv_black) == R.mipmap.ic_open);
        assertFalse(say(bob, "Blocked?").getJSONObject("info").getBoolean("success"));
        Ui.click(settings, R.id.iv_black);
        Ui.until("Bob back", () -> icon(settings, R.id.iv_black) == R.mipmap.ic_close);
        assertTrue(say(bob, "Back again").getJSONObject("info").getBoolean("success"));
        Ui.until("the message in the chat", () -> Ui.shows(chat, "Back again"));

        // On this screen tv_send starts clearing the history, which a confirm dialog must approve.
        Ui.click(settings, R.id.tv_send);
        Ui.tap(dialog(), main.getString(R.string.confirm));
        Ui.until("the history cleared", () -> main.getString(R.string.successful).equals(Ui.toast()));
        Ui.until("the chat emptied", () -> !Ui.shows(chat, "Back again") && !Ui.shows(chat, "Hello from Bob"));
        // Clearing empties Bob's conversation row but leaves Carol's untouched.
        Ui.until("the conversation row emptied", () -> {
            Ui.tap(main.bottomBarView, main.getString(R.string.chat));
            return !Ui.shows(main, "Back again") && Ui.shows(main, "Hello from Carol");
        });
    }

    // ---- helpers: other users, friendships and groups on the server; walking the screens ----

    private static String createGroup(Peer owner, String name, String... members) throws JSONException {
        // Members go into the request as a JSON array of ids; the owner sends it, and the new
        // group's id is read from the reply.
        JSONObject body = new JSONObject().put("group", new JSONObject().put("name", name))
                .put("groupMembers", new JSONArray(java.util.Arrays.asList(members)));
        JSONObject reply = owner.send("1.201", "1.1.0008", body.toString());
        return reply.getJSONObject("body").getJSONObject("group").getString("id");
    }

    private static FriendDetailActivity contactProfile(MainActivity main, String name) {
        Ui.tap(main.bottomBarView, main.getString(R.string.contact));
        // The contact tab lists names once loaded; the wait is for the name to appear in the
        // window.
        Ui.until(name + " in the contacts", () -> Ui.find(main.getWindow().getDecorView(), name) != null);
        Ui.tap(main, name);
        return Ui.next(main, FriendDetailActivity.class);
    }

    private static ChatGroupDetailActivity groupDetails(MainActivity main, String name) {
        Ui.tap(main.bottomBarView, main.getString(R.string.contact));
        // Reaches the group's details through the group list and its chat, the same way a user
        // would.
        Ui.tap(main, main.getString(R.string.group_chat));
        GroupChatActivity groups = Ui.next(main, GroupChatActivity.class);
        Ui.until(name + " in the groups", () -> Ui.find(groups.getWindow().getDecorView(), name) != null);
        Ui.tap(groups, name);
        ChatActivity chat = Ui.next(groups, ChatActivity.class);
        Ui.click(chat, R.id.title_bar_right_image);
        return Ui.next(chat, ChatGroupDetailActivity.class);
    }

    /** A text message from the peer to alice (the app's user); the reply. */
    private JSONObject say(Peer from, String text) throws JSONException {
        // The JSON carries only the receiver and one text item; the reply is returned whole so
        // callers can read info.success.
        return from.send("1.500", "1.1.1001", new JSONObject().put("receiveUserId", aliceId())
                .put("content", new JSONObject().put("sections", new JSONArray().put(new JSONObject()
                        .put("items", new JSONArray().put(new JSONObject().put("type", "text").put("value", text))))))
                .toString());
    }

    private static String aliceId() {
        return com.example.ooq.utils.UserManager.currentUserId();
    }

    /** The index of the conversation row that shows the text, or -1. */
    private static int row(MainActivity main, String text) {
        View row = rowView(main, text);
        // The row's adapter position, or -1 when no attached row shows the text.
        return row == null ? -1 : ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    private static View rowView(MainActivity main, String text) {
        View v = Ui.find(main.findViewById(R.id.rc_session), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static int icon(Activity activity, int id) {
        // The resource id the shown drawable was created from, which tells ic_open from ic_close.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Reads a private field by reflection; a missing field fails the test.
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when no dialog has been shown.
        assertNotNull("a dialog", d);
        return d;
    }

}
