package unnamed;

/**
 * DDB-to-DDA exchange screen, driven by ExchangeDdbToDdaPresenter. That presenter's base,
 * SviExchangeOtherPresenter, drives the same screen as an SviExchangeView: its success is this
 * screen's success.
 */
public interface ExchangeDDAView extends SviExchangeView {
    void onSuccess();
    void onFailure();

    @Override
    default void onExchangeSuccess() {
        onSuccess();
    }
}
