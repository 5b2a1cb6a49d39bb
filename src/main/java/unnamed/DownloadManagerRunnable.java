/*
 * A Runnable that, when run, passes its stored DownloadManager to DownloadManager.runDeferred.
 */
package unnamed;

final class DownloadManagerRunnable implements Runnable {
	private DownloadManager owner;
	
	DownloadManagerRunnable(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		DownloadManager.runDeferred(this.owner);
	}
}
