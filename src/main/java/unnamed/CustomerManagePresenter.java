/*
 * Serves several customer-management screens from one class. The constructor records the single
 * view it was given in the matching field, and each request method reports back only to the field
 * it needs. Requests go through CustomerManageModel, except card recognition, which posts an image
 * through CardOcrModel and parses the raw reply here. showLoading and hideLoading route the
 * indicator to whichever view is set, so every request opens with showLoading regardless of
 * screen. Methods that use a view field without a null check, such as loadCustomerSet or
 * loadFollowDetail, must only be called on a presenter built with that view type.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.AddNewCustomerReqBean;
import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;
import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.CustomerManageListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageScreenDataBean;
import com.belvalor.ddmp.bean.CustomerManageScreenInfoBean;
import com.belvalor.ddmp.bean.CustomerManageSetInfoBean;
import com.belvalor.ddmp.bean.DataBoardDataBean;
import com.belvalor.ddmp.bean.FollowRecordModifyReqBean;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.GetMyCustomerReqBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.model.CardOcrModel;
import com.belvalor.ddmp.model.CustomerManageModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomerManagePresenter extends BasePresenter {

    /**
     * Set only when the presenter is built with a CustomerManageView; loadCustomerSet,
     * addNewCustomer and recognizeCard use it without a null check.
     */
    private CustomerManageView manageView;
    private CustomerManageModel customerManageModel;

    /**
     * Built alongside the customer model for every view type, though only recognizeCard uses it.
     */
    private CardOcrModel cardOcrModel;

    /**
     * Receives my-customer list results and put-ocean results.
     */
    private CustomerManageListView listView;

    /**
     * Receives list results when no listView is set, plus claim results from addOceanCustomer.
     */
    private CustomerDetailView screenView;

    //--- 【客户跟进记录列表】 ---
    private FollowRecordListView commView;

    //--- 【客户跟进详情】 ---
    private FollowDetailView followView;

    //--- 【客户分析】 ---
    private CustomerAnalysisView analysisView;

    //--- 【管理数据看板】 ---
    private DataBoardView boardView;


    /**
     * The argument is matched against the view interfaces in this order and only the first match
     * is stored, so at most one view field is ever set. If it matches none, no view is stored and
     * both models stay null. Both models are built from the chosen view's context, and the type
     * parameter lets any object be passed without a cast.
     */
    public <T> CustomerManagePresenter(T t) {
        if (t instanceof CustomerManageView) {
            this.manageView = (CustomerManageView) t;
            customerManageModel = new CustomerManageModel(manageView.getContext());

            cardOcrModel = new CardOcrModel(manageView.getContext());

        } else if (t instanceof CustomerManageListView) {
            this.listView = (CustomerManageListView) t;
            customerManageModel = new CustomerManageModel(listView.getContext());

            cardOcrModel = new CardOcrModel(listView.getContext());

        } else if (t instanceof CustomerDetailView) {
            this.screenView = (CustomerDetailView) t;
            customerManageModel = new CustomerManageModel(screenView.getContext());

            cardOcrModel = new CardOcrModel(screenView.getContext());

        } else if (t instanceof FollowRecordListView) {
            this.commView = (FollowRecordListView) t;
            customerManageModel = new CustomerManageModel(commView.getContext());

            cardOcrModel = new CardOcrModel(commView.getContext());

        } else if (t instanceof FollowDetailView) {
            this.followView = (FollowDetailView) t;
            customerManageModel = new CustomerManageModel(followView.getContext());

            cardOcrModel = new CardOcrModel(followView.getContext());

        } else if (t instanceof CustomerAnalysisView) {
            this.analysisView = (CustomerAnalysisView) t;
            customerManageModel = new CustomerManageModel(analysisView.getContext());

            cardOcrModel = new CardOcrModel(analysisView.getContext());

        } else if (t instanceof DataBoardView) {
            this.boardView = (DataBoardView) t;
            customerManageModel = new CustomerManageModel(boardView.getContext());
            cardOcrModel = new CardOcrModel(boardView.getContext());

        }
    }

    /**
     * 请求我的客户列表
     *
     * @param page
     * @param reqBean
     */
    public void loadMyCustomers(int page, GetMyCustomerReqBean reqBean) {
        // The page number and filter bean go to the model as given; on success, hiding the
        // indicator is left to onFinish.
        showLoading();

        customerManageModel.getMyCustomerList(page, reqBean, new RequestCallback<CustomerManageListInfoBean>() {
            @Override
            public void onSuccess(CustomerManageListInfoBean data) {

                // The fixed source filter group is appended before either view sees the data, so
                // list and detail screens both offer it.
                addSourceScreen(data.getScreenInfoBeanList());

                // listView takes precedence; when neither a list view nor a detail view is set,
                // the loaded data is not shown anywhere.
                if (listView != null) {
                    listView.onCustomerListLoaded(data);
                } else if (screenView != null) {
                    screenView.onCustomerListLoaded(data);
                }
            }

            @Override
            public void onError() {
                // Error and failure are handled the same way: the list screen gets a failure
                // callback, while the detail screen shows its empty state.
                hideLoading();

                if (listView != null) {
                    listView.onCustomerListFailed();
                } else if (screenView != null) {
                    screenView.showEmptyState();
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();

                if (listView != null) {
                    listView.onCustomerListFailed();
                } else if (screenView != null) {
                    screenView.showEmptyState();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 请求客户管理设置信息
     *
     * @param type
     */
    public void loadCustomerSet(int type) {
        showLoading();

        customerManageModel.getCustomerSet(type, new RequestCallback<CustomerManageSetInfoBean>() {
            @Override
            public void onSuccess(CustomerManageSetInfoBean data) {
                manageView.onSetInfoLoaded(data);
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                // onFailure shows the server message, while onError only clears the loading state.
                manageView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 新增客户
     *
     * @param reqBean
     */
    public void addNewCustomer(AddNewCustomerReqBean reqBean) {
        showLoading();

        customerManageModel.addNewCustomer(reqBean, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                manageView.onSaveSuccess();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                manageView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    public void recognizeCard(String imagePath) {
        showLoading();

        // Unlike the model calls above, this goes through a raw OkHttp callback, so the reply is
        // parsed here.
        cardOcrModel.postNetUtils(imagePath, new HttpClientHelper.ResponseCallback() {
            @Override
            public void success(Request request, Response response) {
                hideLoading();

                //解析名片识别的响应
                TakeCardResponseBean cardBean = parseCardResponse(response);
                // A null bean means the body could not be read; the same message as for a network
                // failure is shown, and no card reaches the view.
                if (cardBean == null) {
                    manageView.showMessage("名片识别失败");
                    return;
                }
                manageView.onCardRecognized(cardBean);
            }

            @Override
            public void failed(Request request, IOException e) {
                hideLoading();

                manageView.showMessage("名片识别失败");

            }
        });
    }

    /**
     * position is passed back untouched so the detail view can update the claimed row; claim
     * failures only clear the loading state and show no message.
     */
    public void addOceanCustomer(String customerId, final int position) {
        showLoading();

        customerManageModel.addNewCustomerForOcean(customerId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                // Only the detail view is told of a successful claim.
                if (screenView != null) {
                    screenView.onClaimSuccess(position);
                }
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Mirrors addOceanCustomer for the list view: on success, position is handed back to listView.
     */
    public void putOcean(String customerId, final int position) {
        showLoading();
        customerManageModel.putOcean(customerId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (listView != null) {
                    listView.onPutOceanSuccess(position);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 请求客户的跟进记录
     *
     * @param page
     * @param natureCustomerId
     * @param startDate
     * @param endDate
     * @param type
     */
    public void loadCommList(int page, String natureCustomerId, String startDate, String endDate, final String type) {
        // The customer id and the start and end dates go to the model; type is not sent and is
        // applied to the results locally.
        showLoading();

        customerManageModel.getCommList(page, natureCustomerId, startDate, endDate, new RequestCallback<CustomerManageCommListInfoBean>() {
            @Override
            public void onSuccess(CustomerManageCommListInfoBean data) {
                // Without a commView, the result is not passed on.
                if (commView != null) {
                    // When the list has entries, the items are passed with type to
                    // CustomerManageUtils.setTypeForAll; the view is notified either way.
                    if (!ListUtils.isNullOrEmpty(data.getList())) {
                        CustomerManageUtils.setTypeForAll(data.getList(), type);
                    }
                    commView.onCommListLoaded(data);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();

                if (commView != null) {
                    commView.onCommListFailed();
                }
            }

            @Override
            public void onError() {
                hideLoading();

                if (commView != null) {
                    commView.onCommListFailed();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 请求跟进记录的详情
     *
     * @param followId
     * @param natureCustomerId
     */
    public void loadFollowDetail(String followId, String natureCustomerId) {
        showLoading();

        customerManageModel.getFollowDetail(followId, natureCustomerId, new RequestCallback<CustomerManageFollowInfoBean>() {
            @Override
            public void onSuccess(CustomerManageFollowInfoBean data) {
                // followView is used without a check, so loadFollowDetail and saveFollowRecord
                // require a presenter built with a FollowDetailView.
                followView.onFollowDetailLoaded(data);
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 保存跟进记录数据
     *
     * @param reqBean
     */
    public void saveFollowRecord(FollowSaveReqBean reqBean) {
        showLoading();

        customerManageModel.saveFollowRecord(reqBean, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                followView.onFollowSaved();
            }

            @Override
            public void onFailure(Result result) {
                // The server's failure message is shown on the follow detail screen before loading
                // is cleared.
                followView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * crmCustomerId is forwarded to the model; only an analysis view is shown the result.
     */
    public void loadCsAnalysis(String crmCustomerId) {
        showLoading();

        customerManageModel.getCSAnalysis(crmCustomerId, new RequestCallback<CustomerAnalysisDataBean>() {
            @Override
            public void onSuccess(CustomerAnalysisDataBean data) {
                if (analysisView != null) {
                    analysisView.showAnalysis(data);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    public void loadDataBoard() {
        showLoading();

        // The board request takes no parameters; failures and errors only clear the loading state.
        customerManageModel.getDataBoardData(new RequestCallback<DataBoardDataBean>() {
            @Override
            public void onSuccess(DataBoardDataBean data) {
                if (boardView != null) {
                    boardView.onDataBoardLoaded(data);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * id identifies the record on the server, and position is the row that commView gets back
     * after a successful delete.
     */
    public void deleteFollowRecord(int id, final int position) {
        showLoading();

        customerManageModel.deleteFollowRecord(id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (commView != null) {
                    commView.onRecordDeleted(position);
                }
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                // The failure message is shown only when commView exists, matching the null check
                // in onSuccess.
                if (commView != null) {
                    commView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Reuses onFollowSaved, so the detail screen reacts to an edit the same way as to a newly
     * saved record.
     */
    public void modifyFollowRecord(FollowRecordModifyReqBean reqBean) {
        showLoading();

        customerManageModel.modifyFollowRecord(reqBean, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (followView != null) {
                    followView.onFollowSaved();
                }
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                if (followView != null) {
                    followView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The else-if order matches the constructor's; since only one view field is set, one view gets
     * the call, and nothing happens if none is set.
     */
    private void showLoading() {
        if (manageView != null) {
            manageView.showLoading();
        } else if (listView != null) {
            listView.showLoading();
        } else if (screenView != null) {
            screenView.showLoading();
        } else if (commView != null) {
            commView.showLoading();
        } else if (followView != null) {
            followView.showLoading();
        } else if (analysisView != null) {
            analysisView.showLoading();
        } else if (boardView != null) {
            boardView.showLoading();
        }
    }

    /**
     * Mirrors showLoading so that the view which showed the indicator is the one that hides it.
     */
    private void hideLoading() {
        if (manageView != null) {
            manageView.hideLoading();
        } else if (listView != null) {
            listView.hideLoading();
        } else if (screenView != null) {
            screenView.hideLoading();
        } else if (commView != null) {
            commView.hideLoading();
        } else if (followView != null) {
            followView.hideLoading();
        } else if (analysisView != null) {
            analysisView.hideLoading();
        } else if (boardView != null) {
            boardView.hideLoading();
        }
    }

    //解析名片识别的响应
    private TakeCardResponseBean parseCardResponse(Response response) {
        // Consumes the response body as a string and maps it to TakeCardResponseBean; an
        // IOException while reading is printed and yields null, which recognizeCard checks.
        Gson gson = new Gson();
        Type jsonType = new TypeToken<TakeCardResponseBean>() {
        }.getType();
        TakeCardResponseBean dataBeanList = null;
        try {
            dataBeanList = gson.fromJson(response.body().string(), jsonType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataBeanList;
    }

    /**
     * Appends to the given list in place, so the caller's data object gains the group. A null or
     * empty list is left alone, so when the server returns no filters, no source filter is added.
     * For example, two groups from the server become three, with the new one last.
     */
    private void addSourceScreen(List<CustomerManageScreenInfoBean> screenInfos) {
        if (!ListUtils.isNullOrEmpty(screenInfos)) {
            CustomerManageScreenInfoBean screenInfoBean = null;
            List<CustomerManageScreenDataBean> dataBeans;

            //新增客户来源筛选项
            screenInfoBean = new CustomerManageScreenInfoBean();
            // The group id 10 and the option values 1 to 6 are fixed in code, not taken from the
            // server.
            screenInfoBean.setId(10);
            screenInfoBean.setTitle("客户来源");
            dataBeans = new ArrayList<>();

            dataBeans.add(new CustomerManageScreenDataBean(1, "其他"));
            dataBeans.add(new CustomerManageScreenDataBean(2, "筜筜"));
            dataBeans.add(new CustomerManageScreenDataBean(3, "广告"));
            dataBeans.add(new CustomerManageScreenDataBean(4, "重要客户"));
            dataBeans.add(new CustomerManageScreenDataBean(5, "他人介绍"));
            dataBeans.add(new CustomerManageScreenDataBean(6, "独立开发"));
            screenInfoBean.setList(dataBeans);
            // Each call adds one more group, so calling this twice on the same list would add the
            // source filter twice.
            screenInfos.add(screenInfoBean);
        }
    }
}
