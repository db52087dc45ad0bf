package u2;

import java.util.LinkedHashMap;
import java.util.Map;

import t2.b_2;

public final class s_2 {
    private s_2() {
    }

    /**
     * A map of the pairs, in their order; a later pair replaces an earlier one with its key.
     */
    public static Map P(b_2... pairs) {
        Map map = new LinkedHashMap(pairs.length);
        for (b_2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
