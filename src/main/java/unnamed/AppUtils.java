/*
 * Static helpers for an Android screen and its web links. They read the status bar height by
 * reflection and let content draw under a transparent status bar, with a placeholder view sized to
 * the bar. They also add the saved login's key and token to sign-in URLs, read the saved login key
 * from a file, open a chat through the Tencent SDK, and pick the path segment after "gopenid".
 * setTranslucentStatusBar first runs setTransparentStatusBar and then sizes its placeholder with
 * getStatusBarHeight.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvalor.ddmp.bean.LoginBean;
import com.tencent.liteav.demo.play.R;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Field;

public class AppUtils {

    /**
     * Reads the status_bar_height id from the platform's internal dimension class by reflection,
     * then converts it to pixels for this context. If the class, field or resource cannot be
     * reached, the exception is printed and -1 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * On API 21 and up, content is laid out behind a transparent status bar, and view becomes a
     * placeholder as tall as the bar, filled with the colour resource id passed as color. Below
     * API 21 the view is hidden. The view's layout params are cast to LinearLayout.LayoutParams,
     * so it must sit in a LinearLayout.
     */
    public static void setTranslucentStatusBar(Activity activity, View view, int color) {
        setTransparentStatusBar(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = getStatusBarHeight(activity);
            view.setBackgroundColor(activity.getResources().getColor(color));
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Runs only on API 21 and up, where the decor view is laid out full screen behind the status
     * bar and the bar is painted with the transparent colour resource.
     */
    private static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            activity.getWindow().getDecorView().setSystemUiVisibility(option);

            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Only URLs containing "appsignin" change: "x/appsignin" becomes
     * "x/appsignin/u/K/wap_token/T/", with K and T taken from the saved login. A login must
     * already be saved when such a URL is passed.
     */
    public static String appendTokenToUrl(Context context, String requestUrl){
        String newUrl = requestUrl;
        String wap_token = "";
        if (requestUrl.contains("appsignin")){
            LoginBean loginbean = AppPrefs.getInstance(context).getLoginBean();
            wap_token = "/u/"+loginbean.getBase().getUskey()+"/wap_token/"+loginbean.getBase().getWap_token()+"/";
            newUrl += wap_token;
        }
        return newUrl;
    }

    /**
     * 隐藏的应用目录: the login key of the account this device is bound to is kept there.
     */
    public static String getAppDir() {
        return AppConstants.hiddenChatDir;
    }

    /**
     * 设备号: the login key saved on this device by the last login, "" when none was saved.
     */
    public static String getDeviceId() {
        // The path is plain string concatenation, so hiddenChatDir must end with a separator for
        // chatFileName to land inside that folder.
        return FileUtils.readFirstLine(getAppDir() + AppConstants.chatFileName);
    }

    public static void startWpaConversation(Activity activity, String mUin) {
        Tencent mTencent = Tencent.createInstance(ShareManager.wxAppId, activity.getApplicationContext());
        mTencent.startWPAConversation(activity, mUin, "");
    }

    /**
     * Drops everything from ".html" on, splits on "/" and returns the segment after the last
     * "gopenid". For example, "a/gopenid/123.html" gives [a, gopenid, 123] and returns "123". The
     * input must hold a "gopenid" segment followed by another segment.
     */
    public static String getSegmentAfterGopenid(String segment){
        String goodsId = "";

        String[] tempArray;
        if (segment.contains(".")){
            tempArray = segment.split(".html")[0].split("/");
        }else{
            tempArray = segment.split("/");
        }

        int currentIndex = -2;
        int segmentIndex = -1;
        for (int i = 0; i < tempArray.length; i++){
            if (tempArray[i].equals("gopenid")) {
                currentIndex = i;
            }
        }

        segmentIndex = currentIndex+1;
        goodsId = tempArray[segmentIndex];
        return goodsId;
    }
}
