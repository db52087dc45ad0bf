// Stand-in for Flutter's method call, which is not rebuilt here.
package l2;

import java.util.Map;

public final class m_2 {
    // The method's name.
    public final String a;
    public final Map<String, Object> arguments;

    public m_2(String method, Map<String, Object> arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    // The argument under key, or null.
    public final Object a(String key) {
        return this.arguments.get(key);
    }
}
