package com.evronia.app.utils;

public class StringUtils {

    /**
     * True for null or a zero-length text. The text "null" is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null or a text of whitespace only.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
