/*
 * Fetches the DDC-to-DDB rule and submits a DDC-to-DDB conversion through DDCToDDBModel, reporting
 * both to a DDCToDDBRuleCallback view. Each call shows loading first and hides it on success,
 * server failure or transport error; server failures show result.getMsg().
 */
package unnamed;

import com.belvalor.ddmp.bean.DDCToDDBRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.DDCToDDBModel;

public class DDCToDDBPresenter extends BasePresenter {

    private DDCToDDBRuleCallback ddcToDdbView;
    private DDCToDDBModel ddcToDdbModel;

    public DDCToDDBPresenter(PermissionView view) {
        // The view must implement DDCToDDBRuleCallback or this cast throws ClassCastException.
        ddcToDdbView = (DDCToDDBRuleCallback) view;
        attachView(ddcToDdbView);
        ddcToDdbModel = new DDCToDDBModel(view.getContext());
    }

    /**
     * DDC转换规则
     */
    public void ddc2ddbRule() {
        ddcToDdbView.showLoading();
        ddcToDdbModel.ddc2ddbRule(new ApiCallback<DDCToDDBRuleBean>() {
            @Override
            public void onSuccess(DDCToDDBRuleBean data) {
                ddcToDdbView.hideLoading();
                // The rule data goes straight to the view; nothing is kept in this presenter.
                ddcToDdbView.onDdcToDdbRule(data);
            }

            @Override
            public void onFailure(Result result) {
                ddcToDdbView.hideLoading();
                ddcToDdbView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                ddcToDdbView.hideLoading();
                ddcToDdbView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * DDC转成DDB
     * @param charge
     */
    public void ddc2Ddb(String charge) {
        ddcToDdbView.showLoading();
        // charge is passed on as a string without parsing, so range and format checks happen in
        // the model or on the server.
        ddcToDdbModel.ddc2Ddb(charge, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                ddcToDdbView.hideLoading();
                // The ResultBean is not read; onRefresh lets the view reload balances after the
                // conversion.
                ddcToDdbView.onRefresh();
            }

            @Override
            public void onFailure(Result result) {
                ddcToDdbView.hideLoading();
                ddcToDdbView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                ddcToDdbView.hideLoading();
                ddcToDdbView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
