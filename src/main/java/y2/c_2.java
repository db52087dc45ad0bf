package y2;

import w2.d_2;
import w2.h_2;

public abstract class c_2 extends a_2 {
    public final h_2 context;
    // The intercepted form of this continuation, cached by CoroutineBase.intercepted.
    public transient d_2 h;

    public c_2(d_2 completion, h_2 context) {
        super(completion);
        this.context = context;
    }

    @Override
    public h_2 getContext() {
        return this.context;
    }
}
