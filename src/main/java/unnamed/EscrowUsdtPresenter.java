/*
 * Backs a USDT escrow screen with two requests through EscrowUSDTModel: one fetches the rule data
 * and one submits a DDC-to-USDT conversion. Each request shows loading first, and every callback
 * except the empty onComplete hides it again. Failures in the rule load show the Result's message,
 * and errors show a hint.
 */
package unnamed;

import com.belvalor.ddmp.bean.EscrowUSDTRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.EscrowUSDTModel;

public class EscrowUsdtPresenter extends BasePresenter{

    private EscrowUSDTRuleCallback view;
    private EscrowUSDTModel model;

    /**
     * The cast requires the given view to implement EscrowUSDTRuleCallback; any other view throws
     * ClassCastException.
     */
    public EscrowUsdtPresenter(BaseView view){
        this.view= (EscrowUSDTRuleCallback) view;
        attachView(this.view);
        model = new EscrowUSDTModel(view.getContext());
    }

    public void loadEscrowUsdtRule(){
        view.showLoading();
        model.escrowUSDTRule(new RequestCallback<EscrowUSDTRuleBean>() {
            @Override
            public void onSuccess(EscrowUSDTRuleBean escrowUSDTRuleBean) {
                view.hideLoading();
                view.onEscrowUsdtRule(escrowUSDTRuleBean);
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
     * Passes the four strings unchanged to the model. On success the ResultBean is not read and
     * the view is told to refresh. On failure the whole Result goes to onResult instead of only
     * its message, so the view decides how to react.
     */
    public void convertDdcToUsdt(String id, String ddc, String address, String code) {
        view.showLoading();
        model.ddcToUsdt(id, ddc, address, code, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onRefresh();
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.onResult(result);
            }

            @Override
            public void onError() {
                // Here the hint is raised before loading is hidden, the reverse of the other error
                // handlers.
                view.showHint("");
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
