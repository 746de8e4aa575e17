/*
 * Thin wrappers over android.util.Log. Text goes to the debug or error level, and exceptions are
 * logged at error level with their message and stack trace.
 */
package ie.nordavex.extremepush.util;

import android.util.Log;

public class LogEventsUtils {

    public static void sendLogTextMessage(String tag, String text) {
        Log.d(tag, text);
    }

    public static void sendLogErrorMessage(String tag, String text) {
        Log.e(tag, text);
    }

    public static void sendLogErrorMessage(String tag, Exception exception) {
        Log.e(tag, exception.getMessage(), exception);
    }
}
