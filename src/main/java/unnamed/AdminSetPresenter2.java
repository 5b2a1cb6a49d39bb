/*
 * Drives a staff list screen through AdminSetModel and reports every outcome to the StaffListView.
 * Each public method shows the loading indicator, starts one model request and answers through a
 * RequestCallback: data goes to a view hook on success, and the server message is shown on
 * failure. Every branch, including onComplete, calls hideLoading, so the view must accept repeated
 * hide calls. The view given to the constructor is attached to the base presenter and supplies the
 * context the model is built with.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListData;
import com.belvalor.ddmp.model.AdminSetModel;

public class AdminSetPresenter2 extends BasePresenter{
    private StaffListView view;
    private AdminSetModel adminSetModel;

    /**
     * The model is built from the view's context here, so the view must already be able to supply
     * a context when the presenter is created.
     */
    public AdminSetPresenter2(StaffListView view) {
        this.view = view;
        super.attachView(view);
        adminSetModel = new AdminSetModel(view.getContext());
    }

    /**
     * The five filters go to the model unchanged, and page selects which page of results to fetch.
     * The loaded page is handed whole to onStaffListLoaded.
     */
    public void searchStaff(int page, String name, String mobile, String companyId, String jobNumber) {
        view.showLoading();
        adminSetModel.getStaffList(page, name, mobile, companyId, jobNumber, new RequestCallback<StaffListData>() {
            @Override
            public void onSuccess(StaffListData staffListData) {
                view.onStaffListLoaded(staffListData);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            // onError carries no Result, so there is no message to show here and only the
            // indicator is cleared.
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
     * Sends the request for jobNumber to the model and hands the server's ResultBean to
     * onTransferSuccess unchanged. A failure shows only the server message.
     */
    public void transferAdmin(String jobNumber) {
        view.showLoading();
        adminSetModel.transferAdmin(jobNumber, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.onTransferSuccess(resultBean);
                view.hideLoading();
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

    /**
     * Calls the model's addOperate; the view is told through onAddSuccess.
     */
    public void addOperator(String jobNumber) {
        // Loading and failure handling match transferAdmin; only the model call and the success
        // hook differ.
        view.showLoading();
        adminSetModel.addOperate(jobNumber, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.onAddSuccess(resultBean);
                view.hideLoading();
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
