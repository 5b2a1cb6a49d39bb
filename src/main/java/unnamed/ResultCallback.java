/*
 * Casts the dispatched result to DownloadResult, records success on it and runs a new ResultTask
 * of the owning DownloadManager on it.
 */
package unnamed;

final class ResultCallback implements ResultDispatcher.ResultListener {

    private DownloadManager owner;

    ResultCallback(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        DownloadManager.DownloadResult downloadResult = ((DownloadManager.DownloadResult) result);
        downloadResult.success = success;
        owner.new ResultTask(downloadResult).execute(true);
    }
}
