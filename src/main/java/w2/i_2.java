package w2;

/**
 * The empty context, which holds no element.
 */
public final class i_2 implements h_2 {
    public static final i_2 f = new i_2();

    private i_2() {
    }

    @Override
    public final Object i(Object key) {
        return null;
    }
}
