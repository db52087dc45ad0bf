package a;

import kotlin.ResultKt;

public final class a_2 {
    private a_2() {
    }

    /**
     * Throws the failure that a result holds; any other value passes.
     */
    public static void U(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
