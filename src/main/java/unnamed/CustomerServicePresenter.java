/*
 * Loads customer-service data for one screen and reports it to the view. Each outcome callback
 * hides the loading indicator itself, and onFinish does nothing.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ServiceData;
import com.belvalor.ddmp.model.CustomerServiceModel;

public class CustomerServicePresenter extends BasePresenter {

    private CustomerServiceView customerServiceView;
    private CustomerServiceModel customerServiceModel;

    /**
     * The parameter is typed PermissionView but is cast to CustomerServiceView, so passing any
     * other PermissionView fails here with a ClassCastException.
     */
    public CustomerServicePresenter(PermissionView customerServiceView) {
        this.customerServiceView = (CustomerServiceView) customerServiceView;
        attachView((CustomerServiceView) customerServiceView);
        customerServiceModel = new CustomerServiceModel(customerServiceView.getContext());
    }

    public void loadCustomerService() {
        customerServiceView.showLoading();
        customerServiceModel.customerService(new RequestCallback<ServiceData>() {
            @Override
            public void onSuccess(ServiceData serviceData) {
                customerServiceView.hideLoading();
                customerServiceView.onServiceDataLoaded(serviceData);
            }

            @Override
            public void onFailure(Result result) {
                customerServiceView.hideLoading();
                customerServiceView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                customerServiceView.hideLoading();
                // Network errors show a fixed message, while server failures show the message
                // carried by the result.
                customerServiceView.showMessage("获取数据失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
