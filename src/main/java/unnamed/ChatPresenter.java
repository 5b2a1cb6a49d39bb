/*
 * Handles one-to-one chat through C2CChatModel and Tencent IM SDK callbacks: sending, revoking and
 * loading messages, and marking them read. setChatInfo and setView pass the current conversation
 * and the view callback into the model, and release hands cleanup to it. Results go to chatView
 * and to showLoading and hideLoading, which are not declared here and so come from
 * ChatInfoPresenter.
 */
package unnamed;

import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.model.C2CChatModel;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class ChatPresenter extends ChatInfoPresenter {
    private final String tag = "C2CChatPresenter";
    private C2CChatModel c2cModel;

    public ChatPresenter(PermissionView view) {
        super(view);
        c2cModel = new C2CChatModel(view.getContext());
    }

    public void setChatInfo(ChatInfoBean info) {
        c2cModel.setCurrentChatInfo(info);
    }

    public void setView(ChatInfoView chatView) {
        c2cModel.setCurrentCallback(chatView);
    }

    public void release() {
        c2cModel.release();
    }


    public void sendMessage(final MessageData data) {
        // The SDK reports success with an Object that is cast to TIMMessage. Success and failure
        // are both reported to the view by the list position stored in data. No loading indicator
        // is shown for sending.
        c2cModel.sendMessage(data, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                onMessageSent((TIMMessage) o);
            }

            @Override
            public void onError(int code, String desc) {
                chatView.onMessageSendFailed(data.getPosition());
            }

            public void onMessageSent(TIMMessage message) {
                chatView.onMessageSendSucceeded(data.getPosition());
            }
        });
    }

    /**
     * position is passed separately and used only in the success callback. On error the SDK's
     * description text is shown.
     */
    public void revokeMessage(final MessageData data, final int position) {
        showLoading();
        c2cModel.revokeMessage(data, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                chatView.showMessage(desc);
                hideLoading();
            }

            @Override
            public void onSuccess() {
                chatView.onMessageRevoked(position);
                hideLoading();
            }
        });
    }


    /**
     * isLoadMore does not affect the request; it is handed back unchanged with the list and
     * originPostion.
     */
    public void loadMessages(MessageData data, final boolean isLoadMore) {
        showLoading();
        c2cModel.loadAllMessage(data, new MessageLoadCallBack() {
            @Override
            public void onError(int code, String desc) {
                hideLoading();
                // The error text includes both the SDK error code and its description.
                chatView.showMessage("加载失败:errorCode:" + code + ",errorMsg:" + desc);
            }

            @Override
            public void onSuccess(List<MessageData> messageList, int originPostion) {
                hideLoading();
                chatView.onHistoryMessagesLoaded(messageList, originPostion, isLoadMore);
            }
        });
    }

    public void markAsRead() {
        c2cModel.setMessageRead();
    }
}
