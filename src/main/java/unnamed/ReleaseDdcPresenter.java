/*
 * Sends the release request for DDC water and reports the result to a ReleaseDdcView. The loading
 * indicator is hidden in the success, failure and error callbacks, while onComplete does nothing.
 */
package unnamed;

import com.belvalor.ddmp.bean.ReleaseDdcData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.ReleaseDdcModel;

/**
 * Effect: 发布DDC需求的逻辑业务处理
 */

public class ReleaseDdcPresenter extends BasePresenter {
    private ReleaseDdcView view;
    private ReleaseDdcModel releaseDdcModel;

    public ReleaseDdcPresenter(BaseView baseView) {
        // The cast requires the caller to pass a ReleaseDdcView; any other BaseView throws
        // ClassCastException here.
        this.view = (ReleaseDdcView) baseView;
        attachView(view);
        releaseDdcModel = new ReleaseDdcModel(baseView.getContext());
    }

    public void releaseWater() {
        view.showLoading();
        releaseDdcModel.releaseDdcWater(new RequestCallback<ReleaseDdcData>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ReleaseDdcData data) {
                view.hideLoading();
                view.showReleaseResult(data);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                // Errors show an empty hint rather than a message.
                view.showHint("");
            }
        });
    }
}
