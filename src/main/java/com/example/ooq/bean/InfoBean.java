package com.example.ooq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The info block of a reply: whether the call succeeded, with the errors and warnings the server
 * gives. Both lists start empty.
 */
public class InfoBean {

    private boolean success;
    private List<ItemBean> errors = new ArrayList<>();
    private List<ItemBean> warnings = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public List<ItemBean> getErrors() {
        return errors;
    }

    public List<ItemBean> getWarnings() {
        return warnings;
    }

    /**
     * One error or warning.
     */
    public static class ItemBean {
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }
}
