/*
 * All three levels build their text through text and hand it to android.util.Log under one tag.
 * logException passes the exception itself, so its stack trace is logged too.
 */
package com.zenvidex.app.util;

import android.util.Log;

/**
 * Logs under one tag. With arguments, a message holding '%' is a format, else the arguments are
 * appended: logDebug("position", 3) logs "position 3".
 */
public class Logger {
    private static final String TAG = "Zenvidex";

    public static void logDebug(Object message, Object... args) {
        Log.d(TAG, text(message, args));
    }

    public static void logInfo(Object message, Object... args) {
        Log.i(TAG, text(message, args));
    }

    public static void logError(Object message, Object... args) {
        Log.e(TAG, text(message, args));
    }

    public static void logException(Exception e) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    static String text(Object message, Object... args) {
        String text = String.valueOf(message);
        if (args.length == 0) {
            return text;
        }
        // Any '%' selects String.format, so a message with arguments needs %% for a literal
        // percent, or format throws.
        if (text.contains("%")) {
            return String.format(text, args);
        }
        StringBuilder builder = new StringBuilder(text);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
