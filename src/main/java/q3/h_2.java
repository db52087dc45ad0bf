package q3;

import l3.s_2;

import w2.d_2;

import y2.c_2;

/**
 * A continuation wrapped by its context's interceptor. It runs in the wrapped continuation's
 * context.
 */
public final class h_2 implements d_2 {
    public final s_2 interceptor;
    public final c_2 continuation;

    public h_2(s_2 interceptor, c_2 continuation) {
        this.interceptor = interceptor;
        this.continuation = continuation;
    }

    @Override
    public final w2.h_2 getContext() {
        return this.continuation.getContext();
    }
}
