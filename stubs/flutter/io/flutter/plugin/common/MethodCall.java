// Stand-in for Flutter's method call, which is not rebuilt here.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Map<String, Object> arguments;

    public MethodCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    // The argument under key, or null.
    public final Object argument(String key) {
        return this.arguments.get(key);
    }
}
