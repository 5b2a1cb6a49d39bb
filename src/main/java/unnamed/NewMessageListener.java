package unnamed;

/**
 * Click on the new-message line of a dynamics page header.
 */
public interface NewMessageListener {
    void onNewMessageClick();
}
