package app.continuation;

import kotlin.ResultKt;

import w2.d_2;
import w2.h_2;
import w2.i_2;

/**
 * Always reports i_2.f as its context, whatever context the completion carries.
 */
public final class EmptyContextSuspendLambda extends y2.a_2 {
    @Override
    public final h_2 getContext() {
        return i_2.f;
    }

    @Override
    public final Object l(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public EmptyContextSuspendLambda(d_2 completion) {
        super(completion);
    }
}
