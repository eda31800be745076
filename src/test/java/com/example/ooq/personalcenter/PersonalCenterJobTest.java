/*
 * Exercises the Mine tab and the screens it opens: profile editing, favourites, settings, password
 * and phone changes, account switching, the blacklist, the app lock, the friend list with search
 * and reporting, and QR codes. The app logs in through start, while Bob and other users act on the
 * server over their own Peer sockets. Requests the app would send from other screens are sent on
 * its own socket by appSends. Screens are opened through fromMine, and rows, dialogs and icons are
 * read through helpers that run the main looper or lay lists out before looking. QR codes are
 * checked both ways: the drawn code is decoded with ZXing, and codes built here are fed to the
 * scanner as camera frames.
 */
package com.example.ooq.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.MineFragment;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.CountryName;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.utils.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

public class PersonalCenterJobTest extends AppTest {
    /** A 1x1 PNG, the picture in the "gallery". */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Gallery folders live here and are deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noPictures() {
        // Cleared so a later test sees no gallery.
        System.clearProperty("ooq.pictures");
    }

    @Test
    public void editMyProfileIsKeptByTheServerAndShownAgain() throws Exception {
        File pictures = tmp.newFolder();
        Files.write(new File(pictures, "me.png").toPath(), PNG);
        // The gallery holds one picture, me.png, and ooq.pictures points the app's picker at this
        // folder.
        System.setProperty("ooq.pictures", pictures.getPath());
        StandInServer.addUser("carol", "pw1234", "Carol");
        MainActivity main = start("alice", "secret1");
        // Read permission is granted after login and before the avatar picker opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalActivity me = fromMine(main, R.id.rl_my_info, PersonalActivity.class);

        Ui.click(me, R.id.iv_head_change);
        // Row 1 of the avatar dialog leads to the one gallery picture; headID becomes non-null
        // once that picture is uploaded.
        row(dialog().findViewById(R.id.rv_list), 1).performClick();
        Ui.until("the uploaded avatar", () -> me.headID != null);

        Ui.type(me, R.id.et_nick_name, "Alice W");
        Ui.click(me, R.id.iv_female_select);
        Ui.click(me, R.id.rl_country);
        // The country list follows CountryName's order, so JP's ordinal is its row.
        row(dialog().findViewById(R.id.rv_list), CountryName.JP.ordinal()).performClick();
        Ui.type(me, R.id.et_personal_signature, "Hello there");

        EditText customId = me.findViewById(R.id.et_custom_id);
        // Focus is taken and then dropped so the id is checked as the field loses focus; carol is
        // already taken, so a toast appears and saving must leave the screen open.
        customId.requestFocus();
        customId.setText("carol");
        customId.clearFocus();
        Ui.until("the taken id refused", () -> Ui.toast() != null);
        Ui.click(me, R.id.tv_save);
        Ui.settle();
        assertFalse(me.isFinishing());

        // A free id lets saving go through, and the screen finishes.
        customId.setText("alicew");
        Ui.click(me, R.id.tv_save);
        Ui.until("the profile saved", me::isFinishing);

        Peer carol = new Peer("carol", "pw1234");
        // Carol reads Alice's profile over her own socket, so the values come from the server
        // rather than from the app.
        JSONObject kept = carol.send("1.100", "1.1.0003", "{\"userId\":\"" + UserManager.currentUserId() + "\"}")
                .getJSONObject("body").getJSONObject("userData");
        assertEquals("Alice W", kept.getString("name"));
        // Choosing the female option is kept as gender "2".
        assertEquals("2", kept.getString("gender"));
        assertEquals("JP", kept.getString("locationAddress"));
        assertEquals("Hello there", kept.getString("introduce"));
        assertEquals("alicew", kept.getString("account"));
        assertTrue(kept.getString("avatar").startsWith("upload/head/"));
        carol.close();

        // The reopened screen must show the kept values, the selected female icon included.
        PersonalActivity again = fromMine(main, R.id.rl_my_info, PersonalActivity.class);
        assertEquals("Alice W", ((TextView) again.findViewById(R.id.et_nick_name)).getText().toString());
        assertEquals("alicew", ((TextView) again.findViewById(R.id.et_custom_id)).getText().toString());
        assertEquals("Hello there", ((TextView) again.findViewById(R.id.et_personal_signature)).getText().toString());
        assertEquals(CountryName.JP.getValue(), ((TextView) again.findViewById(R.id.tv_country)).getText().toString());
        assertEquals(R.mipmap.ic_select, icon(again, R.id.iv_female_select));
    }

