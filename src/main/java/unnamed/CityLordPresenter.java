/*
 * Fetches city-lord information and the related department list through MineCityLordModel for one
 * CityLordView. Both methods run the same cycle: show loading, call the model with depId, bind the
 * data or show the server message, then hide loading in every callback.
 */
package unnamed;

import com.belvalor.ddmp.bean.CityLordData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.MineCityLordModel;

/**
 * 城主
 */

public class CityLordPresenter extends BasePresenter {

    private CityLordView cityLordView;
    private MineCityLordModel cityLordModel;

    public CityLordPresenter(CityLordView cityLordView) {
        super();
        this.cityLordView = cityLordView;
        // The view is kept in a field and also registered with the base class through attachView
        // before the model is built.
        attachView(cityLordView);
        cityLordModel = new MineCityLordModel(cityLordView.getContext());
    }

    /**
     * 获取城主信息
     *
     * @param depId Id
     */
    public void loadCityLordInfo(int depId) {
        cityLordView.showLoading();
        cityLordModel.getCityLordInfo(depId, new RequestCallback<CityLordData>() {
            @Override
            public void onSuccess(CityLordData mineCityLordInfoBean) {
                cityLordView.bindCityLordData(mineCityLordInfoBean);
                cityLordView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                cityLordView.showMessage(result.getMsg());
                cityLordView.hideLoading();
            }

            @Override
            public void onEmpty() {
                // An empty response only clears loading. Nothing new is bound, so the view keeps
                // whatever it showed before.
                cityLordView.hideLoading();
            }

            @Override
            public void onFinish() {
                cityLordView.hideLoading();
            }
        });
    }

    /**
     * 获取城主列表
     *
     * @param depId Id
     */
    public void loadCityLordDepList(int depId) {
        cityLordView.showLoading();
        cityLordModel.getCityLordDepList(depId, new RequestCallback<CityLordDepData>() {
            @Override
            public void onSuccess(CityLordDepData mineCityLordDepBean) {
                // Department data is bound through bindDepData, separately from the city-lord
                // data, so the two requests can complete in either order.
                cityLordView.bindDepData(mineCityLordDepBean);
                cityLordView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                cityLordView.showMessage(result.getMsg());
                cityLordView.hideLoading();
            }

            @Override
            public void onEmpty() {
                cityLordView.hideLoading();
            }

            @Override
            public void onFinish() {
                cityLordView.hideLoading();
            }
        });
    }
}
