/*
 * Walks the forgot-password screen with an SMS code read back from StandInServer. The login screen
 * then has to refuse the old password and accept the new one.
 */
package com.example.ooq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.Ui;

import org.junit.Test;

import server.StandInServer;

public class ForgotJobTest extends AppTest {
    @Test
    public void aNewPasswordSetWithTheSmsCodeLogsInAndTheOldOneIsRefused() {
        StandInServer.addUser("+8613800000003", "old111", "Ivy");
        LoginActivity login = agree();
        Ui.click(login, R.id.tv_forgot_password);
        ForgotActivity forgot = Ui.next(login, ForgotActivity.class);
        // Typed without the +86 prefix; the code is looked up under the prefixed number the user
        // was added with.
        Ui.type(forgot, R.id.et_phone, "13800000003");
        Ui.click(forgot, R.id.tv_get_code);
        Ui.until("the code to be sent", () -> StandInServer.smsCode("+8613800000003") != null);
        Ui.type(forgot, R.id.et_code, StandInServer.smsCode("+8613800000003"));
        Ui.type(forgot, R.id.et_new, "new222");
        // Deliberately different from the first entry: the screen must answer with the no-same
        // message and open nothing.
        Ui.type(forgot, R.id.et_new2, "new223");
        Ui.click(forgot, R.id.tv_sure);
        assertEquals(forgot.getString(R.string.new_password_no_same), Ui.toast());
        Ui.type(forgot, R.id.et_new2, "new222");
        Ui.click(forgot, R.id.tv_sure);
        // Only the matching pair starts a screen, and it must be the login screen with a success
        // toast.
        Ui.until("the login screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        assertEquals(forgot.getString(R.string.successful), Ui.toast());
        LoginActivity again = Ui.next(forgot, LoginActivity.class);

        Ui.click(again, R.id.iv_other_login_way);
        Ui.type(again, R.id.et_phone, "13800000003");
        Ui.type(again, R.id.et_password, "old111");
        Ui.click(again, R.id.tv_login);
        // The old password gets the server's refusal and no screen is started.
        Ui.until("the refusal", () -> "Wrong account or password".equals(Ui.toast()));
        assertNull(shadowOf(again).peekNextStartedActivity());

        Ui.type(again, R.id.et_password, "new222");
        Ui.click(again, R.id.tv_login);
        Ui.until("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        MainActivity main = Ui.next(again, MainActivity.class);
        assertTrue(Ui.shows(main, main.getString(R.string.chat)));
    }
}
