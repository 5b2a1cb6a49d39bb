/*
 * Fetches staff statistics, staff lists and a web page URL through BigDataModel and shows them in
 * BigDataView. The three methods are independent and follow one pattern. Each shows loading, calls
 * the model with an anonymous ApiCallback, passes success data to a matching view method and shows
 * the server message on failure. Every callback hides loading, and network errors show nothing
 * beyond that.
 */
package unnamed;

import com.belvalor.ddmp.bean.BigDataStaffData;
import com.belvalor.ddmp.bean.BigDataWebUrlBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.StaffListData;
import com.belvalor.ddmp.model.BigDataModel;

public class BigDataPresenter extends BasePresenter {
    private BigDataView view;
    private BigDataModel bigDataModel;

    public BigDataPresenter(BigDataView bigDataView) {
        view = bigDataView;
        attachView(view);
        bigDataModel = new BigDataModel(view.getContext());
    }

    /**
     * type, accountId and both date strings go to getBigData unchanged; no date checking happens
     * here.
     */
    public void loadData(int type, String accountId, String startDate, String endDate) {
        view.showLoading();
        bigDataModel.getBigData(type, accountId, startDate, endDate, new ApiCallback<BigDataStaffData>() {
            @Override
            public void onSuccess(BigDataStaffData data) {
                view.showStaffData(data);
                view.hideLoading();
            }

            @Override
            public void onFail(Result result) {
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
     * Same request shape as loadData with an extra userId; the result is delivered through
     * showStaffList.
     */
    public void loadStaffList(int type, String userId, String accountId, String startDate, String endDate) {
        view.showLoading();
        bigDataModel.getStaffList(type, userId, accountId, startDate, endDate, new ApiCallback<StaffListData>() {
            @Override
            public void onSuccess(StaffListData data) {
                view.showStaffList(data);
                view.hideLoading();
            }

            @Override
            public void onFail(Result result) {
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
     * Asks getBigDataUrl for a URL bean for account_id and passes it to openWebUrl, whatever the
     * method name suggests.
     */
    public void searchStaff(String account_id) {
        view.showLoading();
        bigDataModel.getBigDataUrl(account_id, new ApiCallback<BigDataWebUrlBean>() {
            @Override
            public void onSuccess(BigDataWebUrlBean bigDataWebUrlBean) {
                view.openWebUrl(bigDataWebUrlBean);
                view.hideLoading();
            }

            @Override
            public void onFail(Result result) {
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
