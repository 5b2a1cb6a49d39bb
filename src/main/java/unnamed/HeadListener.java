package unnamed;

/**
 * Header clicks of the market world list.
 */
public interface HeadListener extends HeadItemListener, HeadClickListener {
}
