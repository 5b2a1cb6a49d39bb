/*
 * Reports a first/last int range and, separately, a current int value.
 */
package unnamed;

public interface ScrollCallback {

    void onRangeChanged(int first, int last);

    void onValueChanged(int current);
}
