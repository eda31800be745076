/*
 * Drives the contacts area end to end on Robolectric, using AppTest's setup helpers and Peer
 * objects that act on the server as other users and read what it pushes to them. Each test first
 * builds server state through peers and closes my peer. It then logs in through the launcher and
 * walks activities with Ui's next, until and click helpers. Checks cover both what the screens
 * show and what ContactManager holds. The helpers at the end find rows, sticky headers, tabs and
 * badges by walking view trees, and fail with an AssertionError when a required row or category is
 * missing.
 */
package com.example.ooq.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.bean.CategoryBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersAdapter;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.view.SideBar;
import com.example.ooq.lib.indicator.buildings.commonnavigator.titles.TextNumberView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ContactJobTest extends AppTest {
    /**
     * The account that logs in, created fresh before each test and closed before the launcher
     * login.
     */
    private Peer me;

    @Before
    public void me() {
        me = user("me", "Me");
    }

    @Test
    public void aFriendRequestIsAgreedOnItsDetailsAnotherDeletedAndTheBadgesFollow() {
        Peer ann = user("ann", "Ann");
        // Two requests addressed to me, each with a message that the request list later shows.
        ann.send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + me.id + "\",\"message\":\"Hi, I am Ann\"}}");
        user("cat", "Cat").send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + me.id + "\",\"message\":\"Cat here\"}}");
        me.close();
        MainActivity main = contactsTab();
        // badgeOf reports a count only when the bar badge and the row badge agree, so this waits
        // for both to read 2.
        Ui.until("the badge of two requests", () -> "2".equals(badgeOf(main)));

        main.findViewById(R.id.rl_new_friend).performClick();
        NewFriendActivity requests = Ui.next(main, NewFriendActivity.class);
        Ui.until("the requests", () -> Ui.shows(requests, "Hi, I am Ann") && Ui.shows(requests, "Cat here"));
        // With nothing agreed yet, the list has only the new_friend header.
        assertEquals(Arrays.asList(main.getString(R.string.new_friend)), headers(requests.findViewById(R.id.rv_friend)));
        // Opening the request list clears both badges.
        Ui.until("the badge cleared on opening", () -> badgeOf(main) == null);

        row(requests.findViewById(R.id.rv_friend), "Ann").performClick();
        ApplyDetailsActivity details = Ui.next(requests, ApplyDetailsActivity.class);
        assertTrue(Ui.shows(details, "Hi, I am Ann"));
        Ui.click(details, R.id.tv_agree);
        // Agreeing closes the details screen.
        Ui.until("the details closed", details::isFinishing);

        // Both sides now have each other as contacts.
        JSONObject theirs = ann.push("1.1.0004");
        // The push Ann receives carries a userDataList that includes my id.
        assertTrue(theirs.optJSONObject("body").optJSONArray("userDataList").toString().contains("\"" + me.id + "\""));
        Ui.until("Ann among my contacts", () -> ContactManager.getUser(ann.id) != null);
        main.bottomBarView.getChildAt(1).performClick();
        Ui.until("Ann on the contacts tab", () -> Ui.shows(main, "Ann"));
        Ui.until("Ann's request agreed", () -> Ui.shows(requests, main.getString(R.string.agreed)));
        // Once Ann's request is agreed, a second header, friend_application_list, follows
        // new_friend.
        assertEquals(Arrays.asList(main.getString(R.string.new_friend), main.getString(R.string.friend_application_list)),
                headers(requests.findViewById(R.id.rv_friend)));
        // Cat's request is still pending, and the badge is expected back at 1.
        Ui.until("the badge of Cat's request", () -> "1".equals(badgeOf(main)));

        // Each request row has its own delete control.
        row(requests.findViewById(R.id.rv_friend), "Cat").findViewById(R.id.item_delete).performClick();
        Ui.until("Cat's request gone", () -> !Ui.shows(requests, "Cat here"));
        // With Cat's request removed, no pending request remains and both badges hide.
        Ui.until("no badge", () -> badgeOf(main) == null);
        ann.close();
    }

    @Test
    public void aRequestToJoinAGroupIManageIsAgreedOnTheGroupTab() {
        Peer olga = friend("olga", "Olga");
        // joinType 2 means Pete's join request goes to the managers.
        String hikers = group(olga, "Hikers", 2);
        olga.send("1.201", "1.1.0030", "{\"groupId\":\"" + hikers + "\",\"addUserList\":[\"" + me.id + "\"]}");
        Peer pete = user("pete", "Pete");
        pete.send("1.201", "1.1.0035", "{\"request\":{\"groupId\":\"" + hikers + "\",\"message\":\"let me in\"}}");
        me.close();
        MainActivity main = contactsTab();
        Ui.until("the badge of one request", () -> "1".equals(badgeOf(main)));

        main.findViewById(R.id.rl_new_friend).performClick();
        NewFriendActivity requests = Ui.next(main, NewFriendActivity.class);
        // tabs collects TextNumberView instances in view-tree order; index 1 is the group-request
        // tab.
        tabs(requests)[1].performClick();
        // The row text joins the requester's name, a fixed label and the request message.
        Ui.until("Pete's request", () -> Ui.shows(requests, "Pete-申请加群:let me in"));
        Ui.until("the badge cleared", () -> badgeOf(main) == null);

        // The tv_status control in the row agrees to the request.
        row(requests.findViewById(R.id.rv_group), "Pete-申请加群:let me in").findViewById(R.id.tv_status).performClick();
        JSONObject joined = pete.push("1.1.0025");
        // Once the request is agreed, Pete's push lists Hikers under myJoin.
        assertTrue(joined.optJSONObject("body").optJSONArray("myJoin").toString().contains("Hikers"));
        Ui.until("the request agreed", () -> Ui.shows(requests, main.getString(R.string.agreed)));
        olga.close();
        pete.close();
    }

    @Test
    public void categoriesAreAddedFilledRenamedAndDeletedTheirFriendsGoingBackToMyFriends() {
        Peer bob = friend("bob", "Bob");
        Peer cara = friend("cara", "Cara");
        me.close();
        MainActivity main = contactsTab();
        Ui.until("the contacts", () -> Ui.shows(main, "Cara"));
        main.findViewById(R.id.rl_fenzu).performClick();
        FriendGroupsActivity categories = Ui.next(main, FriendGroupsActivity.class);
        RecyclerView rows = categories.findViewById(R.id.rv_groups);
        // Both friends start in My Friends, so its row shows the count 2.
        Ui.until("My Friends with its two", () -> shows(rowOrNull(rows, "My Friends"), "2"));

        Ui.click(categories, R.id.rl_add_groups);
        // The add-category dialog is the most recent dialog; its et_msg field takes the name.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_msg)).setText("Work");
        add.findViewById(R.id.tv_confirm).performClick();
        Ui.until("the new category", () -> Ui.shows(categories, "Work"));

        // Into the category: its Add picks Bob, who moves there on the server.
        row(rows, "Work").findViewById(R.id.rl_item).performClick();
        GroupsActivity work = Ui.next(categories, GroupsActivity.class);
        Ui.click(work, R.id.title_bar_right_text);
        SelectContactActivity select = Ui.next(work, SelectContactActivity.class);
        row(select.findViewById(R.id.contact_member), "Bob").findViewById(R.id.iv_select).performClick();
        Ui.click(select, R.id.title_bar_right_text);
        // Confirming the selection finishes the picker.
        assertTrue(select.isFinishing());
        Ui.giveBack(work, select);
        Ui.until("Bob in Work", () -> Ui.shows(work, "Bob"));
        String workId = categoryId("Work");
        // The server side is checked through ContactManager's list for the Work category id.
        Ui.until("Bob moved on the server", () -> ContactManager.getContactList(workId).size() == 1);
        work.finish();
        Ui.comeBack(categories);
        // Moving Bob leaves Work with 1 and My Friends down from 2 to 1.
        Ui.until("the counts", () -> shows(rowOrNull(rows, "Work"), "1") && shows(rowOrNull(rows, "My Friends"), "1"));

        // Rename.
        Ui.click(categories, R.id.title_bar_right_text);
        // The title bar's right text toggles edit mode, in which each row gets an et_name field
        // that editRow finds.
        Ui.until("the edit rows", () -> editRow(rows, "Work") != null);
        EditText name = editRow(rows, "Work").findViewById(R.id.et_name);
        name.requestFocus();
        name.setText("Office");
        // A second press saves the edited names and leaves edit mode.
        Ui.click(categories, R.id.title_bar_right_text);
        Ui.until("the new name", () -> Ui.shows(categories, "Office") && !Ui.shows(categories, "Work"));

        // Delete: Bob goes back to My Friends.
        Ui.click(categories, R.id.title_bar_right_text);
        Ui.until("the edit rows", () -> editRow(rows, "Office") != null);
        editRow(rows, "Office").findViewById(R.id.iv_delete).performClick();
        // The confirmation dialog must be accepted before the category is deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.until("the category gone", () -> !Ui.shows(categories, "Office"));
        String myFriends = categoryId("My Friends");
        // With the category deleted, Bob is back, so My Friends holds both friends again.
        Ui.until("both in My Friends", () -> ContactManager.getContactList(myFriends).size() == 2);
        bob.close();
        cara.close();
    }

    @Test
    public void theGroupsICreatedManageAndJoinedAreListedAndATapOpensTheChat() {
        Peer olga = friend("olga", "Olga");
        // Each group has joinType 1 and me as a member; this call puts Alpha in rv_groups, the
        // first of the three lists.
        String alpha = group(olga, "Alpha", 1);
        olga.send("1.201", "1.1.0028", "{\"groupId\":\"" + alpha + "\",\"userId\":\"" + me.id + "\"}");
        String beta = group(olga, "Beta", 1);
        olga.send("1.201", "1.1.0030", "{\"groupId\":\"" + beta + "\",\"addUserList\":[\"" + me.id + "\"]}");
        String gamma = group(olga, "Gamma", 1);
        me.close();
        MainActivity main = contactsTab();

        main.findViewById(R.id.rl_group).performClick();
        GroupChatActivity groups = Ui.next(main, GroupChatActivity.class);
        // Waiting for Gamma, the last group created, before checking each list.
        Ui.until("the three groups", () -> Ui.shows(groups, "Gamma"));
        assertTrue(shows(groups.findViewById(R.id.rv_groups), "Alpha"));
        assertTrue(shows(groups.findViewById(R.id.rv_groups_manage), "Beta"));
        assertTrue(shows(groups.findViewById(R.id.rv_groups_join), "Gamma"));
        // Every list header's count reads "1/1".
        for (int id : new int[]{R.id.tv_num, R.id.tv_num_manage, R.id.tv_num_join}) {
            assertEquals("1/1", ((TextView) groups.findViewById(id)).getText().toString());
        }

        row(groups.findViewById(R.id.rv_groups_join), "Gamma").performClick();
        // The tap starts an activity that is not run here; Robolectric records its intent, which
        // must target ChatActivity with Gamma's id and the GROUP type.
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(gamma, chat.getStringExtra("targetId"));
        assertEquals("GROUP", chat.getStringExtra("chatType"));

        // A search while "my groups" is folded shows the matches in its list.
        groups.findViewById(R.id.rl_my_group).performClick();
        ((TextView) groups.findViewById(R.id.et_search)).setText("gam");
        // Lets the search filter run before the list is read.
        Ui.settle();
        assertTrue(shows(groups.findViewById(R.id.rv_groups), "Gamma"));
        olga.close();
    }

    @Test
    public void theSideIndexOfACategoryJumpsToTheLetter() {
        // Fourteen friends with first letters A to N; each peer is closed once befriended.
        for (String name : Arrays.asList("Amy", "Ben", "Cal", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jon", "Kim", "Lea", "Max", "Ned")) {
            friend(name.toLowerCase(), name).close();
        }
        me.close();
        MainActivity main = contactsTab();
        Ui.until("the contacts", () -> Ui.shows(main, "Amy"));
        main.findViewById(R.id.rl_fenzu).performClick();
        FriendGroupsActivity categories = Ui.next(main, FriendGroupsActivity.class);
        RecyclerView rows = categories.findViewById(R.id.rv_groups);
        Ui.until("My Friends", () -> shows(rows, "My Friends"));
        row(rows, "My Friends").findViewById(R.id.rl_item).performClick();
        GroupsActivity members = Ui.next(categories, GroupsActivity.class);
        RecyclerView list = members.findViewById(R.id.contact_member);
        Ui.until("the members", () -> shows(list, "Amy"));

        SideBar index = members.findViewById(R.id.contact_sidebar);
        // Aims at the middle of the fifth letter band: paddingTop plus 4.5 bands, each band being
        // the inner height divided by LETTERS.length. For example, with an inner height of 520 and
        // 26 letters, a band is 20 px and y is paddingTop + 90.
        float y = index.getPaddingTop() + (4.5f * (index.getHeight() - index.getPaddingTop() - index.getPaddingBottom())) / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, centred horizontally, make a tap on that letter.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, index.getWidth() / 2f, y, 0));
        // The jump must scroll the list so that Eve's row is the first child laid out.
        Ui.until("Eve on top", () -> shows(list.getChildAt(0), "Eve"));
    }

    // ---- helpers ----

    /** A user who is already my friend, in my "My Friends". */
    private Peer friend(String account, String name) {
        Peer p = user(account, name);
        // befriend comes from AppTest and puts the new user in my My Friends.
        befriend(p, me);
        return p;
    }

    /** A group the owner creates with me in it; joinType 1 lets anyone in, 2 asks the managers. */
    private String group(Peer owner, String name, int joinType) {
        JSONObject reply = owner.send("1.201", "1.1.0008", "{\"group\":{\"name\":\"" + name + "\",\"introduce\":\"\"},\"groupMembers\":[\""
                + me.id + "\"],\"groupSetting\":{\"joinType\":" + joinType + "}}");
        // The new group's id is read from body.group.id of the reply.
        return reply.optJSONObject("body").optJSONObject("group").optString("id");
    }

    /** Logs in from the launcher and opens the contacts tab. */
    private MainActivity contactsTab() {
        // agree and PW come from AppTest; the login goes through the launcher as "me".
        MainActivity main = login(agree(), "me", PW);
        // Child 1 of the bottom bar is the contacts tab.
        main.bottomBarView.getChildAt(1).performClick();
        // The new-friend row exists only once the contacts tab is built.
        Ui.until("the contacts tab", () -> main.findViewById(R.id.rl_new_friend) != null);
        return main;
    }

    /**
     * The count both badges show, the contacts tab's on the bottom bar and the new-friends row's; null
     * while both are hidden, "differ" when they disagree.
     */
    private static String badgeOf(MainActivity main) {
        // The bar badge is the second child of the contacts tab's view.
        TextView bar = (TextView) ((ViewGroup) main.bottomBarView.getChildAt(1)).getChildAt(1);
        TextView row = main.findViewById(R.id.tv_unread_num_friend);
        String a = bar.getVisibility() == View.VISIBLE ? bar.getText().toString() : null;
        // The row may be absent; isShown also checks the row's ancestors, so a hidden parent
        // counts as hidden.
        String b = row != null && row.isShown() ? row.getText().toString() : null;
        // Bar "2" with row "2" gives "2"; bar "2" with row hidden gives "differ"; bar hidden with
        // row "1" gives "differ"; both hidden gives null.
        return a == null ? (b == null ? null : "differ") : a.equals(b) ? a : "differ";
    }

    /** The sticky headers a list shows, top to bottom. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static java.util.List<String> headers(RecyclerView list) {
        StickyRecyclerHeadersAdapter adapter = (StickyRecyclerHeadersAdapter) list.getAdapter();
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Consecutive items that share a header id share one header, so each run is counted
            // once.
            if (i > 0 && adapter.getHeaderId(i) == adapter.getHeaderId(i - 1)) continue;
            // A fresh holder is bound for position i, so items that are not laid out are counted
            // too.
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(holder, i);
            // Headers the adapter binds as not visible are left out.
            if (holder.itemView.getVisibility() == View.VISIBLE) out.add(((TextView) holder.itemView).getText().toString());
        }
        return out;
    }

    /**
     * Tabs come back in depth-first view order.
     */
    private static TextNumberView[] tabs(Activity activity) {
        java.util.List<TextNumberView> out = new java.util.ArrayList<>();
        collectTabs(activity.getWindow().getDecorView(), out);
        return out.toArray(new TextNumberView[0]);
    }

    private static void collectTabs(View view, java.util.List<TextNumberView> out) {
        if (view instanceof TextNumberView) out.add((TextNumberView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTabs(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String categoryId(String name) {
        // Takes the first category whose name matches; if none matches, the AssertionError fails
        // the test.
        for (CategoryBean c : ContactManager.getUserCategoryList()) if (name.equals(c.getName())) return c.getId();
        throw new AssertionError("no category " + name);
    }

    /** The shown row of a list holding a text. */
    private static View row(View list, String text) {
        View row = rowOrNull(list, text);
        if (row == null) throw new AssertionError("no row shows " + text);
        return row;
    }

    private static View rowOrNull(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        // Only laid-out children are searched, so off-screen rows are not found; the match is the
        // whole row, not the inner text view.
        for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    /** The category row in edit mode whose name field holds the name, or null. */
    private static View editRow(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText et = rows.getChildAt(i).findViewById(R.id.et_name);
            // contentEquals compares the field's current characters with the name.
            if (et != null && name.contentEquals(et.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, since children are reached only
        // through it.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        // The text must match the whole TextView text, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
