/*
 * Loads filtered transaction records through TranscationRecordsModel and hands them to a
 * TransactionRecordsView.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.TransactionRecordBean;
import com.belvalor.ddmp.model.TranscationRecordsModel;

public class TransactionRecordsPresenter extends BasePresenter{

    private TransactionRecordsView view;
    private TranscationRecordsModel transcationRecordsModel;

    public TransactionRecordsPresenter(TransactionRecordsView view) {
        this.view = view;
        super.attachView(view);
        transcationRecordsModel = new TranscationRecordsModel(view.getContext());
    }

    /**
     * begin, end, type and key are forwarded unchanged, and their format is not checked here. A
     * failure shows the server message through showHint rather than showMessage, and an error
     * shows an empty hint, so every path that does not succeed ends in showHint after the
     * indicator is hidden.
     */
    public void loadTransactionRecords(String begin, String end, String type, String key) {
        view.showLoading();
        transcationRecordsModel.getTranscatinRecords(begin, end, type, key, new RequestCallback<TransactionRecordBean>() {
            @Override
            public void onSuccess(TransactionRecordBean transactionRecordBean) {
                view.hideLoading();
                view.onRecordsLoaded(transactionRecordBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showHint(result.getMsg());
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
