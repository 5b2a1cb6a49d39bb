package unnamed;

/**
 * DDB-to-DDA exchange screen, driven by ExchangeDdbToDdaPresenter.
 */
public interface ExchangeDDAView extends BaseView {
    void onSuccess();
    void onFailure();
}
