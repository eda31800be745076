/*
 * These tests drive the app's start from the splash screen through to the login, main, register
 * and web screens. The first test logs Dora in after she accepts the protocol. A Peer session for
 * Erin then reads Dora's online status from StandInServer while the process ends and is rebuilt by
 * startTheProcessAgain. This shows that the saved login alone reaches MainActivity and reconnects.
 * The second test fires each agreement link's ClickableSpan through tapLink and checks the
 * WebActivity title and the URL its WebView loaded.
 */
package com.example.ooq.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.WebActivity;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.net.HttpURL;
import com.example.ooq.register.activity.RegisterPhoneNewActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.StandInServer;

public class StartJobTest extends AppTest {
    @Test
    public void agreeingOpensTheLoginScreenAndASecondStartWithASavedLoginOpensTheMainScreenOnline() throws Exception {
        // The returned string is Dora's user id, which status() later sends to the server.
        String dora = StandInServer.addUser("dora", "pass11", "Dora");
        StandInServer.addUser("erin", "pass22", "Erin");
        SplashActivity splash = Ui.open(SplashActivity.class, new Intent());
        assertTrue(Ui.shows(splash, splash.getString(R.string.register_protocol_message)));
        Ui.click(splash, R.id.tv_agree);
        login(Ui.next(splash, LoginActivity.class), "dora", "pass11");

        Peer erin = new Peer("erin", "pass22");
        // A status of 1 right after login shows that the login reached the server before the
        // process ends.
        assertEquals(1, status(erin, dora));
        endProcess();
        // The status is waited for, not asserted, because the server may mark Dora gone only some
        // time after endProcess returns.
        Ui.until("the server to see Dora gone", () -> status(erin, dora) == 0);

        // No login happens after this restart, so reaching MainActivity depends on the preferences
        // kept from the first process.
        startTheProcessAgain();
        splash = Ui.open(SplashActivity.class, new Intent());
        MainActivity main = Ui.next(splash, MainActivity.class);
        assertTrue(Ui.shows(main, main.getString(R.string.mine)));
        // A status of 1 proves the restarted app logged in on the server, not just that it shows
        // the main screen.
        Ui.until("the app to log Dora in again", () -> status(erin, dora) == 1);
        erin.close();
    }

    @Test
    public void theLinksOfTheLauncherAndTheRegisterScreenOpenTheUserAgreementAndThePrivacyPolicy() {
        SplashActivity splash = Ui.open(SplashActivity.class, new Intent());
        opensTheAgreements(splash, splash.findViewById(R.id.tv_agreement));
        Ui.click(splash, R.id.tv_agree);
        LoginActivity login = Ui.next(splash, LoginActivity.class);
        Ui.click(login, R.id.tv_user_register);
        RegisterPhoneNewActivity register = Ui.next(login, RegisterPhoneNewActivity.class);
        opensTheAgreements(register, register.findViewById(R.id.tv_protocol));
    }

    /**
     * Each link must open a new WebActivity from this same screen: the user agreement loads
     * HttpURL.IMAGE_URL plus app-protocol/user.html, and the privacy policy loads
     * app-protocol/privacy.html.
     */
    private static void opensTheAgreements(Activity screen, TextView text) {
        tapLink(text, screen.getString(R.string.xieyi2));
        WebActivity page = Ui.next(screen, WebActivity.class);
        assertTrue(Ui.shows(page, page.getString(R.string.xieyi)));
        assertEquals(HttpURL.IMAGE_URL + "app-protocol/user.html", loadedUrl(page));

        tapLink(text, screen.getString(R.string.yinsi2));
        page = Ui.next(screen, WebActivity.class);
        assertTrue(Ui.shows(page, page.getString(R.string.yinsi)));
        assertEquals(HttpURL.IMAGE_URL + "app-protocol/privacy.html", loadedUrl(page));
    }

    /** Taps the link on these words of the text, as LinkMovementMethod does. */
    private static void tapLink(TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        int start = spanned.toString().indexOf(words);
        ClickableSpan[] spans = spanned.getSpans(start, start + words.length(), ClickableSpan.class);
        // Exactly one link must cover the words' range, so a text with none or with overlapping
        // links fails here.
        assertEquals("links on \"" + words + "\"", 1, spans.length);
        // The span is clicked directly, without any touch events, so only the link's own handler
        // runs.
        spans[0].onClick(text);
    }

    private static String loadedUrl(WebActivity page) {
        WebView web = page.findViewById(R.id.web);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /** The user's online status as another user reads it from the server (1 online, 0 not). */
    private static int status(Peer peer, String userId) {
        // optInt gives 0 when the reply has no status field, which reads the same as offline.
        return peer.send("1.100", "1.1.0003", "{\"userId\":\"" + userId + "\"}")
                .optJSONObject("body").optJSONObject("userData").optInt("status");
    }

    /** A new process: a new application object on the same installation (its preferences stay). */
    private static void startTheProcessAgain() {
        Application installed = ZoeApplication.getInstance();
        ZoeApplication app = new ZoeApplication();
        // Attaching to the installed application's base context makes the new application share
        // its files and preferences. attach is not public, so reflection reaches it, and onCreate
        // follows it as the framework orders them.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, installed.getBaseContext()));
        app.onCreate();
    }
}
