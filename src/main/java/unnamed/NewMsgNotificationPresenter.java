/*
 * Loads the on/off states of new-message notifications and changes one at a time through
 * NewMsgNotificationModel. Loading is shown during each request, and results are reported to
 * NewMsgView.
 */
package unnamed;

import android.widget.Switch;

import com.belvalor.ddmp.bean.NewMsgStatusInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.NewMsgNotificationModel;

public class NewMsgNotificationPresenter extends BasePresenter {
    private NewMsgView view;
    private NewMsgNotificationModel model;

    public NewMsgNotificationPresenter(NewMsgView view) {
        this.view = view;
        model = new NewMsgNotificationModel(this.view.getContext());
    }

    public void loadNotificationStatus() {
        view.showLoading();
        // Every callback clears loading, so any outcome the model reports ends the indicator. The
        // status bean goes to onStatusLoaded, and an error shows nothing.
        model.getStatusList(new RequestCallback<NewMsgStatusInfoBean>() {
            @Override
            public void onSuccess(NewMsgStatusInfoBean data) {
                view.hideLoading();
                view.onStatusLoaded(data);
            }

            @Override
            public void onFailure(Result errResponse) {
                view.hideLoading();
                view.showMessage(errResponse.getMsg());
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

    public void setNotificationSwitch(final String type, final boolean value, final Switch switchButton) {
        view.showLoading();
        // The switch is set to the requested value only on success. A failure shows the server's
        // message and an error shows nothing; neither changes the switch here.
        model.set(type, value, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                view.setSwitchChecked(switchButton, value);
            }

            @Override
            public void onFailure(Result errResponse) {
                view.hideLoading();
                view.showMessage(errResponse.getMsg());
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
