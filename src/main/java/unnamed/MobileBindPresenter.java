/*
 * Handles a MeView's mobile binding and barter login: loading the price, sending an SMS code,
 * logging in with a token and binding a mobile number. Price, login and binding go through
 * BarterFragmentModel, and the SMS request goes through GetCodeModel; both models are built from
 * the view's context. The presenter keeps no state linking getSmsCode to bindMobile, so it does
 * not check that a code was requested before binding.
 */
package unnamed;

import com.belvalor.ddmp.bean.BarterBaseBean;
import com.belvalor.ddmp.bean.BindMobileBean;
import com.belvalor.ddmp.bean.DdaPriceBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.BarterFragmentModel;
import com.belvalor.ddmp.model.GetCodeModel;

public class MobileBindPresenter extends BasePresenter {
    private MeView view;
    private BarterFragmentModel barterModel;
    private GetCodeModel codeModel;

    public MobileBindPresenter(MeView view) {
        this.view = view;
        attachView(view);

        barterModel = new BarterFragmentModel(view.getContext());
        codeModel = new GetCodeModel(view.getContext());
        codeModel.with(view.getContext());
        attachView(view);
    }

    public void loadPrice() {
        view.showLoading();
        // onComplete is empty in every request in this class, so each of the other callbacks
        // clears loading itself.
        barterModel.getPrice(new ApiCallback<DdaPriceBean>() {
            @Override
            public void onSuccess(DdaPriceBean data) {
                view.hideLoading();
                view.onDdaPriceLoaded(data);
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                // A network error shows a string looked up from the app's resources by id.
                view.showMessage(view.getContext().getResources().getString(2131690049));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The msg text from the ResultBean is shown before onVerifyCodeSent is called. A network error
     * shows an empty hint.
     */
    public void getSmsCode(String mobile) {
        view.showLoading();
        codeModel.getSmsCode(mobile, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                view.showMessage(data.msg);
                view.onVerifyCodeSent();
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

    /**
     * Logs into the barter service with dd_token. A failure shows the server text, and an error
     * shows an empty hint.
     */
    public void login(String dd_token) {
        view.showLoading();
        barterModel.login(dd_token, new ApiCallback<BarterBaseBean>() {
            @Override
            public void onSuccess(BarterBaseBean data) {
                // The barter parameters are saved before onBarterLoginSuccess, so they are already
                // stored when the view reacts to the login.
                AppPrefs.getInstance(view.getContext()).saveBarterBaseParams(data);
                view.hideLoading();
                view.onBarterLoginSuccess();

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

    /**
     * mobile is final so the callback can pass the same number to onMobileBound; the response bean
     * is never read.
     */
    public void bindMobile(final String mobile, String code) {
        view.showLoading();

        barterModel.bindingMobile(mobile, code, new ApiCallback<BindMobileBean>() {
            @Override
            public void onSuccess(BindMobileBean data) {
                view.hideLoading();
                view.showMessage("绑定手机号成功");
                view.onMobileBound(mobile);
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
