package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the api answer {"code":10000,"msg":"...","data":{...}}. Code 10000 is success: a
 * ResultBean is read from the whole answer, any other type from its data. Any other code throws
 * ApiException with the answer's code and msg, which ApiSubscriber hands to failed.
 */
public class ApiConverterFactory extends Converter.Factory {
    public static final int SUCCESS = 10000;
    private final Gson gson = new Gson();

    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    JsonObject json = gson.fromJson(body.charStream(), JsonObject.class);
                    if (json.get("code").getAsInt() != SUCCESS)
                        throw new ApiException(gson.fromJson(json, Result.class));
                    return gson.fromJson(type == ResultBean.class ? json : json.get("data"), type);
                } finally {
                    body.close();
                }
            }
        };
    }

    public static class ApiException extends IOException {
        public final Result result;

        ApiException(Result result) {
            super(result.getMsg());
            this.result = result;
        }
    }
}
