package unnamed;

/**
 * Header clicks of PersonalDynamicAdapter.
 */
public interface OnDynamicHeadListener extends NewMessageListener {
}
