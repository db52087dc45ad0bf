/*
 * Declares how a Task is handed to a dispatcher to run.
 */
package app.dispatch;

public interface TaskDispatcher {
    void dispatch(Task task);
}
