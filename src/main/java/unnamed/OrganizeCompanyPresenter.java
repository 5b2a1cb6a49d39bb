/*
 * Runs organization management requests through OrganizeCompanyModel: paged, keyword-filtered
 * listing within a group, adding a department under a parent, fetching a share code and moving a
 * staff member to a group. Each method shows loading, hands the result to a matching
 * OrganizeCompanyView callback and hides loading. Server failures show their message.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;
import com.belvalor.ddmp.model.OrganizeCompanyModel;

public class OrganizeCompanyPresenter extends BasePresenter {
    private OrganizeCompanyView view;
    private OrganizeCompanyModel model;

    public OrganizeCompanyPresenter(OrganizeCompanyView view) {
        this.view = view;
        // attachView runs before the model is built. The model takes the view's context, so the
        // view must supply one at construction.
        attachView(this.view);
        model = new OrganizeCompanyModel(view.getContext());
    }

    /**
     * 加载组织列表
     */
    public void loadOrganizeList(int pageNum, String groupId, String keyword) {
        view.showLoading();
        // Results are delivered before loading is hidden, and onComplete hides it again. If the
        // model calls onComplete after onSuccess or onFailure, hideLoading runs twice.
        model.getOrganizeList(pageNum, groupId, keyword, new RequestCallback<OrganizeListData>() {
            @Override
            public void onSuccess(OrganizeListData data) {
                view.onOrganizeListLoaded(data);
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
     * 添加部门
     */
    public void addDepartment(String parentId, String groupName) {
        view.showLoading();
        // The server's ResultBean goes to onAddDepartmentSuccess unchanged. Errors only clear
        // loading, with no message.
        model.addDepartment(parentId, groupName, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onAddDepartmentSuccess(data);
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
     * 加载分享码
     */
    public void loadShareCode() {
        view.showLoading();
        // Unlike the other methods here, an error also calls showHint, with an empty string.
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

    /**
     * 转移员工
     */
    public void moveStaff(String staffId, final String groupId) {
        view.showLoading();
        // Sends staffId and groupId to the model. The result goes to onMoveSuccess, and errors
        // show nothing.
        model.moveStaff(staffId, groupId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onMoveSuccess(data);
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
