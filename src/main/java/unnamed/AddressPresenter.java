/*
 * Routes address requests from one screen through MineAddressModel and reports each outcome back
 * to that screen. The constructor decides which of the two view kinds is held. The private
 * showLoading, hideLoading and showMessage helpers forward to whichever view is set. Each public
 * method shows the loading state, makes one model call with an anonymous RequestCallback, and
 * settles the view in that callback's branches.
 */
package unnamed;

import com.belvalor.ddmp.bean.MineAddressInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.MineAddressModel;

/**
 * 地址Presenter
 */

public class AddressPresenter extends BasePresenter {

    /**
     * Set only when the constructor receives an AddressView. It is the only view that receives
     * list data, row removals and default-address changes.
     */
    private AddressView addressView;
    /**
     * Set only when the constructor receives an AddressListView. No method here sends it result
     * data; it gets only loading and message updates.
     */
    private AddressListView addressListView;
    /**
     * Created with the held view's context. If the constructor argument is neither view type it
     * stays null, so callers must pass one of the two.
     */
    private MineAddressModel addressModel;

    /**
     * The else-if leaves at most one view field non-null. That is why the helpers below can test
     * the fields in a fixed order and still reach the view that was passed in.
     */
    public <T> AddressPresenter(T sView) {
        super();
        if (sView instanceof AddressView) {
            addressView = (AddressView) sView;
            addressModel = new MineAddressModel(addressView.getContext());
        } else if (sView instanceof AddressListView) {
            addressListView = (AddressListView) sView;
            addressModel = new MineAddressModel(addressListView.getContext());
        }
    }

    /**
     * 加载地址列表
     *
     * @param page 页数
     */
    public void loadAddressList(int page) {
        showLoading();
        addressModel.getAddressList(page, new RequestCallback<MineAddressInfoBean>() {

            @Override
            public void onSuccess(MineAddressInfoBean mineAddressInfoBean) {
                hideLoading();
                if (addressView != null) {
                    addressView.showAddressList(mineAddressInfoBean);
                }
            }

            @Override
            public void onFailure(Result result) {
                // Failure and empty both end with finishLoading, so the view leaves its loading
                // state even when no list arrives. Only failure shows the server message.
                showMessage(result.getMsg());
                hideLoading();
                if (addressView != null) {
                    addressView.finishLoading();
                }
            }

            @Override
            public void onEmpty() {
                hideLoading();
                if (addressView != null) {
                    addressView.finishLoading();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 删除个人地址
     *
     * @param addressId 地址id
     * @param position  当前位置
     */
    public void deleteAddress(String addressId, final int position) {
        showLoading();
        addressModel.deleteAddress(addressId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                hideLoading();
                if (addressView != null) {
                    // The position the caller gave is passed back unchanged, so the view removes
                    // the same row it asked to delete. The presenter keeps no copy of the list.
                    addressView.onItemRemoved(position);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
                showMessage(result.getMsg());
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
     * 设置默认地址
     *
     * @param addressId 地址id
     * @param position  当前位置
     */
    public void setDefaultAddress(String addressId, final int position) {
        showLoading();
        addressModel.setDefaultAddress(addressId, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                hideLoading();
                if (addressView != null) {
                    // This follows the deletion pattern: the view updates the row at the given
                    // position itself.
                    addressView.onDefaultSet(position);
                }
            }

            @Override
            public void onFailure(Result result) {
                hideLoading();
                showMessage(result.getMsg());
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

    private void showLoading() {
        if (addressView != null) {
            addressView.showLoading();
        } else if (addressListView != null) {
            addressListView.showLoading();
        }
    }

    private void hideLoading() {
        if (addressView != null) {
            addressView.hideLoading();
        } else if (addressListView != null) {
            addressListView.hideLoading();
        }
    }

    private void showMessage(String message) {
        if (addressView != null) {
            addressView.showMessage(message);
        } else if (addressListView != null) {
            addressListView.showMessage(message);
        }
    }
}
