/*
 * Serves three kinds of screen from one presenter: group card detail, group QR code and group
 * management. The constructor keeps whichever view type it receives and builds a
 * GroupCardDetailModel from that view's context, leaving the other view fields null. loadDetail
 * works with either the detail view or the management view. deleteGroup, exitGroup and loadQrCode
 * each use one specific view field directly. Each request hands the model an anonymous
 * RequestCallback whose onFinish hides the loading indicator.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.GroupCardDetailInfoBean;
import com.belvalor.ddmp.bean.GroupCardQRCodeInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.GroupCardDetailModel;

/**
 * Title: GroupCardDetailPresenter.java <br>
 * Description: 小组名片详情Presenter类 <br>
 */
public class GroupCardDetailPresenter extends BasePresenter {
    private GroupCardDetailView cardView;
    private GroupCardQRCodeView qrView;
    private GroupManageView manageView;

    private GroupCardDetailModel detailModel;

    /**
     * T only lets any object be passed in. The instanceof chain takes the first interface that
     * matches, so an object implementing several of them is stored only as the detail view. An
     * object implementing none of them leaves detailModel null.
     */
    public <T> GroupCardDetailPresenter(T view) {
        if(view instanceof GroupCardDetailView) {
            cardView = (GroupCardDetailView)view;
            detailModel = new GroupCardDetailModel(cardView.getContext());
        } else if(view instanceof GroupCardQRCodeView) {
            qrView = (GroupCardQRCodeView) view;
            detailModel = new GroupCardDetailModel(qrView.getContext());
        } else if(view instanceof GroupManageView) {
            manageView = (GroupManageView) view;
            detailModel = new GroupCardDetailModel(manageView.getContext());
        }
    }

    /**
     * 获取小组详情信息
     *
     * @param page      页码
     */
    public void loadDetail(int groupId, String keywords, String order, int page) {
        if(cardView != null) {
            cardView.showLoading();
        }else if(manageView != null) {
            manageView.showLoading();
        }

        detailModel.getGroupInfo(groupId, keywords, order, page,
                new RequestCallback<GroupCardDetailInfoBean>() {
                    @Override
                    public void onSuccess(GroupCardDetailInfoBean result) {
                        // A non-null result always updates the group info. A null result, or an
                        // empty member list as judged by ListUtils.isNullOrEmpty, shows the empty
                        // state; otherwise the empty state is hidden and the members are shown.
                        if(cardView != null) {
                            if(result != null) {
                                cardView.showGroupInfo(result.getGroup_info());

                                if(!ListUtils.isNullOrEmpty(result.getList())) {
                                    cardView.showEmptyState(View.GONE);
                                    cardView.showMembers(result);
                                } else {
                                    cardView.showEmptyState(View.VISIBLE);
                                }
                            } else {
                                cardView.showEmptyState(View.VISIBLE);
                            }
                        } else {
                            // The management view only receives the group info object, and only
                            // when both the result and its group info are non-null; otherwise it
                            // is left unchanged.
                            if(manageView != null) {
                                if(result != null && result.getGroup_info() != null) {
                                    manageView.onGroupDetailLoaded(result.getGroup_info());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Result result) {
                        if(cardView != null) {
                            cardView.showMessage(result.getMsg());
                        } else if(manageView != null) {
                            manageView.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if(cardView != null) {
                            cardView.hideLoading();
                        }else if(manageView != null) {
                            manageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * 删除小组
     *
     * @param groupId  小组ID
     */
    public void deleteGroup(int groupId) {
        // Uses cardView without a null check, so call this only on a presenter built with a
        // GroupCardDetailView.
        cardView.showLoading();

        detailModel.deleteGroup(groupId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                cardView.onDeleteSuccess();
            }

            @Override
            public void onFailure(Result result) {

                cardView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                cardView.hideLoading();
            }
        });
    }

    public void exitGroup(int groupId) {
        // Follows the same flow as deleteGroup but reports onQuitSuccess, and it also requires the
        // detail view.
        cardView.showLoading();

        detailModel.exitGroup(groupId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                cardView.onQuitSuccess();
            }

            @Override
            public void onFailure(Result result) {

                cardView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                cardView.hideLoading();
            }
        });
    }

    /**
     * 获取加入小组二维码信息
     *
     * @param groupId  小组ID
     */
    public void loadQrCode(int groupId) {
        // Requires a presenter built with a GroupCardQRCodeView. A null result shows nothing,
        // failures are not reported to the view, and onFinish only hides the indicator.
        qrView.showLoading();

        detailModel.getGroupQRCodeInfo(groupId, new RequestCallback<GroupCardQRCodeInfoBean>() {
            @Override
            public void onSuccess(GroupCardQRCodeInfoBean result) {
                if(result != null) {
                    qrView.showQrInfo(result);
                }
            }

            @Override
            public void onFailure(Result result) {
            }

            @Override
            public void onFinish() {
                qrView.hideLoading();
            }

            @Override
            public void onError() {

            }
        });
    }
}
