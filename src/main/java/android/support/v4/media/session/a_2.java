package android.support.v4.media.session;

import java.io.Closeable;

public final class a_2 {
    private a_2() {
    }

    /**
     * Closes the resource. With a cause, an error from close is added to the cause as suppressed
     * instead of being thrown.
     */
    public static void f(Closeable closeable, Throwable cause) throws java.io.IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
