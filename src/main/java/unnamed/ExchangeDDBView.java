package unnamed;

/**
 * DDA-to-DDB exchange screen, driven by ExchangeDdaToDdbPresenter.
 */
public interface ExchangeDDBView extends BaseView {
    void onSuccess();
    void onError(String tip);
}
