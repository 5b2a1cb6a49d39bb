package unnamed;

import android.util.Base64;

public class Base64Util {

    /** Base64 without line breaks, as a request parameter needs it. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
