/*
 * Drives the session tab's jobs through the app under Robolectric: finding friends and groups and
 * asking to join them, creating a group, searching chat history, and forwarding messages. Users
 * are registered with StandInServer.addUser, and friendships and groups are set up through Peer
 * sockets. Peers that must see what the app sends stay open, and their pushed frames are read with
 * push() or from frames. Screens opened for a result have that result handed back with
 * receiveResult, using the intent peeked just before the screen was opened. The list helpers lay
 * each RecyclerView out at 1080x1920 before reading its children, since a RecyclerView creates its
 * rows during layout.
 */
package com.example.ooq.chatsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.AppTest;
import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.chatsession.createGroup.CreateGroupActivity;
import com.example.ooq.chatsession.search.SessionSearchActivity;
import com.example.ooq.chatsession.search.SessionSearchResultActivity;
import com.example.ooq.chatsession.forword.ForwordSelectGroupActivity;
import com.example.ooq.chatsession.forword.ForwordSelectMainActivity;
import com.example.ooq.contact.SelectContactActivity;
import com.example.ooq.utils.UserManager;
import com.example.ooq.chatsession.findGroup.AddGroupRequestActivity;
import com.example.ooq.chatsession.findGroup.FindGroupActivity;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.chatsession.findFriend.AddFriendRequestActivity;
import com.example.ooq.chatsession.findFriend.FindFriendActivity;
import com.example.ooq.chatsession.findFriend.FriendPermissionActivity;
import com.example.ooq.contact.manager.ContactManager;

import org.json.JSONObject;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * No state is shared between tests; each test registers its own users and closes the peers it
 * opens.
 */
public class SessionJobTest extends AppTest {
    @Test
    public void findAFriendAndSendARequestThatReachesTheOtherUser() throws Exception {
        StandInServer.addUser("alice", "secret1", "Alice");
        StandInServer.addUser("bob", "secret2", "Bob");
        StandInServer.addUser("carol", "secret3", "Carol");
        befriend("carol", "secret3", "alice", "secret1");
        MainActivity main = login(agree(), "alice", "secret1");
        Ui.until("the contact list", () -> ContactManager.getContactList().size() == 1);
        // Bob connects after Alice's login and stays open so the pushed request reaches him.
        Peer bob = new Peer("bob", "secret2");

        FindFriendActivity find = plusMenu(main, R.id.tv_add_friend, FindFriendActivity.class);
        search(find, "alice");
        tapRow(find.recyclerView, 0);
        assertEquals(find.getString(R.string.can_not_add_self), Ui.toast());

        search(find, "carol");
        tapRow(find.recyclerView, 0);
        FriendDetailActivity detail = Ui.next(find, FriendDetailActivity.class);
        assertTrue(Ui.shows(detail, "Carol"));

        search(find, "bob");
        assertTrue(Ui.shows(find, "Bob"));
        tapRow(find.recyclerView, 0);
        AddFriendRequestActivity request = Ui.next(find, AddFriendRequestActivity.class);
        assertTrue(Ui.shows(request, "Bob"));

        Ui.click(request, R.id.ll_remark);
        // The intent is peeked before Ui.next opens InputActivity; it is used afterwards to give
        // that screen's result code and intent back to the request screen.
        Intent asked = shadowOf(request).peekNextStartedActivityForResult().intent;
        InputActivity input = Ui.next(request, InputActivity.class);
        Ui.type(input, R.id.et_name, "Bobby");
        Ui.click(input, R.id.title_bar_right_text);
        shadowOf(request).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        Ui.click(request, R.id.ll_permission);
        asked = shadowOf(request).peekNextStartedActivityForResult().intent;
        FriendPermissionActivity permission = Ui.next(request, FriendPermissionActivity.class);
        // Only the remark and the message are checked in the pushed body; these permission taps
        // are walked through but not asserted.
        Ui.click(permission, R.id.ll_only_chat);
        Ui.click(permission, R.id.iv_not_see);
        Ui.click(permission, R.id.title_bar_right_text);
        shadowOf(request).receiveResult(asked, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());

        Ui.type(request, R.id.et_input, "Hi, it is Alice");
        Ui.click(request, R.id.confirm_button);
        // Bob's push is read before waiting for the screen to finish. The frame carries
        // requestUserName, message and remark.
        JSONObject pushed = bob.push("1.1.0015").getJSONObject("body");
        Ui.until("the request's answer", () -> request.isFinishing());
        assertEquals(request.getString(R.string.successful), Ui.toast());
        assertEquals("Alice", pushed.getString("requestUserName"));
        assertEquals("Hi, it is Alice", pushed.getString("message"));
        assertEquals("Bobby", pushed.getString("remark"));
        bob.close();
    }

