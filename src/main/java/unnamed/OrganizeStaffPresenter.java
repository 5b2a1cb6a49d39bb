/*
 * Lists a group's staff, paged, searched and sorted, and removes a staff member from a group. Both
 * go through OrganizeAddTransferModel, and each result is handed to OrganizeStaffView between
 * showing and hiding loading.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListData;
import com.belvalor.ddmp.model.OrganizeAddTransferModel;

public class OrganizeStaffPresenter extends BasePresenter {
    private OrganizeStaffView view;
    private OrganizeAddTransferModel model;

    public OrganizeStaffPresenter(OrganizeStaffView view) {
        this.view = view;
        attachView(this.view);
        model = new OrganizeAddTransferModel(view.getContext());
    }

    /**
     * 加载员工
     */
    public void loadStaffList(int pageNum, String groupId, String searchKey, String sortField, String sortMode) {
        view.showLoading();
        // The sort field and mode are passed to the model as given. The data goes to
        // onStaffListLoaded before loading is hidden. Failures show the server's message, while
        // errors only hide loading.
        model.getStaffList(pageNum, groupId, searchKey, sortField, sortMode, new RequestCallback<StaffListData>() {

            @Override
            public void onSuccess(StaffListData data) {
                view.onStaffListLoaded(data);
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
     * 移除员工
     */
    public void removeMember(String groupId, String staffId){
        view.showLoading();
        // groupId comes before staffId here. Success hands the result bean to onRemoveSuccess, and
        // every callback clears loading.
        model.removeStaff(groupId, staffId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onRemoveSuccess(data);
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
