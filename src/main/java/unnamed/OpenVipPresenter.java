/*
 * Creates a VIP order for a package and pay method, then requests Alipay payment info for an order
 * number. Each non-null result is passed to OpenVipView.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.OpenVIPModel;

public class OpenVipPresenter extends BasePresenter {
    private OpenVipView view;
    private OpenVIPModel model;

    public OpenVipPresenter(PermissionView view) {
        // The PermissionView must also be an OpenVipView, or this cast throws ClassCastException.
        this.view = (OpenVipView) view;
        model = new OpenVIPModel(view.getContext());
        attachView(this.view);
    }

    public void createVipOrder(String package_id, String payMethod) {
        view.showLoading();
        // Success never hides loading, and a null bean is ignored without any callback. Only
        // failure or error clear the indicator, because onComplete does nothing.
        model.createOpenVIPOrder(package_id, payMethod, new RequestCallback<OrderNoDataBean>() {
            @Override
            public void onSuccess(OrderNoDataBean data) {
                if (data != null) {
                    view.onOrderNoLoaded(data);
                }
            }

            @Override
            public void onFailure(Result errResponse) {
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void payVipByAlipay(String orderNo) {
        view.showLoading();
        // Here onComplete also clears loading, but a null pay-info bean is still dropped without a
        // callback.
        model.payWithAlipay(orderNo, new RequestCallback<PayInfoDataBean>() {
            @Override
            public void onSuccess(PayInfoDataBean data) {
                if (data != null) {
                    view.onPayInfoLoaded(data);
                }
            }

            @Override
            public void onFailure(Result errResponse) {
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
}
