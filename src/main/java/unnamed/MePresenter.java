/*
 * Loads a user's balance through MeModel and takes one MeActionListener view through its loading,
 * result, hint and reset steps.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.UserBalanceBean;
import com.belvalor.ddmp.model.MeModel;

public class MePresenter extends BasePresenter<MeActionListener> {

    private MeActionListener meView;

    private MeModel meModel;

    public MePresenter(MeActionListener meActionListener) {
        meView = meActionListener;
        meModel = new MeModel(meView.getContext());
        // The model receives the view's context twice: once in its constructor and again through
        // with. No attachView call is made here.
        meModel.with(meView.getContext());
    }

    /**
     * 获取用户余额信息
     *
     * @param userId 获取用户id
     */
    public void loadUserBalance(String userId) {
        meView.showLoading();
        meModel.getUserBalance(userId, new RequestCallback<UserBalanceBean>() {
            @Override
            public void onSuccess(UserBalanceBean balanceBeanResult) {
                // Every outcome except onFinish ends with resetLoading; onFinish only hides the
                // loading indicator.
                meView.hideLoading();
                // The balance is shown after the indicator is hidden and before resetLoading.
                meView.showUserBalance(balanceBeanResult);
                meView.resetLoading();
            }

            @Override
            public void onFailure(Result result) {
                meView.showMessage(result.getMsg());
                meView.hideLoading();
                meView.resetLoading();
            }

            @Override
            public void onEmpty() {
                meView.hideLoading();
                // An empty response passes an empty string to showHint rather than a server
                // message.
                meView.showHint("");
                meView.resetLoading();
            }

            @Override
            public void onFinish() {
                meView.hideLoading();
            }
        });
    }


}
