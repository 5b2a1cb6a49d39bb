/*
 * Lists the card templates for a card and switches the active one through CardMouldModel, updating
 * CardMouldView. changeMould also writes a true or false card-mould flag to AppPrefs depending on
 * whether the switch succeeded.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.CardMouldData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.CardMouldModel;

public class CardMouldPresenter extends BasePresenter<CardMouldView> {
    private CardMouldView view;
    /**
     * Used only for AppPrefs access in changeMould; the model is built from the view's context
     * instead.
     */
    private final Context context;
    private CardMouldModel model;

    public CardMouldPresenter(CardMouldView view, Context context) {
        this.context = context;
        this.view = view;
        attachView(view);
        model = new CardMouldModel(view.getContext());
    }

    /**
     * card_id is passed straight to the model, and every callback hides loading.
     */
    public void loadData(int card_id) {
        view.showLoading();
        model.getData(card_id, new ApiCallback<CardMouldData>() {
            @Override
            public void onSuccess(CardMouldData data) {
                view.onMouldsLoaded(data);
                view.hideLoading();
            }

            @Override
            public void onFail(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.showHint("");
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * On success the view gets the bean, a fixed toast is shown and the flag becomes true. Failure
     * and error both set it to false, so the stored flag reflects only the most recent attempt.
     */
    public void changeMould(String type, final String mould_id) {
        view.showLoading();
        model.changMould(type, mould_id, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                view.onMouldOpened(bean);
                view.hideLoading();
                ToastUtils2.showToast("应用成功");
                AppPrefs.getInstance(context).setCardMould(Boolean.valueOf(true));
            }

            @Override
            public void onFail(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
                AppPrefs.getInstance(context).setCardMould(Boolean.valueOf(false));

            }

            @Override
            public void onError() {
                view.showHint("");
                view.hideLoading();
                AppPrefs.getInstance(context).setCardMould(Boolean.valueOf(false));

            }

            @Override
            public void onComplete() {
                view.hideLoading();

            }
        });
    }
}
