/*
 * Loads two lists for a customer, visitors and likes, through VisitorLogModel and shows either one
 * through the same showVisitors call. It also creates a CardPresenter for the same view and
 * exposes it in the public cardPresenter field. No loading indicator is used; showState switches
 * the empty-state view instead.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.VisitorLogData;
import com.belvalor.ddmp.model.VisitorLogModel;

public class VisitorLogPresenter extends BasePresenter {

    private VisitorLogView view;
    private VisitorLogModel visitorLogModel;
    public CardPresenter cardPresenter;

    public VisitorLogPresenter(VisitorLogView view) {
        this.view = view;
        visitorLogModel = new VisitorLogModel(view.getContext());
        // CardPresenter keeps this view under whichever card view interface VisitorLogView
        // implements, which decides which of its methods reach the screen.
        cardPresenter = new CardPresenter(view);
    }

    /**
     * A reply with at least one item is shown and the empty state hidden. A null or empty list, a
     * failure or an error all show the empty state. The page number is not checked, so an empty
     * later page also shows it.
     */
    public void loadVisitors(int page, String customerId) {
        visitorLogModel.getVisitorList(page, customerId, new RequestCallback<VisitorLogData>() {
            @Override
            public void onSuccess(VisitorLogData visitorLogData) {
                if(visitorLogData.getData() != null && visitorLogData.getData().size() > 0){
                    view.showVisitors(visitorLogData);
                    view.showState(View.GONE);
                }else {
                    view.showState(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.showState(View.VISIBLE);
            }

            @Override
            public void onError() {
                view.showState(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same handling as loadVisitors, applied to the like list and fed to the same showVisitors
     * hook.
     */
    public void loadZanList(int page, String customerId) {
        visitorLogModel.getZanList(page, customerId, new RequestCallback<VisitorLogData>() {
            @Override
            public void onSuccess(VisitorLogData visitorLogData) {
                if(visitorLogData.getData() != null && visitorLogData.getData().size() > 0){
                    view.showVisitors(visitorLogData);
                    view.showState(View.GONE);
                }else {
                    view.showState(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.showState(View.VISIBLE);
            }

            @Override
            public void onError() {
                view.showState(View.VISIBLE);
            }

            @Override

            public void onComplete() {

            }
        });
    }
}
