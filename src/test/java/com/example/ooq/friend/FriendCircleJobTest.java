/*
 * Drives the friend-circle screens end to end against a live server. Users are created as Peer
 * sockets, and their posts and comments are set up through the server's HTTP API with each peer's
 * token. The app then logs in as one of them, and the test clicks through its feed, publish,
 * comment and profile screens. Each test therefore runs in two halves: HTTP setup before openFeed,
 * then UI steps whose effects are polled with Ui.until. Assertions read both the screens' adapters
 * and what the server returns to the other users. Gallery pictures and recorded voice reach the
 * app through the ooq.pictures and ooq.voice system properties, which closePeers clears after each
 * test.
 */
package com.example.ooq.friend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.bean.FriendDynamicBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.chatsession.findFriend.FriendPermissionActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.friend.adapter.FriendCircleAdapter;
import com.example.ooq.net.HttpURL;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FriendCircleJobTest extends AppTest {
    /**
     * Written as every gallery picture and uploaded as one test's voice file; later compared byte
     * for byte with what the file server returns, so any re-encoding on the way fails the test.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /** The clip the stand-in microphone "records" (ooq.voice). */
    private static final byte[] VOICE = "a voice".getBytes();
    /**
     * Shared by call and file, which each close the Response they open.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Holds the gallery folders and voice clips; JUnit deletes it after each test, after
     * closePeers has cleared the properties pointing into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Peers that still hold their own socket; openFeed removes the one the app logs in as, so
     * closePeers never closes it a second time.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void closePeers() {
        // Cleared so a later test finds no gallery or clip left from this one.
        System.clearProperty("ooq.pictures");
        System.clearProperty("ooq.voice");
        for (Peer p : peers) p.close();
    }

    @Test
    public void theFeedShowsFriendsAndMyPostsNewestFirstPagedAndTheCoverCanBeChanged() throws Exception {
        // user() capitalises the display name, so these two show as Alice and Bob.
        Peer alice = user("alice"), bob = user("bob");
        befriend(alice, bob);
        // Twenty-two posts in all; newest first they read bob 21, mine, bob 20 and so on down to
        // bob 1.
        for (int i = 1; i <= 20; i++) text(bob, "bob " + i);
        text(alice, "mine");
        text(bob, "bob 21");
        FriendCircleActivity feed = openFeed(alice);

        // A page holds 20 posts: bob 21, mine, then bob 20 down to bob 3 (18 posts), which is why
        // index 19 is bob 3.
        Ui.until("the first page", () -> feed(feed).size() == 20);
        assertEquals("bob 21", feed(feed).get(0));
        assertEquals("mine", feed(feed).get(1));
        assertEquals("bob 3", feed(feed).get(19));
        // Alice's friend count, with Bob her only friend.
        assertEquals("1", text(feed, R.id.tv_my_friend_number));
        Ui.until("my latest post in the header", () -> feed.findViewById(R.id.tv_first_msg).isShown());
        assertEquals("mine", text(feed, R.id.tv_first_msg));
        ((SmartRefreshLayout) feed.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Loading more brings the remaining bob 2 and bob 1, so there are 22 rows with bob 1 last.
        Ui.until("the second page", () -> feed(feed).size() == 22);
        assertEquals("bob 1", feed(feed).get(21));

        // The cover is picked from this one-picture gallery, so the uploaded cover must equal PNG.
        pictures("cover.png");
        Ui.click(feed, R.id.title_bar_right_image);
        // Read as Bob, because the cover is looked up by Alice's user id; mediaUrl stays null
        // until the upload has been saved.
        Ui.until("the new cover on the server", () -> !get(bob, "dynamic/find-background-image?userId=" + alice.id).isNull("mediaUrl"));
        String cover = get(bob, "dynamic/find-background-image?userId=" + alice.id).getString("mediaUrl");
        assertArrayEquals(PNG, file(cover));
    }

    @Test
    public void aPostOfTextOfPicturesOrOfVoiceReachesTheFriendsItIsMeantFor() throws Exception {
        Peer alice = user("alice"), bob = user("bob"), carol = user("carol");
        befriend(alice, bob);
        // Two pictures in the gallery; the picture post below expects both to be picked.
        pictures("a.png", "b.png");
        FriendCircleActivity feed = openFeed(alice);

        // Page 2 is the text page; its field is set directly rather than typed.
        SubmitActivity submit = release(feed, 2);
        page(submit, SubmitTextFragment.class).etText.setText("just words");
        complete(submit);
        Ui.until("the text post in my feed", () -> feed(feed).contains("just words"));
        // Bob, a friend, sees the post; Carol, who is not Alice's friend, does not.
        assertTrue(contents(get(bob, "dynamic/list")).contains("just words"));
        assertFalse(contents(get(carol, "dynamic/list")).contains("just words"));

        submit = release(feed, 0);
        SubmitImageTextFragment images = page(submit, SubmitImageTextFragment.class);
        images.etText.setText("two pictures");
        // The first cell of the picture grid opens a chooser dialog, and the test relies on row 1
        // of that dialog leading to both gallery pictures being picked.
        images.rvImage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        Ui.settle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The picked list fills in after the chooser returns, and it must hold 2 before complete
        // submits the post.
        Ui.until("the picked pictures", () -> images.getMediaUrlList().size() == 2);
        complete(submit);
        Ui.until("the picture post in bob's feed", () -> contents(get(bob, "dynamic/list")).contains("two pictures"));
        // Both media entries must be on the server; the second is fetched and compared with the
        // gallery bytes.
        JSONArray media = item(get(bob, "dynamic/list"), "two pictures").getJSONArray("mediaUrl");
        assertEquals(2, media.length());
        assertArrayEquals(PNG, file(media.getJSONObject(1).getString("url")));

        submit = release(feed, 1);
        SubmitVoiceFragment voice = page(submit, SubmitVoiceFragment.class);
        // Held for 3 seconds; the post's props must later carry time 3.0.
        record(voice.recordView, 3);
        Ui.tap(voice.rlWhoCanWatch);
        WatchPermissionsActivity who = Ui.next(submit, WatchPermissionsActivity.class);
        // rl_closure and then the confirm text; giveBack hands the result back to the publish
        // screen, whose voice page must then show the closure label.
        Ui.click(who, R.id.rl_closure);
        Ui.click(who, R.id.title_bar_right_text);
        Ui.giveBack(submit, who);
        assertEquals(submit.getString(R.string.closure), voice.tvDisclosure.getText().toString());
        complete(submit);
        // Found by its type "1" rather than by text, since the test types no text for the voice
        // post.
        Ui.until("the voice post in my feed", () -> post(feed, "1") != null);
        FriendDynamicBean mine = post(feed, "1");
        assertEquals(3.0, new JSONObject(mine.getProps()).getDouble("time"), 0);
        assertArrayEquals(VOICE, file(mine.getMediaUrl().get(0).getUrl()));
        // With the closure choice, the voice file's url must not appear anywhere in Bob's list.
        assertFalse(get(bob, "dynamic/list").toString().contains(mine.getMediaUrl().get(0).getUrl()));
    }

    @Test
    public void aCommentShowsUnderThePostAndTheAuthorFindsItInTheMessages() throws Exception {
        Peer alice = user("alice"), bob = user("bob");
        befriend(alice, bob);
        text(bob, "bob's news");
        // The reply's top-level id is the post's id, used later when Bob comments on it over HTTP.
        int mine = text(alice, "my news").getInt("id");
        FriendCircleActivity feed = openFeed(alice);
        Ui.until("the feed", () -> feed(feed).size() == 2);

        // Alice posted last, so row 0 is her post and row 1 is Bob's.
        row(feed, 1).findViewById(R.id.iv_comment).performClick();
        // The comment button opens a PopupWindow, not a dialog, so it is fetched from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_content)).setText("well done");
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        Ui.until("the comment under bob's post", () -> Ui.texts(feed).contains("well done"));
        // Alice's display name followed by a full-width colon, the way the feed prints the
        // commenter.
        assertTrue(Ui.texts(feed).contains("Alice："));
        // Bob, the post's author, must find Alice's comment first in his comment list.
        JSONArray bobs = get(bob, "comment/listUserComment").getJSONObject("data").getJSONArray("commentList");
        assertEquals("well done", bobs.getJSONObject(0).getString("content"));

        // Bob answers on Alice's own post over HTTP; the new-message bar on her feed must lead to
        // it.
        post(bob, "comment/release", "{\"dynamicId\":" + mine + ",\"content\":\"thanks\"}");
        Ui.click(feed, R.id.ll_new_msg);
        FriendCircleMsgActivity messages = Ui.next(feed, FriendCircleMsgActivity.class);
        Ui.until("bob's comment in my messages", () -> Ui.shows(messages, "thanks"));
        assertTrue(Ui.shows(messages, "Bob"));
    }

    @Test
    public void myPostsCanBeListedAndDeletedAndAFriendsVoicePostPlays() throws Exception {
        Peer alice = user("alice"), bob = user("bob");
        befriend(alice, bob);
        // Any bytes serve as the clip, since the media player is faked below and only the file's
        // url and content are checked.
        String sound = upload(bob, "hello.wav", PNG);
        // Bob's post has empty content, so it appears in the feed as "" and is found further down
        // with indexOf("").
        post(bob, "dynamic/release", "{\"type\":1,\"content\":\"\",\"mediaUrlList\":[\"" + sound + "\"],\"props\":{\"time\":2},\"permissionType\":\"2\"}");
        text(alice, "first");
        text(alice, "second");
        FriendCircleActivity feed = openFeed(alice);
        // Bob's voice post and Alice's two.
        Ui.until("the feed", () -> feed(feed).size() == 3);

        Ui.click(feed, R.id.rl_see_all);
        FriendCircleMyselfActivity own = Ui.next(feed, FriendCircleMyselfActivity.class);
        // Alice's own screen lists only her posts, newest first.
        Ui.until("my posts", () -> feed(own).equals(Arrays.asList("second", "first")));
        // Deletes "second", the first row, through the confirm dialog.
        row(own, 0).findViewById(R.id.tv_delete).performClick();
        Ui.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.until("the post gone", () -> feed(own).equals(Arrays.asList("first")));
        // Checked from Bob's side through the other-user list.
        assertEquals(Arrays.asList("first"), contents(get(bob, "dynamic/list-other?otherUserId=" + alice.id)));

        // Waits both for Bob among the contacts and for the feed to drop to Bob's voice post and
        // "first".
        Ui.until("bob in my contacts, the feed refreshed", () -> ContactManager.getUser(bob.id) != null && feed(feed).size() == 2);
        row(feed, feed(feed).indexOf("")).findViewById(R.id.iv_avatar).performClick();
        FriendDetailActivity profile = Ui.next(feed, FriendDetailActivity.class);
        Ui.click(profile, R.id.ll_friends);
        FriendCircleMyselfActivity bobs = Ui.next(profile, FriendCircleMyselfActivity.class);
        Ui.until("bob's voice post", () -> feed(bobs).size() == 1);
        List<DataSource> played = new ArrayList<>();
        // Records each data source the player is given and gives every one a 2000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        // Checked before anything is played: 2 followed by a double-quote mark.
        assertEquals("2\"", ((TextView) row(bobs, 0).findViewById(R.id.tv_info)).getText().toString());
        row(bobs, 0).findViewById(R.id.rl_voice).performClick();
        Ui.settle();
        // The player must have been handed the file server's full url of the uploaded clip.
        assertTrue(played.contains(DataSource.toDataSource(HttpURL.IMAGE_URL + sound)));
        assertArrayEquals(PNG, file(sound));
    }

    @Test
    public void whatAFriendSeesFollowsThePermissionsSetOnHisProfile() throws Exception {
        Peer alice = user("alice"), bob = user("bob");
        befriend(alice, bob);
        text(alice, "for my friends");
        text(bob, "bob's post");
        FriendCircleActivity feed = openFeed(alice);
        // Before the change, Bob sees Alice's post.
        assertTrue(contents(get(bob, "dynamic/list")).contains("for my friends"));
        Ui.until("bob in my contacts", () -> ContactManager.getUser(bob.id) != null);
        Ui.until("the feed", () -> feed(feed).size() == 2);

        // Opens Bob's profile from his post's avatar, then the permission screen from that
        // profile.
        row(feed, feed(feed).indexOf("bob's post")).findViewById(R.id.iv_avatar).performClick();
        FriendDetailActivity profile = Ui.next(feed, FriendDetailActivity.class);
        Ui.settle();
        Ui.tap(profile.findViewById(R.id.ll_permission));
        FriendPermissionActivity permission = Ui.next(profile, FriendPermissionActivity.class);
        // iv_not_let and then the confirm text; giveBack hands the result to the profile screen.
        Ui.click(permission, R.id.iv_not_let);
        Ui.click(permission, R.id.title_bar_right_text);
        Ui.giveBack(profile, permission);
        // Only Alice's post is hidden from Bob; his own stays in his list.
        Ui.until("bob no longer sees my post", () -> !contents(get(bob, "dynamic/list")).contains("for my friends"));
        assertTrue(contents(get(bob, "dynamic/list")).contains("bob's post"));
    }

    // ---- helpers ----

    /** The feed's "release" button, then the publish screen's page (0 text and pictures, 1 voice, 2 text). */
    private static SubmitActivity release(FriendCircleActivity feed, int tab) {
        Ui.click(feed, R.id.ll_release);
        SubmitActivity submit = Ui.next(feed, SubmitActivity.class);
        ((ViewPager) submit.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Lets the pager attach the chosen page before page() looks for its fragment.
        Ui.settle();
        return submit;
    }

    private static <T extends Fragment> T page(SubmitActivity submit, Class<T> type) {
        // Returns the first attached fragment of the class, so the pager must already have added
        // it; otherwise the test fails with the class's simple name.
        for (Fragment f : submit.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps "complete" and waits until the screen says it was submitted and closes. */
    private static void complete(SubmitActivity submit) {
        Ui.click(submit, R.id.title_bar_right_text);
        Ui.until("the post submitted", submit::isFinishing);
    }

    /** Holds the microphone (its stand-in gives a clip) for the given seconds. */
    private void record(View microphone, int seconds) throws IOException {
        // A new clip file for each recording; ooq.voice names the file whose bytes, VOICE here,
        // become the recording.
        File clip = folder.newFile();
        Files.write(clip.toPath(), VOICE);
        System.setProperty("ooq.voice", clip.getPath());
        // Down and up both land at (10, 10), inside the view, with the main looper advanced in
        // between; for 3 seconds it runs 3100 ms.
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
        microphone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Ui.settle();
    }

    /** The row of the list of a feed screen at a position, scrolled into view. */
    private static View row(Activity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.rv_friend);
        // Scrolls first because a RecyclerView binds holders only for rows it has laid out; for
        // any other row findViewHolderForAdapterPosition returns null and the itemView access
        // throws.
        rv.scrollToPosition(position);
        Ui.settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first post of the given type a feed screen holds, or null. */
    private static FriendDynamicBean post(Activity screen, String type) {
        RecyclerView rv = screen.findViewById(R.id.rv_friend);
        // Compares with type.equals, so a post whose type is null never matches; the first match
        // in adapter order wins.
        for (FriendDynamicBean b : ((FriendCircleAdapter) rv.getAdapter()).getData()) if (type.equals(b.getType())) return b;
        return null;
    }

    private static List<String> contents(JSONObject list) {
        List<String> out = new ArrayList<>();
        // List replies nest their posts under data.friendDynamicList; optString turns a missing
        // content into "", the same as an empty one.
        JSONArray items = list.optJSONObject("data").optJSONArray("friendDynamicList");
        for (int i = 0; i < items.length(); i++) out.add(items.optJSONObject(i).optString("content"));
        return out;
    }

    private static JSONObject item(JSONObject list, String content) {
        JSONArray items = list.optJSONObject("data").optJSONArray("friendDynamicList");
        // Matches the whole content; with duplicates the first is returned.
        for (int i = 0; i < items.length(); i++) if (content.equals(items.optJSONObject(i).optString("content"))) return items.optJSONObject(i);
        throw new AssertionError("no post " + content + " in " + list);
    }

    /** Uploads a file as the peer; its relative url. */
    private static String upload(Peer p, String name, byte[] data) throws Exception {
        // One multipart part named file, carrying the bytes under the given file name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.get("application/octet-stream"), data)).build();
        JSONObject reply = call(p, new Request.Builder().url(HttpURL.UPLOAD_IMAGE).post(body));
        // The reply maps each upload to its url; only the first entry is read, since one file was
        // sent.
        return reply.getJSONArray("idToUrl").getJSONObject(0).getString("url");
    }

    /** A user on the server with a socket of its own (logged in as a Peer), used to set up before the app logs in. */
    private Peer user(String name) {
        // The display name is the account with its first letter upper-cased, so alice becomes
        // Alice; an empty name would throw in substring.
        Peer p = user(name, name.substring(0, 1).toUpperCase() + name.substring(1));
        peers.add(p);
        return p;
    }

    /** The peer logs out of its socket and the app logs in as that user; the friend-circle tab's row opens the feed. */
    private FriendCircleActivity openFeed(Peer me) {
        // The peer's own socket is closed before the app logs in as the same user, and the peer
        // leaves peers so closePeers skips it.
        me.close();
        peers.remove(me);
        MainActivity main = login(agree(), me.account, PW);
        // The main screen asks for the contacts 300 ms after it starts.
        Ui.until("the contacts", () -> !ContactManager.getContactList().isEmpty());
        ((ViewGroup) main.bottomBarView).getChildAt(2).performClick();
        // Index 2 of the bottom bar is the tab whose fragment holds the friend-circle row; settle
        // lets that fragment show before its view is read.
        Ui.settle();
        main.friendCircleFragment.getView().findViewById(R.id.rl_social).performClick();
        return Ui.next(main, FriendCircleActivity.class);
    }

    private static JSONObject text(Peer p, String content) throws Exception {
        // The content is placed into the JSON as is, so it must hold no double quote or backslash;
        // the apostrophes used in these tests are fine.
        return post(p, "dynamic/release", "{\"type\":3,\"content\":\"" + content + "\",\"permissionType\":\"2\",\"mediaUrlList\":[]}");
    }

    private static JSONObject post(Peer p, String path, String json) throws Exception {
        // Authenticated as the peer through call.
        return call(p, new Request.Builder().url(HttpURL.BASE_URL + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)));
    }

    private static JSONObject get(Peer p, String pathAndQuery) {
        // Wraps checked exceptions in AssertionError, which lets get be called from the conditions
        // passed to Ui.until.
        try {
            return call(p, new Request.Builder().url(HttpURL.BASE_URL + pathAndQuery));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject call(Peer p, Request.Builder r) throws Exception {
        // The token goes in an Authentication header; try-with-resources closes the response after
        // its body is read, and a body that is not a JSON object throws JSONException.
        try (Response response = HTTP.newCall(r.header("Authentication", p.token).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** A file the file server serves at a relative url. */
    private static byte[] file(String url) throws Exception {
        // Fetched without a token; any status other than 200 fails the test before the bytes are
        // read.
        try (Response response = HTTP.newCall(new Request.Builder().url(HttpURL.IMAGE_URL + url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /** The device's gallery holds these pictures, and the app may read it. */
    private void pictures(String... names) throws Exception {
        // Each call makes a fresh folder, so an earlier call's pictures are no longer seen once
        // ooq.pictures points here.
        File dir = folder.newFolder();
        for (String name : names) Files.write(new File(dir, name).toPath(), PNG);
        System.setProperty("ooq.pictures", dir.getAbsolutePath());
        // Storage, camera and microphone are granted up front, so the screens that follow can read
        // the gallery and record without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The posts' texts in feed order. */
    private static List<String> feed(android.app.Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_friend);
        List<String> out = new ArrayList<>();
        // The content of every post the adapter holds, rows off screen included.
        for (FriendDynamicBean b : ((FriendCircleAdapter) rv.getAdapter()).getData()) out.add(b.getContent());
        return out;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
