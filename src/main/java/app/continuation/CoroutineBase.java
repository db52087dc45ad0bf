/*
 * Wraps continuations for dispatch and declares the contract for a flow-driven component. The
 * static intercepted helper looks up the dispatcher in a ContextualContinuation's context, wraps
 * the continuation in a DispatchedContinuation and caches the result. Subclasses supply the
 * delegate, sink, flow and scope. handleState routes an integer state either to the sink with a
 * boolean or to the delegate.
 */
package app.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.internal.DispatchedContinuation;

public abstract class CoroutineBase {
    // Creates the intercepted continuation on first use and caches it on the continuation.
    public static Continuation intercepted(Continuation continuation) {
        Continuation intercepted;
        // Any other continuation type has no cache field, so it is returned as is and is never
        // wrapped.
        ContextualContinuation contextualContinuation = continuation instanceof ContextualContinuation ? (ContextualContinuation) continuation : null;
        if (contextualContinuation == null) {
            return continuation;
        }
        Continuation cached = contextualContinuation.intercepted;
        if (cached == null) {
            // The interceptor is cast to CoroutineDispatcher, so a context holding any other
            // ContinuationInterceptor fails here with a ClassCastException.
            CoroutineDispatcher continuationInterceptor = (CoroutineDispatcher) contextualContinuation.getContext().get(ContinuationInterceptor.Key);
            if (continuationInterceptor != null) {
                intercepted = new DispatchedContinuation(continuationInterceptor, contextualContinuation);
            } else {
                intercepted = contextualContinuation;
            }
            // Without a dispatcher the continuation itself is cached. Later calls then return it
            // directly instead of repeating the context lookup.
            contextualContinuation.intercepted = intercepted;
            return intercepted;
        }
        return cached;
    }

    public abstract Function0 getDelegate();

    public abstract Flow getFlow();

    public abstract Function1 getSink();

    public abstract CoroutineScope getScope();

    public abstract boolean isActive();

    public abstract void cancel();

    public abstract void resume();

    public abstract void setValue(Flow flow);

    public abstract void onStart();

    /**
     * -2 invokes the sink with true, -1 invokes it with false, and 1 invokes the delegate. Every
     * other state is ignored.
     */
    public void handleState(int state) {
        if (state != -2) {
            if (state != -1) {
                if (state != 1) {
                    return;
                }
                getDelegate().invoke();
                return;
            }
            getSink().invoke(false);
            return;
        }
        getSink().invoke(true);
    }
}
