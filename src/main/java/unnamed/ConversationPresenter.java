/*
 * Lists and deletes chat conversations through TIMConversationModel and reports to a
 * ChatContentView. Deletion replies arrive through the Tencent IM SDK's TIMCallBack. The model is
 * created with the presenter and shared by every call, and setCallback hands a view to the model
 * separately from the constructor.
 */
package unnamed;

import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.model.TIMConversationModel;
import com.tencent.imsdk.TIMCallBack;

import java.util.ArrayList;

public class ConversationPresenter extends BasePresenter {

    private ChatContentView view;

    private TIMConversationModel conversationModel = new TIMConversationModel();

    public ConversationPresenter(ChatContentView view) {
        this.view = view;
    }

    /**
     * The view given here goes to the model and can differ from the one the presenter reports to.
     */
    public void setCallback(ChatContentView view) {
        conversationModel.setCallback(view);
    }

    /**
     * Only onLoaded is implemented. The indicator is hidden before the list is handed to the view.
     */
    public void loadConversations() {
        view.showLoading();
        conversationModel.loadLastMessages(new MessageListCallback() {
            @Override
            public void onLoaded(ArrayList<MessageData> messageDatas) {
                view.hideLoading();
                view.onConversationsLoaded(messageDatas);
            }
        });
    }

    public void deleteConversation(final String identify, final int position) {
        view.showLoading();
        // onError ignores the SDK's code and text, always shows the same fixed toast, and then
        // hides the indicator. On success, position is passed back to onConversationDeleted.
        conversationModel.deleteConversation(identify, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showToast("删除失败,请重试");
                view.hideLoading();
            }

            @Override
            public void onSuccess() {
                view.hideLoading();
                view.onConversationDeleted(position);
            }
        });
    }
}
