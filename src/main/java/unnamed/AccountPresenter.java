/*
 * Drives the account and security screen: each public method shows the loading indicator on the
 * AccountView, starts one request on a model, and turns the callback outcomes into view calls.
 * Most requests go through SetModel; mobile binding goes through BarterFragmentModel and SMS
 * sending through GetCodeModel, all three built from the view's context. Edit and unbind requests
 * also write to AppPrefs through the separate context. They set a changed-setting flag to true on
 * success and to false on failure or error, and an edit also stores one display flag for each
 * known key. A failure shows the server message; an error shows nothing or an empty hint.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.BindMobileBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SetAllNewData;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.bean.UserBalanceBean;
import com.belvalor.ddmp.model.BarterFragmentModel;
import com.belvalor.ddmp.model.GetCodeModel;
import com.belvalor.ddmp.model.SetModel;

/**
 * effect: 账号与安全
 */

public class AccountPresenter extends BasePresenter {
    /**
     * The view is attached through attachView and also kept here, so the callbacks can call
     * AccountView methods directly.
     */
    private AccountView view;
    /**
     * Serves the settings, unbind, attach, balance, trade password and SMS check requests.
     */
    private SetModel setModel;
    private final Context context ;
    /**
     * Used only by bindMobile.
     */
    private  BarterFragmentModel barterFragmentModel;
    /**
     * Used only by sendSmsCode.
     */
    private GetCodeModel getCodeModel;
    /**
     * Three models are built from the view's context. The separate context argument is used only
     * for AppPrefs.
     */
    public AccountPresenter(AccountView view,Context context) {
        this.context = context;
        this.view  = view;
        attachView(this.view);
        setModel = new SetModel(view.getContext());
        barterFragmentModel = new BarterFragmentModel(view.getContext());
        getCodeModel = new GetCodeModel(view.getContext());

    }

    /**
     * Fetches the newer settings data. hideLoading is called in every callback, so the indicator
     * clears whichever outcome the model reports.
     */
    public void loadNewData() {
            view.showLoading();
            setModel.getNewData(new RequestCallback<SetAllNewData>() {
                @Override
                public void onSuccess(SetAllNewData data) {
                    view.showNewSetData(data);
                    view.hideLoading();

                }

                @Override
                public void onFailure(Result result) {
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

    /**
     * 实现设置的编辑功能
     */

    public void editSet(final String key, final String value, String cost) {
        view.showLoading();
        setModel.userEditSet(key, value,cost, new RequestCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean data) {
                // The key is passed back with the result so the view knows which setting the
                // response belongs to.
                view.onSettingEdited(data,key);
                view.hideLoading();
                //同步最新设置
                if (key.equals("phone")&& value.equals("1")){
                    AppPrefs.getInstance(context).setShowPhone(true);
                }else if(key.equals("wechat")&& value.equals("1")){
                    AppPrefs.getInstance(context).setShowWechatNum(true);
                }else if(key.equals("visit")&& value.equals("1")){
                    AppPrefs.getInstance(context).setShowVisitNum(true);
                }else if(key.equals("love")&& value.equals("1")){
                    AppPrefs.getInstance(context).setShowLove(true);
                }else if(key.equals("is_open")&& value.equals("1")){
                    AppPrefs.getInstance(context).setShowRmMarket(true);
                }else if(key.equals("is_showColleague")&& value.equals("1")){
                    AppPrefs.getInstance(context).setShowMPopupAds(true);
                }
                // Runs after the key checks for every successful edit, whatever the key or value,
                // and marks that settings changed.
                AppPrefs.getInstance(context).setChangeSetting(true);


            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
                // A failed edit clears the changed-setting flag, so a later reader of AppPrefs
                // sees false even if an earlier edit had set it.
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onError() {
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });

    }

    /**
     * 解绑账号
     */
    public void removeAccount(String type, String cost) {
        // Unbinds the account of the given type. The changed-setting flag in AppPrefs follows the
        // outcome: true on success, false on failure or error.
        view.showLoading();
        setModel.doRemove(type, cost, new RequestCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean data) {
                view.onAccountRemoved(data);
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(true);

            }

            @Override
            public void onFailure(Result result) {
                // The failure message is shown to the user.
                view.showMessage(result.getMsg());
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);
            }

            @Override
            public void onError() {
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Sends the staff info update and hands the returned ResultBean to the view through
     * onStaffInfoUpdated.
     */
    public void updateStaffInfo() {
        view.showLoading();
        // No AppPrefs bookkeeping is done here, unlike in edit and remove.
        setModel.staffInfoUpdate(new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onStaffInfoUpdated(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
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

    /**
     * 绑定账号
     */

    public void attachNewAccount(String typeKey, String type , String authCode) {
        view.showLoading();

        // Binding a new account leaves AppPrefs untouched, unlike removeAccount. The view learns
        // of success only through onAccountAttached.
        setModel.doAttacheNew(typeKey, type, authCode, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onAccountAttached(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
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


    public void loadUserBalance(String type) {
        view.showLoading();
        setModel.getUserBalance(type, new RequestCallback<UserBalanceBean>() {
            @Override
            public void onSuccess(UserBalanceBean data) {
                // Loading is hidden before the balance is shown. On error, an empty string is
                // passed to showHint instead of a message.
                view.hideLoading();
                view.showUserBalance(data);

            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();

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

    public void bindMobile(final String mobile, String code) {
        view.showLoading();
        // mobile is final so the success callback can pass the same number that was submitted to
        // onMobileBound, after a fixed success message.
        barterFragmentModel.bindingMobile(mobile, code, new RequestCallback<BindMobileBean>() {
            @Override
            public void onSuccess(BindMobileBean data) {
                view.hideLoading();
                view.showMessage("绑定手机号成功");
                view.onMobileBound(mobile);


            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
                // The server message goes both to showMessage and to onBindMobileFailed, so the
                // view can act on the failure beyond displaying it.
                view.onBindMobileFailed(result.getMsg());

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");

            }

            // onComplete is empty here; the loading indicator is cleared in the three outcome
            // callbacks instead.
            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 发送 短信验证码
     */

    public void  sendSmsCode(String mobile) {
        view.showLoading();
        getCodeModel.getSmsCode(mobile, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                // The text shown on success comes from the response's msg field, not from a fixed
                // string.
                view.showMessage(data.msg);
                view.onSmsCodeSent();

            }

            @Override
            public void onFailure(Result result) {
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

            }
        });

    }

    /**
     *  设置交易密码
     */

    public void setTradePassword(String newPwd, String rePwd,String authCode) {
        view.showLoading();
        // Both password fields and the auth code go to the model unchanged; this presenter does
        // not compare newPwd with rePwd.
        setModel.setTradePassword(newPwd, rePwd,authCode, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                view.onTradePasswordSet();

            }

            @Override
            public void onFailure(Result result) {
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

            }
        });
    }

    /**
     *  验证 短信验证码
     */
    public void  checkSms(final String mobile,String code) {
        view.showLoading();
        setModel.checkSms(mobile,code, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                // Success passes no data to the view and only signals onSmsChecked. A failure also
                // passes the server message to onSmsCheckFailed.
                view.onSmsChecked();


            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
                view.onSmsCheckFailed(result.getMsg());

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");

            }

            @Override
            public void onComplete() {

            }
        });

    }

}
