/*
 * Loads the user's order counts through MineModel for a MineOrderView. It also builds an
 * UploadPhotoPresenter and a UserInfoPresenter on the same view and exposes them as public fields,
 * so callers use one object for all three.
 */
package unnamed;

import com.belvalor.ddmp.bean.MineOrderNumData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.MineModel;

public class MineOrderPresenter extends BasePresenter {

    private MineOrderView orderView;
    public UploadPhotoPresenter orderSection;
    public UserInfoPresenter infoSection;
    private MineModel mineModel;


    public MineOrderPresenter(BaseView view) {
        super();
        // The BaseView is cast without a check, so an argument that does not implement
        // MineOrderView makes construction throw ClassCastException.
        orderView = (MineOrderView) view;
        attachView(orderView);
        mineModel = new MineModel(view.getContext());
        orderSection = new UploadPhotoPresenter(view);
        infoSection = new UserInfoPresenter(view);
    }

    /**
     * 获取用户订单数量
     */
    public void loadOrderNumber() {
        orderView.showLoading();
        mineModel.getOrderNumber(new RequestCallback<MineOrderNumData>() {
            @Override
            public void onSuccess(MineOrderNumData mineOrderNumData) {
                orderView.hideLoading();
                orderView.onOrderNumLoaded(mineOrderNumData);
            }

            @Override
            public void onFailure(Result result) {
                orderView.hideLoading();
                orderView.showMessage(result.getMsg());
            }

            @Override
            public void onEmpty() {
                orderView.hideLoading();
                // An empty response is shown as a fixed failure message. onFinish does nothing, so
                // only the other three callbacks clear loading.
                orderView.showMessage("获取订单数量失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
