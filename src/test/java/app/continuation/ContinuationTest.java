/*
 * Checks the continuation helpers against kotlin's coroutine types, using a completion that
 * ignores its result. One test calls both suspend lambdas' invokeSuspend directly. Another checks
 * when CoroutineBase.intercepted wraps a continuation and that it caches the answer. The last
 * feeds states to handleState and records which callbacks they reach.
 */
package app.continuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.internal.DispatchedContinuation;

import org.junit.Test;

public class ContinuationTest {
    /**
     * A completion with the empty context whose resumeWith drops its result, so lambdas can be
     * built without a running coroutine.
     */
    private final Continuation<Object> completion = new Continuation<Object>() {
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
        }
    };

    @Test
    public void suspendLambdasPassTheirResultOnOrThrowAFailedOne() {
        ContextSuspendLambda given = new ContextSuspendLambda(completion, EmptyCoroutineContext.INSTANCE);
        EmptyContextSuspendLambda empty = new EmptyContextSuspendLambda(completion);
        assertSame(EmptyCoroutineContext.INSTANCE, given.getContext());
        assertSame(EmptyCoroutineContext.INSTANCE, empty.getContext());
        IllegalStateException failure = new IllegalStateException("failed");
        // invokeSuspend takes a kotlin Result in boxed form: a plain value means success and comes
        // back unchanged, while the object from createFailure means failure and is rethrown as the
        // same exception instance.
        for (Function1 lambda : new Function1[] {given::invokeSuspend, empty::invokeSuspend}) {
            assertEquals("value", lambda.invoke("value"));
            assertSame(failure, assertThrows(IllegalStateException.class, () -> lambda.invoke(ResultKt.createFailure(failure))));
        }
    }

    @Test
    public void interceptedWrapsOnlyUnderAnInterceptorAndCaches() {
        // The completion, which is no ContextualContinuation, is returned as it is.
        assertSame(completion, CoroutineBase.intercepted(completion));

        ContextSuspendLambda plain = new ContextSuspendLambda(completion, EmptyCoroutineContext.INSTANCE);
        // With no interceptor in the context the lambda answers itself, and that answer is still
        // stored in its intercepted field.
        assertSame(plain, CoroutineBase.intercepted(plain));
        assertSame(plain, plain.intercepted);

        CoroutineDispatcher interceptor = new CoroutineDispatcher() {
            public void dispatch(CoroutineContext context, Runnable block) {
                block.run();
            }
        };
        ContextSuspendLambda underInterceptor = new ContextSuspendLambda(completion, interceptor);
        // The CoroutineDispatcher in the context is the interceptor, so the lambda comes back
        // wrapped in a DispatchedContinuation with the same context; a second call returns that
        // cached wrapper.
        Continuation wrapped = CoroutineBase.intercepted(underInterceptor);
        assertTrue(wrapped instanceof DispatchedContinuation);
        assertSame(interceptor, wrapped.getContext());
        assertSame(wrapped, CoroutineBase.intercepted(underInterceptor));
    }

    @Test
    public void handleStateRoutesItsStates() {
        List<Object> calls = new ArrayList<>();
        CoroutineBase base = new CoroutineBase() {
            public Function0 getDelegate() {
                return () -> calls.add("delegate");
            }

            public Flow getFlow() {
                return null;
            }

            public Function1 getSink() {
                return calls::add;
            }

            public CoroutineScope getScope() {
                return null;
            }

            public boolean isActive() {
                return true;
            }

            public void cancel() {
            }

            public void resume() {
            }

            public void setValue(Flow flow) {
            }

            public void onStart() {
            }
        };
        // Five states go in and three calls come out, in the order true, false, then the delegate,
        // so two of the states reach neither the sink nor the delegate.
        for (int state : new int[] {-2, -1, 1, 0, 2}) {
            base.handleState(state);
        }
        assertEquals(List.of(true, false, "delegate"), calls);
    }
}
