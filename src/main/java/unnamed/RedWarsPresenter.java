/*
 * Fetches one page of the user's red-wars log through RedWarsModel and shows it on a single
 * RedWarsView. A view state is switched between View.GONE and View.VISIBLE depending on whether
 * rows arrived.
 */
package unnamed;

import android.view.View;

import com.belvalor.ddmp.bean.MineRedWarsLogData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RedWarsModel;

/**
 * 我的红战Presenter
 */

public class RedWarsPresenter extends BasePresenter {

    private RedWarsView redWarsView;
    private RedWarsModel redWarsModel;

    public RedWarsPresenter(RedWarsView redWarsView) {
        super();
        this.redWarsView = redWarsView;
        redWarsModel = new RedWarsModel(redWarsView.getContext());
    }

    /**
     * 获取我的红战记录
     *
     * @param page 页码
     */
    public void loadRedWarsLog(final int page) {
        redWarsView.showLoading();
        redWarsModel.getRedWarsLog(page, new RequestCallback<MineRedWarsLogData>() {
            @Override
            public void onSuccess(MineRedWarsLogData mineRedWarsLogBean) {
                redWarsView.hideLoading();
                // Rows are shown only when the list is non-null and has at least one entry, and
                // then the state becomes View.GONE. A null list, a list of zero entries, a failure
                // or onEmpty all pass View.VISIBLE and never call showLogData.
                if (mineRedWarsLogBean.getList() != null && mineRedWarsLogBean.getList().size() > 0) {
                    redWarsView.showLogData(mineRedWarsLogBean);
                    redWarsView.updateViewState(View.GONE);
                } else {
                    redWarsView.updateViewState(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Result result) {
                redWarsView.showMessage(result.getMsg());
                redWarsView.hideLoading();
                redWarsView.updateViewState(View.VISIBLE);
            }

            @Override
            public void onEmpty() {
                redWarsView.hideLoading();
                redWarsView.updateViewState(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                redWarsView.hideLoading();
            }
        });
    }
}
