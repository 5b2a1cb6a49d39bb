/*
 * Wraps a Runnable as a TimerTask so a java.util.Timer can schedule it; run just calls the wrapped
 * Runnable.
 */
package unnamed;

import java.util.TimerTask;

final class RunnableTimerTask extends TimerTask {
    private Runnable runnable;

    RunnableTimerTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
