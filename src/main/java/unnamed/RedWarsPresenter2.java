/*
 * Runs three red wars requests through one RedWarsModel and reports each to the same
 * RedPacketListener: the check request, a second request that returns the same bean type, and the
 * red packet image lookup. Every method shows loading first and hides it in each callback.
 * Failures show the server message, while transport errors only hide the indicator.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedPacked;
import com.belvalor.ddmp.bean.RedWarsCheckBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RedWarsModel;

public class RedWarsPresenter2 extends BasePresenter{

    private RedWarsModel model;

    private RedPacketListener view;

    /**
     * The listener is used both for the loading indicator and for every result, and its context
     * builds the model.
     */
    public RedWarsPresenter2(RedPacketListener view) {
        this.view = view;
        attachView(this.view);
        model = new RedWarsModel(view.getContext());
    }

    public void loadRedWarsCheck(String redPacketId, String warsId) {
        view.showLoading();
        // A successful check is delivered to onCheckSuccess before loading is hidden.
        model.getRedWarsCheck(redPacketId, warsId, new RequestCallback<RedWarsCheckBean>() {
            @Override
            public void onSuccess(RedWarsCheckBean data) {
                view.onCheckSuccess(data);
                view.hideLoading();
            }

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
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes the same redPacketId and warsId as loadRedWarsCheck. The result goes to onCheckFailure
     * instead.
     */
    public void loadRedWars(String redPacketId, String warsId) {
        view.showLoading();
        model.getRedWars(redPacketId, warsId, new RequestCallback<RedWarsCheckBean>() {
            @Override
            public void onSuccess(RedWarsCheckBean data) {
                view.onCheckFailure(data);
                view.hideLoading();
            }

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
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    public void loadRedWarsImage(String packetId) {
        view.showLoading();
        // Only packetId is needed, and the RedPacked result goes to onRedPacketLoaded.
        model.getRedWarsImg(packetId, new RequestCallback<RedPacked>() {
            @Override
            public void onSuccess(RedPacked redPacked) {
                view.onRedPacketLoaded(redPacked);
                view.hideLoading();
            }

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
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

}
