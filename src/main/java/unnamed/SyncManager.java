package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import com.bumptech.glide.Glide;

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
     * On the main thread, clearDiskCache() runs on a new thread; on any other thread it runs inline. Exceptions
     * thrown inside the new thread are not caught by this try.
     */
    public void uploadInBackground() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(appContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(appContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void flush() {
        try {
            // flush does nothing unless called from the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(appContext).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
