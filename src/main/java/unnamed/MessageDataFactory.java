/*
 * Builds the MessageData objects the chat uses, either for an outgoing text or image before it is
 * sent, or from TIMMessage objects received or loaded through the IM SDK. textMessage and
 * imageMessage wrap one element in a new TIMMessage, and fillCommonFields then adds sender,
 * receiver, position and a SENDING status. fromTIMMessage reads only a message's first element and
 * returns null for anything it can't show, which fromTIMMessages uses to filter a batch.
 */
package unnamed;

import android.text.TextUtils;

import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.SendStatus;
import com.belvalor.ddmp.bean.SendType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageDataFactory {

    /**
     * 构建文本类型的message data
     * */
    public static MessageData textMessage(String str){
        MessageData messageData = new MessageData();
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(str);
        message.addElement(elem);
        messageData.setExtra(str);
        messageData.setSendType(SendType.TEXT);
        messageData.setTimMessage(message);
        return messageData;
    }


    /**
     * 构建图片消息的messageData
     * */
    public static MessageData imageMessage(String imagePath,boolean compress){
        MessageData messageData = new MessageData();
        TIMMessage message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(imagePath);
        // compress false sets level 0 on the element; otherwise the element keeps its default
        // level.
        if(!compress)
            elem.setLevel(0);
        // Measures the file on the calling thread; for a rotated photo this decodes and rotates a
        // downsampled copy.
        int[] result = ImageUtils.getImageSize(imagePath);
        messageData.setImageWidth(result[0]);
        messageData.setImageHeight(result[1]);
        message.addElement(elem);
        messageData.setSendType(SendType.PIC);
        messageData.setExtra(imagePath);
        messageData.setTimMessage(message);
        return messageData;
    }

    public static void fillCommonFields(MessageData messageData,int position,ChatInfoBean chatBean,DDUserInfo userInfo){
            messageData.setToChatId(chatBean.getCustomer_info().getUid());
            messageData.setHeadPicTo(chatBean.getCustomer_info().getPic());
            messageData.setFromChatId(userInfo.getId());
            messageData.setHeadPicFrom(userInfo.getPic());
            messageData.setPosition(position);
            // Seconds since the epoch, from milliseconds divided by 1000.
            messageData.setTime(System.currentTimeMillis() / 1000);
            messageData.setSendStatus(SendStatus.SENDING);
            messageData.setSelf(true);
    }

    public static MessageData fromTIMMessage(TIMMessage message){
        // A null or deleted message gives null, which fromTIMMessages skips.
        if(message == null || message.status() == TIMMessageStatus.HasDeleted)  return null;
        TIMMessageExt messageExt = new TIMMessageExt(message);
        MessageData messageData = new MessageData();
        messageData.setTimMessage(message);
        String msgId = message.getMsgId();
        boolean isSelfMessage = message.isSelf();
        // Sender and receiver come from the login user and the conversation peer, swapped by
        // whether this device sent the message.
        if(isSelfMessage){
            messageData.setFromChatId(TIMManager.getInstance().getLoginUser());
            messageData.setToChatId(message.getConversation().getPeer());
        }else {
            messageData.setFromChatId(message.getConversation().getPeer());
            messageData.setToChatId(TIMManager.getInstance().getLoginUser());
        }
        messageData.setMessageId(msgId);
        messageData.setSelf(isSelfMessage);
        messageData.setTime(message.timestamp());
        // Fields are filled before the element check below, which still returns null for a message
        // with no elements.
        messageData.setRead(messageExt.isRead());
        // 只处理消息中的第一个元素
        if(message.getElementCount() <= 0) return null;
        TIMElem elem = message.getElement(0);
        TIMElemType elemType = elem.getType();
        if(elemType == TIMElemType.Text){
            messageData.setSendType(SendType.TEXT);
            messageData.setExtra(((TIMTextElem)elem).getText());
        }else if(elemType == TIMElemType.Invalid){
            messageData.setSendType(SendType.INVALID);
        }else if(elemType == TIMElemType.Image){
            TIMImageElem imageElem = (TIMImageElem) elem;
            messageData.setSendType(SendType.PIC);
            String imagePath = imageElem.getPath();
            // 本地路径为空时，从图片列表中取缩略图
            if (TextUtils.isEmpty(imagePath)) {
                // Received images have no local path, so the first Thumb entry supplies a path
                // chatDir/<uuid>.jpg and its width and height; with no Thumb entry, extra and size
                // stay unset.
                List<TIMImage> list = imageElem.getImageList();
                for (TIMImage timImage : list) {
                    if (TIMImageType.Thumb != timImage.getType()) continue;
                    imagePath = AppConstants.chatDir + "/" + timImage.getUuid() + ".jpg";
                    messageData.setImageWidth((int) timImage.getWidth());
                    messageData.setImageHeight((int) timImage.getHeight());
                    File file = new File(AppConstants.chatDir);
                    // The chat directory is created on demand before the file at imagePath is
                    // made.
                    if (!file.exists())
                        file.mkdirs();
                    BitmapFiles.createFile(imagePath);
                    messageData.setExtra(imagePath);
                    break;
                }
            } else {
                // An image sent from this device is measured from its local file.
                int[] result = ImageUtils.getImageSize(imagePath);
                messageData.setImageWidth(result[0]);
                messageData.setImageHeight(result[1]);
                messageData.setExtra(imagePath);
            }
        }else {
            // Element types other than text, invalid and image give null.
            return null;
        }

        // A revoked message also has its send type overwritten to REVOKE, whatever its first
        // element was; statuses not listed leave the send status unchanged.
        if (message.status() == TIMMessageStatus.HasRevoked) {
            messageData.setSendStatus(SendStatus.REVOKE);
            messageData.setSendType(SendType.REVOKE);
        } else if (message.status() == TIMMessageStatus.SendFail) {
            messageData.setSendStatus(SendStatus.ERROR);
        } else if (message.status() == TIMMessageStatus.SendSucc) {
            messageData.setSendStatus(SendStatus.SUCCEED);
        } else if (message.status() == TIMMessageStatus.Sending) {
            messageData.setSendStatus(SendStatus.SENDING);
        }

        return messageData;

    }

    public static MessageData firstOf(ArrayList<MessageData> messageDataList){
        // Null when ListUtils.isNullOrEmpty reports true, otherwise element 0.
        if(ListUtils.isNullOrEmpty(messageDataList)) return null;
        return messageDataList.get(0);
    }

    /**
     * 批量将TIMMessage 转换为MessageData
     * */
    public static List<MessageData> fromTIMMessages(List<TIMMessage> messages){
        // A null list gives null rather than an empty list; order is kept and unconvertible
        // messages are left out.
        if(messages ==  null) return null;
        List<MessageData> result = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageData messageData = fromTIMMessage(messages.get(i));
            if(messageData != null)
                result.add(messageData);
        }
        return result;
    }


}
