package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import threading.HandlerFactory;

public final class MainThreadDispatcher implements TaskDispatcher {
    public final Handler mainHandler;

    public MainThreadDispatcher() {
        this.mainHandler = HandlerFactory.create(Looper.getMainLooper());
    }

    @Override
    public final void dispatch(Task task) {
        // Tasks run on the main looper's thread, in the order they were posted.
        this.mainHandler.post(task);
    }
}
