/*
 * Asks the server for version update info through BaseActivityModel and passes it to
 * VersionCheckView together with the caller's forceCheck flag.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.VersionUpBean;
import com.belvalor.ddmp.model.BaseActivityModel;

public class VersionCheckPresenter extends BasePresenter {
    private VersionCheckView view;
    private BaseActivityModel activityModel;

    public VersionCheckPresenter(VersionCheckView view) {
        this.view = view;
        activityModel = new BaseActivityModel(view.getContext());
    }

    /**
     * forceCheck is not sent to the server; it only travels back with the result. onSuccess leaves
     * hiding to onComplete, while failures and errors hide loading without telling the user.
     */
    public void checkVersion(final boolean forceCheck) {
        view.showLoading();
        activityModel.checkVersion(new ApiCallback<VersionUpBean>() {
            @Override
            public void onSuccess(VersionUpBean versionUpBean) {
                view.onVersionUpdate(versionUpBean, forceCheck);
            }

            @Override
            public void onFail(Result result) {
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
}
