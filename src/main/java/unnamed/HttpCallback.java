package unnamed;

import com.belvalor.ddmp.bean.Result;

/**
 * Callback whose onFinish runs when a request ends, after its success or its server failure.
 */
public abstract class HttpCallback<T> extends ApiCallback<T> {

    @Override
    public void onFailed(Result result) {
        onFailure(result);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onFinish();
}
