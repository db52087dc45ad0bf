package app.continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l3.s_2;

import q3.h_2;

import w2.d_2;
import w2.e_2;

import w3.o_2;

import y2.c_2;

public abstract class CoroutineBase {
    // Creates the intercepted continuation on first use and caches it on the continuation.
    public static d_2 intercepted(d_2 continuation) {
        d_2 intercepted;
        c_2 contextualContinuation = continuation instanceof c_2 ? (c_2) continuation : null;
        if (contextualContinuation == null) {
            return continuation;
        }
        d_2 continuation2 = contextualContinuation.h;
        if (continuation2 == null) {
            // Without an interceptor in the context, the continuation is its own intercepted form.
            // It is still cached so the context lookup runs only once.
            s_2 continuationInterceptor = (s_2) contextualContinuation.getContext().i(e_2.f);
            if (continuationInterceptor != null) {
                intercepted = new h_2(continuationInterceptor, contextualContinuation);
            } else {
                intercepted = contextualContinuation;
            }
            contextualContinuation.h = intercepted;
            return intercepted;
        }
        return continuation2;
    }

    public abstract Function0 getDelegate();

    public abstract v3.a_2 getFlow();

    public abstract Function1 getSink();

    public abstract o_2 getScope();

    public abstract boolean isActive();

    public abstract void cancel();

    public abstract void resume();

    public abstract void setValue(v3.a_2 flow);

    public abstract void onStart();

    /**
     * -2 invokes the sink with true, -1 invokes it with false, and 1 invokes the delegate. Every
     * other state is ignored.
     */
    public void handleState(int i) {
        if (i != -2) {
            if (i != -1) {
                if (i != 1) {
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
