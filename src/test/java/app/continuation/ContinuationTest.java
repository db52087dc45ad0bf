package app.continuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l3.s_2;

import org.junit.Test;

import w2.d_2;
import w2.i_2;

public class ContinuationTest {
    private final d_2 completion = () -> new s_2();

    @Test
    public void suspendLambdasPassTheirResultOnOrThrowAFailedOne() {
        ContextSuspendLambda given = new ContextSuspendLambda(completion, i_2.f);
        EmptyContextSuspendLambda empty = new EmptyContextSuspendLambda(completion);
        assertSame(i_2.f, given.getContext());
        assertSame(i_2.f, empty.getContext());
        IllegalStateException failure = new IllegalStateException("failed");
        for (y2.a_2 lambda : new y2.a_2[] {given, empty}) {
            assertEquals("value", lambda.l("value"));
            assertSame(failure, assertThrows(IllegalStateException.class, () -> lambda.l(ResultKt.createFailure(failure))));
        }
    }

    @Test
    public void interceptedWrapsOnlyUnderAnInterceptorAndCaches() {
        assertSame(completion, CoroutineBase.intercepted(completion));

        ContextSuspendLambda plain = new ContextSuspendLambda(completion, i_2.f);
        assertSame(plain, CoroutineBase.intercepted(plain));
        assertSame(plain, plain.h);

        s_2 interceptor = new s_2();
        ContextSuspendLambda underInterceptor = new ContextSuspendLambda(completion, interceptor);
        d_2 wrapped = CoroutineBase.intercepted(underInterceptor);
        assertTrue(wrapped instanceof q3.h_2);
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

            public v3.a_2 getFlow() {
                return null;
            }

            public Function1 getSink() {
                return calls::add;
            }

            public w3.o_2 getScope() {
                return null;
            }

            public boolean isActive() {
                return true;
            }

            public void cancel() {
            }

            public void resume() {
            }

            public void setValue(v3.a_2 flow) {
            }

            public void onStart() {
            }
        };
        for (int state : new int[] {-2, -1, 1, 0, 2}) {
            base.handleState(state);
        }
        assertEquals(List.of(true, false, "delegate"), calls);
    }
}
