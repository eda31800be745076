/*
 * Robolectric tests that drive alice's chat screens through whole user jobs: the conversation
 * list's order and unread counts, sending and receiving text, pictures and voice clips, the
 * long-press menu, forwarding, paging back through history, and group chat. Each test first makes
 * alice's friends with friendOfAlice, which also creates alice's account, and only then logs her
 * in through loginAlice, so her contacts already exist when the main screen loads them. The tests
 * then act on views, read the frames the friend Peer objects get, and read alice's Room database
 * through offMain. Every friend Peer is kept in peers and closed after the test.
 */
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

import android.widget.ImageView;

import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chatdetail.activity.ChatFriendDetailActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import com.example.ooq.bean.ChatSessionBean;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chat.customview.MediaManager;
import com.wanglu.photoviewerlibrary.PhotoViewerFragment;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.ooq.chatsession.forword.ForwordSelectMainActivity;

import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

public class ChatJobTest extends AppTest {
    /**
     * Holds every friend made by friendOfAlice so closePeers can close each connection after the
     * test. JUnit builds a new instance for each test, so the list starts empty every time, and
     * friendOfAlice uses that to spot its first call.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void closePeers() {
        for (Peer p : peers) p.close();
    }

    @Test
    public void theConversationListShowsPinnedFirstThenNewestWithLastTextAndUnreadCount() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        Peer carol = friendOfAlice("carol", "Carol");
        // Both friends are made before alice logs in, because loginAlice waits for a non-empty
        // contact list.
        MainActivity main = loginAlice();
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        // Carol's message is sent only after Bob's shows, so hers is the newer one and her row
        // comes first when nothing is pinned.
        bob.send("1.500", "1.1.1001", text(bob, "from bob"));
        Ui.until("bob's message", () -> Ui.shows(main, "from bob"));
        carol.send("1.500", "1.1.1001", text(carol, "from carol"));
        Ui.until("carol's message", () -> Ui.shows(main, "from carol"));
        // With no pin, the newest conversation leads: Carol, then Bob, each with one unread
        // message.
        assertEquals(Arrays.asList("Carol", "Bob"), names(sessions));
        assertEquals("1", unread(sessions, "Carol"));
        assertEquals("1", unread(sessions, "Bob"));

        // Read bob's chat and pin it from its details screen.
        ChatActivity chat = openSession(main, sessions, "Bob");
        Ui.until("bob's message in the chat", () -> Ui.shows(chat, "from bob"));
        // The read state is checked in the stored session rather than on screen; an unread count
        // of 0 there is what makes Bob's badge read 0 later.
        Ui.until("the chat read", () -> offMain(() -> session(bob.id).getUnreadNum() == 0));
        chat.titleBar.findViewById(R.id.title_bar_right_image).performClick();
        ChatFriendDetailActivity details = Ui.next(chat, ChatFriendDetailActivity.class);
        // The pin switch starts on the ic_close image, meaning off. Waiting for it also makes sure
        // the details screen has loaded before the click, so the click turns the pin on rather
        // than acting on a screen that is not ready.
        Ui.until("the pin switch", () -> shadowOf(((ImageView) details.findViewById(R.id.iv_top)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_close);
        Ui.click(details, R.id.iv_top);
        // A top time above 0 in the stored session is what marks the conversation as pinned.
        Ui.until("the pin stored", () -> offMain(() -> session(bob.id).getTopTime() > 0));
        Ui.close(details);
        Ui.close(chat);

        // The first bottom-bar tab brings the conversation list back before its order is checked.
        main.bottomBarView.getChildAt(0).performClick();
        // The pin outranks recency: Bob now leads although Carol's message is newer, and his badge
        // is 0 because his chat was read.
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
        // The text typed by alice must reach bob as a push. J turns the JSON into a string so that
        // a plain contains check is enough.
        assertTrue(J(bob.push("1.2.1001")).contains("hi bob"));
        // Only the newest row is checked. The list must be non-empty first, or the last-index
        // lookup would throw.
        Ui.until("sent, no spinner", () -> !chat.mAdapter.getData().isEmpty() && chat.mAdapter.getData().get(chat.mAdapter.getData().size() - 1).getMessage().getSentStatus() == MsgSendStatus.SENT);
        Ui.until("stored", () -> offMain(() -> contents(bob.id).contains("hi bob")));

        // With the chat open, bob's message appears in the chat itself; after closing it, the same
        // kind of message only raises the list's unread count to 1.
        bob.send("1.500", "1.1.1001", text(bob, "while open"));
        Ui.until("shown in the open chat", () -> Ui.shows(chat, "while open"));
        Ui.close(chat);

        bob.send("1.500", "1.1.1001", text(bob, "while closed"));
        Ui.until("counted in the list", () -> Ui.shows(main, "while closed") && "1".equals(unread(sessions, "Bob")));
    }

    @Test
    public void aPictureAndAVoiceClipAreUploadedSentAndOpenOrPlayOnTap() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        File pictures = tmp.newFolder("pictures");
        // The picture folder holds one valid 1x1 PNG, so that picking a photo finds a real image
        // to upload.
        Files.write(new File(pictures, "cat.png").toPath(), PNG);
        File clip = tmp.newFile("clip.m4a");
        Files.write(clip.toPath(), "a voice".getBytes());
        // These properties point at the folder and the clip made above. The voice check below
        // expects the sent clip's local file to hold exactly "a voice", so the recorded audio must
        // come from this file.
        System.setProperty("ooq.pictures", pictures.getPath());
        System.setProperty("ooq.voice", clip.getPath());
        // The storage and recording permissions are granted in advance, so that picking a photo
        // and holding the audio button go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWith(loginAlice(), bob);

        Ui.click(chat, R.id.ivAdd);
        Ui.click(chat, R.id.rlPhoto);
        // item reads the first item of the first section of the push to bob; its type says which
        // kind of message it is.
        JSONObject image = item(bob.push("1.2.1001"));
        assertEquals("image", image.getString("type"));
        Ui.until("the picture sent", () -> last(chat).getSentStatus() == MsgSendStatus.SENT);
        // The url inside the item's JSON value must equal the remote URL the chat stored for its
        // last message, so what bob gets and what alice shows point to the same upload.
        assertEquals(last(chat).getRemoteUrl(), new JSONObject(image.getString("value")).getString("url"));
        lastRow(chat).findViewById(R.id.bivPic).performClick();
        Ui.settle();
        // Tapping the picture opens the photo viewer as a fragment tagged "PhotoViewer"; it is
        // dismissed so the voice steps start from the bare chat.
        Fragment top = chat.getSupportFragmentManager().findFragmentByTag("PhotoViewer");
        assertTrue(top instanceof PhotoViewerFragment);
        ((PhotoViewerFragment) top).dismiss();

        // Bob's frames are cleared so that the next push read for him is the voice clip and not
        // the picture.
        bob.frames.clear();
        Ui.click(chat, R.id.ivAudio);
        // The button is held for 2100 ms of main-looper time between DOWN and UP, and the clip's
        // time is then expected to be 2.0. The 100 ms over 2 s does not show up in that value.
        chat.mBtnAudio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        chat.mBtnAudio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        JSONObject voice = item(bob.push("1.2.1001"));
        assertEquals("audio", voice.getString("type"));
        assertEquals(2.0, new JSONObject(voice.getString("value")).getDouble("time"), 0);
        Ui.until("the clip sent", () -> last(chat).getMsgType() == MsgType.AUDIO && last(chat).getSentStatus() == MsgSendStatus.SENT);
        String path = last(chat).getLocalPath();
        assertEquals("a voice", new String(Files.readAllBytes(new File(path).toPath())));
        // Robolectric's shadow player can only prepare a data source that has media info
        // registered: here 1000 ms long, with 0 ms preparation delay. Without this the tap could
        // not start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        lastRow(chat).findViewById(R.id.rlAudio).performClick();
        Ui.settle();
        // The player is read from MediaManager, so the check sees the same player that the tap on
        // the audio row used.
        MediaPlayer player = player();
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void theLongPressMenuCopiesRecallsCollectsTranslatesAndDeletes() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        ChatActivity chat = chatWith(loginAlice(), bob);
        bob.send("1.500", "1.1.1001", text(bob, "bonjour"));
        Ui.until("bob's text", () -> Ui.shows(chat, "bonjour"));
        send(chat, "oops");
        Ui.until("sent", () -> last(chat).getSentStatus() == MsgSendStatus.SENT);

        // For alice's own sent text the menu holds these seven items, in this order.
        assertEquals(Arrays.asList("Copy", "Recall", "Forward", "Select", "Favorite", "Translate", "Delete"), longPress(chat, "oops"));
        choose("Copy");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("oops", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Recall: bob's copy goes (he is told), and alice's row says so.
        String key = last(chat).getMsgId();
        // The earlier long press already used its menu on "Copy", so a fresh long press is needed
        // before "Recall".
        longPress(chat, "oops");
        choose("Recall");
        // Bob's frame carries the recalled message's key, the same id alice's row had before the
        // recall.
        assertEquals(key, bob.push("1.1.0020").getJSONObject("body").getString("messageKey"));
        Ui.until("recalled here", () -> Ui.shows(chat, chat.getString(R.string.message_back)) && !Ui.shows(chat, "oops"));
        // bob recalls his, and alice's copy goes, on screen and on the device.
        String bobsKey = chat.mAdapter.getData().get(0).getMessage().getMsgId();
        // Bob's recall names his own message key and alice as receiver. Alice's row must then read
        // "Bob" followed by the recall text, and her stored copy must be marked as recalled.
        bob.send("1.101", "1.1.0020", "{\"messageKey\":\"" + bobsKey + "\",\"receiveUserId\":\"" + aliceId + "\"}");
        Ui.until("bob's text recalled", () -> Ui.shows(chat, "Bob" + chat.getString(R.string.message_back)) && !Ui.shows(chat, "bonjour"));
        Ui.until("stored as recalled", () -> offMain(() -> stored(bob.id, bobsKey).isAvoids()));

        send(chat, "keep this");
        // The wait also covers the message id, because the delete check at the end looks the
        // stored message up by that id.
        Ui.until("sent", () -> last(chat).getSentStatus() == MsgSendStatus.SENT && last(chat).getMsgId() != null);
        longPress(chat, "keep this");
        choose("Favorite");
        // Favorite opens a folder picker. Its confirm button files the message, and the folder to
        // file it in exists because friendOfAlice created "Keep" on its first call.
        Ui.until("the folder picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.until("collected", () -> chat.getString(R.string.successful).equals(Ui.toast()));

        longPress(chat, "keep this");
        choose("Translate");
        // The translation shows as the text prefixed with "[en] ". While it is visible, the menu
        // offers "Hide translation" in its place.
        Ui.until("the translation", () -> Ui.shows(chat, "[en] keep this"));
        assertTrue(longPress(chat, "keep this").contains("Hide translation"));
        choose("Hide translation");
        Ui.until("the translation hidden", () -> !Ui.shows(chat, "[en] keep this"));

        String kept = last(chat).getMsgId();
        longPress(chat, "keep this");
        choose("Delete");
        Ui.until("the row gone", () -> !Ui.shows(chat, "keep this"));
        // Delete removes the message from the device as well as from the screen: the stored lookup
        // by its id returns null.
        Ui.until("gone from the device", () -> offMain(() -> stored(bob.id, kept) == null));
    }

    @Test
    public void aMessageIsForwardedAndSeveralAreSelectedAndForwarded() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        Peer carol = friendOfAlice("carol", "Carol");
        ChatActivity chat = chatWith(loginAlice(), bob);
        send(chat, "one");
        send(chat, "two");
        // Both sends must have finished before the long press, so that "one" and "two" each have
        // their own bubble.
        Ui.until("sent", () -> chat.mAdapter.getData().size() == 2 && last(chat).getSentStatus() == MsgSendStatus.SENT);

        longPress(chat, "one");
        choose("Forward");
        forwardTo(Ui.next(chat, ForwordSelectMainActivity.class), "Carol");
        // A single forward reaches carol as one push whose item value is the original text.
        assertEquals("one", item(carol.push("1.2.1001")).getString("value"));

        // Carol's frames are cleared so that only the two forwards from the selection are counted
        // below.
        carol.frames.clear();
        longPress(chat, "one");
        choose("Select");
        // In select mode the title bar's right text turns into the cancel label.
        assertEquals(chat.getString(R.string.cancel), ((TextView) chat.titleBar.findViewById(R.id.title_bar_right_text)).getText().toString());
        // Rows 0 and 1 are ticked: "one" and "two", in that order.
        for (int i = 0; i < 2; i++) chat.mRvChat.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_check).performClick();
        Ui.click(chat, R.id.iv_forword);
        forwardTo(Ui.next(chat, ForwordSelectMainActivity.class), "Carol");
        Ui.until("both forwarded", () -> carol.frames.size() >= 2);
        List<String> got = new ArrayList<>();
        for (JSONObject f : carol.frames) got.add(item(f).getString("value"));
        // Carol gets the two forwards in list order, "one" before "two".
        assertEquals(Arrays.asList("one", "two"), got);
        // Once the forward is done the adapter leaves select mode, which is what showMore being
        // false shows here.
        Ui.until("the chat back to normal", () -> !chat.mAdapter.showMore);
    }

    @Test
    public void messagesKeptWhileAwayArriveAfterLoginAndPullingDownLoadsTheEarlierPage() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        // Twenty-five messages are sent before alice logs in. text gives each a strictly later
        // timestamp, so m1 through m25 keep their order.
        for (int i = 1; i <= 25; i++) bob.send("1.500", "1.1.1001", text(bob, "m" + i));
        MainActivity main = loginAlice();
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        Ui.until("the kept messages in the list", () -> Ui.shows(main, "m25") && "25".equals(unread(sessions, "Bob")));

        ChatActivity first = openSession(main, sessions, "Bob");
        // The first open fetches all 25 kept messages, and they are stored on the device.
        Ui.until("all 25 fetched", () -> first.mAdapter.getData().size() == 25 && last(first).getContent().equals("m25"));
        Ui.until("stored", () -> offMain(() -> contents(bob.id).size() == 25));
        Ui.close(first);
        main.bottomBarView.getChildAt(0).performClick();
        // Closing the read chat and going back to the list brings Bob's badge to 0.
        Ui.until("read", () -> "0".equals(unread(sessions, "Bob")));

        ChatActivity chat = openSession(main, sessions, "Bob");
        // A later open shows only the newest page of 20, m6 to m25. Pulling down adds the 5
        // earlier ones on top: 25 rows, starting at m1.
        Ui.until("the newest page", () -> chat.mAdapter.getData().size() == 20 && last(chat).getContent().equals("m25"));
        chat.smartRefreshLayout.autoRefresh();
        // The refresh is given 1 s of main-looper time before the page size is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.until("the earlier page above", () -> chat.mAdapter.getData().size() == 25);
        assertEquals("m1", chat.mAdapter.getData().get(0).getMessage().getContent());
        assertEquals("m25", last(chat).getContent());
    }

    @Test
    public void aGroupMessageReachesEveryOtherMemberWithTheSendersName() throws Throwable {
        Peer bob = friendOfAlice("bob", "Bob");
        Peer carol = friendOfAlice("carol", "Carol");
        befriend(bob, carol);
        // Bob makes group "Trio" with alice and carol; the group id is read from the reply.
        String groupId = bob.send("1.201", "1.1.0008", "{\"group\":{\"name\":\"Trio\"},\"groupMembers\":[\"" + aliceId + "\",\""
                + carol.id + "\"]}").getJSONObject("body").getJSONObject("group").getString("id");
        MainActivity main = loginAlice();
        Ui.until("the group known", () -> GroupChatManager.findGroup(groupId) != null);
        RecyclerView sessions = main.findViewById(R.id.rc_session);
        bob.send("1.500", "1.1.2001", "{\"groupId\":\"" + groupId + "\",\"content\":{\"sections\":[{\"items\":[{\"type\":\"text\",\"value\":\"hello trio\"}]}]}}");
        Ui.until("the group in the list", () -> Ui.shows(main, "hello trio") && "1".equals(unread(sessions, "Trio")));

        ChatActivity chat = openSession(main, sessions, "Trio");
        // In the group chat, bob's message must show his name beside his text.
        Ui.until("bob's message under his name", () -> Ui.shows(chat, "hello trio") && Ui.texts(chat).contains("Bob"));
        carol.frames.clear();
        bob.frames.clear();
        send(chat, "hi all");
        // Every other member, bob and carol, gets the push with alice's name as sender and the
        // group's id.
        for (Peer member : Arrays.asList(bob, carol)) {
            JSONObject body = member.push("1.2.2001").getJSONObject("body");
            assertEquals("Alice", body.getString("userName"));
            assertEquals(groupId, body.getString("groupId"));
            assertEquals("hi all", item(member.push("1.2.2001")).getString("value"));
        }
        Ui.until("sent", () -> last(chat).getSentStatus() == MsgSendStatus.SENT);
        Ui.until("stored", () -> offMain(() -> contents(groupId).containsAll(Arrays.asList("hello trio", "hi all"))));

        // Members protected: a tap on the avatar of Carol, who said bye and left, opens nothing.
        bob.send("1.201", "1.1.0034", "{\"groupSetting\":{\"groupId\":\"" + groupId + "\",\"memberProtection\":true}}");
        carol.send("1.500", "1.1.2001", "{\"groupId\":\"" + groupId + "\",\"content\":{\"sections\":[{\"items\":[{\"type\":\"text\",\"value\":\"bye\"}]}]}}");
        carol.send("1.201", "1.1.0026", "{\"groupId\":\"" + groupId + "\"}");
        Ui.until("carol gone", () -> Ui.shows(chat, "bye") && GroupChatManager.findGroup(groupId).isMemberProtection()
                && !GroupChatManager.findGroup(groupId).memberMap.containsKey(carol.id));
        // With protection on, a tap on her avatar starts no activity.
        lastRow(chat).findViewById(R.id.chat_item_header).performClick();
        Ui.settle();
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    // ---- helpers ----

    private String aliceId;

    /** alice (not logged in yet) and a friend of hers, connected as a Peer. */
    private Peer friendOfAlice(String account, String name) throws Exception {
        // Alice's account is created once per test instance, on the first call, and its id is kept
        // for the message payloads.
        if (aliceId == null) aliceId = StandInServer.addUser("alice", "secret1", "Alice");
        // Alice connects here as her own Peer only to set up data, and is closed before the app
        // logs in as her.
        Peer alice = new Peer("alice", "secret1");
        // Only on the first friend does she create the favorites folder "Keep" that the Favorite
        // step later confirms.
        if (peers.isEmpty()) alice.send("1.101", "1.1.003402", "{\"favoriteName\":\"Keep\"}");
        Peer friend = user(account, name);
        befriend(alice, friend);
        alice.send("1.100", "1.1.0007", "{}");
        alice.close();
        peers.add(friend);
        return friend;
    }

