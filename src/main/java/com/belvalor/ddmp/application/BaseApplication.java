/*
 * Sets up process-wide services when the app process starts. It records the Application instance
 * and a registered WeChat API handle in static fields, clears RefreshBean, configures the shared
 * ImageLoader, installs multidex, initializes ThemeManager, and starts files-directory setup on a
 * background thread. Only in the process that SessionWrapper reports as main does it initialize
 * the Tencent IM SDK, and only if that succeeds does initImSdk attach logging listeners and a
 * revoke dispatcher. Emoji loading starts last and is asynchronous. Other code reaches the shared
 * state through getInstance and wxApi, which stay null until onCreate has run initWxApi.
 */
package com.belvalor.ddmp.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.belvalor.ddmp.bean.RefreshBean;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import unnamed.AppConstants;
import unnamed.EmojiManager;
import unnamed.EmojiManager2;
import unnamed.RevokeDispatcher;
import unnamed.ThemeManager;
import unnamed.FilesDirInitializer;
import unnamed.DiskImageCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import unnamed.LogFactory;

/**
 * 自定义Application
 */
public class BaseApplication extends Application {
    /**
     * Set inside initWxApi rather than at the top of onCreate, so getInstance returns null in
     * attachBaseContext and in anything that runs before onCreate reaches that call.
     */
    private static BaseApplication instance;
    protected static LogFactory logger = LogFactory.create(BaseApplication.class);
    /**
     * Public and mutable; initWxApi assigns it on each onCreate, and other code reads it directly
     * when it needs the WeChat API.
     */
    public static IWXAPI wxApi;

    public static final BaseApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that instance and wxApi are available to the steps below and to anything
        // they trigger.
        initWxApi();
        clearRefreshCache();
        initImageLoader(this);
        MultiDex.install(this);
        ThemeManager.init(this);
        // Directory setup runs off the main thread and nothing waits for it, so code that starts
        // right after onCreate may run before FilesDirInitializer.init has finished.
        new Thread(){
            @Override
            public void run() {
                FilesDirInitializer.init(getFilesDir().getAbsolutePath());
            }
        }.start();
        //初始化imsdk
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            // IM SDK 的 AppID 与账号类型
            TIMSdkConfig config = new TIMSdkConfig(0)
                    .setAccoutType("YOUR_ACCOUNT_TYPE")
                    .enableCrashReport(false)
                    .enableLogPrint(true)
                    .setLogLevel(Log.DEBUG)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/petpet/");

            // init returns false on failure; in that case only a log line is written, initImSdk is
            // skipped, and no user config or listeners reach TIMManager.
            if (TIMManager.getInstance().init(getApplicationContext(), config)) {
                initImSdk();
                Log.i(BaseApplication.class.getSimpleName(), "init success");
            } else {
                Log.i(BaseApplication.class.getSimpleName(), "init fail");
            }
        }
        // Both emoji loaders start asynchronously, and onCreate returns without waiting for
        // either.
        EmojiManager2.loadEmojisAsync();
        EmojiManager.loadEmojiAsync();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Assumes ThemeManager was initialized in onCreate before any configuration change
        // arrives.
        ThemeManager.getInstance().refresh(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex on the base context before onCreate, so classes in secondary dex files
        // can load during startup.
        MultiDex.install(base);
    }

    /**
     * 初始化微信
     */
    private void initWxApi(){
        // The false argument is the SDK's signature-check flag; the same app id is then registered
        // with WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId,false);
        wxApi.registerApp(AppConstants.wxAppId);
        instance = this;
    }

    /**
     * 清除Refresh data数据
     */
    private void clearRefreshCache() {
        RefreshBean.clear();
    }


    /**
     * Called only after TIMManager.init succeeds. It builds a user config whose status,
     * connection, group and refresh listeners only write log lines, then wraps it to turn off
     * local message storage and route revoked-message notices to RevokeDispatcher, and hands the
     * result to TIMManager.
     */
    public void initImSdk(){
        // 设置用户配置的各项监听
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.i(BaseApplication.class.getSimpleName(), "onForceOffline");
            }

            @Override
            public void onUserSigExpired() {
                Log.i(BaseApplication.class.getSimpleName(), "onForceOffline");
            }
        });
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(BaseApplication.class.getSimpleName(), "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i(BaseApplication.class.getSimpleName(), "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(BaseApplication.class.getSimpleName(), "onWifiNeedAuth");
            }
        });
        userConfig.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                // elem is dereferenced without a null check, so this handler expects the SDK to
                // pass a non-null tips element.
                Log.i(BaseApplication.class.getSimpleName(), "onGroupTipsEvent, type: " + elem.getTipsType());
            }
        });
        userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(BaseApplication.class.getSimpleName(), "onRefresh");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                // conversations.size() is read without a null check, so this handler expects a
                // non-null list.
                Log.i(BaseApplication.class.getSimpleName(), "onRefreshConversation, conversation size: " + conversations.size());
            }
        });
        // 关闭消息本地存储，并设置消息撤回监听
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig)
                .enableStorage(false)
                .setMessageRevokedListener(RevokeDispatcher.getInstance());

        // The wrapped ext, not the plain userConfig, is passed in, so the storage and revoke
        // settings take effect together with the listeners.
        TIMManager.getInstance().setUserConfig(ext);
    }

    // 设置 ImageLoader
    public static void initImageLoader(Context context) {
        // Thread priority 3 and one cached size per image in memory. Files go to the
        // DiskImageCache disk cache under MD5-of-URI names, and LIFO ordering loads the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new DiskImageCache())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Static, so it can run without an instance; onCreate calls it with this application as
        // the context.
        ImageLoader.getInstance().init(config);
    }

}
