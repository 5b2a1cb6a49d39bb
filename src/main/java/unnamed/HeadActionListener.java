package unnamed;

/**
 * Clicks on the barter mall header.
 */
public interface HeadActionListener {
    void onMyPageClick();
    void onPublishClick();
    void onMessageClick();
}
