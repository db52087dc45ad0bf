// Stand-in for Flutter's method channel, which is not rebuilt here: only its handler and result.
package io.flutter.plugin.common;

public final class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object value);

        void error(String code, String message, Object details);

        // Not implemented: an empty reply.
        void notImplemented();
    }
}
