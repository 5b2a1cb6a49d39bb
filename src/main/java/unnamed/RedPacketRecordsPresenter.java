/*
 * Loads one page of received red packet records and hands it to a RedPacketRecordsCallback. The
 * indicator is hidden before each view call, and onComplete does nothing.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedPacketRecordsData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RedPacketRecordsModel;

public class RedPacketRecordsPresenter extends BasePresenter {

    private RedPacketRecordsModel model;
    private RedPacketRecordsCallback view;

    /**
     * Requires a PermissionView that also implements RedPacketRecordsCallback; otherwise the cast
     * throws ClassCastException.
     */
    public RedPacketRecordsPresenter(PermissionView permissionView) {
        this.view = (RedPacketRecordsCallback) permissionView;
        attachView(this.view);
        model = new RedPacketRecordsModel(permissionView.getContext());
    }

    public void loadRedPacketRecords(int page) {
        view.showLoading();
        // page is passed to the model unchanged.
        model.redReceiveRecord(page, new RequestCallback<RedPacketRecordsData>() {
            @Override
            public void onSuccess(RedPacketRecordsData redPacketRecordsData) {
                view.hideLoading();
                view.onRedPacketRecords(redPacketRecordsData);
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
