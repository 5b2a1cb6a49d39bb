/*
 * Fetches the chat list for an id through the chat-info model, passes the resulting bean to a
 * ChatContentView, and toggles the view's loading indicator around the request.
 */
package unnamed;

import com.belvalor.ddmp.bean.ChatListInfoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.ChatInfoModel;

public class ChatListPresenter extends BasePresenter {
    private ChatContentView view;
    private ChatInfoModel chatInfoModel;

    public ChatListPresenter(ChatContentView v){
        view = v;
        chatInfoModel = new ChatInfoModel(v.getContext());
    }

    public void loadChatList(String id){
        // Loading is shown before the request, and each of the four callback paths ends by hiding
        // it.
        view.showLoading();
        chatInfoModel.getChatList(id, new HttpCallback<ChatListInfoBean>() {
            @Override
            public void onFailure(Result result) {
                if (view != null){
                    // A failure shows the result's code as a toast, not its message.
                    ToastUtils2.showToast(result.getCode());
                }
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ChatListInfoBean bean) {
                if (view != null){
                    view.onChatListInfoLoaded(bean);
                }
                view.hideLoading();
            }


        });
    }
}
