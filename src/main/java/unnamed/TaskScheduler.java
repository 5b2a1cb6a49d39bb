/*
 * Runs Runnables once or repeatedly on one shared daemon Timer and keeps at most one pending task
 * per Runnable in a concurrent map. schedule first cancels any earlier task for the same Runnable
 * and then registers the new wrapper, while cancel removes and cancels it. Both lock on the
 * Runnable itself, so calls for the same Runnable do not interleave, and the map lets different
 * Runnables be handled at the same time.
 */
package unnamed;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskScheduler {

    private static TaskScheduler INSTANCE = new TaskScheduler();

    private Map<Runnable, TimerTask> tasks = new ConcurrentHashMap<>();

    /**
     * As a daemon, the timer does not keep the JVM alive. All tasks share its single thread, so a
     * slow task delays the others.
     */
    private Timer timer = new Timer("halley_" + HalleyEnv.getTag() + "_ConnectionTimer", true);

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * For periodic tasks, millis serves as both the delay and the period: schedule(r, true, 1000)
     * first runs after one second and then every second.
     */
    public final void schedule(Runnable runnable, boolean isPeriodic, long millis) {
        synchronized(runnable) {
            cancel(runnable);
            RunnableTimerTask runnableTimerTask = new RunnableTimerTask(runnable);
            if (isPeriodic) {
                timer.schedule(runnableTimerTask, millis, millis);
            } else {
                timer.schedule(runnableTimerTask, millis);
            }

            tasks.put(runnable, runnableTimerTask);
        }
    }

    /**
     * Returns true when nothing is registered for the Runnable. Otherwise it returns the result of
     * TimerTask.cancel, which is false for a one-shot task that has already run.
     */
    public final boolean cancel(Runnable runnable) {
        synchronized(runnable) {
            TimerTask timerTask = tasks.get(runnable);
            if (timerTask != null) {
                tasks.remove(runnable);
                return timerTask.cancel();
            } else {
                return true;
            }
        }
    }


}
