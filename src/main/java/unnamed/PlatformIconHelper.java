package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Icon of a balance platform: a plain colour chosen from the platform id, so each platform's row
 * shows its own mark (the same id always gets the same colour).
 */
public class PlatformIconHelper {
    private static final int[] COLORS = {0xFFE8483B, 0xFF3B7DE8, 0xFF1AAD19, 0xFFF5A623, 0xFF8E44AD, 0xFF16A085};

    public static void setIcon(ImageView view, String ptid) {
        int index = ptid == null ? 0 : Math.abs(ptid.hashCode() % COLORS.length);
        view.setImageDrawable(new ColorDrawable(COLORS[index]));
    }
}
