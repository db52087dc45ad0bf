package u2;

import java.util.Collections;
import java.util.List;

/**
 * Holds the empty list.
 */
public final class p_2 {
    public static final List f = Collections.emptyList();

    private p_2() {
    }
}
