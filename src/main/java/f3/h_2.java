package f3;

public final class h_2 {
    private h_2() {
    }

    // Null-safe equality: two nulls are equal.
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
