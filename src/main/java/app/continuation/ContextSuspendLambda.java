package app.continuation;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContextSuspendLambda extends ContextualContinuation {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    /**
     * The context is passed in explicitly and handed to ContextualContinuation together with the
     * completion.
     */
    public ContextSuspendLambda(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
