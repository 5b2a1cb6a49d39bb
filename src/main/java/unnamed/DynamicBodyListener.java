package unnamed;

/**
 * Row clicks of the dynamics list on the card edit page.
 */
public interface DynamicBodyListener extends OnBodyListener {
    void onCommentClick(int position);
    void onUserClick(int position);
    void onHeadClick(int position);
    void onLoadMoreClick(int position);
    void onOffsetChanged(int offset, int position);
}
