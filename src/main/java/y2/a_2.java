package y2;

import w2.d_2;

/**
 * A continuation that hands its result on to the completion it was created with.
 */
public abstract class a_2 implements d_2 {
    public final d_2 completion;

    public a_2(d_2 completion) {
        this.completion = completion;
    }

    public abstract Object l(Object obj);
}
