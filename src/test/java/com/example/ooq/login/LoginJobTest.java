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

public class LoginJobTest extends AppTest {
    @Test
    public void logInByAccountOpensTheMainScreenWithItsFourTabs() {
        StandInServer.addUser("alice", "secret1", "Alice");
        MainActivity main = login(agree(), "alice", "secret1");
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
        Ui.until("the server's refusal", () -> Ui.toast() != null);
        assertEquals("Wrong account or password", Ui.toast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals(false, login.isFinishing());
    }
}
