/*
 * Static byte and bitmap helpers: one reads a stream into a string, one encodes a Bitmap as PNG
 * bytes, and one downloads an image over HTTP with a bundled fallback image. The methods are
 * independent calls with no shared state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvalor.ddmp.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils2 {

    /**
     * Reads one byte at a time until end of stream, then converts the bytes with the platform
     * default charset; the stream is not closed here.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }
        return bo.toString();
    }

    /**
     * bitmap转为byte数组
     */
    public static byte[] toPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has written into the buffer, so the pixels are no longer
        // needed; when needRecycle is true, callers must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到图片，失败时返回默认图片
     */
    public static Bitmap loadBitmapFromUrl(Context context, final String url) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        BufferedInputStream bufinStream = null;
        try {
            URL mUrl = new URL(url);
            URLConnection mConnection = mUrl.openConnection();
            HttpURLConnection mHttpUrlConnection = (HttpURLConnection) mConnection;
            // Asking for identity encoding requests an uncompressed body, so the reported content
            // length is that of the raw image bytes.
            mHttpUrlConnection.setRequestProperty("Accept-Encoding", "identity");
            int lenght = mHttpUrlConnection.getContentLength();
            mConnection.connect();
            inputStream = mConnection.getInputStream();

            // the content length is -1 when the server does not send it
            bufinStream = lenght > 0 ? new BufferedInputStream(inputStream, lenght)
                    : new BufferedInputStream(inputStream);

            bitmap = BitmapFactory.decodeStream(bufinStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufinStream != null) {
                    bufinStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any failure, including a decode that returns null, falls through to here, so a failed
        // download still yields the bundled placeholder image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default_loadimg);
        }
        return bitmap;
    }
}
