package unnamed;

/**
 * Row clicks of PersonalDynamicAdapter.
 */
public interface OnDynamicBodyListener extends DynamicItemListener {
    void onItemClick(int position);
}
