package unnamed;

import com.belvalor.ddmp.bean.ChatListInfoBean;
import com.belvalor.ddmp.bean.MessageData;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;

/**
 * Implemented by the chat list screen that ConversationPresenter, ChatListPresenter and
 * TIMConversationModel drive.
 */
public interface ChatContentView extends PermissionView {
    void onConversationsLoaded(ArrayList<MessageData> dataList);
    void onChatListInfoLoaded(ChatListInfoBean chatListInfoBean);
    void onConversationDeleted(int position);
    void onMessageRevoked(TIMMessageLocator messageLocator);
}
