/*
 * Models a server reply made of a head, an untyped body and an info block of errors and warnings.
 * It reduces the reply to one message string and one code string. Both readers start from the head
 * and turn to the first error or warning only when info reports failure.
 */
package com.example.ooq.bean;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;

public class WebBaseBean {


    /**
     * head : {}
     * body : object
     * info : {"errors":[{"code":"string","text":"string","type":"string"}],"warnings":[{"code":"string","text":"string","type":"string"}],"success":true}
     */

    private HeadBean head;
    private Object body;
    private InfoBean info;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Takes the first non-empty text from the head result message, then the first error text, then
     * the first warning text, the last two only on failure. If none is found it uses the localized
     * failure string; e.g. a successful reply with an empty head message yields that string.
     */
    public String getMessage() {
        String msg = null;
        if (head != null) {
            msg = head.getResultMessage();
        }
        if (msg == null || msg.isEmpty()) {
            if (!info.isSuccess()) {
                if (!info.getErrors().isEmpty()) {
                    msg = info.getErrors().get(0).getText();
                }
                if (msg == null || msg.isEmpty()) {
                    if (!info.getWarnings().isEmpty()) {
                        msg = info.getWarnings().get(0).getText();
                    }
                }

            }
        }
        if (msg == null || msg.isEmpty())
            return ZoeApplication.getInstance().getMessage(R.string.failure_info);
        return msg;
    }

    public String getCode() {
        String code = String.valueOf(head.getResultCode());
        if (!info.isSuccess()) {
            if (!info.getWarnings().isEmpty()) {
                code = info.getWarnings().get(0).getCode();
            }

            if (code == null || code.isEmpty()) {
                if (!info.getErrors().isEmpty()) {
                    code = info.getErrors().get(0).getText();
                }
            }


        }
        // Returns an empty string rather than null when no code was found.
        if (code == null || code.isEmpty())
            return "";
        return code;
    }

    @Override
    public String toString() {
        return "WebBaseBean{" +
                "head=" + head +
                ", body=" + body +
                ", info=" + info +
                '}';
    }
}
