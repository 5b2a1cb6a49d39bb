package unnamed;

import android.os.SystemClock;

final class RequestTask implements Runnable
{
	private RequestDispatcher owner;
	private Request request;
	private long startTime;
	
	RequestTask(RequestDispatcher owner , Request request , long startTime)
	{
		this.owner = owner;
		this.request = request;
		this.startTime = startTime;
	}
	
	@Override
	public final void run()
	{
		// Success only when execute returns with errorCode 0 and status 200. Any Throwable counts
		// as failure, and onFinish still runs.
		boolean success = false;
		
		try
		{
			Response response = request.execute();
			// Elapsed time is measured from the startTime given by the owner, not from the start
			// of run().
			request.elapsedTime = (SystemClock.elapsedRealtime() - startTime);
			request.setFinished(true);
			if(!(response.errorCode != 0 || response.statusCode != 200))
				success = true;
		}
		catch(Throwable t){}
		
		owner.onFinish(success);
	}
}
