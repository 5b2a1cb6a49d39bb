/*
 * Handles a service provider's quota top-up. linesTopUp searches by keyword and returns a
 * LinesTopUpBean. createServicerOrder submits an order for a target user and passes back the
 * resulting ServicerCreateOrder. Both report to a BaseServicerListener view and hide loading on
 * success, server failure and transport error.
 */
package unnamed;

import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ServicerCreateOrder;
import com.belvalor.ddmp.model.mine.serviceTopUP.LinesTopUpModel;

public class LinesTopUpPresenter extends BasePresenter {

    private BaseServicerListener linesTopUpView;
    private LinesTopUpModel linesTopUpModel;

    public LinesTopUpPresenter(PermissionView view) {
        // The view must implement BaseServicerListener or this cast throws ClassCastException;
        // ServicerPresenter also builds one of these on its own view.
        linesTopUpView = (BaseServicerListener) view;
        attachView(linesTopUpView);
        linesTopUpModel = new LinesTopUpModel(view.getContext());
    }


    /**
     * 服务商充值额度搜索
     * @param keyword
     */
    public void linesTopUp(String keyword) {
        linesTopUpView.showLoading();
        // keyword goes to the model unchanged; empty or null keywords are not filtered here.
        linesTopUpModel.linesTopUp(keyword, new ApiCallback<LinesTopUpBean>() {
            @Override
            public void onSuccess(LinesTopUpBean data) {
                linesTopUpView.hideLoading();
                linesTopUpView.onLinesTopUpData(data);
            }

            @Override
            public void onFailure(Result result) {
                linesTopUpView.hideLoading();
                linesTopUpView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                linesTopUpView.hideLoading();
                linesTopUpView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 服务商提交充值订单
     * @param user_id
     * @param number
     * @param source_type
     */
    public void createServicerOrder(String user_id, String number, String source_type) {
        linesTopUpView.showLoading();
        // number and source_type are passed as strings without checks; validation is left to the
        // model and server.
        linesTopUpModel.servicerCreateOrder(user_id, number, source_type, new ApiCallback<ServicerCreateOrder>() {
            @Override
            public void onSuccess(ServicerCreateOrder data) {
                linesTopUpView.hideLoading();
                // The captured user_id is handed over next to the order, so the view can match the
                // order to the user it was created for.
                linesTopUpView.onCreateOrder(data,user_id);
            }

            @Override
            public void onFailure(Result result) {
                linesTopUpView.hideLoading();
                linesTopUpView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                linesTopUpView.hideLoading();
                linesTopUpView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
