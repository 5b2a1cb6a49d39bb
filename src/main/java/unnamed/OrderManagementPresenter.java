/*
 * Backs an order list screen filtered by role and status, with list loading, a payment data
 * request and cancellation on OrderManagementModel. Every request shows loading, and each callback
 * except the empty onComplete hides it. Failures show the Result's message and errors show a hint.
 * The view given to the constructor must implement OrderManagementView.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrderManagementBean;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.replancementMarket.OrderManagementModel;

public class OrderManagementPresenter extends BasePresenter{

    private OrderManagementView view;
    private OrderManagementModel model;

    public OrderManagementPresenter(BaseView view){
        this.view = (OrderManagementView) view;
        attachView(this.view);
        model = new OrderManagementModel(view.getContext());
    }

    /**
     * The callback captures status and passes it back with the bean, so each response arrives
     * tagged with the filter it was requested for, even when loads overlap.
     */
    public void loadOrderManagement(String role,String status){
        view.showLoading();
        model.orderManagement(role,status,new RequestCallback<OrderManagementBean>() {
            @Override
            public void onSuccess(OrderManagementBean orderManagementBean) {
                view.hideLoading();
                view.showOrderBean(orderManagementBean, status);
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
     * Same request as in OrderManagementDetailsPresenter; the payment data goes to
     * onPaymentLoaded.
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
     * A success ignores the ResultBean and calls onRefresh on the view.
     */
    public void cancelOrder(String order, String reason){
        view.showLoading();
        model.cancelOrder(order,reason,new RequestCallback<ResultBean>(){

            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onRefresh();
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
