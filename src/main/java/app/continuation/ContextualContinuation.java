package app.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * A continuation that runs in the context it was given.
 */
public abstract class ContextualContinuation extends BaseContinuationImpl {
    public final CoroutineContext context;
    // The intercepted form of this continuation, cached by CoroutineBase.intercepted.
    public transient Continuation intercepted;

    public ContextualContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }
}
