/*
 * Drives the company admin screen. Each action shows the loading indicator and calls AdminSetModel
 * with a RequestCallback. On the answer it hides loading and either hands the data to AdminSetView
 * or shows the server's message. The view must already give a context at construction, because the
 * model is built from it.
 */
package unnamed;

import com.belvalor.ddmp.bean.AdminSetData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.AdminSetModel;

/**
 * Presenter for the company admin screen: loads the admin data with its operator list, removes an
 * operator and disbands the company through AdminSetModel.
 */
public class AdminSetPresenter extends BasePresenter {
    private AdminSetView view;
    private AdminSetModel adminSetModel;

    public AdminSetPresenter(AdminSetView view) {
        this.view = view;
        attachView(view);
        adminSetModel = new AdminSetModel(view.getContext());
    }

    /**
     * Loads one page of the operator list together with the admin's own data.
     */
    public void loadData(int page) {
        view.showLoading();
        // page is passed through unchanged, and the presenter keeps no page count of its own.
        adminSetModel.getAdminSetList(page, new RequestCallback<AdminSetData>() {
            @Override
            public void onSuccess(AdminSetData data) {
                view.hideLoading();
                view.onDataLoaded(data);
            }

            @Override
            public void onFailure(Result result) {
                // The message comes from the server's Result and is shown as it is.
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                // hideLoading is called here too, so this callback hides the indicator as
                // onSuccess and onFailure do.
                view.hideLoading();
            }
        });
    }

    /**
     * 删除操作员
     */
    public void removeOperate(String userId) {
        view.showLoading();
        // userId picks the operator to remove, and the view learns of success through
        // onRemoveSuccess with the server's ResultBean.
        adminSetModel.removeOperate(userId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onRemoveSuccess(resultBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 解散公司
     */
    public void disbandCompany() {
        view.showLoading();
        // Takes no argument: the model's dismissCompany acts without an id from the presenter.
        adminSetModel.dismissCompany(new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onDisbandSuccess(resultBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
