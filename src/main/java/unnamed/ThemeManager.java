package unnamed;

import android.content.Context;

/**
 * The application's entry to the screen adaptation: init takes the screen size at start, and
 * getInstance hands out the one AutoLayoutHelper that all screens scale their views with.
 */
public class ThemeManager {

    public static void init(Context context) {
        AutoLayoutHelper.getInstance().refresh(context);
    }

    public static AutoLayoutHelper getInstance() {
        return AutoLayoutHelper.getInstance();
    }
}
