package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

public class SyncManager {
    /**
     * Keeps the context from the first getInstance call. Contexts passed later are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static SyncManager instance = null;
    private Context appContext;

    private SyncManager(Context context) {
        this.appContext = context;
    }

    public static SyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager(context);
                }
            }
        }
        return instance;
    }

    public void flushAll() {
        uploadInBackground();
        flush();
    }

    /**
     * On the main thread, i() runs on a new thread; on any other thread it runs inline. Exceptions
     * thrown inside the new thread are not caught by this try.
     */
    public void uploadInBackground() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        my.a(appContext).i();
                    }
                }).start();
            } else {
                my.a(appContext).i();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void flush() {
        try {
            // flush does nothing unless called from the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                my.a(appContext).h();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
