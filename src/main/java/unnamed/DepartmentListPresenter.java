/*
 * Ties a DepartmentListView to OrganizeCompanyModel. loadDepartmentList shows loading, asks the
 * model for the departments, and routes each ApiCallback outcome to the view.
 */
package unnamed;

import com.belvalor.ddmp.bean.DepartmentListData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.OrganizeCompanyModel;

/**
 * Loads the company's department list for the all-departments screen.
 */
public class DepartmentListPresenter extends BasePresenter {
    private DepartmentListView view;
    private OrganizeCompanyModel organizeModel;

    public DepartmentListPresenter(DepartmentListView view) {
        this.view = view;
        // Registers the view with BasePresenter; the model is then built from the view's context.
        attachView(view);
        organizeModel = new OrganizeCompanyModel(view.getContext());
    }

    /**
     * 获取部门列表
     */
    public void loadDepartmentList() {
        view.showLoading();
        organizeModel.departmentList(new ApiCallback<DepartmentListData>() {
            @Override
            public void onSuccess(DepartmentListData data) {
                // Loading is hidden on every outcome and again in onComplete, so each path clears
                // it whether or not onComplete follows.
                view.hideLoading();
                view.onDepartmentListLoaded(data);
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                // A failed result shows the server's message; onError passes no message of its
                // own.
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}
