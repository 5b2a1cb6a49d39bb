/*
 * Loads and saves a user's introducer through IntroducerModel. It shows loading before each
 * request and reports results or server messages to an IntroducerView. The constructor stores the
 * view and builds the model from its context without calling attachView.
 */
package unnamed;

import com.belvalor.ddmp.bean.IntroducerResultBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.IntroducerModel;

/**
 * Title: IntroducerPresenter.java <br>
 * Description: IntroducerPresenter <br>
 */

public class IntroducerPresenter extends BasePresenter {
    private IntroducerView view;

    private IntroducerModel model;

    public IntroducerPresenter(IntroducerView view) {
        this.view = view;

        model = new IntroducerModel(view.getContext());
    }

    /**
     * 获取推荐人信息
     */
    public void loadIntroducer(String userId) {
        view.showLoading();
        // hideLoading is called from every callback, including onFinish, so a view that receives
        // more than one callback sees it repeatedly.
        model.getIntroducer(userId, new RequestCallback<IntroducerResultBean>() {
            @Override
            public void onSuccess(IntroducerResultBean result) {
                view.hideLoading();
                view.onIntroducerResult(result);
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }
        });
    }

    /**
     * 保存推荐人信息
     */
    public void saveIntroducer(String friendId) {
        view.showLoading();
        // Only the friend id is sent. Success carries no data to the view beyond the
        // onSetIntroducerSuccess call.
        model.saveIntroducer(friendId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                view.hideLoading();
                view.onSetIntroducerSuccess();
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }
        });
    }
}
