/*
 * Serves several card screens from one presenter. The constructor checks the runtime type of the
 * view and keeps it in the matching field, leaving the other view fields null, so each method
 * reaches only the screens it checks for. MineCardModel and GroupCardModel are built for every
 * view and back the list, delete, unfollow and blacklist calls. EditCardModel and cardEditView
 * exist only for a CardEditView and back loading, uploads, likes and collection. Uploads take two
 * requests: the files go first, then the returned URLs are attached to the card, and cardChanged
 * asks the view to reload.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.GroupCardModel;
import com.belvalor.ddmp.model.MineCardModel;
import com.belvalor.ddmp.model.UploadFileModel;
import com.belvalor.ddmp.model.card.EditCardModel;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.fragment.TheAddressBookMineCardFragment;
import com.google.gson.Gson;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class CardPresenter extends BasePresenter{

    private MineCardView mineCardView;
    private CardListView cardListView;
    private GroupCardView groupCardView;
    private FollowItemView cardDetailView;

    private MineCardModel mineCardModel;
    private GroupCardModel groupCardModel;

    /** The own-card screen (EditCardActivity): its card, uploads, likes and collection. */
    private CardEditView cardEditView;
    private EditCardModel editCardModel;
    /** The card owner's dynamics shown under the card. */
    public PersonalDynamicPresenter dynamicPresenter;

    /**
     * getContext is called on aview, so it must be non-null.
     */
    public CardPresenter(BaseView aview) {
        // The first four checks form an else-if chain, so a view implementing several of those
        // interfaces is kept only under the first match. The CardEditView check below is separate
        // and can apply alongside any of them.
        if (aview instanceof MineCardView) {
            mineCardView = (MineCardView)aview;
        } else if (aview instanceof  CardListView) {
            cardListView = (CardListView) aview;
        } else if (aview instanceof  GroupCardView) {
            groupCardView = (GroupCardView) aview;
        } else if (aview instanceof FollowItemView) {
            cardDetailView = (FollowItemView) aview;
        }
        mineCardModel = new MineCardModel(aview.getContext());
        groupCardModel = new GroupCardModel(aview.getContext());
        // Only an edit view gets editCardModel, cardEditView and dynamicPresenter. The edit,
        // upload, like and collection methods dereference these without checks, so they must only
        // be called on an edit view.
        if (aview instanceof CardEditView) {
            cardEditView = (CardEditView) aview;
            editCardModel = new EditCardModel(aview.getContext());
            dynamicPresenter = new PersonalDynamicPresenter(aview);
        }
    }

    /** 名片详情: source "own" is the user's own card. */
    public void loadCard(String cardId, String source) {
        // Neither onSuccess nor onFailure hides the indicator; that is left to onFinish, which
        // serves as the single place where it is cleared.
        cardEditView.showLoading();
        editCardModel.cardDetail(cardId, source, new RequestCallback<CardDetailsBean>() {
            @Override
            public void onSuccess(CardDetailsBean bean) {
                cardEditView.onCardDetailsLoaded(bean);
            }

            @Override
            public void onFailure(Result result) {
                cardEditView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                cardEditView.hideLoading();
            }
        });
    }

    /**
     * Uploads the newly picked photos (storage location 8; the album's own are on the server
     * already), then adds them to the card's album.
     */
    public void uploadPhotos(final String cardId, ArrayList<PhotoBean> photos) {
        cardEditView.showLoading();
        // Only photos with storage location 8 are collected. Example: for three photos, two of
        // them at location 8, two paths are sent. If none match, the array is empty and the upload
        // still runs.
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoBean photo : photos) {
            if (photo.getStorageLocation() == 8)
                paths.add(photo.getUrl());
        }
        // The form field type=pic is sent with the upload, and every path goes under the single
        // key file.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "pic");
        HashMap<String, String[]> files = new HashMap<>();
        files.put("file", paths.toArray(new String[0]));
        // The reply is read as a list of PhotoBean. The indicator stays up across both requests:
        // these callbacks hide it only on failure or error, and cardChanged hides it when the
        // second request finishes.
        new UploadFileModel<ArrayList<PhotoBean>>(cardEditView.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> uploaded) {
                // The uploaded list is serialized back to JSON with Gson and sent to uploadPicture
                // for the card, with cardChanged handling that second reply.
                editCardModel.uploadPicture(cardId, new Gson().toJson(uploaded), cardChanged());
            }

            @Override
            public void onFailure(Result result) {
                cardEditView.hideLoading();
                cardEditView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                cardEditView.hideLoading();
            }
        }).uploadImage(params, files);
    }

    /** Uploads the picked video, then sets it as the card's video. */
    public void uploadVideo(final String cardId, ItemEntity video) {
        // Sends a single path with no extra form fields, under the same file key used for photos.
        cardEditView.showLoading();
        HashMap<String, String[]> files = new HashMap<>();
        files.put("file", new String[]{video.getPath()});
        new UploadFileModel<ArrayList<PhotoBean>>(cardEditView.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> uploaded) {
                // Only the first entry of the reply is used, so the reply must hold at least one
                // item or get(0) throws.
                editCardModel.uploadVideo(cardId, uploaded.get(0).getUrl(), cardChanged());
            }

            @Override
            public void onFailure(Result result) {
                cardEditView.hideLoading();
                cardEditView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                cardEditView.hideLoading();
            }
        }).uploadVideo(new HashMap<String, String>(), files);
    }

    /**
     * Builds a fresh callback for the second step of both uploads. Success asks the view to reload
     * the card, failure shows the server message, and onFinish clears the indicator that has been
     * up since the upload began.
     */
    private RequestCallback<ResultBean> cardChanged() {
        return new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                cardEditView.onCardReload();
            }

            @Override
            public void onFailure(Result result) {
                cardEditView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                cardEditView.hideLoading();
            }
        };
    }

    /**
     * No indicator is shown. The like result is not used, and only a failure reaches the view, as
     * a message.
     */
    public void likeCard(String cardId) {
        editCardModel.zan(cardId, new RequestCallback<GiveLikeBean>() {
            @Override
            public void onSuccess(GiveLikeBean bean) {
            }

            @Override
            public void onFailure(Result result) {
                cardEditView.showMessage(result.getMsg());
            }
        });
    }

    /**
     * Adding and removing a collection share collectionChanged, so both report the same way, and
     * neither shows an indicator.
     */
    public void collectCard(Integer cardId, String source) {
        editCardModel.addcollection(cardId, source, collectionChanged());
    }

    public void cancelCollectCard(Integer cardId) {
        editCardModel.delcollection(cardId, collectionChanged());
    }

    /**
     * No branch touches the loading indicator, which matches the two callers, who never show one.
     */
    private RequestCallback<ResultBean> collectionChanged() {
        return new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                cardEditView.showMessage(resultBean.msg);
                // Sets a true flag in RefreshBean keyed by the TheAddressBookMineCardFragment
                // class after a successful change.
                RefreshBean.set(TheAddressBookMineCardFragment.class, true);
            }

            @Override
            public void onFailure(Result result) {
                cardEditView.showMessage(result.getMsg());
                // After showing the failure message, the view is asked to refresh the card.
                cardEditView.onCardRefresh();
            }
        };
    }


    /**
     * Returns at once unless the presenter was built for a MineCardView.
     */
    public void loadMineCards(int page) {
        if (mineCardModel == null || mineCardView == null)
            return;
        mineCardView.showLoading();

        mineCardModel.getList(page, new RequestCallback<MineCardInfoBean>() {
            @Override
            public void onSuccess(MineCardInfoBean mineCardInfoBean) {
                // A non-empty page hides the empty state and is passed on whole. An empty page
                // shows the empty state only when it is page 1, so an empty later page leaves the
                // screen unchanged. Example: current_page 3 with no items changes nothing on
                // screen.
                if (!ListUtils.isNullOrEmpty(mineCardInfoBean.getList())) {
                    mineCardView.setEmptyState(View.GONE);
                    mineCardView.showCards(mineCardInfoBean);
                } else {
                    if (mineCardInfoBean.current_page == 1) {
                        mineCardView.setEmptyState(View.VISIBLE);
                    }
                }
                // onFirstShow runs for both empty and non-empty pages.
                mineCardView.onFirstShow();
            }

            // Failure and error show nothing; the indicator is hidden only in onComplete.
            @Override
            public void onFailure(Result result) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {
                mineCardView.hideLoading();
            }
        });
    }

    /**
     * groupCardModel is built for every view, so this check passes whenever the constructor ran.
     * The groupCardView checks decide whether anything is shown.
     */
    public void loadGroupCards(int page) {
        if (groupCardModel == null)
            return;
        if (groupCardView != null)
            groupCardView.showLoading();

        groupCardModel.getList(page, new RequestCallback<GroupCardInfoBean>() {
            @Override
            public void onSuccess(GroupCardInfoBean groupCardInfoBean) {
                if (groupCardView != null) {
                    // Paging rule as in loadMineCards: the empty state is shown only for an empty
                    // page 1.
                    if (!ListUtils.isNullOrEmpty(groupCardInfoBean.getList())) {
                        groupCardView.setEmptyState(View.GONE);
                        groupCardView.showCards(groupCardInfoBean);
                    } else {
                        if (groupCardInfoBean.current_page == 1) {
                            groupCardView.setEmptyState(View.VISIBLE);
                        }
                    }
                }
                groupCardView.onRefreshFailed();
            }

            @Override
            public void onFailure(Result result) {
                groupCardView.onRefreshFailed();
            }

            @Override
            public void onError() {
                groupCardView.onRefreshFailed();
            }

            @Override
            public void onComplete() {
                if (groupCardView != null)
                    groupCardView.hideLoading();
            }
        });
    }

    /**
     * Serves two screens. A MineCardView takes priority, otherwise a FollowItemView is used. When
     * neither was given, the delete still runs but no screen is updated. position is only echoed
     * back to the view that gets the success call.
     */
    public void removeCard(int id, final int position) {
        if (mineCardView != null)
            mineCardView.showLoading();
        else if (cardDetailView != null)
            cardDetailView.showLoading();
        // Uses mineCardModel, which exists for every view, so no model check is needed.
        mineCardModel.deleteCard(id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (mineCardView != null)
                    mineCardView.onPaperDeleted(position);
                else if (cardDetailView != null)
                    cardDetailView.onMineCardDeleted(position);
            }

            @Override
            public void onFailure(Result result) {
                if (mineCardView != null)
                    mineCardView.showMessage(result.getMsg());
                else if (cardDetailView != null)
                    cardDetailView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                if (mineCardView != null)
                    mineCardView.hideLoading();
                else if (cardDetailView != null)
                    cardDetailView.hideLoading();
            }

            @Override
            public void onComplete() {
                if (mineCardView != null)
                    mineCardView.hideLoading();
                else if (cardDetailView != null)
                    cardDetailView.hideLoading();
            }
        });
    }

    /**
     * View routing matches removeCard. The model's unfollowCard is called instead, and success
     * goes to onCollectionDeleted or onMineCardRemoved with the same position.
     */
    public void unfollowCard(int id, final int position) {
        if (mineCardView != null)
            mineCardView.showLoading();
        else if (cardDetailView != null)
            cardDetailView.showLoading();
        mineCardModel.unfollowCard(id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (mineCardView != null)
                    mineCardView.onCollectionDeleted(position);
                else if (cardDetailView != null)
                    cardDetailView.onMineCardRemoved(position);
            }

            @Override
            public void onFailure(Result result) {
                if (mineCardView != null)
                    mineCardView.showMessage(result.getMsg());
                else if (cardDetailView != null)
                    cardDetailView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                if (mineCardView != null)
                    mineCardView.hideLoading();
                else if (cardDetailView != null)
                    cardDetailView.hideLoading();
            }

            @Override
            public void onComplete() {
                if (mineCardView != null)
                    mineCardView.hideLoading();
                else if (cardDetailView != null)
                    cardDetailView.hideLoading();
            }
        });
    }

    /**
     * Blacklists (action "1") or releases ("0") a user; the caller updates its own rows, so no
     * view is told.
     */
    public void setBlackState(String targetUid, String action) {
        // Only onSuccess is overridden, and it is empty.
        mineCardModel.blackList(targetUid, action, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
            }
        });
    }

    public void blacklistUser(String customerId, String remark) {
        // Needs a MineCardView, since mineCardView is used without a null check. The indicator is
        // hidden in success, failure and error, and onComplete is left empty.
        mineCardView.showLoading();
        mineCardModel.blackList(customerId, remark, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                mineCardView.hideLoading();
                mineCardView.onOperateSuccess();
            }

            @Override
            public void onFailure(Result result) {
                mineCardView.hideLoading();
                mineCardView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                mineCardView.hideLoading();
                mineCardView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
