/*
 * Handles paper business cards. postNetUtils sends a signed image to an OCR endpoint over
 * HttpClientHelper, while the instance methods save a recognized card, upload a card photo and
 * fetch card details through ApiService. postNetUtils is static and reports through
 * HttpClientHelper.ResponseCallback. The instance methods run on the io scheduler and report
 * through BaseCallBack on the Android main thread.
 */
package com.belvalor.ddmp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SaoMiaoCardData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import unnamed.AppConstants;
import unnamed.ApiService;
import unnamed.ApiSubscriber;
import unnamed.Base64Util;
import unnamed.BaseCallBack;
import unnamed.BitmapLoader;
import unnamed.HttpClientHelper;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.NonceUtils;
import unnamed.ParamSigner;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.net.URLEncoder;

public class CardOcrModel extends RXModel {
    public CardOcrModel(Context context) {
        super(context);
    }

    /**
     * url is a local image file path, not a web address. The image is decoded, encoded, signed and
     * posted, and the POST result reaches myNetCall unchanged.
     */
    public static void postNetUtils (String url, HttpClientHelper.ResponseCallback myNetCall) {

        // Integer division gives whole seconds, e.g. 12,345,678 ms becomes 12345. That number is
        // turned into the text "12345" and parsed back into an Integer.
        Integer time_stamp = Integer.valueOf(System.currentTimeMillis()/1000 + "");
        String nonce_str = NonceUtils.generate();
        // decodeFile returns null when the file cannot be decoded; that is reported as a failure.
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            myNetCall.failed(null, new IOException("Cannot decode image: " + url));
            return;
        }
        // The decoded bitmap goes through BitmapLoader.toBytes and Base64Util.encode. The text is
        // then URL-encoded with the one-argument URLEncoder.encode, which uses the platform
        // default charset.
        String image = Base64Util.encode(BitmapLoader.toBytes(bitmap));
        String image_url = URLEncoder.encode(image);

        String encryString;

        // ParamMap, with its sign entry empty, is what ParamSigner.signParams receives together
        // with OCR_APP_KEY.
        Map<String, String> ParamMap = new HashMap<>();
        ParamMap.put("app_id", AppConstants.OCR_APP_ID + "");
        ParamMap.put("time_stamp", time_stamp + "");
        ParamMap.put("nonce_str", nonce_str);
        ParamMap.put("image", image_url);
        ParamMap.put("sign", "");

        try {
            encryString = ParamSigner.signParams(ParamMap, AppConstants.OCR_APP_KEY);
            //对原有数据进行修改，添加sign字段后，重新传递核心类
            Map<String, String > finalMap = new ConcurrentSkipListMap<>();
            // A ConcurrentSkipListMap keeps its keys sorted, so it iterates app_id, image,
            // nonce_str, sign, time_stamp regardless of put order. Its values repeat ParamMap,
            // except that sign now holds the signature.
            finalMap.put("app_id", AppConstants.OCR_APP_ID + "");
            finalMap.put("time_stamp", time_stamp + "");
            finalMap.put("nonce_str", nonce_str);
            finalMap.put("image", image_url);
            finalMap.put("sign", encryString);
            //postUtils
            HttpClientHelper.getInstance().post("https://api.ai.qq.com/fcgi-bin/ocr/ocr_bcocr", finalMap, new HttpClientHelper.ResponseCallback() {
                @Override
                public void success(Request request, Response response) {

                    // Both outcomes are handed to myNetCall as received, with no parsing here.
                    myNetCall.success(request, response);
                }

                @Override
                public void failed(Request request, IOException e) {
                        myNetCall.failed(request, e);
                }
            });
        } catch (IOException e) {
            // If signParams throws IOException, the trace is printed and myNetCall hears neither
            // success nor failed.
            e.printStackTrace();
        }
    }


    /**
     * The nine card fields go to ApiService.savePaperCard in the order listed. The ResultBean
     * reply reaches callback.success.
     */
    public void savePaperCard(String company_name, String address, String telephone, String website, String weixin, String email, String img_id,
                              String name, String card_user_id, final BaseCallBack<ResultBean> callback) {

        getServices(ApiService.class).savePaperCard(company_name, address, telephone, website, weixin, email, img_id, name, card_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResultBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callback.complete();
                    }

                    @Override
                    public void succeed(final ResultBean resultBean) {

                        callback.success(resultBean);

                    }

                    @Override
                    public void failed(Result result) {
                        callback.failed(result);

                    }

                    @Override
                    public void error(Throwable error) {
                        callback.error();

                    }


                });
    }


    public void saoMiaoCard(String organization_id, File file, final BaseCallBack<SaoMiaoCardData> callback) {

        getServices(ApiService.class).scanPaperCard(RequestBody.create(null, organization_id),
                MultipartBody.Part.createFormData("FILE", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<SaoMiaoCardData>(mContext) {
                @Override
                public void onCompleted() {
                    callback.complete();
                }

                @Override
                public void succeed(SaoMiaoCardData saoMiaoCardData) {

                    callback.success(saoMiaoCardData);

                }

                @Override
                public void failed(Result result) {
                    callback.failed(result);

                }

                @Override
                public void error(Throwable error) {
                    callback.error();

                }
            });
    }

    public void getPaperData(String organization_id, String offer_id, final BaseCallBack<CardDetailsBean> callBack){
        // organization_id and offer_id go to fetchCardLineDetail unchanged. The CardDetailsBean
        // reply reaches success, and a Result reaches failed.
        getServices(ApiService.class).fetchCardLineDetail(organization_id, offer_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CardDetailsBean>(mContext) {
                    @Override
                    public void onCompleted() {
                        callBack.complete();

                    }

                    @Override
                    public void succeed(CardDetailsBean cardDetailsBean) {

                        callBack.success(cardDetailsBean);

                    }

                    @Override
                    public void failed(Result result) {
                        callBack.failed(result);

                    }

                    @Override
                    public void error(Throwable error) {
                        callBack.error();

                    }
                });
    }
}
