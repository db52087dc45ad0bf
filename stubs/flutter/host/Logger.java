// Stand-in for Flutter's log, which is not rebuilt here.
package host;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String message) {
        Log.e("Logger", message);
    }
}
