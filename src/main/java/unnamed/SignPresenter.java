/*
 * Loads sign-in info and contribution details, performs sign-in, and activates VIP through
 * SignModel, passing results to a SignView. Success callbacks do not hide the loading indicator;
 * onComplete and the failure and error callbacks do. In loadSignInfo, sign and loadCtrDetails,
 * null data is skipped without telling the view.
 */
package unnamed;

import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;
import com.belvalor.ddmp.model.SignModel;

/**
 * effect: 签到 的逻辑处理
 */

public class SignPresenter extends BasePresenter {
    private SignView view;
    private SignModel signModel;

    public SignPresenter(BaseView baseView) {
        // The cast requires a SignView; any other BaseView throws ClassCastException before the
        // model is built.
        this.view = (SignView) baseView;
        signModel = new SignModel(view.getContext());
        attachView(view);
    }

    /**
     *  获取 签到相关信息
     */

    public void loadSignInfo() {
        view.showLoading();
        signModel.getSignInfo(new RequestCallback<SignInfoBean>() {
            @Override
            public void onSuccess(SignInfoBean data) {
                // A null bean leaves the view unchanged, and hiding the indicator is left to
                // onComplete.
                if(data!= null) {
                    view.showSignInfo(data);
                }
            }

            @Override
            public void onFailure(Result result) {
                // Failures here only hide the indicator; the server message is not shown, unlike
                // in activateVip.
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
    /**
     *  签到
     */

    public void sign() {
        view.showLoading();
        signModel.sign(new RequestCallback<SignDataBean>() {
            @Override
            public void onSuccess(SignDataBean data) {
                if(data!= null) {
                    view.showSignData(data);
                }

            }

            @Override
            public void onFailure(Result result) {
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

    public void loadCtrDetails(int page) {
        view.showLoading();
        // page is passed straight to the model to load one page of details.
        signModel.getCtrDetails(page, new RequestCallback<CtrInfoBean>() {
            @Override
            public void onSuccess(CtrInfoBean data) {
                if(data!= null) {
                    view.showCtrDetails(data);
                }

            }

            @Override
            public void onFailure(Result result) {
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

    /**
     *  激活 VIP
     */
    public void activateVip() {
        view.showLoading();
        // The ResultBean is not read, so showSignResult is called for any success. Only failures
        // show the server message.
        signModel.activeVIP(new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                // 通知 显示激活 VIP 成功
                view.showSignResult();

            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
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
