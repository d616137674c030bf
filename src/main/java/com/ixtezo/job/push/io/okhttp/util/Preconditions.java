/*
 * Throws an IllegalArgumentException whose message is built with String.format from the arguments.
 */
package com.ixtezo.job.push.io.okhttp.util;

public class Preconditions {
    public static void checkArgument(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}
