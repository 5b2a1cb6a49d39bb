/*
 * Loads one card's code through MineCardCodeModel and passes it, or the server's error message, to
 * a single CardCodeView.
 */
package unnamed;

import com.belvalor.ddmp.bean.MineCardCodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.MineCardCodeModel;

public class CardCodePresenter extends BasePresenter {

    private CardCodeView cardCodeView;

    private MineCardCodeModel cardCodeModel;

    public CardCodePresenter(CardCodeView cardCodeView) {
        super();
        this.cardCodeView = cardCodeView;
        cardCodeModel = new MineCardCodeModel(cardCodeView.getContext());
    }

    /**
     * 加载卡片码
     *
     * @param cardId 卡片Id
     */
    public void loadCardCode(String cardId) {
        // No loading indicator is used for this request. An empty response or onFinish changes
        // nothing in the view.
        cardCodeModel.getMineCardCode(cardId, new RequestCallback<MineCardCodeBean>() {
            @Override
            public void onSuccess(MineCardCodeBean mineCardCodeBean) {
                cardCodeView.onCardCodeLoaded(mineCardCodeBean);
            }

            @Override
            public void onFailure(Result result) {
                cardCodeView.showMessage(result.getMsg());
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
