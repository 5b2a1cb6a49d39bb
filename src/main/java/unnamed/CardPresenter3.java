/*
 * Presenter behind the card add and edit screens. Each call shows loading, starts one request and
 * answers on the CardEditView. The upload result goes to showPhoto. A new card goes to
 * openEditCard, a saved edit to onCardSaved and a deletion to onCardDeleted. On every request,
 * failures show the server message and errors show an empty hint.
 */
package unnamed;

import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.UploadFileModel;
import com.belvalor.ddmp.model.card.AddCardModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter for adding and editing a card: uploads the avatar picture, then adds, edits or deletes
 * the card through AddCardModel.
 */
public class CardPresenter3 extends BasePresenter {
    /**
     * The same screen is also passed to attachView; callbacks use this typed reference for the
     * card-specific methods.
     */
    private CardEditView view;
    private AddCardModel cardModel;

    public CardPresenter3(CardEditView view) {
        this.view = view;
        attachView(view);
        // The model is built from the view's context, so the view must supply one when the
        // presenter is constructed.
        cardModel = new AddCardModel(view.getContext());
    }

    /**
     * Uploads one picture as type "pic"; the view gets the uploaded PhotoBean. editType is the
     * avatar style the view shows it in.
     */
    public void uploadPhoto(String path, int editType) {
        view.showLoading();
        UploadFileModel<ArrayList<PhotoBean>> uploadModel = new UploadFileModel<>(view.getContext(), new ApiCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> data) {
                view.hideLoading();
                // Only the first uploaded photo is shown, so the list must hold at least one
                // entry.
                view.showPhoto(data.get(0));
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                // A network or parse error shows an empty hint, not a server message.
                view.showHint("");
            }

            @Override
            public void onComplete() {
                // hideLoading runs in each outcome branch and again on completion, so a second
                // call must be harmless for the view.
                view.hideLoading();
            }
        });
        // The picture is sent as type "pic" at position "0". editType is not part of the request.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "pic");
        params.put("position", "0");
        HashMap<String, String[]> files = new HashMap<>();
        // One file under the form key "file".
        files.put("file", new String[]{path});
        uploadModel.uploadImage(params, files);
    }

    /**
     * 新增名片; the values go to the server in this order.
     */
    public void addCard(String name, String company, String pic, String position, String industryId,
                        String mobile, String wechat, String email, String address, String intro,
                        String headimgModel, String longitude, String latitude, String isOpen) {
        view.showLoading();
        // The arguments are forwarded unchanged and in the same order.
        cardModel.addCard(name, company, pic, position, industryId, mobile, wechat, email, address, intro,
                headimgModel, longitude, latitude, isOpen, new ApiCallback<CardList>() {
                    @Override
                    public void onSuccess(CardList cardList) {
                        view.hideLoading();
                        // The created card comes back and is opened for editing.
                        view.openEditCard(cardList);
                    }

                    @Override
                    public void onFail(Result result) {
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
                        view.hideLoading();
                    }
                });
    }

    /**
     * 编辑名片. AddCardModel.editCard sends its first argument as card_id and its second as data.
     */
    public void editCard(String cardId, String data) {
        view.showLoading();
        cardModel.editCard(cardId, data, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                // The ResultBean content is not used; success alone triggers onCardSaved.
                view.onCardSaved();
            }

            @Override
            public void onFail(Result result) {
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
                view.hideLoading();
            }
        });
    }

    /**
     * 删除名片; the view gets the card the server falls back to.
     */
    public void deleteCard(String cardId) {
        view.showLoading();
        cardModel.deleteCard(cardId, new ApiCallback<CardList>() {
            @Override
            public void onSuccess(CardList cardList) {
                view.hideLoading();
                // The returned CardList is handed on unchanged.
                view.onCardDeleted(cardList);
            }

            @Override
            public void onFail(Result result) {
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
                view.hideLoading();
            }
        });
    }
}
