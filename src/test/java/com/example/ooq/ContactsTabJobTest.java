package com.example.ooq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.adapter.ContactAdapter;
import com.example.ooq.personalcenter.ContactSearchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsTabJobTest extends AppTest {
    /**
     * row() only searches the children the RecyclerView has laid out, so the screen size set by
     * the qualifier decides which rows it can reach.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theContactsTabListsFriendsByPinyinUnderLettersWithTheNewFriendsBadge() {
        Peer me = user("tab", "Me");
        friend(me, "zhang", "张三", null).close();
        friend(me, "bob", "Bob", null).close();
        // The remark "阿福" goes on tab's side, so tab's list shows and sorts Zed under A, not Z.
        friend(me, "zed", "Zed", "阿福").close();
        Peer li = user("li", "李四");
        // tab never answers li's request, so it stays pending; the badge waited for below expects
        // exactly this one request.
        li.send("1.101", "1.1.0015", "{\"request\":{\"addUserId\":\"" + me.id + "\",\"message\":\"hello\"}}");
        li.close();
        me.close();

        MainActivity main = login(agree(), "tab", PW);
        main.bottomBarView.getChildAt(1).performClick();
        Ui.until("the friends", () -> Ui.shows(main, "张三"));
        RecyclerView list = main.findViewById(R.id.contact_member);

        // Sorted by the pinyin of the remark, else the name: 阿福 (a-fu), Bob, 张三 (zhang-san).
        List<String> names = new ArrayList<>();
        // Filtering the screen texts down to the three names keeps their view order, so the
        // assertion checks the order as well as the contents.
        for (String t : Ui.texts(main)) if (t.equals("阿福") || t.equals("Bob") || t.equals("张三")) names.add(t);
        assertEquals(Arrays.asList("阿福", "Bob", "张三"), names);
        // With three rows and three distinct letters, each row starts a group: 阿福 gives A, Bob
        // gives B, 张三 gives Z.
        assertEquals(Arrays.asList("A", "B", "Z"), headers(list));
        // The head row: new friends (with li's request as its badge), group chats, friend groups.
        Ui.until("the unread badge", () -> "1".equals(((TextView) main.findViewById(R.id.tv_unread_num_friend)).getText().toString())
                && main.findViewById(R.id.tv_unread_num_friend).isShown());
        assertTrue(Ui.shows(main, main.getString(R.string.group_chat)));
        assertTrue(Ui.shows(main, main.getString(R.string.friend_groups)));

        row(list, "Bob").findViewById(R.id.item_contact_swipe_root).performClick();
        FriendDetailActivity profile = Ui.next(main, FriendDetailActivity.class);
        assertEquals("Bob", ((UserDataBean) profile.getIntent().getSerializableExtra("userInfo")).getName());

        main.contactFragment.getView().findViewById(R.id.rl_search).performClick();
        Ui.next(main, ContactSearchActivity.class);
    }

    /** A user who is already my friend; my side may carry a remark for them. */
    private static Peer friend(Peer me, String account, String name, String remark) {
        Peer p = user(account, name);
        befriend(p, me, remark);
        return p;
    }

    /** The letter headers the list shows, top to bottom. */
    private static List<String> headers(RecyclerView list) {
        ContactAdapter adapter = (ContactAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only the first row of each header id binds a header. If two friends both sorted
            // under Z, only one "Z" would be collected.
            if (i > 0 && adapter.getHeaderId(i) == adapter.getHeaderId(i - 1)) continue;
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(holder, i);
            // A header the adapter binds as hidden is not counted as shown.
            if (holder.itemView.getVisibility() == View.VISIBLE) out.add(((TextView) holder.itemView).getText().toString());
        }
        return out;
    }

    /** The shown row holding a text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean holds(View view, String text) {
        // contentEquals compares against the CharSequence, so styled text still matches. Unlike
        // Ui.find, there is no visibility check here.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
