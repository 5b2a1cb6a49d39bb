package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps a typed whole number within min..max: an edit that would leave a number above max, or
 * below min with no further digits able to reach min, is refused and the matching hint is shown.
 * An empty field is allowed.
 */
public class RangeInputFilter implements InputFilter {
    private final Context context;
    private final int min;
    private final int max;
    private String maxHint;
    private String minHint;

    public RangeInputFilter(Context context, int min, int max) {
        this.context = context;
        this.min = min;
        this.max = max;
    }

    public void setMaxHint(String maxHint) {
        this.maxHint = maxHint;
    }

    public void setMinHint(String minHint) {
        this.minHint = minHint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        long value;
        try {
            value = Long.parseLong(result);
        } catch (NumberFormatException e) {
            return "";
        }
        if (value > max) {
            Toast.makeText(context, maxHint, Toast.LENGTH_SHORT).show();
            return "";
        }
        if (value < min && !canReachRange(value)) {
            Toast.makeText(context, minHint, Toast.LENGTH_SHORT).show();
            return "";
        }
        return null;
    }

    private boolean canReachRange(long value) {
        if (value <= 0) {
            return false;
        }
        for (long lo = value, hi = value; lo <= max; lo = lo * 10, hi = hi * 10 + 9) {
            if (hi >= min) {
                return true;
            }
        }
        return false;
    }
}
