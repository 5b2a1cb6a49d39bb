/*
 * Backs the screen shown after a successful scan. It loads payment methods for a trade, creates an
 * order and pays, all through ScanSuccessUserInfoModel, and passes the results to the
 * ScanSuccessView. Failures and errors hide the loading indicator, and onComplete is left empty in
 * all three requests.
 */
package unnamed;

import com.belvalor.ddmp.bean.BarterPaySuccessBean;
import com.belvalor.ddmp.bean.CreateOrderBean;
import com.belvalor.ddmp.bean.PaymentMethodBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.ScanSuccessUserInfoModel;

/**
 * effect: 扫描成功页面的逻辑处理
 */

public class ScanSuccessPresenter2 extends BasePresenter {
    private ScanSuccessView view;
    private ScanSuccessUserInfoModel scanSuccessUserInfoModel;

    public ScanSuccessPresenter2(ScanSuccessView view) {
        this.view  = view;
        scanSuccessUserInfoModel = new ScanSuccessUserInfoModel(view.getContext());
        attachView(view);

    }

    /**
     * 获取 支付方式列表
     */

    public void loadPayMethod(String tradeId) {
        view.showLoading();
        // Loading is hidden before the payment methods reach the view.
        scanSuccessUserInfoModel.getPayMethod(tradeId, new RequestCallback<PaymentMethodBean>() {
            @Override
            public void onSuccess(PaymentMethodBean data) {
                view.hideLoading();
                view.onPayMethodsLoaded(data);

            }

            @Override
            public void onFailure(Result result) {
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

    /**
     *  创建订单
     */

    public void createOrder(String amount, String sum, String tradeId, String payType, final String scanResult) {
        view.showLoading();
        // scanResult is not sent to the model. The callback holds it and hands it back to
        // onOrderCreated with the order data. The success path does not call hideLoading.
        scanSuccessUserInfoModel.createOrder(amount, sum, tradeId, payType, new RequestCallback<CreateOrderBean>() {
            @Override
            public void onSuccess(CreateOrderBean data) {
                view.onOrderCreated(data,scanResult);

            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());

            }

            @Override
            public void onError() {
                view.hideLoading();
                // onError has no Result to read, so it shows a fixed order-failure text instead of
                // a server message.
                view.showMessage("创建订单失败");

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     *  条码付款
     */
    public void pay(String amount, String sum) {
        // pay does not call showLoading before the request, yet the success, failure and error
        // callbacks all call hideLoading.
        scanSuccessUserInfoModel.pay(amount, sum, new RequestCallback<BarterPaySuccessBean>() {
            @Override
            public void onSuccess(BarterPaySuccessBean data) {
                view.hideLoading();
                view.onPaySuccess();


            }

            @Override
            public void onFailure(Result result) {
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
