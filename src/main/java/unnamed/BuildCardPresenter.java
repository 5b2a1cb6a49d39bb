/*
 * Fetches the card code used to build a card through BuildCardModel and passes it to
 * CardCodeView2.
 */
package unnamed;

import com.belvalor.ddmp.bean.MineCardCodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.BuildCardModel;

public class BuildCardPresenter extends BasePresenter {
    private CardCodeView2 view;
    private BuildCardModel buildCardModel;

    public BuildCardPresenter(CardCodeView2 view) {
        this.view = view;
        attachView(view);
        buildCardModel = new BuildCardModel(view.getContext());
    }

    public void loadBuildCardCode() {
        view.showLoading();
        // The bean reaches onCardCodeLoaded before loading is hidden. A failure shows the server
        // message, while an error only hides loading. Every callback calls hideLoading.
        buildCardModel.getBuildCardCode(new ApiCallback<MineCardCodeBean>() {
            @Override
            public void onSuccess(MineCardCodeBean mineCardCodeBean) {
                view.onCardCodeLoaded(mineCardCodeBean);
                view.hideLoading();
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
