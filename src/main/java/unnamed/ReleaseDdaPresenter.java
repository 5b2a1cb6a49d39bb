/*
 * Loads the release types and selects the free type for a token through ReleaseDdaModel, reporting
 * to a ReleaseDdaView. Both requests hide the indicator before any view call and leave onComplete
 * empty. When there is no server message to show, the error text comes from string resources.
 */
package unnamed;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ReleaseDdaTypeListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SelectFreeTypeBean;
import com.belvalor.ddmp.model.ReleaseDdaModel;

public class ReleaseDdaPresenter extends WeakViewPresenter {

    private ReleaseDdaView view;

    private ReleaseDdaModel model;

    /**
     * The PermissionView must also be a ReleaseDdaView, or the cast throws ClassCastException.
     */
    public ReleaseDdaPresenter(PermissionView permissionView) {
        this.view = (ReleaseDdaView) permissionView;
        attachView(this.view);
        model = new ReleaseDdaModel(permissionView.getContext());
    }

    public void loadReleaseTypes() {
        view.showLoading();
        model.releaseTypeList(new RequestCallback<ReleaseDdaTypeListBean>() {
            @Override
            public void onSuccess(ReleaseDdaTypeListBean data) {
                view.hideLoading();
                // A null or empty list counts as a server error. The view shows the server_error
                // string and showReleaseTypes is skipped, so the view only ever receives a
                // non-empty list.
                if (data.getList() == null || data.getList().size() <= 0) {
                    String msg = view.getContext().getResources().getString(R.string.server_error);
                    view.showMessage(msg);
                    return;
                }
                view.showReleaseTypes(data);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                // A transport error uses the same server_error text as an empty list.
                String msg = view.getContext().getResources().getString(R.string.server_error);
                view.showMessage(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void selectFreeType(String token) {
        view.showLoading();
        // The token is passed to the model unchanged. Failures go to showFreeTypeError rather than
        // showMessage, and onError uses the network_error string because there is no server
        // message.
        model.selectDdaFreeType(token, new RequestCallback<SelectFreeTypeBean>() {
            @Override
            public void onSuccess(SelectFreeTypeBean selectFreeTypeBean) {
                view.hideLoading();
                view.showFreeType(selectFreeTypeBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showFreeTypeError(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showFreeTypeError(view.getContext().getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
