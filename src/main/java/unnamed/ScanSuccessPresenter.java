/*
 * Fetches a user's personal money information by id and asks the ScanSuccessView to open it,
 * showing loading while the request runs.
 */
package unnamed;

import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.ScanSuccessUserInfoModel;

public class ScanSuccessPresenter extends BasePresenter {
    private ScanSuccessView view;
    private ScanSuccessUserInfoModel scanSuccessUserInfoModel;

    public ScanSuccessPresenter(ScanSuccessView v) {
        view = v;
        scanSuccessUserInfoModel = new ScanSuccessUserInfoModel(view.getContext());
        attachView(view);
    }

    public void loadUserInfo(String id){
        // The failure, error and success branches each hide loading themselves. onFinish does
        // nothing, so those three paths carry all the cleanup.
        view.showLoading();
        scanSuccessUserInfoModel.getUserInfo(id, new HttpCallback<PersonalMoneyInfoBean>() {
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
            public void onFinish() {

            }

            @Override
            public void onSuccess(PersonalMoneyInfoBean bean) {
                view.hideLoading();
                // Loading is hidden before the view opens the personal money screen with the bean.
                view.openPersonalMoney(bean);
            }
        });
    }
}
