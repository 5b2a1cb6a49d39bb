package unnamed;

/**
 * Clicks on the market world header: the own page and the new-message line.
 */
public interface HeadClickListener {
    void onMarketWorldClick();
    void onMessageClick();
}
