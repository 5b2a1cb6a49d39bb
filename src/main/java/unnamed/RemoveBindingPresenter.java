/*
 * Unbinds a mobile number using an SMS code through RemoveBindingModel and reports to a
 * RemoveBindingView. The class extends SmsCodePresenter, which receives the same view.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.login.RemoveBindingModel;

public class RemoveBindingPresenter extends SmsCodePresenter {

    private RemoveBindingView removeBindingView;
    private RemoveBindingModel removeBindingModel;

    public RemoveBindingPresenter(PermissionView view) {
        super(view);
        // The view must implement RemoveBindingView or this cast throws ClassCastException.
        removeBindingView = (RemoveBindingView) view;
        attachView(removeBindingView);
        removeBindingModel = new RemoveBindingModel(view.getContext());
    }

    public void unbind(String mobile, String code, String other) {
        removeBindingView.showLoading();
        removeBindingModel.unbind(mobile, code, other, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                removeBindingView.hideLoading();
                // The server's message from the ResultBean is shown first, then onUnbindSuccess is
                // called.
                removeBindingView.showMessage(data.getMsg());
                removeBindingView.onUnbindSuccess();
            }

            @Override
            public void onFailure(Result result) {
                removeBindingView.hideLoading();
                // A server failure hands the whole Result to the view's onMessage instead of
                // showing only its message text.
                removeBindingView.onMessage(result);
            }

            @Override
            public void onError() {
                removeBindingView.hideLoading();
                removeBindingView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
