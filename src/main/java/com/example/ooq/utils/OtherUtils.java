/*
 * Reads the screen width and builds random strings of a given length from letters, or from letters
 * and digits, using a shared SecureRandom.
 */
package com.example.ooq.utils;

import android.content.Context;

import java.security.SecureRandom;

/**
 * 杂项工具
 */
public class OtherUtils {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LETTERS_AND_DIGITS = LETTERS + "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 随机字母串
     */
    public static String randomLetterStringByLength(int length) {
        return randomString(LETTERS, length);
    }

    /**
     * 随机字母数字串
     */
    public static String randomStringByLength(int length) {
        return randomString(LETTERS_AND_DIGITS, length);
    }

    private static String randomString(String chars, int length) {
        StringBuilder builder = new StringBuilder(length);
        // Each position independently draws a character uniformly from the alphabet. A length of 0
        // gives "", and a negative length fails in the StringBuilder constructor.
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
