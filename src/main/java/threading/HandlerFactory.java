package threading;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    // Messages of an async handler are not held back by the looper's sync barriers.
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
