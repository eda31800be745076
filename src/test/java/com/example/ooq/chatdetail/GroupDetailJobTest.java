/*
 * Drives the app's group screens end to end under Robolectric. Each test first sets up users,
 * friendships and groups through the peers' own sockets and closes Alice's socket. It then logs
 * Alice in on the app and walks from the contacts tab through the group list and the group chat
 * into the detail screens. Each change is confirmed by asking the server again as another member,
 * through group(), member() or history(). Peers made by peer() go into a shared list that
 * closePeers() empties after every test, and that method also clears the gallery property
 * pictures() sets.
 */
package com.example.ooq.chatdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatdetail.activity.ChatGroupDetailActivity;
import com.example.ooq.chatdetail.activity.GroupApplyDetailsActivity;
import com.example.ooq.chatdetail.activity.GroupApplyListActivity;
import com.example.ooq.chatdetail.activity.GroupMainTransferActivity;
import com.example.ooq.chatdetail.activity.GroupMemberListDetailActivity;
import com.example.ooq.chatdetail.activity.GroupMuteListActivity;
import com.example.ooq.chatdetail.activity.GroupManageActivity;
import com.example.ooq.chatdetail.activity.GroupSettingActivity;
import com.example.ooq.chatdetail.activity.GroupSettingManageActivity;
import com.example.ooq.chatdetail.activity.GroupTopMsgActivity;
import com.example.ooq.contact.GroupChatActivity;
import com.example.ooq.contact.SelectContactActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.example.ooq.contact.manager.GroupChatManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The group jobs (details, management, members, join requests), from the group chat that starts them, against the stand-in server. */
public class GroupDetailJobTest extends AppTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; pictures() creates its
     * gallery folder inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds every Peer made through peer(). A peer closed early in a test, such as Alice's before
     * the app logs in, stays in the list and is closed here again.
     */
    private final List<Peer> peers = new ArrayList<>();

    /**
     * Runs after each test whether it passed or failed, so neither the gallery property nor open
     * sockets carry over into the next test.
     */
    @After
    public void closePeers() {
        // Clearing a property that was never set does nothing, so tests that skip pictures() are
        // unaffected.
        System.clearProperty("ooq.pictures");
        for (Peer p : peers) p.close();
    }

    /**
     * Alice owns Trip with Bob and Carol, and Bob owns Club with Alice and Carol. Alice changes
     * Trip's avatar, name, introduction, notice and her own nickname, clears Trip's history and
     * leaves Club; every change is checked from Bob's side on the server.
     */
    @Test
    public void groupDetailsShowMembersAndChangeNameNoticeIntroductionNicknameAvatarClearHistoryAndQuit() throws Exception {
        // All three pairs are made friends before the groups are created with the friends as
        // members.
        Peer alice = peer("alice", "Alice"), bob = peer("bob", "Bob"), carol = peer("carol", "Carol");
        befriend(alice, bob);
        befriend(alice, carol);
        befriend(bob, carol);
        String trip = createGroup(alice, "Trip", bob.id, carol.id);
        String club = createGroup(bob, "Club", alice.id, carol.id);
        // Alice's socket is closed before the app logs in under the same account.
        alice.close();
        MainActivity main = loginAlice();
        // Bob's message is sent after login; the history-clearing step later checks that it
        // disappears from Alice's chat.
        groupSay(bob, trip, "Hello Trip");

        ChatGroupDetailActivity details = groupDetails(main, "Trip");
        // The wait covers the member list loading; after it, the count shown must agree with the
        // three members.
        Ui.until("the members", () -> Ui.shows(details, "Alice") && Ui.shows(details, "Bob") && Ui.shows(details, "Carol"));
        assertTrue(Ui.shows(details, "3/1000"));

        Ui.click(details, R.id.ll_head);
        GroupSettingActivity setting = Ui.next(details, GroupSettingActivity.class);
        // The gallery is filled before the avatar button is tapped, so the picture option in the
        // dialog that follows has group.png to offer.
        pictures("group.png");
        Ui.click(setting, R.id.iv_head_change);
        Ui.tap(dialog(), main.getString(R.string.common_picture));
        Ui.type(setting, R.id.et_name, "Road trip");
        Ui.type(setting, R.id.et_detail, "Summer by car");
        Ui.click(setting, R.id.tv_save);
        Ui.until("the settings saved", setting::isFinishing);
        // Read back as Bob, a plain member, so the check is that the change reached the server and
        // not only Alice's screen.
        JSONObject seen = group(bob, trip);
        assertEquals("Road trip", seen.getString("name"));
        assertEquals("Summer by car", seen.getString("introduce"));
        // Only the upload/group/ prefix is checked, so the rest of the stored avatar path may
        // vary.
        assertTrue(seen.getString("avatar").startsWith("upload/group/"));

        Ui.click(details, R.id.ll_top);
        GroupTopMsgActivity notice = Ui.next(details, GroupTopMsgActivity.class);
        Ui.type(notice, R.id.et_name, "Meet at nine");
        Ui.click(notice, R.id.tv_confirm);
        Ui.until("the notice kept", notice::isFinishing);
        assertEquals("Meet at nine", group(bob, trip).getString("publicNotice"));

        Ui.click(details, R.id.ll_nick);
        InputActivity input = Ui.next(details, InputActivity.class);
        Ui.type(input, R.id.et_name, "Ali");
        Ui.click(input, R.id.title_bar_right_text);
        // InputActivity's result is handed back to the details screen, whose nickname row must
        // then show Ali.
        Ui.giveBack(details, input);
        assertTrue(Ui.shows(details, "Ali"));
        // member() returns an empty object while Alice is missing, so optString gives an empty
        // string and the wait goes on instead of throwing.
        Ui.until("bob sees alice's nickname", () -> member(bob, trip, aliceId()).optString("groupNickName").equals("Ali"));

        // The chat that groupDetails opened is still unfinished beneath the details; screen()
        // returns the newest such chat.
        ChatActivity chat = screen(ChatActivity.class);
        Ui.until("the message in the chat", () -> Ui.shows(chat, "Hello Trip"));
        Ui.click(details, R.id.tv_clear);
        // Success is judged by the toast text, which is compared with the app's own successful
        // string.
        Ui.until("the history cleared", () -> main.getString(R.string.successful).equals(Ui.toast()));
        Ui.until("the chat emptied", () -> !Ui.shows(chat, "Hello Trip"));

        // The group is reopened under its new name, which only works if the group list took the
        // rename.
        ChatGroupDetailActivity again = groupDetails(main, "Road trip");
        assertTrue(Ui.shows(again, "Summer by car"));
        assertTrue(Ui.shows(again, "Ali"));

        // Club belongs to Bob, so confirming tv_delete here removes only Alice. The check is that
        // her id appears nowhere in Bob's view of Club.
        ChatGroupDetailActivity other = groupDetails(main, "Club");
        Ui.click(other, R.id.tv_delete);
        Ui.tap(dialog(), main.getString(R.string.confirm));
        Ui.until("alice gone from the club", () -> !group(bob, club).toString().contains(aliceId()));
    }

    /**
     * Alice owns Trip (Bob, Carol) and Club (Bob). Through the manage screen she opens Trip to
     * all, mutes and unmutes everyone, makes Bob an admin and hands Trip to Carol, then dissolves
     * Club. Every result is read back as Bob or Carol.
     */
    @Test
    public void groupManagementJoinTypeMuteAllAndBackAdminsTransferAndDissolveAreKeptAndSeenByAnotherMember() throws Exception {
        Peer alice = peer("alice", "Alice"), bob = peer("bob", "Bob"), carol = peer("carol", "Carol");
        befriend(alice, bob);
        befriend(alice, carol);
        String trip = createGroup(alice, "Trip", bob.id, carol.id);
        String club = createGroup(alice, "Club", bob.id);
        alice.close();
        MainActivity main = loginAlice();

        ChatGroupDetailActivity details = groupDetails(main, "Trip");
        Ui.click(details, R.id.ll_manage);
        GroupManageActivity manage = Ui.next(details, GroupManageActivity.class);

        Ui.click(manage, R.id.ll_join_type);
        Ui.tap(dialog(), main.getString(R.string.all_can_join_group));
        // The all_can_join_group choice must reach Bob as joinType 1, with the qrCode flag true
        // alongside it.
        Ui.until("bob sees the open group", () -> group(bob, trip).optInt("joinType") == 1);
        assertTrue(group(bob, trip).getBoolean("qrCode"));

        Ui.click(manage, R.id.iv_mute);
        // The switch state is read from the resource its drawable was created from: ic_open while
        // everyone is muted, ic_close after undoing it.
        Ui.until("all muted", () -> icon(manage, R.id.iv_mute) == R.mipmap.ic_open);
        assertEquals(1, group(bob, trip).getInt("banned"));
        // Carol, a plain member, is refused while banned is 1 and accepted once it is 0. The
        // verdict is the info.success flag of the server's reply.
        assertFalse(groupSay(carol, trip, "Anyone?").getJSONObject("info").getBoolean("success"));
        Ui.click(manage, R.id.iv_mute);
        Ui.until("unmuted on the same screen", () -> icon(manage, R.id.iv_mute) == R.mipmap.ic_close);
        assertEquals(0, group(bob, trip).getInt("banned"));
        assertTrue(groupSay(carol, trip, "Anyone?").getJSONObject("info").getBoolean("success"));

        Ui.click(manage, R.id.ll_manage);
        GroupSettingManageActivity admins = Ui.next(manage, GroupSettingManageActivity.class);
        // The row is found by Bob's name, and its tv_add button is clicked directly on the view.
        row(admins, "Bob").findViewById(R.id.tv_add).performClick();
        // Bob's own list entry must show position "2" once he is made an admin.
        Ui.until("bob an admin", () -> "2".equals(group(bob, trip).optString("position")));

        // The transfer screen opens from ll_forword. Picking Carol and confirming the dialog
        // finishes that screen.
        Ui.click(manage, R.id.ll_forword);
        GroupMainTransferActivity transfer = Ui.next(manage, GroupMainTransferActivity.class);
        Ui.tap(transfer, "Carol");
        Ui.tap(dialog(), main.getString(R.string.confirm));
        Ui.until("the group handed over", transfer::isFinishing);
        // After the handover, Carol's own entry reads position "1" and Alice's member entry reads
        // position 3.
        assertEquals("1", group(carol, trip).getString("position"));
        assertEquals(3, member(bob, trip, aliceId()).getInt("position"));

        // Alice created Club, so its details offer group_dissolution. Confirming it removes Club
        // from Bob's lists entirely, which group() reports as null.
        ChatGroupDetailActivity clubDetails = groupDetails(main, "Club");
        assertTrue(Ui.shows(clubDetails, main.getString(R.string.group_dissolution)));
        Ui.click(clubDetails, R.id.tv_delete);
        Ui.tap(dialog(), main.getString(R.string.confirm));
        Ui.until("the club gone for bob", () -> group(bob, club) == null);
    }

    /**
     * Alice adds Dave to Trip from the member grid and removes Carol from the member list. She
     * then mutes Bob through the muted list and unmutes him, checking each step on the server and
     * by whether Bob can post.
     */
    @Test
    public void membersAreAddedAndRemovedAndMutedAndUnmuted() throws Exception {
        Peer alice = peer("alice", "Alice"), bob = peer("bob", "Bob"), carol = peer("carol", "Carol"), dave = peer("dave", "Dave");
        befriend(alice, bob);
        befriend(alice, carol);
        befriend(alice, dave);
        String trip = createGroup(alice, "Trip", bob.id, carol.id);
        alice.close();
        MainActivity main = loginAlice();

        ChatGroupDetailActivity details = groupDetails(main, "Trip");
        // The member header is reached through the details screen's commonMember field, not by a
        // view id.
        details.commonMember.ll_head.performClick();
        GroupMemberListDetailActivity members = Ui.next(details, GroupMemberListDetailActivity.class);
        RecyclerView grid = members.commonMember.recyclerView;
        // The grid's last child is tapped; it opens the contact picker, in which Dave is ticked.
        Ui.tap(grid.getChildAt(grid.getChildCount() - 1));
        SelectContactActivity pick = Ui.next(members, SelectContactActivity.class);
        row(pick, "Dave").findViewById(R.id.iv_select).performClick();
        Ui.click(pick, R.id.title_bar_right_text);
        Ui.giveBack(members, pick);
        Ui.until("dave in the group", () -> group(dave, trip) != null);
        // has("position") tells whether Bob's member list includes Dave, because member() returns
        // an empty object for a user it does not find.
        assertTrue(member(bob, trip, dave.id).has("position"));

        // Removal takes four steps: the title-bar action, a tap on Carol, tv_sure, then tv_confirm
        // in the dialog that appears.
        Ui.click(members, R.id.title_bar_right_text);
        Ui.tap(members, "Carol");
        Ui.click(members, R.id.tv_sure);
        dialog().findViewById(R.id.tv_confirm).performClick();
        Ui.until("carol out of the group", () -> group(carol, trip) == null);
        assertFalse(member(bob, trip, carol.id).has("position"));

        // A fresh details screen is opened, so its member list reflects the add and the removal.
        ChatGroupDetailActivity again = groupDetails(main, "Trip");
        Ui.until("the new members", () -> Ui.shows(again, "Dave") && !Ui.shows(again, "Carol"));
        Ui.click(again, R.id.ll_mute);
        GroupMuteListActivity muted = Ui.next(again, GroupMuteListActivity.class);
        Ui.click(muted, R.id.title_bar_right_text);
        SelectContactActivity pickMuted = Ui.next(muted, SelectContactActivity.class);
        row(pickMuted, "Bob").findViewById(R.id.iv_select).performClick();
        Ui.click(pickMuted, R.id.title_bar_right_text);
        Ui.giveBack(muted, pickMuted);
        Ui.until("bob in the muted list", () -> Ui.shows(muted, "Bob"));
        // Once Bob is on the muted list, his own post is refused.
        assertFalse(groupSay(bob, trip, "Can I speak?").getJSONObject("info").getBoolean("success"));

        // tv_status on Bob's muted row takes him off the list, after which his post succeeds
        // again.
        row(muted, "Bob").findViewById(R.id.tv_status).performClick();
        Ui.until("bob out of the muted list", () -> !Ui.shows(muted, "Bob"));
        assertTrue(groupSay(bob, trip, "Thanks").getJSONObject("info").getBoolean("success"));
    }

    /**
     * Bob owns Trip with Alice, and Dave and Erin, who are no one's friends, ask to join. Alice
     * accepts Dave from the request list and refuses Erin from the details of her request.
     */
    @Test
    public void anAdminAgreesToOneJoinRequestAndRefusesAnother() throws Exception {
        Peer alice = peer("alice", "Alice"), bob = peer("bob", "Bob"), dave = peer("dave", "Dave"), erin = peer("erin", "Erin");
        befriend(bob, alice);
        String trip = createGroup(bob, "Trip", alice.id);
        // Bob sends this request, with Alice in addUserList, before the join requests arrive, so
        // it is in place when Alice logs in.
        bob.send("1.201", "1.1.0030", "{\"groupId\":\"" + trip + "\",\"addUserList\":[\"" + alice.id + "\"]}");
        ask(dave, trip, "Dave wants in");
        ask(erin, trip, "Erin wants in");
        alice.close();
        MainActivity main = loginAlice();

        ChatGroupDetailActivity details = groupDetails(main, "Trip");
        Ui.click(details, R.id.ll_apply);
        GroupApplyListActivity requests = Ui.next(details, GroupApplyListActivity.class);
        Ui.until("both requests", () -> Ui.shows(requests, "Dave") && Ui.shows(requests, "Erin"));
        // tv_status on Dave's row accepts him; he then finds Trip in his own group list.
        row(requests, "Dave").findViewById(R.id.tv_status).performClick();
        Ui.until("dave a member", () -> group(dave, trip) != null);
        // The handled request leaves the list while Erin's stays.
        Ui.until("dave's request handled", () -> !Ui.shows(requests, "Dave") && Ui.shows(requests, "Erin"));

        Ui.tap(row(requests, "Erin"));
        GroupApplyDetailsActivity request = Ui.next(requests, GroupApplyDetailsActivity.class);
        Ui.until("erin's request", () -> Ui.shows(request, "Erin wants in"));
        // The tap lands on the view showing Erin's message. Afterwards her latest request must
        // carry handleType "2", she has no entry for the group, and Bob's member list lacks her.
        Ui.tap(request, "Erin wants in");
        Ui.until("erin refused", () -> "2".equals(history(erin, trip).optString("handleType")));
        assertEquals(null, group(erin, trip));
        assertFalse(member(bob, trip, erin.id).has("position"));
    }

    /**
     * Big gets 21 members besides Alice. The muted screen must show 20 items at first and 21 after
     * one more load, and its footer must then report no more data.
     */
    @Test
    public void theMutedListEndsAfterItsLastPage() throws Exception {
        Peer alice = peer("alice", "Alice");
        String big = createGroup(alice, "Big");
        // Big's setting is sent with joinType 1 before any member asks to join.
        alice.send("1.201", "1.1.0034", "{\"groupSetting\":{\"groupId\":\"" + big + "\",\"joinType\":1}}");
        JSONArray ids = new JSONArray();
        // Each member asks to join and is closed at once; their ids are collected for a single
        // call afterwards. These peers also stay in peers, so closePeers() closes them again.
        for (int i = 1; i <= 21; i++) {
            Peer m = peer("m" + i, "Member " + i);
            ask(m, big, "hi");
            ids.put(m.id);
            m.close();
        }
        // One call from Alice carries all 21 ids in addUserIdList.
        alice.send("1.201", "1.1.0032", new JSONObject().put("groupId", big).put("addUserIdList", ids).toString());
        alice.close();
        MainActivity main = loginAlice();

        ChatGroupDetailActivity details = groupDetails(main, "Big");
        Ui.click(details, R.id.ll_mute);
        GroupMuteListActivity muted = Ui.next(details, GroupMuteListActivity.class);
        RecyclerView list = muted.findViewById(R.id.recyclerView);
        Ui.until("the first page", () -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = muted.findViewById(R.id.refresh_layout);
        // autoLoadMore asks the layout for its next page, just as a scroll to the bottom would.
        refresh.autoLoadMore();
        Ui.until("the last page", () -> list.getAdapter().getItemCount() == 21);
        // The private field is read with SmartRefreshLayout given explicitly, because
        // getDeclaredField only searches the class it is called on.
        assertTrue("no more to load", (Boolean) field(refresh, SmartRefreshLayout.class, "mFooterNoMoreData"));
    }

    // ---- helpers: other users, friendships and groups on the server; walking the screens ----

    private Peer peer(String account, String name) {
        // Made through AppTest's user() and added to peers, so closePeers() closes it.
        Peer p = user(account, name);
        peers.add(p);
        return p;
    }

    /** Alice logs in on the app; her contacts and groups are loaded (300 ms after the main screen starts). */
    private static MainActivity loginAlice() {
        MainActivity main = login(agree(), "alice", PW);
        // Waits until GroupChatManager.groupMap is non-null and non-empty. Every caller must
        // therefore have put Alice in at least one group before login.
        Ui.until("the groups loaded", () -> GroupChatManager.groupMap != null && !GroupChatManager.groupMap.isEmpty());
        return main;
    }

    /** A text message from the peer to the group. */
    private static JSONObject groupSay(Peer from, String groupId, String text) throws JSONException {
        // The text travels as content.sections[0].items[0] with type text. The reply is returned
        // so callers can read info.success.
        return from.send("1.500", "1.1.2001", new JSONObject().put("groupId", groupId)
                .put("content", new JSONObject().put("sections", new JSONArray().put(new JSONObject()
                        .put("items", new JSONArray().put(new JSONObject().put("type", "text").put("value", text))))))
                .toString());
    }

    /** The group as the peer's group list shows it (null when the peer is not in it). */
    private static JSONObject group(Peer who, String groupId) {
        // Looks through myCreate, myMgr and myJoin in that order and returns the first entry whose
        // id matches.
        JSONObject body = who.send("1.201", "1.1.0025", "{}").optJSONObject("body");
        for (String role : new String[]{"myCreate", "myMgr", "myJoin"}) {
            JSONArray list = body.optJSONArray(role);
            for (int i = 0; i < list.length(); i++) if (groupId.equals(list.optJSONObject(i).optString("id"))) return list.optJSONObject(i);
        }
        return null;
    }

    /** The peer asks to join the group. */
    private static void ask(Peer who, String groupId, String message) throws JSONException {
        who.send("1.201", "1.1.0035", new JSONObject().put("request", new JSONObject().put("requestUserId", who.id)
                .put("groupId", groupId).put("message", message)).toString());
    }

    /** The peer's latest join request to the group as the server keeps it. */
    private static JSONObject history(Peer who, String groupId) {
        JSONObject body = who.send("1.201", "1.1.004201", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + who.id + "\"}").optJSONObject("body");
        // optJSONObject(0) returns null when the list is empty, so a peer with no request gets
        // null.
        return body.optJSONArray("groupJoinRequestList").optJSONObject(0);
    }

    /** A member of the group as the peer's member list (1.1.0010) shows it. */
    private static JSONObject member(Peer who, String groupId, String userId) {
        // Returns an empty object rather than null when the user is missing, so callers can use
        // has() or optString() without a null check.
        JSONObject body = who.send("1.201", "1.1.0010", "{\"groupId\":\"" + groupId + "\"}").optJSONObject("body");
        JSONArray list = body.optJSONArray("groupMemberList");
        for (int i = 0; i < list.length(); i++) if (userId.equals(list.optJSONObject(i).optString("userId"))) return list.optJSONObject(i);
        return new JSONObject();
    }

    /** The device's gallery holds these pictures, and the app may read it. */
    private void pictures(String... names) throws Exception {
        // Each call makes a new folder and writes the same PNG bytes under each name. The property
        // points the app at that folder. Storage, camera and audio permissions are granted up
        // front on Robolectric's application.
        File dir = folder.newFolder();
        for (String name : names) Files.write(new File(dir, name).toPath(), PNG);
        System.setProperty("ooq.pictures", dir.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Member ids go into groupMembers as given; with none, the array is empty. The new group's id
     * is read from body.group.id.
     */
    private static String createGroup(Peer owner, String name, String... members) throws JSONException {
        JSONObject body = new JSONObject().put("group", new JSONObject().put("name", name))
                .put("groupMembers", new JSONArray(java.util.Arrays.asList(members)));
        JSONObject reply = owner.send("1.201", "1.1.0008", body.toString());
        return reply.getJSONObject("body").getJSONObject("group").getString("id");
    }

    /**
     * Every call starts from the main screen's contacts tab, so it also works while earlier
     * screens are still open. It waits until a view with the group name turns up, opens that
     * group's chat, and returns the details screen started by the chat's title-bar image.
     */
    private static ChatGroupDetailActivity groupDetails(MainActivity main, String name) {
        Ui.tap(main.bottomBarView, main.getString(R.string.contact));
        Ui.tap(main, main.getString(R.string.group_chat));
        GroupChatActivity groups = Ui.next(main, GroupChatActivity.class);
        Ui.until(name + " in the groups", () -> Ui.find(groups.getWindow().getDecorView(), name) != null);
        Ui.tap(groups, name);
        ChatActivity chat = Ui.next(groups, ChatActivity.class);
        Ui.click(chat, R.id.title_bar_right_image);
        return Ui.next(chat, ChatGroupDetailActivity.class);
    }

    /**
     * Reads Alice's id from the logged-in app; the tests call it only after loginAlice().
     */
    private static String aliceId() {
        return com.example.ooq.utils.UserManager.currentUserId();
    }

    /** The list row (a RecyclerView's child) that shows a text containing the given one. */
    private static View row(Activity activity, String text) {
        // Takes the first visible text containing the given one, then climbs its parents until one
        // sits directly in a RecyclerView. A null there fails the assertion.
        View v = findContaining(activity.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        assertNotNull("a row showing " + text, v);
        return v;
    }

    /** The latest open screen of the type. */
    private static <T extends Activity> T screen(Class<T> type) {
        // Goes through every screen Ui has started and keeps the last unfinished one of the type,
        // so the newest wins.
        T found = null;
        for (org.robolectric.android.controller.ActivityController<?> c : Ui.screens) {
            if (type.isInstance(c.get()) && !c.get().isFinishing()) found = type.cast(c.get());
        }
        assertNotNull("an open " + type.getSimpleName(), found);
        return found;
    }

    private static int icon(Activity activity, int id) {
        // Robolectric's shadow of the drawable records the resource id it was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    /**
     * Reflection errors become an AssertionError, so a wrong field name fails the test instead of
     * needing a checked exception.
     */
    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog dialog() {
        // Robolectric records the most recently created dialog; a null fails the test.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d;
    }

    private static View findContaining(View view, String text) {
        // isShown also checks every ancestor, so text inside a hidden subtree is never matched.
        // The search is depth-first and the first match wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
