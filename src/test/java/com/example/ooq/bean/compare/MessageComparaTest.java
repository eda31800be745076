/*
 * Builds three MsgBeans whose messages were sent out of order (3000, 1000, 2000), sorts them with
 * MessageCompara, and checks they come out earliest first.
 */
package com.example.ooq.bean.compare;

import static org.junit.Assert.assertEquals;

import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageComparaTest {
    @Test
    public void ordersMessagesBySentTimeEarliestFirst() {
        List<MsgBean> list = new ArrayList<>();
        // The input starts neither ascending nor descending, so a comparator that left the list
        // alone or reversed it would fail.
        for (long time : new long[]{3000, 1000, 2000}) {
            Message message = new Message();
            message.setSentTime(time);
            MsgBean bean = new MsgBean();
            bean.setMessage(message);
            list.add(bean);
        }
        Collections.sort(list, new MessageCompara());
        assertEquals(1000, list.get(0).getMessage().getSentTime());
        assertEquals(2000, list.get(1).getMessage().getSentTime());
        assertEquals(3000, list.get(2).getMessage().getSentTime());
    }
}
