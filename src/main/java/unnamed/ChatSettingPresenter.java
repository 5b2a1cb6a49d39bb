/*
 * Loads and saves chat settings for a ChatSettingView. loadAutoReplyList fetches the auto-reply
 * data, and setTalkConf posts the visitor, password-permission and password values, each through
 * the settings model. Both methods follow the same shape: show loading before the call, forward a
 * failure message or the result bean to the view, and hide loading in every callback.
 */
package unnamed;

import com.belvalor.ddmp.bean.AutoReplyData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.ChatSettingModel;

public class ChatSettingPresenter extends BasePresenter {
    private ChatSettingView view;
    private ChatSettingModel chatSettingModel;

    public ChatSettingPresenter(ChatSettingView v){
        view = v;
        attachView(view);
        chatSettingModel = new ChatSettingModel(v.getContext());
    }

    public void loadAutoReplyList(){
        view.showLoading();
        chatSettingModel.getAutoReplyList(new HttpCallback<AutoReplyData>() {
            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                // A network error only clears loading and shows nothing to the user.
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(AutoReplyData bean) {
                // The bean goes to the view before loading is hidden, so the view is filled while
                // the indicator is still up.
                view.onSettingsLoaded(bean);
                view.hideLoading();
            }
        });
    }

    public void setTalkConf(String visitor_allow, String password_allow, String set_password){
        // The three strings are passed to the model unchanged and in the same order, with no
        // validation or conversion here; the returned ResultBean goes to onSettingsSaved.
        view.showLoading();
        chatSettingModel.setTalkConf(visitor_allow, password_allow, set_password, new HttpCallback<ResultBean>() {
            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ResultBean bean) {
                view.onSettingsSaved(bean);
                view.hideLoading();
            }
        });
    }
}
