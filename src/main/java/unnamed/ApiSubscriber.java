package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.CodeBean;
import com.belvalor.ddmp.bean.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.Subscriber;

/**
 * Subscriber of the api requests (RXModel with ApiConverterFactory): the data of a successful
 * answer goes to succeed, an answer whose code is not a success to failed with the server's
 * result, and any other error (network, HTTP status, parsing) to error. With an
 * OnCodeBeanCallBack set, an answer whose code is not a success goes to it as a CodeBean (the
 * answer's result) instead of failed.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private OnCodeBeanCallBack onCodeBeanCallBack;

    public ApiSubscriber(Context context) {
    }

    @Override
    public void onNext(T t) {
        succeed(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiConverterFactory.ApiException && onCodeBeanCallBack != null) {
            Gson gson = new Gson();
            JsonObject reply = new JsonObject();
            reply.add("result", gson.toJsonTree(((ApiConverterFactory.ApiException) e).result));
            onCodeBeanCallBack.onReceive(gson.fromJson(reply, CodeBean.class));
        } else if (e instanceof ApiConverterFactory.ApiException)
            failed(((ApiConverterFactory.ApiException) e).result);
        else
            error(e);
    }

    public void setOnCodeBeanCallBack(OnCodeBeanCallBack onCodeBeanCallBack) {
        this.onCodeBeanCallBack = onCodeBeanCallBack;
    }

    public abstract void succeed(T t);

    public abstract void failed(Result result);

    public abstract void error(Throwable e);

    public interface OnCodeBeanCallBack {
        void onReceive(CodeBean codeBean);
    }
}
