/*
 * Continuation step built on a completion alone. Its invokeSuspend rethrows a failed Result
 * through ResultKt.throwOnFailure and otherwise returns the value it received unchanged.
 */
package app.continuation;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Always reports the empty context, whatever context the completion carries.
 */
public final class EmptyContextSuspendLambda extends BaseContinuationImpl {
    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure is thrown here, so a caller only ever gets a successful value returned.
        ResultKt.throwOnFailure(result);
        return result;
    }

    public EmptyContextSuspendLambda(Continuation completion) {
        super(completion);
    }
}
