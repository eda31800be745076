/*
 * Exercises the Room storage with a per-chat database opened for a friend id and a shared database
 * opened with null, which holds sessions. The single test stores two messages and reads them back
 * newest first and by keyword. It then stores three sessions, attaches a last message and an
 * unread count to one, and checks that they come back pinned first, then newest. Every DAO call
 * runs inside offMain, which puts the work on a worker thread and rethrows any failure in the test
 * thread.
 */
package com.example.ooq.chatsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MessaggeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /** Room refuses the main thread, as the app's callers know: run the DAO calls on a worker. */
    private static void offMain(Runnable work) throws Throwable {
        // The lambda can only capture effectively final locals, so a one-element array carries
        // back whatever it caught.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        // join waits for the worker, so its assertions have run before the failure check.
        thread.join();
        // Rethrowing makes an assertion error on the worker fail the test; otherwise only that
        // thread would die and the test would pass.
        if (failure[0] != null) throw failure[0];
    }

    @Test
    public void messagesAndSessionsAreStoredAndReadBackPinnedFirstThenNewest() throws Throwable {
        offMain(() -> {
            MyRoomDataBase chat = MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), "friend-1");
            MessaggeDao messages = chat.messaggeDao();
            Message first = message("m1", "hello world", 1000);
            Message second = message("m2", "second", 2000);
            messages.insertMessage(first, second);
            // Newest sent time comes first: m2 at 2000 before m1 at 1000.
            List<Message> newestFirst = messages.queryAllWithTime();
            assertEquals("m2", newestFirst.get(0).getUuid());
            assertEquals("hello world", newestFirst.get(1).getContent());
            // Only "hello world" contains "world", so exactly one match.
            assertEquals(1, messages.findMessageWithKeyWord("world").size());

            MyRoomDataBase shared = MyRoomDataBase.getDatabaseInstance(RuntimeEnvironment.getApplication(), null);
            // A null key yields a different instance from the friend's database.
            assertNotSame(chat, shared);
            SessionDao sessions = shared.sessionDao();
            // Expected order: "pinned" with topTime 5 before the two with topTime 0, then "new"
            // (900) before "old" (100).
            sessions.inserSession(session("old", 100, 0), session("pinned", 50, 5), session("new", 900, 0));
            ChatSessionBean withLast = sessions.findSessionBySid("new");
            withLast.setLastMessage(second);
            withLast.setUnreadNum(3);
            sessions.updateSession(withLast);
            List<ChatSessionBean> all = sessions.queryAll();
            assertEquals("pinned", all.get(0).getSid());
            assertEquals("new", all.get(1).getSid());
            assertEquals("old", all.get(2).getSid());
            assertEquals(3, all.get(1).getUnreadNum());
            assertEquals("second", all.get(1).lastMessage.getContent());
            // Clears the rows this test wrote from both tables.
            messages.deleteAll();
            sessions.deleteAll();
        });
    }

    private static Message message(String uuid, String content, long time) {
        Message message = new Message();
        message.setUuid(uuid);
        // msgId is set to the same value as uuid.
        message.setMsgId(uuid);
        message.setContent(content);
        message.setSentTime(time);
        return message;
    }

    private static ChatSessionBean session(String sid, long last, long top) {
        ChatSessionBean session = new ChatSessionBean();
        session.setSid(sid);
        session.setLastTimestmp(last);
        session.setTopTime(top);
        return session;
    }
}