    @Test
    public void findAGroupAndAskToJoinSoThatTheOwnerSeesTheRequest() throws Exception {
        StandInServer.addUser("alice", "secret1", "Alice");
        StandInServer.addUser("dave", "secret4", "Dave");
        // Hikers is created from a separate socket that is closed before the app logs in, so the
        // app learns of the group from the server's list.
        Peer aliceElsewhere = new Peer("alice", "secret1");
        String hikers = createGroup(aliceElsewhere, "Hikers");
        aliceElsewhere.close();
        Peer dave = new Peer("dave", "secret4");
        String chess = createGroup(dave, "Chess club");
        MainActivity main = login(agree(), "alice", "secret1");
        Ui.until("the group list", () -> GroupChatManager.findGroup(hikers) != null);

        FindGroupActivity find = plusMenu(main, R.id.tv_add_group, FindGroupActivity.class);
        search(find, "Hikers");
        tapRow(find.recyclerView, 0);
        ChatActivity chat = Ui.next(find, ChatActivity.class);
        // The chat is keyed by the group id, passed as the targetId extra.
        assertEquals(hikers, chat.getIntent().getStringExtra("targetId"));
        assertTrue(Ui.shows(chat, "Hikers"));

        search(find, "Chess");
        tapRow(find.recyclerView, 0);
        AddGroupRequestActivity ask = Ui.next(find, AddGroupRequestActivity.class);
        assertTrue(Ui.shows(ask, "Chess club"));
        Ui.type(ask, R.id.et_name, "May I play?");
        Ui.click(ask, R.id.tv_confirm);
        // Dave's push carries the group id and the typed message.
        JSONObject pushed = dave.push("1.1.0035").getJSONObject("body");
        assertEquals(chess, pushed.getString("groupId"));
        assertEquals("May I play?", pushed.getString("message"));
        Ui.until("the request's answer", () -> ask.isFinishing());
        assertEquals(ask.getString(R.string.successful), Ui.toast());
        dave.close();
    }

