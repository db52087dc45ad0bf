package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import threading.HandlerFactory;

public final class MainThreadDispatcher implements TaskDispatcher {
    public final Handler mainHandler;

    public MainThreadDispatcher() {
        Handler from = HandlerFactory.create(Looper.getMainLooper());
        this.mainHandler = from;
    }

    @Override
    public final void dispatch(Task task) {
        // Tasks run on the main looper's thread, in the order they were posted.
        this.mainHandler.post(task);
    }
}
