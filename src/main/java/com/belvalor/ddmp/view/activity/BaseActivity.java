/*
 * Base screen that the app's other activities extend, holding state and helpers they share.
 * onCreate builds a per-activity Volley queue and registers the activity in ActivityStack, and
 * onDestroy stops that queue. Network helpers send the shared common parameters and treat result
 * code 10000 as success. Permission handling has two steps: requestPermission stores one callback,
 * and onRequestPermissionsResult answers it for request code 1. Version-update results are passed
 * to a new UpdateManager each time.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.weltelio.basetool.library.function.BaseToolActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GetUrlInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.VersionUpBean;

import java.util.Collection;
import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.AutoLayoutHelper;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.LoadingHelper;
import unnamed.PermissionCallback;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.UpdateManager;
import unnamed.VersionUpdateListener;
import unnamed.BaseView;

/**
 * 为了处理公共得东西的
 */
public class BaseActivity extends BaseToolActivity implements VersionUpdateListener, BaseView {

    /**
     * Created in onCreate, so fetchAndOpenUrl must not run before it; subclasses cannot see it and
     * keep their own queues.
     */
    private RequestQueue requestQueue;
    private LoadingHelper loadingHelper = new LoadingHelper(this);
    /**
     * Read on every onStart, so leaving it true makes the loading view reappear each time the
     * screen comes back to the front. A subclass must clear it before onStart to skip that, or
     * call hideLoading2 itself.
     */
    public boolean autoShowLoading = true;
    private ConfirmDialog4 hintDialog;
    private ConfirmDialog4 messageDialog;
    /**
     * Holds a single pending callback, so a second requestPermission before the first answer
     * arrives replaces it, and the first caller never gets a result.
     */
    private PermissionCallback permissionCallback;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(this);
        // The key comes from the running task's top activity rather than from this object's class,
        // so it names this screen only if it is already on top at this point.
        ActivityStack.putActivity(BaseActivity.this, BaseActivity.this.getCurrentActivityName(this));
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate did not reach the point of creating the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (autoShowLoading) {
            showLoading2();
        }

    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle mExtras) {

        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(mExtras);
        context.startActivity(intent);
    }

    public void showLoading2() {
        showLoading(R.id.progress2);
    }

    //定义一个方法隐藏loading
    public void hideLoading2() {

        hideLoading(R.id.progress2);
    }

    /**
     * Passes the value to the shared AutoLayoutHelper's convert and returns whatever that scaling
     * gives.
     */
    public float dpToPx(float px) {
        return AutoLayoutHelper.getInstance().convert(px);


    }

    //添加Token
    public  String appendToken(Context mContext,String tarUrl){
        // Only URLs containing "appsignin" are changed. For example, a URL ending in /appsignin,
        // with uskey abc and wap_token xyz, becomes that URL followed by /u/abc/wap_token/xyz/.
        // All other URLs come back unchanged. A null tarUrl throws.
        if(tarUrl.contains("appsignin")){
            // Needs a saved login bean with a base part; if either is null, the chained getters
            // throw.
            LoginBean loginBean=AppPrefs.getInstance(mContext).getLoginBean();
            String token = "/u/" + loginBean.getBase().getUskey()
                    + "/wap_token/" + loginBean.getBase().getWap_token() + "/";
            String  url=tarUrl+token;

            return url;
        }else {
            return tarUrl;
        }



    }

    public void setLoadingVisible(boolean visible) {
        loadingHelper.setVisible(visible);
    }

    public void openActivity(Context mContext, Class<?> targetClass) {

        Intent intent = new Intent();
        intent.setClass(mContext, targetClass);
        mContext.startActivity(intent);

    }

    /**
     * Posts the common parameters plus "id" to the message-content endpoint. On success with a
     * non-empty URL it opens RuleDescriptionActivity, passing "url" and "title" extras. Every
     * other outcome, including a network error, shows the same content_loading_failed toast.
     */
    public void fetchAndOpenUrl(final Context mContext, String id, final String title) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(this);
        params.put("id", id);
        GsonRequest<GetUrlInfo> request = new GsonRequest<GetUrlInfo>(
                ApiUrls.msgContent,
                GetUrlInfo.class,
                new Response.Listener<GetUrlInfo>() {
                    @Override
                    public void onResponse(GetUrlInfo response) {
                        if (response.getResult().getCode() == 10000) {
                            String url = response.getData().getUrl();
                            if (url != null && !url.equals("")) {
                                Intent intent = new Intent(mContext,
                                        RuleDescriptionActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url", url);
                                mBundle.putString("title", title);
                                intent.putExtras(mBundle);
                                // The intent is built against mContext, but this activity is the
                                // one that starts it.
                                BaseActivity.this.startActivity(intent);
                            } else {
                                showToast(getResources().getString(R.string.content_loading_failed));
                            }
                        } else {
                            showToast(getResources().getString(R.string.content_loading_failed));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        showToast(getResources().getString(R.string.content_loading_failed));


                    }
                }, params, BaseActivity.this);

        requestQueue.add(request);
    }

    /**
     * 判断对象是否为空
     */
    public boolean isEmpty2(Object param) {
        // Returns true only for null, an empty string, the literal text "null", or an empty
        // Collection. For example, " " and an empty array both give false.
        if (param == null) {

            return true;
        }
        if (param instanceof String) {
            String text = (String) param;
            if (text.length() == 0 || text.equals("null")) {
                return true;
            }
        }
        return (param instanceof Collection)
                && (((Collection) param).size() == 0);
    }

    /**
     * Looks only at the first entry of getRunningTasks(1) and throws if that list is empty. The
     * package part of the name is then dropped below.
     */
    public  static String getCurrentActivityName(Context mContext){
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        String className = mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();

        // Drops the package, so "com.belvalor.ddmp.view.activity.BillActivity" becomes
        // "BillActivity". A name with no dot is kept whole, because lastIndexOf returns -1 and the
        // substring starts at 0.
        className = className.substring(className.lastIndexOf(".") + 1);
        return className;
    }
    @Override
    public void onVersionUpdate(VersionUpBean bean, boolean isError) {
        // A fresh manager is built for each callback, so no update state is kept between calls.
        UpdateManager manager = new UpdateManager(this);
        //检查软件更新
        manager.checkUpdate(bean, isError);
    }
    /**
     * Each call builds a new dialog and overwrites hintDialog. The confirm button dismisses
     * whatever that field holds when it is pressed.
     */
    public void showHintDialog(String msg) {
        hintDialog = new ConfirmDialog4(BaseActivity.this, getResources()
                .getString(R.string.plat_hit), 1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onConfirm() {
                hintDialog.dismiss();

            }
        });
        // The message view is created in code and becomes the dialog's only added content.
        TextView messgeTv = new TextView(BaseActivity.this);
        // Three known messages are replaced by their texts; any other msg is shown as it is, and a
        // null msg throws here.
        if (msg.equals(getResources().getString(R.string.net_disabled))) {
            messgeTv.setText(getResources()
                    .getString(R.string.net_problemretry));
        } else if (msg.equals("读写")) {
                messgeTv.setText(getResources().getString(
                        R.string.setting_storage_problem));
        } else if (msg.equals(getResources().getString(R.string.permission))) {
            messgeTv.setText(getResources().getString(R.string.lack_permission));
        }
        else {
            messgeTv.setText(msg);
        }
        messgeTv.setTextColor(getResources().getColor(R.color.text_black));
        messgeTv.setGravity(Gravity.CENTER);
        hintDialog.addContent(messgeTv);
        hintDialog.show();
    }

    /**
     * The outcome depends on the current state. If the permission is already granted, the callback
     * gets true at once. If the system says a rationale should be shown, it gets false without
     * asking the user. Otherwise the system prompt opens and the answer comes later through
     * onRequestPermissionsResult. The callback must be non-null, because the first two paths call
     * it directly.
     */
    public void requestPermission(String permission,PermissionCallback callback){
        permissionCallback=callback;
        Log.e("BaseActivity","0");
        if (ContextCompat.checkSelfPermission(BaseActivity.this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("BaseActivity","1");
            // 应该显示一个解释，为什么需要此权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this,
                    permission)) {
                permissionCallback.onResult(false);
            } else {
                // Request code 1 must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{permission},
                        1);
            }
        }
        else {
            permissionCallback.onResult(true);
            Log.e("BaseActivity","2"+ContextCompat.checkSelfPermission(BaseActivity.this,
                    permission)  );
        }
    }
    //申请权限回调

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here, and it returns without calling super. Any other
        // code falls through to the superclass.
        switch (requestCode) {
            case 1: {
                // 如果请求被取消，则结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionCallback != null) {
                        permissionCallback.onResult(true);

                    }

                } else {
                    // 权限被拒绝，禁用该功能
                    if (permissionCallback != null) {
                        permissionCallback.onResult(false);
                    }

                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Uses the same message mapping as showHintDialog but stores the dialog in messageDialog. A
     * hint and a notice therefore each dismiss their own dialog.
     */
    public void showNoticeDialog(String msg) {
        messageDialog = new ConfirmDialog4(BaseActivity.this , getResources()
                .getString(R.string.plat_hit), 1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onConfirm() {
                messageDialog.dismiss();

            }
        });
        TextView messgeTv = new TextView(BaseActivity.this);
        if (msg.equals(getResources().getString(R.string.net_disabled))) {
            messgeTv.setText(getResources()
                    .getString(R.string.net_problemretry));
        } else if (msg.equals("读写")) {
            messgeTv.setText(getResources().getString(
                    R.string.setting_storage_problem));
        } else if (msg.equals(getResources().getString(R.string.permission))) {
            messgeTv.setText(getResources().getString(R.string.lack_permission));
        }
        else {
            messgeTv.setText(msg);
        }
        messgeTv.setTextColor(getResources().getColor(R.color.text_black));
        messgeTv.setGravity(Gravity.CENTER);
        messageDialog.addContent(messgeTv);
        messageDialog.show();
    }
}
