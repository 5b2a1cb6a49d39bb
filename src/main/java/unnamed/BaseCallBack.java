package unnamed;

import com.belvalor.ddmp.bean.Result;

/**
 * 模型层回调: the models report each request through it. onSuccess gets the data, onFailed the
 * server's result when its code is not a success, onError a transport or parse error, and
 * onComplete the end of a successful request. The models call these events under several names;
 * each other name passes to one of the four.
 */
public interface BaseCallBack<T> {

    void onSuccess(T data);

    void onFailed(Result result);

    void onError();

    void onComplete();

    default void succeed(T data) {
        onSuccess(data);
    }

    default void success(T data) {
        onSuccess(data);
    }

    default void failed(Result result) {
        onFailed(result);
    }

    default void onFailure(Result result) {
        onFailed(result);
    }

    default void error() {
        onError();
    }

    default void onCompleted() {
        onComplete();
    }

    default void completed() {
        onComplete();
    }

    default void complete() {
        onComplete();
    }
}
