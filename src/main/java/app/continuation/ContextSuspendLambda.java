package app.continuation;

import kotlin.ResultKt;

import w2.d_2;
import w2.h_2;

import y2.c_2;

public final class ContextSuspendLambda extends c_2 {
    @Override
    public final Object l(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    /**
     * The context is passed in explicitly and handed to c_2 together with the completion.
     */
    public ContextSuspendLambda(d_2 completion, h_2 context) {
        super(completion, context);
    }
}
