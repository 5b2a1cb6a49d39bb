/*
 * Backs a want-posting form: loadPostWantRule fetches rule data for the form, and submitPostWant
 * sends the entered data, price and phone, both through PostWantModel. Both requests show loading
 * first and hide it in every callback except the empty onComplete. A failure shows the Result's
 * message and an error shows a hint.
 */
package unnamed;

import com.belvalor.ddmp.bean.PostWantRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.replancementMarket.PostWantModel;

public class PostWantPresenter extends BasePresenter{

    private PostWantRuleCallback view;
    private PostWantModel model;

    /**
     * The cast requires the given view to implement PostWantRuleCallback.
     */
    public PostWantPresenter(BaseView view){
        this.view = (PostWantRuleCallback) view;
        attachView(this.view);
        model = new PostWantModel(view.getContext());
    }

    public void loadPostWantRule(){
        view.showLoading();
        model.postWantRule(new RequestCallback<PostWantRuleBean>() {
            @Override
            public void onSuccess(PostWantRuleBean postWantRuleBean) {
                view.hideLoading();
                view.onPostWantRule(postWantRuleBean);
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
     * The three strings go to the model unchanged and are not checked here. A success ignores the
     * ResultBean and calls onRefresh.
     */
    public void submitPostWant(String data, String price, String phone){
        view.showLoading();
        model.postWant(data,price,phone,new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onRefresh();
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
}
