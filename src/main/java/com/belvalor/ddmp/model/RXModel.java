/*
 * Serves as the base class for the models: it builds a Retrofit service for one of four backends,
 * each with its own base address and a map of request parameters read from the stored login and
 * the app version. Subclasses call getServices with a PROJECT_TYPE. The type picks the address in
 * getUrl and the parameter map in getParams, and in retrofit it decides whether
 * ApiConverterFactory is installed. withRetrofit, withBarterRetrofit and withWXRetrofit repeat the
 * DD, YG and WX setups with fixed addresses. A new Retrofit and HTTP client is built on every
 * call, so a login change takes effect on the next request.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belvalor.ddmp.bean.BarterLoginBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.config.Constants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiConverterFactory;
import unnamed.AppPrefs;
import unnamed.HttpClientBuilder;
import unnamed.VersionUtils;

public abstract class RXModel {
    /**
     * Public and replaceable through with(). It is handed to HttpClientBuilder on every build, and
     * subclasses pass it to each ApiSubscriber they create.
     */
    public Context mContext;
    /**
     * One Gson instance is shared by every Gson converter this model builds. It parses date fields
     * written in the year-month-day hour:minute:second pattern given.
     */
    private Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public RXModel(Context context) {
        this.mContext = context;
    }

    /**
     * Swaps the context used by later service builds and subscribers, and returns this for
     * chaining. Requests already built keep the context they captured.
     */
    public RXModel with(Context mContext) {
        this.mContext = mContext;
        return this;
    }


    /**
     * A returned service carries the parameter map built at this call. A caller that keeps it will
     * not see later login changes.
     */
    public <V> V getServices(Class<V> modelService, PROJECT_TYPE type) {
        return retrofit(type).create(modelService);
    }


    /**
     * Retrofit asks converter factories in the order they were added. For non-WX types,
     * ApiConverterFactory therefore gets the first chance at each body, and Gson handles what it
     * declines. WX responses go to Gson alone.
     */
    private Retrofit retrofit(PROJECT_TYPE type) {
        //微信服务不使用自定义转换器
        if(type==PROJECT_TYPE.WX){
            return new Retrofit.Builder()
                    .baseUrl(getUrl(type))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(new HttpClientBuilder().build(mContext, getParams(type)))
                    .build();
        }
        return new Retrofit.Builder()
                .baseUrl(getUrl(type))
                .addConverterFactory(ApiConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new HttpClientBuilder().build(mContext, getParams(type)))
                .build();
    }

    private String getUrl(PROJECT_TYPE type) {

        // Maps each type to its base address, and DD and WX share one host. A null type fails
        // every test and yields null.
        return type == PROJECT_TYPE.DD ?
                "https://mall.example" :
                type == PROJECT_TYPE.YG ?
                        "https://api.barter.example" :
                        type == PROJECT_TYPE.YJY ?
                                "https://api.user.example/" :
                                type == PROJECT_TYPE.WX ?
                                        "https://mall.example" :null ;
    }

    /**
     * The closing empty map is reached only for a null type, since the enum has exactly the four
     * values tested above.
     */
    private HashMap<String, String> getParams(PROJECT_TYPE type) {
        if (type == PROJECT_TYPE.DD)
            return getDDParams();
        if (type == PROJECT_TYPE.YG)
            return getBarterParams();
        if(type==PROJECT_TYPE.YJY)
            return getYJYParams();
        if (type == PROJECT_TYPE.WX)
            return getWXParams();
        return new HashMap<>();
    }

    private HashMap<String, String> getDDParams() {
        DDUserInfo userInfo;
        HashMap<String, String> params = new HashMap();
        LoginBean loginBean = AppPrefs.getInstance(mContext).getLoginBean();
        // The token is sent only when a login exists with DD user info and its token is not the
        // empty string. A logged-out request carries just app_version.
        if (loginBean != null) {
            userInfo = loginBean.getDangdang();
            //未登录的情况不能传递token
            if (userInfo != null && !"".equals(userInfo.getToken()))
                params.put("token", userInfo.getToken());
        }
        // Added whether or not anyone is logged in. For example, version code 12 becomes
        // "android_12".
        params.put("app_version", "android_" + AppPrefs.getInstance(mContext).getVersionCode());
        return params;
    }

    //易购请求参数
    private HashMap<String, String> getBarterParams() {
        // Unlike the DD map, appkey and app_version are put first and the login fields are added
        // on top: access_token from the base login and userkey from the YG login when present.
        HashMap<String, String> params = new HashMap<>();
        params.put("app_version", "android_" + AppPrefs.getInstance(mContext).getVersionCode());
        params.put("appkey", "YOUR_APP_KEY");
        LoginBean loginBean = AppPrefs.getInstance(mContext).getLoginBean();
        if (loginBean != null) {
            String access_token = loginBean.getBase().getAccess_token();
            if (access_token != null)
                params.put("access_token", access_token);
            BarterLoginBean userInfo = loginBean.getYigou();
            if (userInfo != null){
                params.put("userkey", userInfo.getUserkey());
            }
        }
        return params;
    }

    //微信请求不需要其他参数
    private HashMap<String, String> getWXParams() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    //YJY 请求参数
    private HashMap<String, String> getYJYParams() {
        HashMap<String, String> params = new HashMap();
        LoginBean loginBean = AppPrefs.getInstance(mContext).getLoginBean();
        // Both login fields need a base login, and each is put only when non-null. The five app
        // and device fields below are sent on every YJY request.
        if(loginBean!=null&&loginBean.getBase()!=null) {
            String access_token = loginBean.getBase().getAccess_token();
            if (access_token != null)
                params.put("access_token", access_token);
            String ucopenid = loginBean.getBase().getUcopenid();
            if (ucopenid != null)
                params.put("ucopenid", ucopenid);
        }
        // appid, systems_os and version_os come from Constants, and version_type is fixed at "1".
        params.put("appid", Constants.apiKey);
        params.put("systems_os", Constants.deviceTag);
        params.put("version_os", Constants.statusActive);
        // Uses the version name rather than the version code used by the DD and YG maps. For
        // example, name "x.y" gives "android_x.y".
        params.put("app_version", "android_"+ VersionUtils.getVersionName(mContext));
        params.put("version_type","1");
        return params;
    }

    /**
     * Selects the backend address, the parameter map and the converters. A new value needs
     * matching branches in getUrl and getParams, or it gets a null address and an empty map.
     */
    public static enum PROJECT_TYPE {
        DD, YG, YJY, WX
    }

    /**
     * When a login is stored, this gives the same host, parameters and converters as
     * getServices(modelService, PROJECT_TYPE.DD).
     */
    public <V> V getServices(Class<V> modelService) {
        return withRetrofit().create(modelService);
    }

    /**
     * Same setup as the WX branch of retrofit: no parameters and Gson as the only converter.
     */
    public <V> V getWXServices(Class<V> modelService) {
        return withWXRetrofit().create(modelService);
    }

    /**
     * Same address, parameters and converters as the YG type of getServices.
     */
    public <V> V getBarterServices(Class<V> modelService) {
        return withBarterRetrofit().create(modelService);
    }

    private Retrofit withRetrofit() {
        Map<String, String> params = new HashMap<>();
        DDUserInfo userInfo = AppPrefs.getInstance(mContext).getLoginBean().getDangdang();
        if (userInfo != null && !"".equals(userInfo.getToken()))
            params.put("token", userInfo.getToken());
        params.put("app_version", "android_" + AppPrefs.getInstance(mContext).getVersionCode());
        return new Retrofit.Builder()
                .baseUrl("https://mall.example")
                .addConverterFactory(ApiConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new HttpClientBuilder().build(mContext, params))
                .build();
    }

    private Retrofit withBarterRetrofit() {
        Map<String, String> params = new HashMap<>();
        params.put("app_version", "android_" + AppPrefs.getInstance(mContext).getVersionCode());
        params.put("appkey", "YOUR_APP_KEY");
        LoginBean loginBean = AppPrefs.getInstance(mContext).getLoginBean();
        if (loginBean != null) {
            String access_token = loginBean.getBase().getAccess_token();
            if (access_token != null)
                params.put("access_token", access_token);
            BarterLoginBean userInfo = loginBean.getYigou();
            if (userInfo != null)
                params.put("userkey", userInfo.getUserkey());
        }
        return new Retrofit.Builder()
                .baseUrl("https://api.barter.example")
                .addConverterFactory(ApiConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new HttpClientBuilder().build(mContext, params))
                .build();
    }

    private Retrofit withWXRetrofit() {
        HashMap<String, String> params = new HashMap<>();
        return new Retrofit.Builder()
                .baseUrl("https://mall.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new HttpClientBuilder().build(mContext, params))
                .build();
    }
}
