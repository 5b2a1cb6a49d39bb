/*
 * Confirms a support order for a token through SupportOrderModel and hands the
 * SupportConfirmOrderData to a SupportOrderView, hiding loading on success, server failure and
 * transport error.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SupportConfirmOrderData;
import com.belvalor.ddmp.model.microShop.SupportOrderModel;

public class SupportOrderPresenter extends WeakViewPresenter {

    private SupportOrderView supportOrderView;
    private SupportOrderModel supportOrderModel;

    public SupportOrderPresenter(PermissionView view) {
        // The view must implement SupportOrderView or this cast throws ClassCastException.
        supportOrderView = (SupportOrderView) view;
        attachView(view);
        supportOrderModel = new SupportOrderModel(view.getContext());
    }

    /**
     * 支持订单
     * @param token
     */
    public void confirmOrder(String token) {
        supportOrderView.showLoading();
        // token is forwarded unchanged; no check is made here.
        supportOrderModel.confirmOrder(token, new ApiCallback<SupportConfirmOrderData>() {
            @Override
            public void onSuccess(SupportConfirmOrderData data) {
                supportOrderView.hideLoading();
                supportOrderView.showConfirmOrder(data);
            }

            @Override
            public void onFailure(Result result) {
                supportOrderView.hideLoading();
                supportOrderView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                supportOrderView.hideLoading();
                supportOrderView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
