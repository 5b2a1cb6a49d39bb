package unnamed;

/**
 * Row clicks of SimplePersonalDynamicAdapter.
 */
public interface OnBodyListener extends DynamicActionListener {
    void onOpenDetail(int position);
}
