/*
 * Runs searches for the search screen through SearchModel and passes the results to a
 * FollowItemView. search picks a card type by filter code, and searchNetwork queries the network
 * market. A null or empty result list shows the view's empty state in a mode naming which search
 * it was; otherwise the empty state is hidden and the data is handed over. The loading indicator
 * is hidden only in onComplete.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.SearchModel;
import com.belvalor.ddmp.view.activity.SearchActivity;

/**
 * effect: 搜索界面的 逻辑业务处理
 */

public class SearchPresenter extends BasePresenter {
    private FollowItemView view;

    private SearchModel searchModel;

    public SearchPresenter(FollowItemView baseView) {
        // The view is stored and its context builds the model; attachView is not called here.
        this.view  = baseView;
        searchModel = new SearchModel(view.getContext());
    }

    public void search(int filterType, String keyword,int page) {
        // Only filter codes 1 and 3 start a request. Any other code falls through the switch
        // without showing loading or calling the model.
        switch (filterType) {
            //自建卡搜索
            case 1:
                view.showLoading();
                searchModel.searchMineCard(keyword, page, new RequestCallback<MineCardInfoBean>() {
                    @Override
                    public void onSuccess(MineCardInfoBean data) {
                        // A null bean or an empty list shows the empty-state content in CUSTOM
                        // mode. For example, a page with zero cards goes here instead of to
                        // onMineCardsLoaded.
                        if(data == null || ListUtils.isNullOrEmpty(data.getList())) {
                            view.showContent(View.VISIBLE, SearchActivity.ViewMode.CUSTOM);

                        } else {
                            view.showContent(View.GONE, null);
                            view.onMineCardsLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(Result result) {
                        view.showMessage(result.getMsg());
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();

                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            // 团队卡 搜索
            case 3:
                view.showLoading();
                searchModel.searchGroupCard(keyword, page, new RequestCallback<GroupCardInfoBean>() {
                    @Override
                    public void onSuccess(GroupCardInfoBean data) {
                        // Same empty check as case 1, but the empty state uses GROUP_CARD mode.
                        if(data == null || ListUtils.isNullOrEmpty(data.getList())) {
                            view.showContent(View.VISIBLE, SearchActivity.ViewMode.GROUP_CARD);

                        } else {
                            view.showContent(View.GONE, null);
                            view.onGroupCardsLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(Result result) {
                        view.showMessage(result.getMsg());
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();

                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }

    }

    /**
     * keyword, type and page go straight to the model. The empty state reuses CUSTOM mode, and
     * failures and errors are not reported to the view.
     */
    public void searchNetwork(final  String keyword, final String type,final  int page) {
        view.showLoading();
        searchModel.searchNetworkMarket(keyword, type, page, new RequestCallback<NetworkMarketInfoBean>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(NetworkMarketInfoBean data) {
                if(data == null || ListUtils.isNullOrEmpty(data.getList())) {
                    view.showContent(View.VISIBLE, SearchActivity.ViewMode.CUSTOM);

                } else {
                    view.showContent(View.GONE, null);
                    view.onNetworkMarketLoaded(data);
                }

            }

            @Override
            public void onFailure(Result result) {

            }

            @Override
            public void onError() {

            }
        });

    }
}
