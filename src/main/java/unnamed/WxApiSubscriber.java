package unnamed;

import android.content.Context;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber of the WeChat requests, whose answers are plain JSON: an HTTP error status goes to
 * failed, any other error to error.
 */
public abstract class WxApiSubscriber<T> extends Subscriber<T> {

    public WxApiSubscriber(Context context) {
    }

    @Override
    public void onNext(T t) {
        succeed(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException)
            failed();
        else
            error(e);
    }

    public abstract void succeed(T t);

    public abstract void failed();

    public abstract void error(Throwable e);
}
