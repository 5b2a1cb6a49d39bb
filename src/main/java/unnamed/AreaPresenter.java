/*
 * Loads and submits the user's selected areas through AreaModel and reports the results to
 * AreaSelectView. loadAreas fills the view with the list from the response. submitRegion uploads
 * the chosen ids and tells the view when the upload succeeded. Both methods show loading first and
 * clear it in the failure, error and completion callbacks.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SelectedAreaInfoBean;
import com.belvalor.ddmp.model.AreaModel;

public class AreaPresenter extends BasePresenter {
    private AreaSelectView view;
    private AreaModel model;

    public AreaPresenter(AreaSelectView view) {
        this.view = view;
        attachView(view);
        model = new AreaModel(view.getContext());
    }

    /**
     * 加载已选择的区域
     */
    public void loadAreas() {
        view.showLoading();
        model.getSelectedAreaList(new ApiCallback<SelectedAreaInfoBean>() {
            @Override
            public void onSuccess(SelectedAreaInfoBean data) {

                // Success passes the list taken from the response. The failure and error paths
                // call showAreas(null) instead, so the view receives null when nothing could be
                // loaded.
                view.showAreas(data.getList());
            }
            @Override
            public void onFail(Result result) {
                view.hideLoading();
                view.showAreas(null);
            }
            @Override
            public void onError() {
                view.hideLoading();
                view.showAreas(null);
            }
            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * 上传已选择的区域
     */
    public void submitRegion(String areaIds) {
        view.showLoading();
        // areaIds goes to the model as one string. onSuccess ignores the ResultBean and only calls
        // onSelectFinished, which leaves hideLoading to onComplete.
        model.uploadSelectedArea(areaIds, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onSelectFinished();
            }
            @Override
            public void onFail(Result result) {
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
