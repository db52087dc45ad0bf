package w2;

/**
 * The key under which a context holds its continuation interceptor.
 */
public final class e_2 {
    public static final e_2 f = new e_2();

    private e_2() {
    }
}
