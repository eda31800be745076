/*
 * Covers the login screen: logging in by account and by phone, a refused password, switching the
 * interface language, and being forced out when the same account logs in elsewhere. Users are
 * added to StandInServer or logged in through the inherited agree, login and start helpers.
 * Results are read from toasts, started intents and the views of the next screen.
 */
package com.example.ooq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.ActivityManager;
import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.Peer;
import com.example.ooq.Ui;
import com.example.ooq.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

public class LoginJobTest extends AppTest {
    @Test
    public void logInByAccountOpensTheMainScreenWithItsFourTabs() {
        StandInServer.addUser("alice", "secret1", "Alice");
        MainActivity main = login(agree(), "alice", "secret1");
        // All four tab labels must show, read from the app's own strings so the check holds in any
        // language.
        for (int tab : new int[]{R.string.chat, R.string.contact, R.string.friends, R.string.mine}) {
            assertTrue(Ui.shows(main, main.getString(tab)));
        }
    }

    @Test
    public void logInByPhoneOpensTheMainScreenWithItsFourTabs() {
        StandInServer.addUser("+8613800000004", "phone1", "Jack");
        // A phone account logs in with the full +86 number typed into the same field.
        MainActivity main = login(agree(), "+8613800000004", "phone1");
        for (int tab : new int[]{R.string.chat, R.string.contact, R.string.friends, R.string.mine}) {
            assertTrue(Ui.shows(main, main.getString(tab)));
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        StandInServer.addUser("bob", "right1", "Bob");
        LoginActivity login = agree();
        Ui.type(login, R.id.et_phone, "bob");
        Ui.type(login, R.id.et_password, "wrong1");
        Ui.click(login, R.id.tv_login);
        // Waits for any toast, then requires the server's exact text.
        Ui.until("the server's refusal", () -> Ui.toast() != null);
        assertEquals("Wrong account or password", Ui.toast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals(false, login.isFinishing());
    }

    @Test
    public void switchingTheLanguageRedrawsTheLoginScreenInIt() {
        LoginActivity login = agree();
        LoginActivity redrawn = chooseLanguage(login, "日本語");
        // Changing the language recreates the login screen, so a different instance must come
        // back.
        assertNotSame(login, redrawn);
        assertEquals("日本語", ((TextView) redrawn.findViewById(R.id.app_language_set)).getText().toString());
        // The configuration's first locale must be Japanese after the change.
        assertEquals("ja", redrawn.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ログイン", ((TextView) redrawn.findViewById(R.id.tv_login)).getText().toString());

        // Switching back from the Japanese screen must redraw it in Chinese as well.
        LoginActivity chinese = chooseLanguage(redrawn, "简体中文");
        assertEquals("登录", ((TextView) chinese.findViewById(R.id.tv_login)).getText().toString());
    }

    private static LoginActivity chooseLanguage(LoginActivity login, String title) {
        // Opens the language dialog and clicks every laid-out row whose title equals the given
        // one; rows not yet laid out are not among the RecyclerView's children and cannot be
        // chosen.
        Ui.click(login, R.id.app_language_set);
        Dialog languages = ShadowDialog.getLatestDialog();
        RecyclerView rows = languages.findViewById(R.id.rv_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText())) rows.getChildAt(i).performClick();
        }
        Ui.settle();
        // Looked up by name because the screen that was clicked is the old instance, not the
        // recreated one.
        return (LoginActivity) ActivityManager.findActivity("LoginActivity");
    }

    @Test
    public void loggedInOnASecondDeviceTheFirstIsToldAndReturnsToTheLoginScreen() {
        MainActivity main = start("kate", "kate11");
        Ui.settle();
        // A second login to the same account over its own socket triggers the forced-offline
        // dialog on the app.
        Peer secondDevice = new Peer("kate", "kate11");
        Ui.until("the forced-offline dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your account has logged in on another device.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must open the login screen, finish the main screen, clear the login
        // state and leave the password field empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.until("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = Ui.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(UserManager.isLogin());
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
        // Closed at the end so the second session does not outlive the test.
        secondDevice.close();
    }
}
