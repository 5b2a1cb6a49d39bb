/*
 * Connects either a network-market list screen or a follow-item screen to NetworkMarketModel. The
 * model handles paged, keyword-filtered listing and collecting or uncollecting cards by followee
 * id. The constructor picks the role from the runtime type of its argument and builds the model
 * from that view's context. Collect and uncollect route loading, success and messages to whichever
 * view field is non-null, and pass the caller's position back unchanged.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.NetworkMarketModel;

/**
 * Serves either a NetworkMarketView or a FollowItemView. Exactly one of view and followItemView is set.
 * Shared methods check view first and then followItemView.
 */
public class NetworkMarketPresenter extends BasePresenter {
    private NetworkMarketView view;
    private FollowItemView followItemView;
    /**
     * Built once in the constructor from whichever view was given, and shared by every request.
     */
    private NetworkMarketModel marketModel;

    /**
     * T only lets any object be passed in. An argument of neither type leaves both views and
     * marketModel null, and any later request then throws NullPointerException.
     */
    public <T> NetworkMarketPresenter(T view) {
        if (view instanceof NetworkMarketView) {
            this.view = (NetworkMarketView) view;
            marketModel = new NetworkMarketModel(this.view.getContext());
        } else if (view instanceof FollowItemView) {
            this.followItemView = (FollowItemView) view;
            marketModel = new NetworkMarketModel(this.followItemView.getContext());
        }
    }

    /**
     * This uses only the NetworkMarketView field, so it works only when the presenter was built
     * with one.
     */
    public void loadMarketList(int pageNum, String keyword) {
        view.showLoading();
        marketModel.getList(pageNum, keyword, new RequestCallback<NetworkMarketInfoBean>() {
            @Override
            public void onSuccess(NetworkMarketInfoBean data) {
                // A null result or an empty list shows the empty state and skips onMarketLoaded.
                // Otherwise the empty state is hidden before the data is delivered.
                if (data != null && !ListUtils.isNullOrEmpty(data.getList())) {
                    view.onEmptyStateChanged(View.GONE);
                    view.onMarketLoaded(data);
                } else {
                    view.onEmptyStateChanged(View.VISIBLE);
                }
            }

            // Failure and error both show the empty state. Loading is cleared only in onComplete.
            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
                view.onEmptyStateChanged(View.VISIBLE);
            }

            @Override
            public void onError() {
                view.onEmptyStateChanged(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * 收藏名片
     */
    public void collectCard(final int position, int followeeId, String remark) {
        if (view != null) {
            view.showLoading();
        } else if (followItemView != null) {
            followItemView.showLoading();
        }
        // An error clears loading without any message, a failure shows the server's message, and
        // success reports the position the caller gave. onComplete also clears loading.
        marketModel.collection(followeeId, remark, new RequestCallback<ResultBean>() {
            @Override
            public void onError() {
                if (view != null) {
                    view.hideLoading();
                } else if (followItemView != null) {
                    followItemView.hideLoading();
                }
            }

            @Override
            public void onSuccess(ResultBean data) {
                if (view != null) {
                    view.onCollectSuccess(position);
                } else if (followItemView != null) {
                    followItemView.onNetworkMarketCollected(position);
                }
            }

            @Override
            public void onFailure(Result errResponse) {
                if (view != null) {
                    view.showMessage(errResponse.getMsg());
                } else if (followItemView != null) {
                    followItemView.showMessage(errResponse.getMsg());
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.hideLoading();
                } else if (followItemView != null) {
                    followItemView.hideLoading();
                }
            }
        });
    }

    /**
     * 取消收藏名片
     */
    public void unfollowCard(int followeeId, final int position) {
        if (view != null) {
            view.showLoading();
        } else if (followItemView != null) {
            followItemView.showLoading();
        }
        // This mirrors collectCard with different success callbacks: onCancelCollectSuccess for
        // the market view and onNetworkMarketUncollected for the follow-item view. The followee id
        // comes before the position here, the reverse of collectCard's argument order.
        marketModel.unfollowCard(followeeId, new RequestCallback<ResultBean>() {
            @Override
            public void onError() {
                if (view != null) {
                    view.hideLoading();
                } else if (followItemView != null) {
                    followItemView.hideLoading();
                }
            }

            @Override
            public void onSuccess(ResultBean data) {
                if (view != null) {
                    view.onCancelCollectSuccess(position);
                } else if (followItemView != null) {
                    followItemView.onNetworkMarketUncollected(position);
                }
            }

            @Override
            public void onFailure(Result errResponse) {
                if (view != null) {
                    view.showMessage(errResponse.getMsg());
                } else if (followItemView != null) {
                    followItemView.showMessage(errResponse.getMsg());
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.hideLoading();
                } else if (followItemView != null) {
                    followItemView.hideLoading();
                }
            }
        });
    }
}
