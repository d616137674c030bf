package com.ixtezo.job.push.utils;

public class StringUtils {

    /**
     * Null becomes "", anything else is trimmed, so the result can be used without a null check.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.trim();
    }
}
