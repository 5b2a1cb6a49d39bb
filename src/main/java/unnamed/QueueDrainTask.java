package unnamed;

/**
 * A {@link Runnable} that drains the queue.
 */
final class QueueDrainTask implements Runnable {

  private DownloadManager queue;

  /**
   * @param queue The {@link DownloadManager}.
   */
  /* package */ QueueDrainTask(DownloadManager queue) {
    this.queue = queue;
  }

  @Override
  public final void run() {
    // With nothing pending, counts an idle pass and requests finish instead of processing.
    if (queue.pendingTasks.size() == 0) {
      queue.idleCount.incrementAndGet();
      queue.requestFinish(true);
      return;
    }
    queue.processQueue(true, true);
  }

}
