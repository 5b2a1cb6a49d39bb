/*
 * Drives a department screen through OrganizeCompanyModel, the same model the company presenter
 * uses. It lists organization pages for a group and keyword, adds a department, modifies a
 * department's parent and name, removes a department, fetches a share code and moves staff. Each
 * method shows loading, forwards the raw result bean to a dedicated OrganizeDepartmentView
 * callback, then hides loading. Failures show the server's message; errors show nothing except in
 * the share-code request.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;
import com.belvalor.ddmp.model.OrganizeCompanyModel;

public class OrganizeDepartmentPresenter extends BasePresenter {

    private OrganizeDepartmentView view;
    private OrganizeCompanyModel model;

    public OrganizeDepartmentPresenter(OrganizeDepartmentView view) {
        this.view = view;
        // The view is attached before the model is created from its context.
        attachView(this.view);
        model = new OrganizeCompanyModel(view.getContext());
    }

    public void loadOrganizeList(int pageNum, String groupId, String keyword) {
        view.showLoading();
        // The page number, group id and keyword go to the model unchanged. The list data reaches
        // onOrganizeListLoaded before loading is cleared.
        model.getOrganizeList(pageNum, groupId, keyword, new RequestCallback<OrganizeListData>() {
            @Override
            public void onSuccess(OrganizeListData data) {
                view.onOrganizeListLoaded(data);
                view.hideLoading();
            }

            // A failure shows the server's message first, then clears loading. An error only
            // clears loading.
            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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

    public void addDepartment(String parentId, String groupName) {
        view.showLoading();
        // Sends parentId and groupName to the model and reports the resulting bean through
        // onDepartmentAdded.
        model.addDepartment(parentId, groupName, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onDepartmentAdded(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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

    public void modifyDepartment(String groupId, String parentId, String groupName) {
        view.showLoading();
        // Sends groupId together with a parent id and name through changeDepModify. Success goes
        // to onDepartmentModified.
        model.changeDepModify(groupId, parentId, groupName, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onDepartmentModified(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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
     * 删除部门
     */
    public void removeDepartment(String groupId) {
        view.showLoading();
        // Removes by groupId alone and reports through onDepartmentRemoved. Each callback calls
        // hideLoading, so any outcome clears the indicator.
        model.removeDepartment(groupId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onDepartmentRemoved(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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

    public void loadShareCode() {
        view.showLoading();
        // An error here also calls showHint, with an empty string, unlike the other requests in
        // this class.
        model.getShareCode(new RequestCallback<ShareCodeBean>() {
            @Override
            public void onSuccess(ShareCodeBean data) {
                view.onShareCodeLoaded(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
                view.hideLoading();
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

    public void moveStaff(String staffId, final String groupId) {
        view.showLoading();
        // This is the same request as the company presenter's move, but success is reported
        // through onStaffMoved.
        model.moveStaff(staffId, groupId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onStaffMoved(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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
