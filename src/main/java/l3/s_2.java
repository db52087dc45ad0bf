package l3;

import w2.e_2;
import w2.h_2;

/**
 * A continuation interceptor. It is an element of a context, and answers for itself under e_2.f.
 */
public class s_2 implements h_2 {
    @Override
    public Object i(Object key) {
        return key == e_2.f ? this : null;
    }
}
