/*
 * Creates or edits a group card and loads the list of group card types, reporting to a
 * GroupManageView. The constructor also accepts a GroupCardDetailView, keeps whichever view
 * matches, and builds a GroupCardModel from its context. Both request methods use manageView
 * directly, so they need a presenter built with a management view.
 */
package unnamed;

import com.belvalor.ddmp.bean.GroupCardTypeInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.GroupCardModel;

/**
 * Title: GroupCardPresenter.java <br>
 * Description: 小组名片逻辑实现 <br>
 */

public class GroupCardPresenter extends BasePresenter {
    private GroupCardModel model;
    private GroupManageView manageView;
    private GroupCardDetailView cardView;

    public <T> GroupCardPresenter(T view) {
        if(view instanceof GroupManageView) {
            manageView = (GroupManageView) view;
            model = new GroupCardModel(manageView.getContext());
        } else if(view instanceof GroupCardDetailView) {
            cardView = (GroupCardDetailView) view;
            model = new GroupCardModel(cardView.getContext());
        }
    }

    /**
     * 新增或者更新小组名片
     */
    public void createGroup(int typeId, String groupName, String groupContent, final String id) {
        manageView.showLoading();

        // One model call both creates and updates. A null id reports onCreateGroupSuccess, and any
        // non-null id reports onEditGroupSuccess.
        model.createGroupCard(typeId, groupName, groupContent, id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if(id == null) {
                    // 创建小组成功
                    manageView.onCreateGroupSuccess();
                } else {
                    // 编辑小组成功
                    manageView.onEditGroupSuccess();
                }
            }

            @Override
            public void onFailure(Result result) {
                // Hides loading before showing the server message; onFinish also hides it.
                manageView.hideLoading();
                manageView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                manageView.hideLoading();
            }
        });
    }

    /**
     * 获取小组类型列表
     */
    public void loadCardTypes() {
        manageView.showLoading();

        model.getGroupCardTypeList(new RequestCallback<GroupCardTypeInfoBean>() {
            @Override
            public void onSuccess(GroupCardTypeInfoBean result) {
                // Hands the type list to the view exactly as received, without a null check.
                manageView.onGroupCardTypesLoaded(result);
            }

            @Override
            public void onFailure(Result result) {
                manageView.showMessage(result.getMsg()) ;
            }

            @Override
            public void onFinish() {
                manageView.hideLoading();
            }

            @Override
            public void onError() {

            }
        });
    }
}
