/*
 * Callbacks for a one-to-one chat screen: the chat details, pages of history, newly received
 * messages, revoked messages, the card QR code, the send result of each message, customer
 * follow-up info and transfer to a customer.
 */
package unnamed;

import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.MessageData;
import android.graphics.Bitmap;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import java.util.List;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ChatInfoView extends PermissionView {
    void onChatInfoLoaded(ChatInfoBean chatInfoBean);
    void onHistoryMessagesLoaded(List<MessageData> messages, int count, boolean isFirst);
    void onNewMessagesReceived(List<MessageData> messages);
    void onMessageRevoked(int pos);
    void onCardQrCodeLoaded(Bitmap bitmap);
    void onCardQrCodeLoadFailed();
    void onMessageSendFailed(int pos);
    void onMessageSendSucceeded(int pos);
    void onFollowInfoLoaded(CustomerManageFollowInfoBean followData, boolean needShowDialog);
    void onTransferredToCustomer(String customerId);
    /**
     * Unlike onMessageRevoked, which takes a list position, this identifies the revoked message by
     * its IM SDK locator.
     */
    void onMessageRevokedByLocator(TIMMessageLocator locator);
}
