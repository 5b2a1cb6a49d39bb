package unnamed;

import com.belvalor.ddmp.bean.ChangeDdbPayTypeBean;

/**
 * Receives the pay types ExchangePayTypePresenter loads.
 */
public interface ExchangeDDAPresenterCallback extends BaseView {
    void onPayTypesLoaded(ChangeDdbPayTypeBean payTypeBean);
}
