/*
 * Loads a red packet's details and opens a red packet through RedPacketDetailsModel, reporting to
 * a RedPacketDetailView. Each callback hides the indicator before it notifies the view. onComplete
 * does nothing, so hiding relies on the other three branches.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedPacketDetailBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.RedPacketDetailsModel;

public class RedPacketDetailPresenter extends WeakViewPresenter {

    private RedPacketDetailsModel model;

    private RedPacketDetailView view;

    /**
     * The PermissionView argument must also be a RedPacketDetailView, or the cast throws
     * ClassCastException. The model's context is taken from the same object.
     */
    public RedPacketDetailPresenter(PermissionView permissionView) {
        this.view = (RedPacketDetailView) permissionView;
        attachView(this.view);
        model = new RedPacketDetailsModel(permissionView.getContext());
    }

    public void loadDetail() {
        view.showLoading();
        model.redPacketDetail(new RequestCallback<RedPacketDetailBean>() {
            @Override
            public void onSuccess(RedPacketDetailBean redPacketDetailBean) {
                view.hideLoading();
                view.onDetailLoaded(redPacketDetailBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                // A transport error has no Result to read, so the view gets showHint instead of a
                // server message.
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void openRedPacket(String activityId) {
        view.showLoading();
        model.redPacketOpen(activityId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // On success the view only switches to its done state; the returned ResultBean is
                // not read.
                view.hideLoading();
                view.showDoneView();
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
