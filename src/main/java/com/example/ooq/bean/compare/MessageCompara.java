/*
 * Orders chat messages by ascending sent time, read through getMessage, which substitutes an empty
 * message when none is set.
 */
package com.example.ooq.bean.compare;

import com.example.ooq.chat.bean.MsgBean;

import java.util.Comparator;

public class MessageCompara implements Comparator<MsgBean> {
    @Override
    public int compare(MsgBean o1, MsgBean o2) {
        return Long.compare(o1.getMessage().getSentTime(), o2.getMessage().getSentTime());
    }
}
