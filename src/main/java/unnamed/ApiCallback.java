package unnamed;

import com.belvalor.ddmp.bean.Result;

/**
 * Callback the presenters hand to the models. A server failure goes to onFailure, which passes it
 * on to onFail; a presenter overrides the one it uses.
 */
public abstract class ApiCallback<T> implements BaseCallBack<T> {

    @Override
    public void onFailed(Result result) {
        onFailure(result);
    }

    @Override
    public void onFailure(Result result) {
        onFail(result);
    }

    public void onFail(Result result) {
    }
}
