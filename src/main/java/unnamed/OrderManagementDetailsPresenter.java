/*
 * Backs an order details screen with four requests on OrderManagementDetailsModel: loading the
 * details for an order and role, fetching payment data, cancelling with a reason, and confirming
 * payment. Each request shows loading and hides it in every callback except the empty onComplete.
 * On success it passes the returned data to a matching view method; a failure shows the Result's
 * message and an error shows a hint. The view given to the constructor must implement
 * OrderManagementDetailsView, or the cast throws.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementDetailsData;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.replancementMarket.OrderManagementDetailsModel;

public class OrderManagementDetailsPresenter extends BasePresenter{

    private OrderManagementDetailsView view;
    private OrderManagementDetailsModel model;

    public OrderManagementDetailsPresenter(BaseView view){
        this.view = (OrderManagementDetailsView) view;
        attachView(this.view);
        model = new OrderManagementDetailsModel(view.getContext());
    }

    /**
     * Both strings go to the model unchanged; the returned data is handed whole to showDetails.
     */
    public void loadOrderManagementDetails(String order,String role){
        view.showLoading();
        model.orderManagementDetails(order,role,new RequestCallback<OrderManagementDetailsData>() {
            @Override
            public void onSuccess(OrderManagementDetailsData orderManagementDetailsBean) {
                view.hideLoading();
                view.showDetails(orderManagementDetailsBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                // onError receives no Result, so no server message is shown, only the hint.
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only fetches payment data and passes it to onPaymentLoaded; confirming the payment is the
     * separate confirmPayment call.
     */
    public void requestPayment(String order){
        view.showLoading();
        model.payment(order, new RequestCallback<OrderManagementPaymentData>() {
            @Override
            public void onSuccess(OrderManagementPaymentData orderManagementPaymentBean) {
                view.hideLoading();
                view.onPaymentLoaded(orderManagementPaymentBean);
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
     * Unlike OrderManagementPresenter.cancelOrder, which calls onRefresh, a success here calls
     * onRetry.
     */
    public void cancelOrder(String order, String reason){
        view.showLoading();
        model.cancelOrder(order,reason,new RequestCallback<ResultBean>(){

            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                // Success only calls onRetry (the screen has already finished); the ResultBean
                // content is not read.
                view.onRetry();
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
     * A success hands the confirmation data to onConfirmPaymentLoaded; failures and errors are
     * handled as in the other requests.
     */
    public void confirmPayment(String order){
        view.showLoading();
        model.confirmPayment(order, new RequestCallback<OrderManagementConfirmPaymentData>() {
            @Override
            public void onSuccess(OrderManagementConfirmPaymentData confirmPaymentBean) {
                view.hideLoading();
                view.onConfirmPaymentLoaded(confirmPaymentBean);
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
