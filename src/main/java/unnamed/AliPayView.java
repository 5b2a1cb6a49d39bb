package unnamed;

/**
 * Screen paying through AliPayPresenter; it is a PayView as well.
 */
public interface AliPayView extends PayView {
}
