package app.dispatch;

/**
 * A unit of work that a TaskDispatcher runs.
 */
public interface Task extends Runnable {
}
