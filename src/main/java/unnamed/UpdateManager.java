/*
 * Runs an app update from a server version record. checkUpdate reads VersionUpBean.getIsUpdate:
 * "0" means up to date, while "1" or "2" offers an update through UpdateDialog. Confirming opens a
 * ProgressDialog, and downloadApk fetches the APK on a background thread into a fixed sdcard path,
 * posting progress, completion or failure to handler. A finished file goes to ApkInstaller only if
 * hasSameSigner accepts it, and is deleted otherwise; downloadCancelled is shared between the
 * dialog's cancel callback and the download loop.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belvalor.ddmp.bean.VersionUpBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 应用程序更新工具包
 */
public class UpdateManager {

    private Context context;

    private VersionNotifier updateChecker;

    private UpdateDialog updateDialog;

    /**
     * Created anew each time an update is confirmed; the download thread and handler both dismiss
     * or update it.
     */
    private ProgressDialog progressDialog;
    /**
     * 取消下载
     */
    private volatile boolean downloadCancelled;//true取消下载标志

    public UpdateManager(Context context) {
        this.context = context;
        updateChecker = new VersionNotifier(context);
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate(final VersionUpBean versionBean, final boolean isShowLatest) {
        Log.e("wwwwwwww", versionBean.getIsUpdate());
        if ("0".equals(versionBean.getIsUpdate())) {// 最新版本
            if (isShowLatest) {
                updateChecker.showLatestVersionTip();
            }
            return;
        }

        // Any value other than "0", "1" or "2" makes checkUpdate do nothing.
        if ("1".equals(versionBean.getIsUpdate()) || "2".equals(versionBean.getIsUpdate())) {
            updateDialog = new UpdateDialog(context, versionBean, new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onUpdateClick() {
                    updateDialog.dismissDialog();
                    // The final argument is true only when getIsUpdate is "1" and false for "2".
                    progressDialog = new ProgressDialog(context, new ProgressDialog.ProgressDialogListener() {
                        @Override
                        public void onCancel() {
                            progressDialog.dismissDialog();
                            downloadCancelled = true;
                        }
                    }, "1".equals(versionBean.getIsUpdate()));
                    // 更新最新软件，初始化
                    if (!TextUtils.isEmpty(versionBean.getDownURL())) {
                        progressDialog.showDialog();
                        // The file name carries the version code; for example, version code 12 is
                        // written to /sdcard/ddmmp/ddmmp12.apk.
                        final String savePath = "/sdcard/ddmmp/ddmmp" + versionBean.getVersionCode() + ".apk";
                        downloadApk(versionBean.getDownURL(), savePath);
                    }
                }
            });
            updateDialog.showDialog();
        }
    }


    private void downloadApk(final String url, final String path) {
        // Reset before the thread starts, so a cancel from an earlier download does not stop this
        // one. The field is volatile, so the loop sees a later cancel set on the UI thread.
        downloadCancelled = false;
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL mUrl = new URL(url);
                    conn = (HttpURLConnection) mUrl.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length; the value is
                    // used only for the progress percentage.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();

                    File file = new File("/sdcard/ddmmp/");
                    if (!file.exists()) {
                        // mkdir creates only the last directory, so this relies on /sdcard already
                        // existing.
                        file.mkdir();
                    }
                    File apkFile = new File(path);
                    fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte buf[] = new byte[1024];
                    boolean completed = false;

                    // Each pass reads up to 1024 bytes, posts progress and writes the chunk, and a
                    // read of zero or less marks completion. Example: a count of 2048 with a
                    // length of 4096 posts 50. Cancellation is checked after each write.
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        handler.obtainMessage(MSG_PROGRESS, (int) (((float) count / length) * 100)).sendToTarget();
                        if (numread <= 0) {
                            completed = true;
                            progressDialog.dismissDialog();
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!downloadCancelled);//点击取消就停止下载.
                    // Closed here as well as in finally, so the file is fully written before the
                    // signature check reads it.
                    fos.close();
                    is.close();
                    if (completed) {
                        // A cancelled download leaves completed false, so the file is neither
                        // handed over for install nor deleted.
                        if (hasSameSigner(path)) {
                            // 下载完成通知安装
                            handler.obtainMessage(MSG_COMPLETE, path).sendToTarget();
                        } else {
                            apkFile.delete();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Failures reach the UI only as MSG_FAILED, which dismisses the progress
                    // dialog and shows a toast.
                    handler.obtainMessage(MSG_FAILED).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(MSG_FAILED).sendToTarget();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        mThread.start();
    }

    /**
     * Accepts the archive only when it parses, has signatures, declares this app's own package
     * name, and its signature array equals the installed app's in order and content. A failed
     * package lookup returns false.
     */
    private boolean hasSameSigner(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private final int MSG_PROGRESS = 1;
    private final int MSG_COMPLETE = 2;
    private final int MSG_FAILED = 3;
    /**
     * Created with the constructor that takes no Looper, so it binds to the Looper of the thread
     * that constructs UpdateManager. That thread must have a Looper, and all message handling runs
     * on it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // obj is the boxed percentage posted by the download loop.
                    progressDialog.updateProgress((Integer) msg.obj);
                    break;

                case MSG_COMPLETE:
                    ApkInstaller.install((String) msg.obj);
                    break;

                case MSG_FAILED:
                    progressDialog.dismissDialog();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing by
            // default.
            return false;
        }
    });

}
