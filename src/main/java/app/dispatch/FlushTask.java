package app.dispatch;

/**
 * kind 1 flushes an ExecutorDispatcher: while it holds scheduled, it runs the next pending task,
 * then submits another flush if tasks remain, so tasks run one at a time, in order.
 */
public final class FlushTask implements Runnable {
    public final int kind;
    public final Object target;

    public FlushTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind != 1) {
            return;
        }
        ExecutorDispatcher dispatcher = (ExecutorDispatcher) this.target;
        // A flush that finds another one running leaves the queue to it.
        if (!dispatcher.scheduled.compareAndSet(false, true)) {
            return;
        }
        try {
            Task task = dispatcher.pending.poll();
            if (task != null) {
                task.run();
            }
        } finally {
            dispatcher.scheduled.set(false);
            if (!dispatcher.pending.isEmpty()) {
                dispatcher.executor.execute(new FlushTask(1, dispatcher));
            }
        }
    }
}
