/*
 * Drives four customer-related screens from two models: MarketingRadarModel for follow-dialog
 * settings, the radar list, customer transfer and customer detail, and CustomerManageModel for
 * saving follow records. The constructor keeps one view and builds both models from its context.
 * Each method shows loading and makes one call; its callback hands results only to the views that
 * handle them. In several methods the success branch does not clear loading itself, leaving that
 * to onFinish. The private helpers forward loading changes to the single held view.
 */
package unnamed;

import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.MarketingRadarInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.TransferCSResultBean;
import com.belvalor.ddmp.model.CustomerManageModel;
import com.belvalor.ddmp.model.MarketingRadarModel;

/**
 * 营销雷达Presenter
 */

public class MarketingRadarPresenter extends BasePresenter {

    private MarketingRadarView marketingView; //营销雷达

    private ChatInfoView followView; //填写跟进面板

    private CustomerManageView2 customerManageView; //客户管理

    private CustomerDetailView customerDetailView; //客户管理

    private MarketingRadarModel radarModel;

    private CustomerManageModel customerModel;

    /**
     * Both models are created whatever the view type, because one screen may trigger requests on
     * either model. If no type matches, both stay null.
     */
    public <T> MarketingRadarPresenter(T sView) {
        super();

        if (sView instanceof MarketingRadarView) {
            marketingView = (MarketingRadarView) sView;
            radarModel = new MarketingRadarModel(marketingView.getContext());
            customerModel = new CustomerManageModel(marketingView.getContext());
        } else if (sView instanceof CustomerManageView2) {
            customerManageView = (CustomerManageView2) sView;
            radarModel = new MarketingRadarModel(customerManageView.getContext());
            customerModel = new CustomerManageModel(customerManageView.getContext());
        } else if (sView instanceof CustomerDetailView) {
            customerDetailView = (CustomerDetailView) sView;
            radarModel = new MarketingRadarModel(customerDetailView.getContext());
            customerModel = new CustomerManageModel(customerDetailView.getContext());
        } else if (sView instanceof ChatInfoView) {
            followView = (ChatInfoView) sView;
            radarModel = new MarketingRadarModel(followView.getContext());
            customerModel = new CustomerManageModel(followView.getContext());
        }
    }

    /**
     * 加载添加跟进弹框内容
     *
     * @param showDialog          有跟进弹框弹出
     */
    public void loadFollowDialog(final boolean showDialog) {
        // Success does not hide loading; only onFailure, onEmpty and onFinish do. A held
        // customerDetailView never receives the dialog data, and failures show no message.
        showLoading();
        radarModel.getDialogSet(new RequestCallback<CustomerManageFollowInfoBean>() {

            @Override
            public void onSuccess(CustomerManageFollowInfoBean dataBean) {
                if (marketingView != null) {
                    marketingView.onFollowInfoLoaded(dataBean, showDialog);
                } else if (followView != null) {
                    followView.onFollowInfoLoaded(dataBean, showDialog);
                } else if (customerManageView != null) {
                    customerManageView.onFollowInfoLoaded(dataBean, showDialog);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 加载雷达列表
     *
     * @param page        页码
     */
    public void loadRadarList(final int page) {
        // Requires a MarketingRadarView: marketingView is used directly, so a presenter built for
        // another view cannot call this.
        marketingView.showLoading();
        radarModel.getList(page, new RequestCallback<MarketingRadarInfoBean>() {

            @Override
            public void onSuccess(MarketingRadarInfoBean dataBean) {
                marketingView.onRadarInfoLoaded(dataBean);
            }

            @Override
            public void onFailure(Result result) {
                // Failure and empty both hide loading and then call onListEmpty, so the view
                // treats an error like a page with no rows. The server message is not shown.
                marketingView.hideLoading();
                marketingView.onListEmpty();
            }

            @Override
            public void onEmpty() {
                marketingView.hideLoading();
                marketingView.onListEmpty();
            }

            @Override
            public void onFinish() {
                marketingView.hideLoading();
            }
        });
    }

    /**
     * 仅转入公海/转入并加入我的客户
     *
     * @param dto             加入公海数据源
     */
    public void transferCustomer(FollowSaveReqBean dto) {
        showLoading();
        radarModel.transferCS(dto, new RequestCallback<TransferCSResultBean>() {

            @Override
            public void onSuccess(TransferCSResultBean dataBean) {
                if (marketingView != null) {
                    // Each view receives only the customerId from the response, through its own
                    // callback method.
                    marketingView.onConvertSuccess(dataBean.getCustomerId());
                } else if (followView != null) {
                    followView.onTransferredToCustomer(dataBean.getCustomerId());
                } else if (customerManageView != null) {
                    customerManageView.onTransferSuccess(dataBean.getCustomerId());
                }
            }

            @Override
            public void onFailure(Result result) {
                if (marketingView != null) {
                    marketingView.showMessage(result.getMsg());
                } else if (followView != null) {
                    followView.showMessage(result.getMsg());
                } else if (customerManageView != null) {
                    customerManageView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 加载客户详情
     *
     * @param customerId 客户Id
     * @param source     数据来源
     */
    public void loadUserDetail(String customerId, String source) {
        showLoading();
        // Only a customerManageView receives the detail data. Failure and empty just clear loading
        // with no message, and success leaves the clearing to onFinish.
        radarModel.getUserDetail(customerId, source, new RequestCallback<CustomerManageCommListInfoBean>() {

            @Override
            public void onSuccess(CustomerManageCommListInfoBean dataBean) {
                if (customerManageView != null) {
                    customerManageView.onCommListLoaded(dataBean);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 保存跟进
     *
     * @param followBean  跟进信息
     */
    public void saveFollowRecord(final FollowSaveReqBean followBean) {
        showLoading();
        customerModel.saveFollowRecord(followBean, new RequestCallback<ResultBean>() {

            @Override
            public void onSuccess(ResultBean dataBean) {
                if (customerManageView != null) {
                    // The tag list comes from the request bean, not the response, so the view is
                    // updated with the tags that were submitted.
                    customerManageView.onTagsChanged(followBean.getTagList());
                }
            }

            @Override
            public void onFailure(Result result) {
                if (customerManageView != null) {
                    customerManageView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onEmpty() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Only one view field is ever set, so the check order decides nothing. hideLoading uses the
     * same order so both reach the same view.
     */
    private void showLoading() {
        if (marketingView != null) {
            marketingView.showLoading();
        } else if (customerManageView != null) {
            customerManageView.showLoading();
        } else if (customerDetailView != null) {
            customerDetailView.showLoading();
        } else if (followView != null) {
            followView.showLoading();
        }
    }

    private void hideLoading() {
        if (marketingView != null) {
            marketingView.hideLoading();
        } else if (customerManageView != null) {
            customerManageView.hideLoading();
        } else if (customerDetailView != null) {
            customerDetailView.hideLoading();
        } else if (followView != null) {
            followView.hideLoading();
        }
    }
}
