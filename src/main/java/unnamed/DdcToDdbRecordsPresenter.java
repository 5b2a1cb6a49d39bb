/*
 * Loads the DDC-to-DDB record data for a screen whose view implements DDCToDDBRecordsCallback.
 * loadDdcToDdbRecords shows a loading indicator and asks DDCToDDBRecordsModel for the data. In
 * each outcome except the empty onComplete, it hides the indicator first and then delivers the
 * data, the server message or a hint.
 */
package unnamed;

import com.belvalor.ddmp.bean.DDCToDDBRecordsData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.plantTrees.replancementMarket.DDCToDDBRecordsModel;

public class DdcToDdbRecordsPresenter extends BasePresenter{

    private DDCToDDBRecordsCallback view;
    private DDCToDDBRecordsModel model;

    /**
     * The cast requires the given view to implement DDCToDDBRecordsCallback; any other view throws
     * ClassCastException here.
     */
    public DdcToDdbRecordsPresenter(BaseView view){
        this.view = (DDCToDDBRecordsCallback) view;
        attachView(this.view);
        model = new DDCToDDBRecordsModel(view.getContext());
    }

    public void loadDdcToDdbRecords(){
        view.showLoading();
        model.ddc2ddbRecords(new RequestCallback<DDCToDDBRecordsData>() {
            @Override
            public void onSuccess(DDCToDDBRecordsData ddcToDdbRecordsData) {
                view.hideLoading();
                view.onDdcToDdbRecords(ddcToDdbRecordsData);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                // onError receives no Result, so no server message is available and only the hint
                // is raised.
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
