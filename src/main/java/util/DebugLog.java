/*
 * Writes a message to the error log under the DebugLog tag.
 */
package util;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void report(String message) {
        Log.e("DebugLog", message);
    }
}
