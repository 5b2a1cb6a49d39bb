/*
 * Serves three money screens: withdrawing, the withdrawal record list and the money record list.
 * The generic constructor takes any object and keeps it in whichever of the three view fields its
 * runtime type matches. It then builds the single WithdrawModel from that view's context. If no
 * type matches, every field, including the model, stays null. loadWithdrawSetting serves both the
 * withdraw and the withdrawal record screens, while each other method reports to one screen only.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.MoneyRecordInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.WithdrawRecordInfoBean;
import com.belvalor.ddmp.bean.WithdrawSettingInfoBean;
import com.belvalor.ddmp.model.WithdrawModel;

public class WithdrawPresenter extends BasePresenter {

    private WithdrawView withdrawView;
    private WithdrawModel withdrawModel;
    private WithdrawRecordView withdrawRecordView;
    private MoneyRecordView moneyRecordView;

    /**
     * T only lets any object through. The checks form an else-if chain, so a view implementing two
     * of the interfaces is kept only under the first match.
     */
    public <T> WithdrawPresenter(T view) {
        if (view instanceof WithdrawView) {
            withdrawView = (WithdrawView) view;
            withdrawModel = new WithdrawModel(withdrawView.getContext());
        } else if (view instanceof WithdrawRecordView) {
            withdrawRecordView = (WithdrawRecordView) view;
            withdrawModel = new WithdrawModel(withdrawRecordView.getContext());
        } else if (view instanceof MoneyRecordView) {
            moneyRecordView = (MoneyRecordView) view;
            withdrawModel = new WithdrawModel(moneyRecordView.getContext());
        }
    }

    /**
     * The withdraw view is checked first, then the record view, and a MoneyRecordView gets neither
     * an indicator nor a result. The withdraw screen receives the whole setting, while the record
     * screen gets only isNeedPerfectCard(). A null setting is dropped without any message.
     */
    public void loadWithdrawSetting() {
        if (withdrawView != null)
            withdrawView.showLoading();
        else if (withdrawRecordView != null)
            withdrawRecordView.showLoading();
        withdrawModel.getWithDrawSetting(new RequestCallback<WithdrawSettingInfoBean>() {
            @Override
            public void onSuccess(WithdrawSettingInfoBean withdrawSettingInfoBean) {
                if (withdrawSettingInfoBean != null) {
                    if (withdrawView != null)
                        withdrawView.onSettingLoaded(withdrawSettingInfoBean);
                    else if (withdrawRecordView != null)
                        withdrawRecordView.onNeedPerfectCard(withdrawSettingInfoBean.isNeedPerfectCard());
                }
            }

            @Override
            public void onFailure(Result result) {
                if (withdrawView != null)
                    withdrawView.hideLoading();
                else if (withdrawRecordView != null)
                    withdrawRecordView.hideLoading();
            }

            @Override
            public void onError() {
                if (withdrawView != null)
                    withdrawView.hideLoading();
                else if (withdrawRecordView != null)
                    withdrawRecordView.hideLoading();
            }

            @Override
            public void onComplete() {
                if (withdrawView != null)
                    withdrawView.hideLoading();
                else if (withdrawRecordView != null)
                    withdrawRecordView.hideLoading();
            }
        });
    }

    /**
     * Requires a WithdrawView. amount and psw go to the model as given. Success calls
     * onWithdrawSuccess without hiding the indicator and leaves that to onComplete, while failure
     * and error hide it themselves.
     */
    public void withdraw(String amount, String psw) {
        withdrawView.showLoading();
        withdrawModel.withdraw(amount, psw, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                withdrawView.onWithdrawSuccess();
            }

            @Override
            public void onFailure(Result result) {
                withdrawView.showMessage(result.getMsg());
                withdrawView.hideLoading();
            }

            @Override
            public void onError() {
                withdrawView.hideLoading();
            }

            @Override
            public void onComplete() {
                withdrawView.hideLoading();
            }
        });
    }

    /**
     * Requires a WithdrawRecordView. A null reply shows the empty content state, and an empty list
     * shows it only on page 1. Example: page 2 with no items reaches onRecordsLoaded with an empty
     * list, so the view must handle one.
     */
    public void loadWithdrawRecords(int page) {
        withdrawRecordView.showLoading();
        withdrawModel.getWithdrawRecord(page, new RequestCallback<WithdrawRecordInfoBean>() {
            @Override
            public void onSuccess(WithdrawRecordInfoBean withdrawRecordInfoBean) {
                if(withdrawRecordInfoBean != null){
                    if(ListUtils.isNullOrEmpty(withdrawRecordInfoBean.getList()) && withdrawRecordInfoBean.current_page == 1){
                        withdrawRecordView.setContentState(View.VISIBLE);
                    }else {
                        withdrawRecordView.onRecordsLoaded(withdrawRecordInfoBean);
                    }

                }else {
                    withdrawRecordView.setContentState(View.VISIBLE);
                }

            }

            // Failure, error and completion only hide the indicator; no message is shown on this
            // screen.
            @Override
            public void onFailure(Result result) {
                withdrawRecordView.hideLoading();
            }

            @Override
            public void onError() {
                withdrawRecordView.hideLoading();
            }

            @Override
            public void onComplete() {
                withdrawRecordView.hideLoading();
            }
        });
    }

    /**
     * Mirrors loadWithdrawRecords for a MoneyRecordView. setViewState shows the empty state for a
     * null reply or an empty page 1; otherwise the reply goes to showMoneyRecords, even when it is
     * an empty later page.
     */
    public void loadMoneyRecords(int page) {
        moneyRecordView.showLoading();
        withdrawModel.getMoneyRecord(page, new RequestCallback<MoneyRecordInfoBean>() {
            @Override
            public void onSuccess(MoneyRecordInfoBean moneyRecordInfoBean) {
                if(moneyRecordInfoBean != null){
                    if(ListUtils.isNullOrEmpty(moneyRecordInfoBean.getList()) && moneyRecordInfoBean.current_page == 1){
                        moneyRecordView.setViewState(View.VISIBLE);
                    }else {
                        moneyRecordView.showMoneyRecords(moneyRecordInfoBean);
                    }

                }else {
                    moneyRecordView.setViewState(View.VISIBLE);
                }
            }

            // As with withdrawal records, failures are silent, and all three ending branches only
            // hide the indicator.
            @Override
            public void onFailure(Result result) {
                moneyRecordView.hideLoading();
            }

            @Override
            public void onError() {
                moneyRecordView.hideLoading();
            }

            @Override
            public void onComplete() {
                moneyRecordView.hideLoading();
            }
        });
    }
}
