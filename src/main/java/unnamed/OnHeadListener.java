package unnamed;

/**
 * Header clicks of SimplePersonalDynamicAdapter.
 */
public interface OnHeadListener extends NewMessageListener {
}