    /**
     * Added to the clock for each message built, so messages made in the same millisecond still
     * get distinct, rising timestamps: the third call adds 2 ms.
     */
    private int sent;

    /**
     * The value is pasted into the JSON as it is, so it must contain no quote or backslash.
     */
    private String text(Peer from, String value) {
        return "{\"receiveUserId\":\"" + aliceId + "\",\"sendUserId\":\"" + from.id + "\",\"content\":{\"sections\":[{\"items\":[{\"type\":\"text\",\"value\":\""
                + value + "\"}]}],\"timestamp\":" + (System.currentTimeMillis() + sent++) + "}}";
    }

    /** Logs alice in from the launcher; the main screen loads her contacts and groups 300 ms later. */
    private MainActivity loginAlice() {
        MainActivity main = login(agree(), "alice", "secret1");
        Ui.until("the contacts", () -> !ContactManager.getContactList().isEmpty());
        return main;
    }

    private static ChatSessionBean session(String sid) {
        // Sessions are looked up with null as the second argument, while message lookups below
        // pass the conversation's id.
        return MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), null).sessionDao().findSessionBySid(sid);
    }

    @org.junit.Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 1x1 PNG. */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    /** alice opens the chat with a friend from her contacts: the friend's card, "send message". */
    private ChatActivity chatWith(MainActivity main, Peer friend) {
        // The chat type string is passed exactly as spelled.
        ChatActivity.launch(main, friend.id, "PRIVITE");
        return loaded(Ui.next(main, ChatActivity.class));
    }

    /**
     * The chat reads its page and its session on a worker, then shows the page in one go, which
     * replaces the list: the user waits for that before typing.
     */
    private static ChatActivity loaded(ChatActivity chat) {
        // The chat counts as loaded only once its stored session exists; then the main looper is
        // settled so the page has replaced the list before anything is typed.
        Ui.until("the chat's session", () -> offMain(() -> session(chat.mTargetId) != null));
        Ui.settle();
        return chat;
    }

    /**
     * The adapter must hold at least one message; on an empty list get(-1) throws.
     */
    private static Message last(ChatActivity chat) {
        List<MsgBean> data = chat.mAdapter.getData();
        return data.get(data.size() - 1).getMessage();
    }

    private static View lastRow(ChatActivity chat) {
        RecyclerView list = chat.mRvChat;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // last message must be on screen.
        return list.findViewHolderForAdapterPosition(chat.mAdapter.getData().size() - 1).itemView;
    }

    /** The player MediaManager plays through. */
    private static MediaPlayer player() throws Exception {
        // The player is a static field, so the field is read with a null owner.
        Field f = MediaManager.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(null);
    }

    /** The one item of a pushed message. */
    private static JSONObject item(JSONObject push) throws Exception {
        // Reads body.content.sections[0].items[0], the one item of a single-item message.
        return push.getJSONObject("body").getJSONObject("content").getJSONArray("sections").getJSONObject(0)
                .getJSONArray("items").getJSONObject(0);
    }

    /** Long-presses the bubble showing the text and returns the menu's items. */
    private static List<String> longPress(ChatActivity chat, String text) {
        // Only rows currently attached to the RecyclerView are searched, and the text must match
        // exactly; the long press goes to the bubble's content layout, not to the text view.
        for (int i = 0; i < chat.mRvChat.getChildCount(); i++) {
            View row = chat.mRvChat.getChildAt(i);
            TextView tv = row.findViewById(R.id.chat_item_content_text);
            if (tv != null && tv.getText().toString().equals(text)) {
                row.findViewById(R.id.chat_item_layout_content).performLongClick();
                Ui.settle();
                List<String> out = new ArrayList<>();
                // The menu is the latest popup window; each child of its content view is one
                // TextView item, read in order.
                ViewGroup menu = (ViewGroup) menu().getContentView();
                for (int j = 0; j < menu.getChildCount(); j++) out.add(((TextView) menu.getChildAt(j)).getText().toString());
                return out;
            }
        }
        throw new AssertionError("no bubble " + text);
    }

    private static PopupWindow menu() {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails when no popup exists or the latest one is already closed, for example after a
        // choice has dismissed it.
        assertTrue("the menu shows", menu != null && menu.isShowing());
        return menu;
    }

    private static void choose(String item) {
        // The item is clicked by its exact label, and the looper is settled before returning.
        ViewGroup menu = (ViewGroup) menu().getContentView();
        for (int j = 0; j < menu.getChildCount(); j++) {
            if (((TextView) menu.getChildAt(j)).getText().toString().equals(item)) {
                menu.getChildAt(j).performClick();
                Ui.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** On the forward screen: tick the contact, confirm. */
    private void forwardTo(ForwordSelectMainActivity forward, String name) {
        // The wait makes sure the contacts have been laid out before they are searched.
        RecyclerView contacts = forward.findViewById(R.id.recyclerView1);
        Ui.until("the contacts", () -> contacts.getChildCount() > 0);
        for (int i = 0; i < contacts.getChildCount(); i++) {
            TextView tv = contacts.getChildAt(i).findViewById(R.id.item_contact_name);
            // Every attached row whose name matches is ticked; rows not laid out are not seen.
            if (tv.getText().toString().equals(name)) contacts.getChildAt(i).performClick();
        }
        forward.findViewById(R.id.title_bar_right_text).performClick();
        // After the confirm, 500 ms of looper time passes, and by then the forward screen must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(forward.isFinishing());
        Ui.close(forward);
    }

    private static Message stored(String targetId, String msgId) {
        // The DAO accessor is used exactly as spelled; it yields null once the message has been
        // deleted.
        return MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), targetId).messaggeDao().findMessageForId(msgId);
    }

    /**
     * Turns the JSON into text so a test can check for a substring anywhere in a frame.
     */
    private static String J(JSONObject o) {
        return o.toString();
    }

    /** Room refuses the main thread, as the app's callers know: the test reads the database from a worker. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) {
        // The one-slot arrays carry the result and any failure out of the lambda. The caller joins
        // the thread, so both are set before they are read.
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
        // A failure on the worker is thrown again on the test thread as an AssertionError, so a
        // database error fails the test instead of passing as a null result.
        if (failure[0] != null) throw new AssertionError(failure[0]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** The texts of the messages alice's device keeps for a conversation. */
    private static List<String> contents(String targetId) {
        List<String> out = new ArrayList<>();
        // Each stored message of the conversation contributes its content text, in the order the
        // DAO query returns them.
        for (Message m : MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), targetId).messaggeDao().queryAllWithTime()) {
            out.add(m.getContent());
        }
        return out;
    }

    /**
     * The names of the attached session rows, in on-screen order from the top.
     */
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
            // Rows without a name view are skipped.
            if (tv != null && name.equals(tv.getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static String unread(RecyclerView list, String name) {
        TextView tv = row(list, name).findViewById(R.id.tv_unread);
        // A hidden badge counts as "0", so a read conversation and a badge showing 0 compare the
        // same.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "0";
    }

    private ChatActivity openSession(MainActivity main, RecyclerView list, String name) {
        row(list, name).performClick();
        // The chat opened from a row is waited for in the same way as one started directly.
        return loaded(Ui.next(main, ChatActivity.class));
    }

    private static void send(ChatActivity chat, String text) {
        chat.mEtContent.setText(text);
        // The send action is fired as if it came from the keyboard, then the looper is settled.
        chat.mEtContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.settle();
    }
}
