/*
 * Unlike the SDK, enabling log print or setting a log path writes no logs here.
 */
package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMSdkConfig: the settings are kept, the in-memory IM needs none of them. */
public class TIMSdkConfig {
    private final int appId;
    private String accountType;
    private boolean crashReport;
    private boolean logPrint;
    private int logLevel;
    private String logPath;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    public TIMSdkConfig setAccoutType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean crashReport) {
        this.crashReport = crashReport;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }
}
