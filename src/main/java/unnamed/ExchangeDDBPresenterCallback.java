package unnamed;

import com.belvalor.ddmp.bean.DdaToDdbRuleBean;

/**
 * Receives the exchange rule ExchangeRulePresenter loads.
 */
public interface ExchangeDDBPresenterCallback extends BaseView {
    void onPayInfoLoaded(DdaToDdbRuleBean payInfo);
}
