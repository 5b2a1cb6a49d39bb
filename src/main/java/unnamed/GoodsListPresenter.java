/*
 * Fetches one page of goods through GoodsListModel and reports the outcome to a GoodsListView.
 * Every callback is tagged with the requested category and page, so one view can tell apart
 * results from several lists. The constructor casts the given PermissionView to GoodsListView, so
 * a view that lacks that interface fails with ClassCastException at construction.
 */
package unnamed;

import com.belvalor.ddmp.bean.GoodListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.GoodsListModel;

/**
 * Title: GoodsListPresenter.java <br>
 * Description: 商品列表业务逻辑实现类 <br>
 */

public class GoodsListPresenter extends BasePresenter {
    private GoodsListView view;

    private GoodsListModel goodsModel;

    public enum GoodsCategory {
        SPECIAL_DAILY, TALENT_RECOMMEND, SPECIAL_ZONE, GOOD_AGENTS,
        HOT_RECOMMEND, SPECIAL_RECOMMEND, CLASSIFY
    }

    public GoodsListPresenter(PermissionView baseView){
        this.view = (GoodsListView) baseView;

        attachView(baseView);

        goodsModel = new GoodsListModel(baseView.getContext());
    }

    /**
     * 加载特殊商品列表
     *
     * @param sort           排序字段
     * @param type           排序方式
     * @param spec_type      类型
     * @param rec_type       推荐类型
     * @param hot_type       热门类型
     * @param tags_name      标签
     * @param page           页码
     * @param goodsCategory  商品类别
     */

    public void loadGoods(String sort, String type, String spec_type,
                          String rec_type, String hot_type,
                          String tags_name, int page,
                          final GoodsCategory goodsCategory) {
        view.showLoading();
        // The page number is passed to the model as its decimal string, so page 3 becomes "3".
        // hideLoading is called separately in the success, failure and error paths because
        // onFinish does nothing here.
        goodsModel.getGoodList(sort, type, spec_type, rec_type, hot_type,
                tags_name, page + "", new RequestCallback<GoodListBean>() {
                    @Override
                    public void onSuccess(GoodListBean result) {
                        view.hideLoading();
                        view.onGoodsLoaded(result, goodsCategory, page);
                    }

                    @Override
                    public void onFailure(Result result) {
                        view.hideLoading();
                        view.onError(result.getMsg(), goodsCategory, page);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError() {
                        view.hideLoading();
                        // This path has no Result, so the view gets a fixed failure text instead
                        // of a server message, still tagged with the same category and page.
                        view.onError("获取数据失败", goodsCategory, page);
                    }
                });
    }

}