    @Test
    public void favouritesFoldersAndACollectedMessage() {
        StandInServer.addUser("bob", "pw1234", "Bob");
        MainActivity main = start("alice", "secret1");
        Peer bob = new Peer("bob", "pw1234");
        // Bob becomes a contact before any chat is opened.
        befriend(bob);
        MyCollectActivity folders = fromMine(main, R.id.rl_collect_number, MyCollectActivity.class);
        RecyclerView list = folders.findViewById(R.id.rv_collect);

        Ui.click(folders, R.id.ll_add_collect);
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_msg)).setText("Trips");
        tap(add, R.id.tv_confirm);
        // rows counts adapter items, so the wait ends as soon as the list holds the new folder.
        Ui.until("the new folder", () -> rows(list) == 1);
        Ui.click(folders, R.id.ll_add_collect);
        add = dialog();
        ((EditText) add.findViewById(R.id.et_msg)).setText("Old notes");
        tap(add, R.id.tv_confirm);
        Ui.until("the second folder", () -> rows(list) == 2);
        assertTrue(Ui.shows(folders, "Trips"));
        assertTrue(Ui.shows(folders, "Old notes"));

        // The right title text enters edit mode; the rename and the delete are made inside it, and
        // the second tap ends it, after which Travel must show.
        Ui.click(folders, R.id.title_bar_right_text);
        ((EditText) row(list, 0).findViewById(R.id.et_name)).setText("Travel");
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        tap(dialog(), R.id.tv_confirm);
        Ui.until("the folder deleted", () -> rows(list) == 1);
        Ui.click(folders, R.id.title_bar_right_text);
        Ui.until("the folder renamed", () -> Ui.shows(folders, "Travel"));
        assertFalse(Ui.shows(folders, "Old notes"));

        // Bob writes; Alice collects his message from the chat into "Travel".
        JSONObject sent = bob.send("1.500", "1.1.1001", "{\"sendUserId\":\"" + bob.id + "\",\"receiveUserId\":\"" + UserManager.currentUserId()
                + "\",\"content\":{\"triggerType\":0,\"timestamp\":" + System.currentTimeMillis()
                + ",\"sections\":[{\"items\":[{\"type\":\"text\",\"value\":\"See you at the lake\"}]}]}}");
        // A reply with a body confirms the server took Bob's message.
        assertNotNull(sent.optJSONObject("body"));
        // Opens the private chat with Bob directly, passing the chat type spelled exactly as
        // ChatActivity.launch takes it.
        ChatActivity.launch(main, bob.id, "PRIVITE");
        ChatActivity chat = Ui.next(main, ChatActivity.class);
        Ui.until("Bob's message", () -> Ui.shows(chat, "See you at the lake"));
        // The long-click handler sits on an ancestor of the text, found by climbing from the text
        // view to the first long-clickable view.
        View bubble = find(chat.getWindow().getDecorView(), "See you at the lake");
        while (!bubble.isLongClickable()) bubble = (View) bubble.getParent();
        bubble.performLongClick();
        // Runs the long click's work so the popup exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), chat.getString(R.string.chat_collect)).performClick();
        // The folder picker is recognised by its recyclerView; confirming collects into Travel,
        // the only folder left.
        Ui.until("the folder picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        tap(dialog(), R.id.tv_confirm);
        Ui.until("collected", () -> chat.getString(R.string.successful).equals(Ui.toast()));

        MineFragment tab = mine(main);
        // The count is of collected items, not folders: it reads 1 here and drops to 0 below once
        // the message is deleted, while the folder still exists.
        Ui.until("the count on the Mine tab", () -> "1".equals(((TextView) tab.getView().findViewById(R.id.tv_collect_number)).getText().toString()));

        MyCollectActivity again = fromMine(main, R.id.rl_collect_number, MyCollectActivity.class);
        RecyclerView folderList = again.findViewById(R.id.rv_collect);
        Ui.until("the folder", () -> rows(folderList) == 1);
        row(folderList, 0).performClick();
        CollectDetailsActivity details = Ui.next(again, CollectDetailsActivity.class);
        Ui.until("the collected message", () -> Ui.shows(details, "See you at the lake"));
        // Edit mode, select all, then delete removes the message from the folder.
        Ui.click(details, R.id.title_bar_right_text);
        Ui.click(details, R.id.iv_select_all);
        Ui.click(details, R.id.tv_sure);
        Ui.until("the message deleted", () -> !Ui.shows(details, "See you at the lake"));
        MineFragment tab2 = mine(main);
        Ui.until("no count left", () -> "0".equals(((TextView) tab2.getView().findViewById(R.id.tv_collect_number)).getText().toString()));
        bob.close();
    }

    @Test
    public void settingsAddFriendWaysDoNotDisturbPullIntoGroupsTranslationAndCache() throws Exception {
        StandInServer.addUser("bob", "pw1234", "Bob");
        MainActivity main = start("alice", "secret1");
        Peer bob = new Peer("bob", "pw1234");
        SettingActivity settings = fromMine(main, R.id.rl_setting, SettingActivity.class);

        // Add-friend ways: without verification, Bob's request makes us friends at once.
        Ui.until("my add-friend ways", () -> UserManager.getLoginUser().getUserData().getUserAddWayBean().isVerification());
        // The wait above needs the login user's add-way data loaded with verification on, the
        // state the switch starts from.
        Ui.click(settings, R.id.rl_how_to_add_friends);
        FriendTypeActivity ways = Ui.next(settings, FriendTypeActivity.class);
        assertEquals(R.mipmap.ic_open, icon(ways, R.id.iv_add_friends));
        Ui.click(ways, R.id.iv_add_friends);
        assertEquals(R.mipmap.ic_close, icon(ways, R.id.iv_add_friends));
        String alice = UserManager.currentUserId();
        // Bob polls Alice's add-way settings until the server reports verification off.
        Ui.until("verification off", () -> !bob.send("1.101", "1.1.0022", "{\"userId\":\"" + alice + "\"}")
                .optJSONObject("body").optJSONObject("userAddWay").optBoolean("verification"));
        JSONObject request = bob.send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + UserManager.currentUserId() + "\",\"message\":\"hi\"}}");
        // With verification off, the request must be answered at once with handleType "1".
        assertEquals("1", request.getJSONObject("body").getString("handleType"));

        // Pull me into groups: off, and Bob can no longer put me in a group.
        Ui.click(settings, R.id.iv_add_friends);
        Ui.until("the switch off", () -> icon(settings, R.id.iv_add_friends) == R.mipmap.ic_close);
        JSONObject group = bob.send("1.201", "1.1.0008", "{\"group\":{\"name\":\"Hikers\"},\"groupMembers\":[\"" + UserManager.currentUserId() + "\"]}");
        assertEquals(1, group.getJSONObject("body").getJSONObject("group").getInt("count"));

        // Translation languages.
        Ui.until("the languages", () -> Ui.shows(settings, " - "));
        Ui.click(settings, R.id.rl_translate);
        Dialog translate = dialog();
        // The right text opens a second dialog with the language list, whose rows follow
        // LanguageType's order; tv_confirm then closes the first dialog.
        tap(translate, R.id.tv_right_text);
        int japanese = com.example.ooq.bean.LanguageType.JA.ordinal();
        row(dialog().findViewById(R.id.rv_list), japanese).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(translate, R.id.tv_confirm);
        // The label joins the two language keys with " - ", the separator the earlier wait looked
        // for.
        String label = com.example.ooq.bean.LanguageType.CN.getKey() + " - " + com.example.ooq.bean.LanguageType.JA.getKey();
        Ui.until("the new languages", () -> Ui.shows(settings, label));

        // Clear cache.
        Ui.click(settings, R.id.rl_clear_cache);
        tap(dialog(), R.id.tv_confirm);
        // Read right after the confirm, with no wait.
        assertEquals("0.00M", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        // Do-not-disturb (from the Mine tab), kept by the server.
        DisturbActivity quiet = fromMine(main, R.id.rl_not_disturb_mode, DisturbActivity.class);
        Ui.until("the switches", () -> icon(quiet, R.id.iv_disturb_friend) == R.mipmap.ic_close);
        Ui.click(quiet, R.id.iv_disturb_friend);
        Ui.settle();
        // Drops the locally kept switches, so the reopened screen has to get them from the server.
        UserManager.saveDisturbBeanList(null);
        DisturbActivity again = fromMine(main, R.id.rl_not_disturb_mode, DisturbActivity.class);
        Ui.until("the kept switch", () -> icon(again, R.id.iv_disturb_friend) == R.mipmap.ic_open);
        // Only the friend switch was touched; the group switch stays off.
        assertEquals(R.mipmap.ic_close, icon(again, R.id.iv_disturb_group));

        SettingActivity reopened = fromMine(main, R.id.rl_setting, SettingActivity.class);
        // The translation languages must survive a reopened settings screen.
        Ui.until("the kept languages", () -> Ui.shows(reopened, label));
        bob.close();
    }

    @Test
    public void changePasswordLogsOutAndTheNewOneLogsIn() {
        MainActivity main = start("alice", "secret1");
        SettingActivity settings = fromMine(main, R.id.rl_setting, SettingActivity.class);
        Ui.click(settings, R.id.rl_change_password);
        PasswordActivity password = Ui.next(settings, PasswordActivity.class);
        Ui.type(password, R.id.et_old, "secret1");
        Ui.type(password, R.id.et_new, "secret2");
        Ui.type(password, R.id.et_new2, "secret2");
        Ui.click(password, R.id.tv_sure);
        // A successful change logs out and starts the login screen.
        Ui.until("the login screen", () -> shadowOf(password).peekNextStartedActivity() != null);
        LoginActivity login = Ui.next(password, LoginActivity.class);
        // The new password must log in.
        login(login, "alice", "secret2");
        assertTrue(UserManager.isLogin());
    }

    @Test
    public void changePhoneWithTheSmsCode() {
        MainActivity main = start("+8613800001111", "secret1");
        SettingActivity settings = fromMine(main, R.id.rl_setting, SettingActivity.class);
        Ui.click(settings, R.id.rl_change_phone_number);
        PhoneActivity phone = Ui.next(settings, PhoneActivity.class);
        Ui.type(phone, R.id.et_new, "13900002222");
        Ui.click(phone, R.id.tv_get_code);
        // Looked up under the new number with its +86 prefix, though it was typed without one.
        Ui.until("the code sent", () -> StandInServer.smsCode("+8613900002222") != null);
        Ui.type(phone, R.id.et_code, StandInServer.smsCode("+8613900002222"));
        Ui.click(phone, R.id.tv_sure);
        Ui.until("the phone changed", phone::isFinishing);
        assertEquals(phone.getString(R.string.update_success), Ui.toast());
        // The new number logs in (another device).
        Peer same = new Peer("+8613900002222", "secret1");
        // A fresh Peer logging in with the new number must be the same user the app is logged in
        // as.
        assertEquals(UserManager.currentUserId(), same.id);
        same.close();
    }

    @Test
    public void switchToASavedAccountThenLogOut() {
        StandInServer.addUser("bob", "pw1234", "Bob");
        MainActivity main = start("alice", "secret1");
        SettingActivity settings = fromMine(main, R.id.rl_setting, SettingActivity.class);
        Ui.click(settings, R.id.tv_switch_accounts);
        AccountActivity accounts = Ui.next(settings, AccountActivity.class);
        RecyclerView rows = accounts.findViewById(R.id.rc_account);
        // With only Alice logged in the list already holds two rows, and row 1 opens the login
        // screen for another account.
        assertEquals(2, rows(rows));
        row(rows, 1).performClick();
        MainActivity asBob = login(Ui.next(accounts, LoginActivity.class), "bob", "pw1234");
        // Logging in as Bob adds a third row to the saved accounts.
        assertEquals("bob", UserManager.getLoginUser().getUserData().getAccount());

        SettingActivity bobSettings = fromMine(asBob, R.id.rl_setting, SettingActivity.class);
        Ui.click(bobSettings, R.id.tv_switch_accounts);
        AccountActivity saved = Ui.next(bobSettings, AccountActivity.class);
        RecyclerView savedRows = saved.findViewById(R.id.rc_account);
        assertEquals(3, rows(savedRows));
        int alice = -1;
        for (int i = 0; i < 2; i++) if (((TextView) row(savedRows, i).findViewById(R.id.tv_nickname)).getText().toString().equals("alice")) alice = i;
        // Tapping a saved account switches without the login screen: the main screen follows
        // directly.
        row(savedRows, alice).performClick();
        Ui.until("switched", () -> "alice".equals(UserManager.getLoginUser().getUserData().getAccount()));
        MainActivity asAlice = Ui.next(saved, MainActivity.class);
        assertEquals("alice", UserManager.getLoginUser().getUserData().getAccount());

        SettingActivity aliceSettings = fromMine(asAlice, R.id.rl_setting, SettingActivity.class);
        // Logging out needs the dialog's confirm, and afterwards no user is logged in.
        Ui.click(aliceSettings, R.id.tv_login_out);
        tap(dialog(), R.id.tv_confirm);
        Ui.until("the login screen", () -> shadowOf(aliceSettings).peekNextStartedActivity() != null);
        Ui.next(aliceSettings, LoginActivity.class);
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void blacklistRemove() {
        StandInServer.addUser("bob", "pw1234", "Bob");
        MainActivity main = start("alice", "secret1");
        Peer bob = new Peer("bob", "pw1234");
        befriend(bob);
        Map<String, Object> block = new HashMap<>();
        block.put("addUserIdList", java.util.Collections.singletonList(bob.id));
        // The block request goes out on the app's own socket, carrying Bob's id in addUserIdList.
        appSends("1.101", "1.1.0025", block);

        SettingActivity settings = fromMine(main, R.id.rl_setting, SettingActivity.class);
        // The settings row shows the count followed by 人.
        Ui.until("the blacklist count", () -> Ui.shows(settings, "1人"));
        Ui.click(settings, R.id.rl_blacklist);
        BlacklistActivity blacklist = Ui.next(settings, BlacklistActivity.class);
        RecyclerView list = blacklist.findViewById(R.id.rc_black_list);
        Ui.until("Bob listed", () -> rows(list) == 1);
        assertEquals("Bob", ((TextView) row(list, 0).findViewById(R.id.tv_nickname)).getText().toString());
        // tv_secure takes Bob off the list; the list empties and a success toast shows.
        row(list, 0).findViewById(R.id.tv_secure).performClick();
        Ui.until("Bob removed", () -> rows(list) == 0);
        assertEquals(blacklist.getString(R.string.successful), Ui.toast());

        // A freshly opened blacklist screen must load an empty list, so the removal reached the
        // server.
        BlacklistActivity again = Ui.open(BlacklistActivity.class, new Intent());
        Ui.settle();
        assertEquals(0, rows(again.findViewById(R.id.rc_black_list)));
        bob.close();
    }

    @Test
    public void appLockTurnsOnWithThePasswordAndLocksTheNextStart() {
        MainActivity main = start("alice", "secret1");
        SettingActivity settings = fromMine(main, R.id.rl_setting, SettingActivity.class);
        // rl_green opens a confirm dialog and then the password check; only the account password
        // turns the lock on.
        settings.findViewById(R.id.rl_green).performClick();
        tap(dialog(), R.id.tv_confirm);
        VeryPasswordActivity verify = Ui.next(settings, VeryPasswordActivity.class);
        Ui.type(verify, R.id.et_password, "secret1");
        Ui.click(verify, R.id.tv_sure);
        assertTrue(verify.isFinishing());
        assertTrue(UserManager.openGreen());

        // A restarted main screen opens the lock first; a wrong password and Back both leave it
        // open, and the right one closes it.
        MainActivity restarted = Ui.open(MainActivity.class, new Intent());
        VeryPasswordActivity lock = Ui.next(restarted, VeryPasswordActivity.class);
        Ui.type(lock, R.id.et_password, "wrong");
        Ui.click(lock, R.id.tv_sure);
        assertFalse(lock.isFinishing());
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        Ui.type(lock, R.id.et_password, "secret1");
        Ui.click(lock, R.id.tv_sure);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void friendListSearchFaqFeedbackAndReport() throws Exception {
        File pictures = tmp.newFolder();
        Files.write(new File(pictures, "shot.png").toPath(), PNG);
        System.setProperty("ooq.pictures", pictures.getPath());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInServer.addUser("bob", "pw1234", "Bob");
        MainActivity main = start("alice", "secret1");
        Peer bob = new Peer("bob", "pw1234");
        befriend(bob);

        FriendListActivity friends = fromMine(main, R.id.rl_friend_number, FriendListActivity.class);
        Ui.until("Bob in the list", () -> Ui.shows(friends, "Bob"));
        // The friend list is the first RecyclerView in the window, with Bob in row 0.
        RecyclerView list = firstList(friends.getWindow().getDecorView());
        row(list, 0).performClick();
        FriendDetailActivity detail = Ui.next(friends, FriendDetailActivity.class);
        assertNotNull(detail);

        Ui.click(friends, R.id.rl_search);
        ContactSearchActivity search = Ui.next(friends, ContactSearchActivity.class);
        com.example.ooq.Common.view.CommonSearchView box = search.findViewById(R.id.common_search);
        // Searching for bo finds Bob alone, and his row opens a chat with him.
        box.et_search.setText("bo");
        box.tv_confirm.performClick();
        Ui.until("Bob found", () -> rows(search.findViewById(R.id.recyclerView)) == 1);
        row(search.findViewById(R.id.recyclerView), 0).performClick();
        ChatActivity chat = Ui.next(search, ChatActivity.class);

        // Report from the friend's chat settings.
        Ui.click(chat, R.id.title_bar_right_image);
        com.example.ooq.chatdetail.activity.ChatFriendDetailActivity chatSettings =
                Ui.next(chat, com.example.ooq.chatdetail.activity.ChatFriendDetailActivity.class);
        // The complaint row opens the same feedback screen as the Mine tab, but submitting from
        // here shows the complaint toast.
        Ui.click(chatSettings, R.id.ll_complaint);
        FeedbackActivity report = Ui.next(chatSettings, FeedbackActivity.class);
        Ui.type(report, R.id.et_msg, "Spam");
        Ui.click(report, R.id.iv_picture);
        Ui.settle();
        Ui.type(report, R.id.et_phone, "mail@example.com");
        Ui.click(report, R.id.tv_submit);
        assertEquals(report.getString(R.string.tousu_succrssful), Ui.toast());
        assertTrue(report.isFinishing());

        QuestionActivity faq = fromMine(main, R.id.rl_asked_question, QuestionActivity.class);
        // The FAQ lists exactly 4 questions.
        assertEquals(4, rows(faq.findViewById(R.id.rc_question)));

        FeedbackActivity feedback = fromMine(main, R.id.rl_feedback, FeedbackActivity.class);
        Ui.type(feedback, R.id.et_msg, "The app is great");
        Ui.click(feedback, R.id.iv_picture);
        Ui.settle();
        Ui.type(feedback, R.id.et_phone, "mail@example.com");
        Ui.click(feedback, R.id.tv_submit);
        assertEquals(feedback.getString(R.string.submit_success), Ui.toast());
        assertTrue(feedback.isFinishing());

        // AboutAppActivity is started by nothing; it is declared and opens.
        assertNotNull(Ui.open(AboutAppActivity.class, new Intent()));
        bob.close();
    }

    @Test
    public void qrCodesEncodeWhatTheScannerReadsAndScanningOpensAddFriendOrJoin() throws Exception {
        StandInServer.addUser("bob", "pw1234", "Bob");
        MainActivity main = start("alice", "secret1");
        Peer bob = new Peer("bob", "pw1234");
        // Bob's group, created with joinType 1, is the group whose code is scanned and shown
        // below.
        String groupId = bob.send("1.201", "1.1.0008", "{\"group\":{\"name\":\"Hikers\"},\"groupSetting\":{\"joinType\":1}}")
                .getJSONObject("body").getJSONObject("group").getString("id");

        // My code: tapping the card on the Mine tab.
        mine(main).getView().findViewById(R.id.rl_user).performClick();
        // Tapping the user card on the Mine tab opens Alice's own code.
        MyQrCodeActivity mine = Ui.next(main, MyQrCodeActivity.class);
        // Polled because read returns null until a decodable code is drawn.
        Ui.until("my code", () -> read(mine) != null);
        JSONObject myCode = new JSONObject(read(mine));
        assertEquals("1", myCode.getString("type"));
        assertEquals(UserManager.currentUserId(), myCode.getString("id"));
        // The code is JSON carrying type, id and a non-empty marker.
        assertFalse(myCode.getString("marker").isEmpty());

        // Bob's phone shows his code and his group's: the scanner reads them.
        String bobMarker = bob.send("1.101", "1.1.0037", "{\"type\":1,\"refresh\":false,\"businessId\":\"" + bob.id + "\"}")
                .getJSONObject("body").getString("marker");
        // The same request with type 2 and the group's id gives the group's marker, compared at
        // the end with the code the group screen draws.
        String groupMarker = bob.send("1.101", "1.1.0037", "{\"type\":2,\"refresh\":false,\"businessId\":\"" + groupId + "\"}")
                .getJSONObject("body").getString("marker");

        // Gives every MediaPlayer data source a 100 ms length before the scanner opens.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        // The first scan asks for the camera: the app's reason, then the system's request, which the user allows.
        mine(main).getView().findViewById(R.id.iv_scan).performClick();
        // Only this first scan shows the app's reason dialog; scanner() skips it because the
        // camera is granted by then.
        com.example.ooq.Zxing.CaptureActivity scanner = Ui.next(main, com.example.ooq.Zxing.CaptureActivity.class);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the request and starts the system's request screen, checked by its
        // action; the grant and the result are then handed over by hand.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(scanner).getNextStartedActivity().getAction());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        scanner.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Bob's code is built with the app's own encoder from the same three fields the app puts
        // in its codes.
        Bitmap bobsCode = MyQrCodeActivity.createBarcode("{\"marker\":\"" + bobMarker + "\",\"type\":\"1\",\"id\":\"" + bob.id + "\"}");
        // frame always returns true, so each poll feeds one new frame before checking for a
        // started screen.
        Ui.until("the add-friend screen", () -> frame(bobsCode) && shadowOf(scanner).peekNextStartedActivity() != null);
        com.example.ooq.chatsession.findFriend.AddFriendRequestActivity add =
                Ui.next(scanner, com.example.ooq.chatsession.findFriend.AddFriendRequestActivity.class);
        assertTrue(Ui.shows(add, "Bob"));

        com.example.ooq.Zxing.CaptureActivity scanner2 = scanner(main);
        Bitmap groupsCode = MyQrCodeActivity.createBarcode("{\"marker\":\"" + groupMarker + "\",\"type\":\"2\",\"id\":\"" + groupId + "\"}");
        Ui.until("the join screen", () -> frame(groupsCode) && shadowOf(scanner2).peekNextStartedActivity() != null);
        com.example.ooq.chatsession.findGroup.AddGroupRequestActivity join =
                Ui.next(scanner2, com.example.ooq.chatsession.findGroup.AddGroupRequestActivity.class);
        assertTrue(Ui.shows(join, "Hikers"));
        Ui.click(join, R.id.tv_confirm);
        // Confirming joins, and the group then appears in GroupChatManager.
        Ui.until("in the group", () -> GroupChatManager.findGroup(groupId) != null);

        // A code that is not the app's is refused; the user leaves at once, before the retry planned 2 s later.
        com.example.ooq.Zxing.CaptureActivity scanner3 = scanner(main);
        // A code whose text is not the app's JSON.
        Bitmap other = MyQrCodeActivity.createBarcode("hello");
        Ui.until("refused", () -> frame(other) && main.getString(R.string.qrcode_qr_msg_error).equals(Ui.toast()));
        Ui.close(scanner3);
        // Three seconds covers the 2 s delay, so the delayed retry runs now, after the scanner is
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        // The group's code, shown to a member, is the one Bob's scanner-facing code carries.
        Intent intent = new Intent().putExtra("groupId", groupId);
        // Opened with only the group id; Alice is a member after the join.
        GroupQrCodeActivity groupCode = Ui.open(GroupQrCodeActivity.class, intent);
        Ui.until("the group's code", () -> read(groupCode) != null);
        JSONObject code = new JSONObject(read(groupCode));
        assertEquals("2", code.getString("type"));
        assertEquals(groupId, code.getString("id"));
        // The drawn marker must equal the one Bob got.
        assertEquals(groupMarker, code.getString("marker"));
        bob.close();
    }

    /**
     * Opens the scanner again without the permission steps, which the first scan already got
     * through, then gives it focus and runs the looper.
     */
    private static com.example.ooq.Zxing.CaptureActivity scanner(MainActivity main) {
        mine(main).getView().findViewById(R.id.iv_scan).performClick();
        com.example.ooq.Zxing.CaptureActivity scanner = Ui.next(main, com.example.ooq.Zxing.CaptureActivity.class);
        scanner.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    /**
     * The camera delivers a frame showing the picture (NV21: the luminance, then neutral chroma). A held
     * phone does not see a code the same way twice: about every other frame sees it a quarter turn round
     * (the reader misses a few codes in one of the two views, never in both).
     */
    private static boolean frame(Bitmap picture) {
        boolean turned = java.util.concurrent.ThreadLocalRandom.current().nextBoolean();
        // When turned, width and height swap: a 100×60 picture gives a 60×100 view.
        int pw = turned ? picture.getHeight() : picture.getWidth(), ph = turned ? picture.getWidth() : picture.getHeight();
        // A 20-pixel white margin on each side, so 100×100 becomes 140×140.
        int w = pw + 40, h = ph + 40;
        // NV21 needs w*h luminance bytes plus w*h/2 of chroma, so 140×140 takes 29400 bytes; 128
        // everywhere is written first and the luminance part is then overwritten.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int px = x - 20, py = y - 20;
                boolean inside = px >= 0 && py >= 0 && px < pw && py < ph;
                // Turned frames read picture(py, H-1-px), so the frame's top-left pixel comes from
                // the picture's bottom-left, a clockwise quarter turn.
                int c = !inside ? Color.WHITE : turned ? picture.getPixel(py, picture.getHeight() - 1 - px) : picture.getPixel(px, py);
                // Luminance with 299/587/114 weights per thousand: white gives 255 and black 0.
                nv21[y * w + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        com.example.ooq.Zxing.camera.CameraManager.get().onPreviewFrame(nv21, w, h);
        // Always true so it can sit inside a Ui.until condition.
        return true;
    }

    /** The text of the QR code the screen shows, or null while it shows none. */
    private static String read(Activity screen) {
        android.graphics.drawable.Drawable d = ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable();
        // A null drawable or one that is not a bitmap both give null, meaning no code is drawn
        // yet.
        if (!(d instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // ARGB pixels, row by row, as RGBLuminanceSource takes them.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // The screen's pixels exactly, as drawn: a pure code (the plain detector misses a few codes).
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (com.google.zxing.ReaderException e) {
            // ReaderException covers not-found, checksum and format failures, so an unreadable
            // code also gives null and polling goes on.
            return null;
        }
    }

    // ---- helpers ----

    /** Bob (verification off) becomes Alice's friend through her request, as the add-friend screen sends it. */
    private static void befriend(Peer bob) {
        // Bob's verification is turned off first, so Alice's request alone makes them friends and
        // the wait below can end.
        bob.send("1.101", "1.1.0023", "{\"userAddWay\":{\"verification\":false}}");
        Map<String, Object> request = new HashMap<>();
        Map<String, Object> r = new HashMap<>();
        r.put("addUserId", bob.id);
        r.put("message", "hi");
        request.put("request", r);
        // Alice's request goes out on the app's own socket.
        appSends("1.101", "1.1.0015", request);
        Ui.until("Bob among the contacts", () -> ContactManager.getUser(bob.id) != null);
    }

    /** Taps the fourth tab and returns it. */
    private static MineFragment mine(MainActivity main) {
        ((ViewGroup) main.bottomBarView).getChildAt(3).performClick();
        // Child 3 of the bottom bar is the fourth tab; its fragment and view may appear later,
        // hence the wait.
        Ui.until("the Mine tab", () -> main.mineFragment != null && main.mineFragment.getView() != null);
        return main.mineFragment;
    }

    /** Taps a row of the Mine tab and opens the screen it starts. */
    private static <T extends Activity> T fromMine(MainActivity main, int row, Class<T> screen) {
        Ui.destroyFinished();
        mine(main).getView().findViewById(row).performClick();
        // Runs the click's work so the started screen is there for Ui.next.
        shadowOf(Looper.getMainLooper()).idle();
        return Ui.next(main, screen);
    }

    private static Dialog dialog() {
        // Runs pending work so a dialog about to be shown is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d;
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out 1080 wide and 40000 tall so many rows fit; a holder exists only for
        // laid-out rows, and a missing one fails with its position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static int rows(RecyclerView list) {
        // No adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static int icon(Activity activity, int id) {
        // The resource id the ImageView's drawable was created from, compared with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View find(View root, String text) {
        // Depth first, a view before its children; returns the first TextView whose text contains
        // the string, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView firstList(View root) {
        // Depth first; the first RecyclerView met, or null.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A request on the app's own socket, for what another screen would have sent. */
    private static void appSends(String action, String method, Map<String, Object> body) {
        // A one-element array lets the anonymous listener set the flag; only an ok reply ends the
        // wait, so a failed one keeps Ui.until polling until it gives up.
        boolean[] done = {false};
        ZoeApplication.getInstance().sendWebSocket(action, method, body, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {
            }

            @Override
            public void onEnd(String key, boolean ok, WebBaseBean result) {
                done[0] = ok;
            }
        });
        Ui.until("the reply to " + method, () -> done[0]);
    }
}
