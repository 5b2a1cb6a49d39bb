package unnamed;

/**
 * The rule of an asset exchange as the server sends it: the amount the user may exchange, the
 * least amount per exchange, and the exchange ratio (all decimal strings).
 */
public interface ExchangeRule {
    String getChange_scale();

    String getUsable();

    String getMin_change();
}
