/*
 * Calls BoolTaskHelper.checkCondition on whichever thread runs this task and stores the answer in
 * results[0]. It then counts down the latch so a waiting thread can read that answer.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

// 在后台计算布尔结果，写入results[0]后释放latch
final class BoolResultTask implements Runnable {
    private boolean results[];
    private CountDownLatch latch;

    BoolResultTask(boolean[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            results[0] = BoolTaskHelper.checkCondition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the check throws, so the waiter is always released; in that case
        // results[0] keeps its previous value.
        latch.countDown();
    }
}
