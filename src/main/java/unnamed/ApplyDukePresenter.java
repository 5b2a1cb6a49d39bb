/*
 * Drives the city-lord application screen by sending ApplyDukeModel requests and routing each
 * result back to ApplyDukeView. Each public method shows the loading indicator, starts one model
 * request with an anonymous ApiCallback, and maps success, failure and error to view calls.
 * requestPayInfo creates an order and hands the OrderNoDataBean to the view, while payOrder takes
 * an order-number string and fetches payment info through payWithAlipay. The view is kept in a
 * field and also attached through BasePresenter.
 */
package unnamed;

import com.belvalor.ddmp.bean.ApplyDukeData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.ApplyDukeModel;

public class ApplyDukePresenter extends BasePresenter {
    private ApplyDukeView view;
    private ApplyDukeModel model;

    public ApplyDukePresenter(ApplyDukeView view) {
        this.view = view;
        attachView(view);
        // view.getContext() is called here, so a null view fails at construction with a
        // NullPointerException.
        model = new ApplyDukeModel(view.getContext());
    }


    /**
     * Requests the application data for city_id and gives it to showApplyDuke. On failure the
     * server message from Result is shown. All four callbacks call hideLoading, so the indicator
     * clears whichever of them fires.
     */
    public void loadPidList(int city_id) {
        view.showLoading();
        model.applyCityLord(city_id, new ApiCallback<ApplyDukeData>() {
            @Override
            public void onSuccess(ApplyDukeData applyDuke) {

                view.showApplyDuke(applyDuke);
                view.hideLoading();
            }

            @Override
            public void onFail(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                // A network-level error only clears loading and shows nothing to the user.
                view.hideLoading();

            }

            @Override
            public void onComplete() {
                view.hideLoading();

            }
        });
    }


    /**
     * Same request pattern as loadPidList, but it fetches the department list for city_id and
     * delivers it through showDepList.
     */
    public void loadDepList(int city_id) {
        view.showLoading();
        model.getCityLordDepList(city_id, new ApiCallback<CityLordDepData>() {
            @Override
            public void onSuccess(CityLordDepData depList) {

                view.showDepList(depList);
                view.hideLoading();
            }

            @Override
            public void onFail(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();

            }

            @Override
            public void onComplete() {
                view.hideLoading();

            }
        });
    }

    /**
     * Creates an order for the given city and department ids. onSuccess does not hide loading, so
     * clearing the indicator on success depends on onComplete being invoked. A null bean reaches
     * no view method, and onFail only hides loading without showing a message.
     */
    public void requestPayInfo(String cityId, String depId) {
        view.showLoading();
        model.createCityLordOrder(cityId, depId, new ApiCallback<OrderNoDataBean>() {
            @Override
            public void onSuccess(OrderNoDataBean orderNoDataBean) {
                if (orderNoDataBean != null) {
                    view.onOrderNoLoaded(orderNoDataBean);
                }
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();

            }

            @Override
            public void onError() {
                view.hideLoading();

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }


    /**
     * Same shape as requestPayInfo: the order number goes to payWithAlipay, and only a non-null
     * PayInfoDataBean is passed to onPayInfoLoaded.
     */
    public void payOrder(String orderNo) {
        view.showLoading();
        model.payWithAlipay(orderNo, new ApiCallback<PayInfoDataBean>() {
            @Override
            public void onSuccess(PayInfoDataBean payInfoDataBean) {
                if (payInfoDataBean != null) {
                    view.onPayInfoLoaded(payInfoDataBean);
                }
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();

            }
        });
    }

    /**
     * Takes no arguments and never reads the ResultBean; success is signalled to the view only
     * through onApplySuccess. onComplete is empty, so each of the other three callbacks hides
     * loading itself.
     */
    public void applyDuke() {
        view.showLoading();
        model.cilyLordClickApply(new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onApplySuccess();
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
