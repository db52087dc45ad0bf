package u2;

import java.util.Arrays;
import java.util.List;

public final class g_2 {
    private g_2() {
    }

    // A fixed-size list view over the array.
    public static List R(Object[] array) {
        return Arrays.asList(array);
    }
}
