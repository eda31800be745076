/*
 * Drives registration and first login end to end under Robolectric by typing into views, clicking,
 * and waiting with Ui.until for the next activity each screen starts. StandInServer is seeded with
 * users beforehand and read afterwards for the SMS codes it issued, so a test can finish the code
 * step. One test runs the full phone, code and password path. Another checks that a registered
 * phone is refused. The third completes a half-registered account's profile after login.
 */
package com.example.ooq.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.blankj.utilcode.util.EncryptUtils;
import com.example.ooq.AppTest;
import com.example.ooq.MainActivity;
import com.example.ooq.Peer;
import com.example.ooq.R;
import com.example.ooq.Ui;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.personalcenter.PersonalActivity;
import com.example.ooq.register.activity.RegisterPhoneCodeActivity;
import com.example.ooq.register.activity.RegisterPhoneNewActivity;
import com.example.ooq.register.activity.RegisterSetPasswordActivity;

import org.junit.Test;

import server.StandInServer;

public class RegisterJobTest extends AppTest {
    @Test
    public void registerByPhoneCodeNicknameAndPasswordOpensTheMainScreen() {
        // registerScreen needs the login screen that agree() returns, so the register screen is
        // always reached from login.
        RegisterPhoneNewActivity phone = registerScreen(agree());
        Ui.type(phone, R.id.et_phone, "13800000001");
        // Ticks the protocol box before Next, which the registration screen is given here before
        // moving on.
        Ui.click(phone, R.id.img_protocol);
        Ui.click(phone, R.id.btn_next);
        Ui.until("the code screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        RegisterPhoneCodeActivity code = Ui.next(phone, RegisterPhoneCodeActivity.class);

        // The code is looked up by the full international number, so the typed local number is
        // expected to reach the server with the +86 prefix.
        String sms = StandInServer.smsCode("+8613800000001");
        int[] boxes = {R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4, R.id.tv_code5, R.id.tv_code6};
        // Puts one character in each of the six boxes, so the issued code must be at least six
        // characters long or substring throws.
        for (int i = 0; i < 6; i++) Ui.type(code, boxes[i], sms.substring(i, i + 1));
        Ui.click(code, R.id.btn_next);
        Ui.until("the password screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        RegisterSetPasswordActivity password = Ui.next(code, RegisterSetPasswordActivity.class);

        Ui.type(password, R.id.et_nick_name, "Frank");
        Ui.type(password, R.id.et_password, "frank1");
        Ui.type(password, R.id.et_confirm_password, "frank1");
        Ui.click(password, R.id.btn_next);
        // Waiting only on a started activity is not enough here. The wait also requires that
        // activity to be MainActivity before the test goes on.
        Ui.until("the main screen", () -> shadowOf(password).peekNextStartedActivity() != null
                && shadowOf(password).peekNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName()));
        assertEquals(password.getString(R.string.register_success_notice), Ui.toast());
        MainActivity main = Ui.next(password, MainActivity.class);
        assertTrue(Ui.shows(mineTab(main), "Frank"));
    }

    @Test
    public void aPhoneAlreadyRegisteredIsRefused() {
        StandInServer.addUser("+8613800000009", "taken1", "Taken");
        RegisterPhoneNewActivity phone = registerScreen(agree());
        Ui.type(phone, R.id.et_phone, "13800000009");
        Ui.click(phone, R.id.img_protocol);
        Ui.click(phone, R.id.btn_next);
        Ui.until("the refusal", () -> Ui.toast() != null);
        assertEquals(phone.getString(R.string.register_phone_exists), Ui.toast());
        // Nothing started and no code issued shows the refusal came before any SMS was sent.
        assertNull(shadowOf(phone).peekNextStartedActivity());
        assertNull(StandInServer.smsCode("+8613800000009"));
    }

    /** Registered on another device but never completed: logging in asks for the profile first. */
    @Test
    public void anIncompleteProfileIsCompletedOnThePersonalScreenThenTheMainScreenOpens() {
        StandInServer.addUser("gina", "gina11", "Gina");
        Peer other = new Peer("gina", "gina11");
        // The first message leads to a code being issued for this number, and the second message
        // reads that code back from the server to finish registering it without a profile.
        other.send("1.100", "1.1.0008", "{\"mobile\":\"+8613800000002\"}");
        other.send("1.100", "1.1.0000", "{\"mobile\":\"+8613800000002\",\"password\":\""
                + EncryptUtils.encryptMD5ToString("hank11").toLowerCase() + "\",\"code\":\"" + StandInServer.smsCode("+8613800000002") + "\"}");
        other.close();

        LoginActivity login = agree();
        // Switches login from its default mode to phone and password entry.
        Ui.click(login, R.id.iv_other_login_way);
        Ui.type(login, R.id.et_phone, "13800000002");
        Ui.type(login, R.id.et_password, "hank11");
        Ui.click(login, R.id.tv_login);
        Ui.until("the profile screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        PersonalActivity profile = Ui.next(login, PersonalActivity.class);

        Ui.type(profile, R.id.et_nick_name, "Hank");
        Ui.type(profile, R.id.et_custom_id, "hank01");
        Ui.click(profile, R.id.tv_save);
        Ui.until("the main screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        MainActivity main = Ui.next(profile, MainActivity.class);
        assertTrue(Ui.shows(mineTab(main), "Hank"));
        assertTrue(Ui.shows(main, "hank01"));
    }

    /** The main screen with its last tab, Mine (the user's card), chosen. */
    private static MainActivity mineTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar_view)).getChildAt(3).performClick();
        Ui.settle();
        return main;
    }

    private static RegisterPhoneNewActivity registerScreen(LoginActivity login) {
        // Clicking register starts RegisterPhoneNewActivity, which Ui.next returns so the tests
        // can drive it.
        Ui.click(login, R.id.tv_user_register);
        return Ui.next(login, RegisterPhoneNewActivity.class);
    }
}
