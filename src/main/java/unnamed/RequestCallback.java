package unnamed;

/**
 * Callback for list and detail loads: onFinish runs when the request ends, after success or a
 * transport error; a presenter overrides only the events it uses.
 */
public abstract class RequestCallback<T> extends ApiCallback<T> {

    @Override
    public void onError() {
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onEmpty() {
    }

    public void onFinish() {
    }
}
