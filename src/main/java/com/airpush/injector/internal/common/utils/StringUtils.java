/*
 * Builds random strings of a given length from 62 letters and digits.
 */
package com.airpush.injector.internal.common.utils;

import java.util.Random;

public class StringUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random random = new Random();

    public static String genRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, one index per character. A length of 0 gives an empty
            // string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
