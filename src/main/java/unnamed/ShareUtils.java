/*
 * Builds a map share link for a named point, crops the central square of a bitmap, and compresses
 * a bitmap on a background thread to fit a byte limit. The three helpers are independent.
 * compressAsync passes its result to a CompressCallback from the worker thread.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
    public static String buildShareUrl(String poiname, double lat, double lng) {
        char defDevType = '0';
        // The encoded name is used for both the q and name parameters; q lists lat,lng while
        // lnglat lists lng,lat.
        poiname = android.net.Uri.encode(poiname);
        String shareUrl = "https://m.amap.com/share/index/__q=" + lat + "," + lng + "," + poiname + "&src=app_share&callnative=1&callapp=" + defDevType + "&lnglat=" + lng + "," + lat + "&name=" + poiname;

        return shareUrl;
    }
    public static Bitmap cropCenterSquare(Bitmap srcBitmap){
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        // The square's side is one third of the width, so a 900x600 image gives a 300x300 square
        // starting at (300,150).
        int w1 = w/3;
        Bitmap center = Bitmap.createBitmap(srcBitmap,(w-w1)/2,(h-w1)/2,w1,w1);
        return center;
    }
    public static void compressAsync(Bitmap bitmap, final int maxIcon,CompressCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // It tries lossless PNG first; if that exceeds maxIcon bytes, it re-encodes as
                // JPEG from quality 100 downward and stops at quality 1 even if still too large.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                int quality = 100;
                while (stream.toByteArray().length > maxIcon && quality != 1) {
                    stream.reset();//重置stream，清空stream
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    quality--;
                }
                // The callback runs on the worker thread, not on the caller's thread.
                if(callback != null) callback.onResult(stream.toByteArray());
            }
        }).start();
    }
    public interface CompressCallback{
        void onResult(byte[] bytes);
    }

}