    @Test
    public void createAGroupWithAvatarMembersAndSettingsOpensItsChatAndTheMembersSeeIt() throws Exception {
        StandInServer.addUser("alice", "secret1", "Alice");
        StandInServer.addUser("bob", "secret2", "Bob");
        StandInServer.addUser("carol", "secret3", "Carol");
        befriend("bob", "secret2", "alice", "secret1");
        befriend("carol", "secret3", "alice", "secret1");
        // A temporary gallery holding avatar.png is set up; the finally block clears the property
        // even when an assertion fails.
        File pictures = Files.createTempDirectory("pictures").toFile();
        byte[] avatar = Base64.getDecoder().decode(PNG);
        Files.write(new File(pictures, "avatar.png").toPath(), avatar);
        System.setProperty("ooq.pictures", pictures.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Peer bob = new Peer("bob", "secret2");
        try {
            MainActivity main = login(agree(), "alice", "secret1");
            Ui.until("the contact list", () -> ContactManager.getContactList().size() == 2);
            CreateGroupActivity create = plusMenu(main, R.id.tv_create_group, CreateGroupActivity.class);
            View confirm = create.findViewById(R.id.tv_confirm);
            Ui.type(create, R.id.et_name, "Weekend trip");
            // A name alone leaves confirm disabled; it becomes enabled only after an avatar is
            // picked.
            assertFalse(confirm.isEnabled());

            Ui.click(create, R.id.iv_head);
            // Picks the row at position 1 of the dialog that the avatar tap opened.
            pickInDialog(1);
            Ui.until("the picked avatar", confirm::isEnabled);

            RecyclerView members = ((CommonGroupMemberView) create.findViewById(R.id.ll_member)).recyclerView;
            // The grid is laid out so that its last child, the cell that opens the contact picker,
            // exists before it is clicked.
            layOut(members);
            members.getChildAt(members.getChildCount() - 1).performClick();
            Intent asked = shadowOf(create).peekNextStartedActivityForResult().intent;
            SelectContactActivity select = Ui.next(create, SelectContactActivity.class);
            RecyclerView contacts = select.findViewById(R.id.contact_member);
            Ui.until("the contacts", () -> rowsShow(contacts, "Bob"));
            // Only the first contact row is ticked, so the grid then holds 2 items: that member
            // and the add cell.
            contacts.getChildAt(0).findViewById(R.id.iv_select).performClick();
            Ui.click(select, R.id.title_bar_right_text);
            shadowOf(create).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            Ui.until("the chosen member and the add cell", () -> members.getAdapter().getItemCount() == 2);

            Ui.click(create, R.id.iv_proto);
            Ui.click(create, R.id.iv_anonymous);
            Ui.click(create, R.id.ll_join_type);
            pickInDialog(1);

            Ui.click(create, R.id.tv_confirm);
            // The new group is the first entry of myJoin in Bob's push. Its count of 2 is Alice
            // plus Bob, and joinType 1 comes from the dialog row picked at position 1.
            JSONObject group = bob.push("1.1.0025").getJSONObject("body").getJSONArray("myJoin").getJSONObject(0);
            assertEquals("Weekend trip", group.getString("name"));
            assertEquals(1, group.getInt("joinType"));
            assertTrue(group.getBoolean("anonymous"));
            assertTrue(group.getBoolean("memberProtection"));
            assertEquals(2, group.getInt("count"));
            assertTrue(group.getString("avatar").length() > 0);

            // The app starts the group's chat and finishes the create screen; the chat is keyed by
            // the new id with chatType GROUP.
            Ui.until("the new group's chat", () -> shadowOf(create).peekNextStartedActivity() != null);
            ChatActivity chat = Ui.next(create, ChatActivity.class);
            assertEquals(group.getString("id"), chat.getIntent().getStringExtra("targetId"));
            assertEquals("GROUP", chat.getIntent().getStringExtra("chatType"));
            assertTrue(create.isFinishing());
        } finally {
            System.clearProperty("ooq.pictures");
            bob.close();
        }
    }

    @Test
    public void searchTheChatHistoryAcrossConversationsAndOpenTheChatAtAMatch() throws Exception {
        StandInServer.addUser("alice", "secret1", "Alice");
        StandInServer.addUser("bob", "secret2", "Bob");
        StandInServer.addUser("carol", "secret3", "Carol");
        befriend("bob", "secret2", "alice", "secret1");
        befriend("carol", "secret3", "alice", "secret1");
        MainActivity main = login(agree(), "alice", "secret1");
        Ui.until("the contact list", () -> ContactManager.getContactList().size() == 2);
        Peer bob = new Peer("bob", "secret2");
        Peer carol = new Peer("carol", "secret3");
        say(bob, "Lunch at noon?");
        say(bob, "See you");
        say(bob, "lunch is on me");
        say(carol, "No lunch for me");
        // Both peers' messages must appear on the main screen before the search starts.
        Ui.until("both conversations", () -> Ui.shows(main, "lunch is on me") && Ui.shows(main, "No lunch for me"));

        Ui.click(main, R.id.header_layout);
        SessionSearchActivity search = Ui.next(main, SessionSearchActivity.class);
        search.common_search.et_search.setText("LUNCH");
        search.common_search.tv_confirm.performClick();
        String two = String.format(search.getString(R.string.about_chat_history), 2);
        String one = String.format(search.getString(R.string.about_chat_history), 1);
        Ui.until("the matching conversations", () -> rowsShow(search.recyclerView, two) && rowsShow(search.recyclerView, one));
        // One row per matching conversation, so exactly 2.
        assertEquals(2, search.recyclerView.getAdapter().getItemCount());
        tapRowShowing(search.recyclerView, "Bob");

        SessionSearchResultActivity result = Ui.next(search, SessionSearchResultActivity.class);
        assertTrue(rowsShow(result.recyclerView, "Lunch at noon?"));
        assertTrue(rowsShow(result.recyclerView, "lunch is on me"));
        assertFalse(rowsShow(result.recyclerView, "See you"));
        tapRowShowing(result.recyclerView, "lunch is on me");
        ChatActivity chat = Ui.next(result, ChatActivity.class);
        // Opening a match starts Bob's private chat with a msgId extra, and that chat must show
        // the matched text.
        assertEquals(bob.id, chat.getIntent().getStringExtra("targetId"));
        assertEquals("PRIVITE", chat.getIntent().getStringExtra("chatType"));
        assertTrue(chat.getIntent().getStringExtra("msgId") != null);
        Ui.until("the chat's messages", () -> Ui.shows(chat, "lunch is on me"));
        bob.close();
        carol.close();
    }

    @Test
    public void forwardAMessageToTickedSessionsContactsAndGroupsAndTheReceiversGetIt() throws Exception {
        aliceWithThreeFriends();
        Peer dave = new Peer("dave", "secret4");
        // Dave finds Alice's id by searching for "alice" and taking the first result, then creates
        // Team with her as a member.
        String aliceId = dave.send("1.101", "1.1.0006", "{\"userQuery\":{\"queryText\":\"alice\"},\"page\":{}}")
                .getJSONObject("body").getJSONArray("userDataList").getJSONObject(0).getString("id");
        String team = dave.send("1.201", "1.1.0008", "{\"group\":{\"name\":\"Team\"},\"groupSetting\":{\"joinType\":2},\"groupMembers\":[\""
                + aliceId + "\"],\"groupHead\":{}}").getJSONObject("body").getJSONObject("group").getString("id");
        MainActivity main = login(agree(), "alice", "secret1");
        Ui.until("the contacts and groups", () -> ContactManager.getContactList().size() == 3 && GroupChatManager.findGroup(team) != null);
        Peer bob = new Peer("bob", "secret2");
        Peer carol = new Peer("carol", "secret3");
        say(carol, "Hello Alice");
        say(bob, "Meet at 6");
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        Ui.until("both conversations", () -> rowsShow(sessions, "Meet at 6") && rowsShow(sessions, "Hello Alice"));
        tapRowShowing(sessions, "Bob");
        ChatActivity chat = Ui.next(main, ChatActivity.class);

        ForwordSelectMainActivity picker = forward(chat, "Meet at 6");
        RecyclerView recent = picker.findViewById(R.id.recyclerView);
        Ui.until("the recent sessions", () -> rowsShow(recent, "Carol"));
        tapRowShowing(recent, "Carol");
        tapRowShowing(picker.findViewById(R.id.recyclerView1), "Dave");
        tapRowShowing(picker.findViewById(R.id.recyclerView1), "Carol");
        Ui.click(picker, R.id.title_bar_right_text);
        assertEquals(picker.getString(R.string.successful), Ui.toast());
        assertEquals("Meet at 6", text(carol.push("1.2.1001")));
        assertEquals("Meet at 6", text(dave.push("1.2.1001")));
        // An extra request on Carol's socket is answered before her frames are counted.
        carol.send("1.101", "1.1.0004", "{}");
        assertEquals("Carol, ticked as a session and as a contact, gets one copy", 1,
                carol.frames.stream().filter(frame -> "1.2.1001".equals(frame.optJSONObject("head").optString("method"))).count());
        Ui.until("the picker to close", picker::isFinishing);

        // A second forward from the same chat goes to a group through ll_select_group.
        picker = forward(chat, "Meet at 6");
        Ui.click(picker, R.id.ll_select_group);
        ForwordSelectGroupActivity groups = Ui.next(picker, ForwordSelectGroupActivity.class);
        tapRowShowing(groups.findViewById(R.id.recyclerView), "Team");
        Ui.click(groups, R.id.title_bar_right_text);
        JSONObject inGroup = dave.push("1.2.2001").getJSONObject("body");
        assertEquals(team, inGroup.getString("groupId"));
        assertEquals("Meet at 6", text(inGroup));
        // Finishing the group pick closes the chat and the group picker, while the main screen
        // stays open.
        Ui.until("every screen but the main one to close", () -> chat.isFinishing() && groups.isFinishing());
        assertFalse(main.isFinishing());
        bob.close();
        carol.close();
        dave.close();
    }

    @Test
    public void forwardingSkipsABlockedContactButStillReachesTheTargetsAfterIt() throws Exception {
        aliceWithThreeFriends();
        Peer bob = new Peer("bob", "secret2");
        Peer aliceElsewhere = new Peer("alice", "secret1");
        aliceElsewhere.send("1.101", "1.1.0025", "{\"addUserIdList\":[\"" + bob.id + "\"],\"deleteUserIdList\":[]}");
        aliceElsewhere.close();
        MainActivity main = login(agree(), "alice", "secret1");
        Ui.until("the contact list", () -> ContactManager.getContactList().size() == 3);
        Peer carol = new Peer("carol", "secret3");
        Peer dave = new Peer("dave", "secret4");
        say(carol, "Party on Friday");
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        Ui.until("the conversation", () -> rowsShow(sessions, "Party on Friday"));
        tapRowShowing(sessions, "Carol");
        ForwordSelectMainActivity picker = forward(Ui.next(main, ChatActivity.class), "Party on Friday");
        RecyclerView contacts = picker.findViewById(R.id.recyclerView1);
        tapRowShowing(contacts, "Bob");
        tapRowShowing(contacts, "Dave");
        Ui.click(picker, R.id.title_bar_right_text);
        assertEquals("Party on Friday", text(dave.push("1.2.1001")));
        for (JSONObject frame : bob.frames) assertFalse("1.2.1001".equals(frame.getJSONObject("head").optString("method")));
        bob.close();
        carol.close();
        dave.close();
    }

    /** Long-presses the chat's bubble with the text and picks Forward in its menu: the forward picker. */
    private static ForwordSelectMainActivity forward(ChatActivity chat, String text) throws Exception {
        Ui.until("the message " + text, () -> Ui.shows(chat, text));
        // Climbs from the matching text to the nearest long-clickable ancestor, which is the view
        // that opens the message menu.
        View bubble = find(chat.getWindow().getDecorView(), text);
        while (!bubble.isLongClickable()) bubble = (View) bubble.getParent();
        bubble.performLongClick();
        Ui.settle();
        // The menu is looked for in every window WindowManagerGlobal holds, read by reflection
        // from its mViews list, not only in the chat's own view tree. The last window showing
        // chat_forword supplies the item.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> windows = ReflectionHelpers.getField(global, "mViews");
        View item = null;
        for (View window : windows) {
            View found = find(window, chat.getString(R.string.chat_forword));
            if (found != null) item = found;
        }
        item.performClick();
        Ui.settle();
        return Ui.next(chat, ForwordSelectMainActivity.class);
    }

    private static View find(View view, String text) {
        // Matches whole text only and ignores visibility, unlike shows(), which matches on
        // containment.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of a pushed message frame. */
    private static String text(JSONObject frame) throws Exception {
        // Accepts either a whole frame, whose body holds the message, or a body already taken out,
        // as the group push is.
        JSONObject body = frame.has("body") ? frame.getJSONObject("body") : frame;
        return body.getJSONObject("content").getJSONArray("sections").getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("value");
    }

    /** A peer (a friend) sends the app's user a text; waits until the server has answered it. */
    private static void say(Peer from, String text) {
        // The receiver is whoever the app is logged in as, so say() is only called after login;
        // the timestamp is the current time.
        String me = UserManager.currentUserId();
        from.send("1.500", "1.1.1001", "{\"sendUserId\":\"" + from.id + "\",\"receiveUserId\":\"" + me
                + "\",\"content\":{\"timestamp\":" + System.currentTimeMillis() + ",\"sections\":[{\"items\":[{\"type\":\"text\",\"value\":\"" + text + "\"}]}]}}");
    }

    private static void tapRowShowing(RecyclerView list, String text) {
        // Taps the first laid-out row containing the text, waits for the UI to settle, and fails
        // if no row matches.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                Ui.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Taps a row of the list dialog on top (the app's DialogUtils.listDialog). */
    private static void pickInDialog(int row) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, hence the
        // layout first.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        layOut(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Ui.settle();
    }

    /** A group the peer creates through its own socket; joining it needs approval. */
    private static String createGroup(Peer owner, String name) throws Exception {
        // joinType 2 is sent with an empty member list, so the owner is alone in the group.
        JSONObject reply = owner.send("1.201", "1.1.0008", "{\"group\":{\"name\":\"" + name
                + "\"},\"groupSetting\":{\"joinType\":2},\"groupMembers\":[],\"groupHead\":{}}");
        return reply.getJSONObject("body").getJSONObject("group").getString("id");
    }

    /** Makes two server users friends through their own sockets (a request and its acceptance). */
    /** Alice, with Bob, Carol and Dave as her friends. */
    private static void aliceWithThreeFriends() {
        StandInServer.addUser("alice", "secret1", "Alice");
        StandInServer.addUser("bob", "secret2", "Bob");
        StandInServer.addUser("carol", "secret3", "Carol");
        StandInServer.addUser("dave", "secret4", "Dave");
        befriend("bob", "secret2", "alice", "secret1");
        befriend("carol", "secret3", "alice", "secret1");
        befriend("dave", "secret4", "alice", "secret1");
    }

    /**
     * Opens two sockets, makes the accounts friends through AppTest's befriend(Peer, Peer), and
     * closes both.
     */
    private static void befriend(String account, String password, String other, String otherPassword) {
        Peer a = new Peer(account, password);
        Peer b = new Peer(other, otherPassword);
        befriend(a, b);
        a.close();
        b.close();
    }

    /** Opens the chats tab's "+" menu, taps an item and opens the screen it starts. */
    private static <T extends Activity> T plusMenu(MainActivity main, int item, Class<T> screen) {
        // The "+" button opens the menu as a dialog, and the item is clicked by its id inside it.
        Ui.click(main, R.id.iv_add);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(item).performClick();
        return Ui.next(main, screen);
    }

    /**
     * FindGroupActivity is passed here too, so it shares FindFriendActivity's common_search and
     * recyclerView. The wait ends when a row contains the searched text.
     */
    private static void search(FindFriendActivity find, String text) {
        find.common_search.et_search.setText(text);
        find.common_search.tv_confirm.performClick();
        Ui.until("the search results for " + text, () -> rowsShow(find.recyclerView, text));
    }

    /** Lays the list out and tells whether one of its rows shows the text. */
    private static boolean rowsShow(RecyclerView list, String text) {
        // A list that is not visible counts as showing nothing, even if it still holds old rows.
        if (list.getVisibility() != View.VISIBLE) return false;
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void layOut(View list) {
        // Exact specs make the list take 1080x1920 whatever its layout parameters, so it creates
        // enough rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static boolean shows(View view, String text) {
        // Containment match over the whole subtree, without a visibility check.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void tapRow(RecyclerView list, int position) {
        layOut(list);
        // Lays the list out first, because the holder for a position only exists once its row has
        // been laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Ui.settle();
    }
}
