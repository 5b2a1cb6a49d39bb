/*
 * Sends content to WeChat and QQ through their SDKs from one process-wide instance. Each WeChat
 * share first creates and registers a fresh IWXAPI. It then builds a message holding an image, web
 * page or mini program, often with a 100 × 100 PNG thumbnail, tags it with buildTransaction and
 * sends it. launchMiniProgram sends a launch request instead. The QQ methods create a Tencent
 * instance, fill a Bundle of share parameters and pass a QqShareListener that reports the result
 * with a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.tencent.imsdk.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 微信、QQ分享工具类
 */
public class ShareManager {
    public static final String wxAppId = AppConstants.wxAppIdAlt;

    /**
     * Replaced by registerWx on every WeChat call, so the most recently created object is the one
     * that sends.
     */
    private IWXAPI wxApi;
    private Tencent tencent;

    private ShareManager() {
    }

    /**
     * The holder class creates the instance on the first getInstance call, with thread safety
     * supplied by JVM class initialization.
     */
    static class SingletonHolder {
        private static final ShareManager INSTANCE = new ShareManager();
    }

    public static final ShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs at the start of every WeChat method, so wxApi is always assigned before it is used.
     */
    private void registerWx(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        wxApi.registerApp(wxAppId);
    }

    /**
     * 分享照片
     *
     * @param context
     * @param filePath 照片所在的路径
     * @param flag     分享场景
     */
    public void shareImagePath(Context context, String filePath, int flag) {

        registerWx(context);

        // 图片的路径
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = filePath;

        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        msg.thumbData = ImageUtils2.toPngBytes(thumbBmp, true);

        bmp.recycle();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享照片
     *
     * @param context
     * @param bitmap
     * @param flag    分享场景
     */
    public void shareBitmap(Context context, Bitmap bitmap, int flag) {
        registerWx(context);

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle();

        msg.thumbData = ImageUtils2.toPngBytes(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * @param activity
     * @param thumbData  分享缩略图的byte数组
     * @param url        分享的链接
     * @param title      分享的标题
     * @param desc       分享的描述
     * @param showFriend 分享场景
     */
    public void shareWebpage(Activity activity, final byte[] thumbData, String url, String title, String desc, int showFriend) {
        registerWx(activity);

        // 初始化WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.thumbData = thumbData;

        Log.e("ShareUitl", msg.thumbData.length + "");

        msg.mediaObject = webpage;

        msg.title = title;
        msg.description = desc;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");

        req.message = msg;
        req.scene = showFriend;

        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * @param activity
     * @param thumbUrl   缩略图地址
     * @param url        分享的链接
     * @param title      分享的标题
     * @param desc       分享的描述
     * @param showFriend 分享场景
     */
    public void shareWebpageWithThumbUrl(final Activity activity, final String thumbUrl, String url, String title, String desc, int showFriend) {
        registerWx(activity);

        // 初始化WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;

        msg.title = title;
        msg.description = desc;

        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap pendingBitmap = ImageUtils2.loadBitmapFromUrl(activity, thumbUrl);

                if (null != pendingBitmap) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(pendingBitmap, 100, 100, true);
                    msg.thumbData = ImageUtils2.toPngBytes(thumbBmp, true);
                }

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");

                req.message = msg;
                req.scene = showFriend;

                if (null != pendingBitmap) {
                    pendingBitmap.recycle();
                }

                // 调用api接口，发送数据到微信
                wxApi.sendReq(req);

                if (null != pendingBitmap) {
                    pendingBitmap.recycle();
                }

            }
        }).start();

    }


    //分享小名片
    public void shareMiniProgram(Context context, SmallProgramShareBean shareFrom) {
        registerWx(context);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareFrom.getUrl(); // 兼容低版本的网页链接
        if (AppConstants.loginParamVersion == 1) {
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgramObj.miniprogramType = 1;
        }

        miniProgramObj.userName = shareFrom.getUserName();     // 小程序原始id
        miniProgramObj.path = shareFrom.getPath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareFrom.getTitle();                    // 小程序消息title
        msg.description = shareFrom.getDesc();                // 小程序消息desc
        msg.thumbData = shareFrom.getThumb();                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);

    }

    /**
     * 打开小程序
     *
     * @param context
     * @param userName 小程序原始id
     */
    public void launchMiniProgram(Context context, String userName) {
        registerWx(context);
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = userName; // 填小程序原始id
        launchMiniProgramReq.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        wxApi.sendReq(launchMiniProgramReq);
    }

    /**
     * Joins the type prefix to the current time in milliseconds, so "img" at 12345 ms gives
     * "img12345" and a null type gives the digits alone. Two calls within the same millisecond
     * produce the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initTencent(Context context) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException. The
     * image is named by its local path.
     */
    public void shareImageToQq(Context context, String filePath) {
        initTencent(context);

        Bundle bundle = new Bundle();

        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", context.getResources().getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 2);

        tencent.shareToQQ((Activity) context, bundle, new QqShareListener(context));
    }

    /**
     * summary must not be null. A summary over 200 characters is cut to its first 190: 250
     * characters become 190, while exactly 200 are kept. context must be an Activity.
     */
    public void shareWebToQq(Context context, String imageUrl, String targetUrl, String title, String summary) {
        initTencent(context);

        if (summary.length() > 200 ) {
            summary = summary.substring(0, 190);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", context.getResources().getString(R.string.app_name));
        bundle.putInt("cflag", 2);

        tencent.shareToQQ((Activity) context, bundle, new QqShareListener(context));
    }

    /**
     * Turns the QQ result into a short toast; onError shows the same text as onCancel.
     */
    class QqShareListener implements IUiListener {

        private Context context;

        public QqShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel() {
            showToast(context, "分享取消");
        }

        @Override
        public void onComplete(Object response) {
            showToast(context, "分享成功");
        }

        @Override
        public void onError(UiError err) {
            showToast(context, "分享取消");
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
