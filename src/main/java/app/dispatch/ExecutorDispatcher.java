package app.dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutorDispatcher implements TaskDispatcher {
    public final ExecutorService executor;
    public final ConcurrentLinkedQueue<Task> pending = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean scheduled = new AtomicBoolean(false);

    public ExecutorDispatcher(ExecutorService executorService) {
        this.executor = executorService;
    }

    @Override
    public final void dispatch(Task task) {
        // The task is queued before the executor job is submitted, so it is already in pending
        // when that job can run.
        this.pending.add(task);
        this.executor.execute(new FlushTask(1, this));
    }
}
