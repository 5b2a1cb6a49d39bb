/*
 * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives 28.
 */
package unnamed;

import com.belvalor.ddmp.application.BaseApplication;

public class DensityUtils2 {
    /**
     * dp转px
     *
     */
    public static int dpToPx(float dp) {
        float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }


}
