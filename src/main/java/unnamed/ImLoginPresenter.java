/*
 * Adds conversation queries and IM service binding to the inherited login flow, for a
 * MessageCountView. bindIm binds TIMService through an ImServiceConnection, and once the service
 * connects, the inherited imLogin runs with the stored credentials. loadUnreadCount reads the
 * count from TIMConversationModel and pushes it to the view. getLastMessage scans the SDK's
 * conversation list for the newest message.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.model.TIMConversationModel;
import com.belvalor.ddmp.service.TIMService;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;

/**
 * Title: ImLoginPresenter.java <br>
 * Description: IM登录及会话逻辑实现 <br>
 */

public class ImLoginPresenter extends LoginPresenter {
    // 模型操作
    private TIMConversationModel conversationModel;
    // view操作
    private MessageCountView messageCountView;
    // IM服务连接
    private ImServiceConnection connection;

    public ImLoginPresenter(BaseView baseView) {
        super(baseView);

        // The same view object must also satisfy the superclass's cast to LoginView, or
        // construction fails with ClassCastException.
        messageCountView = (MessageCountView) baseView;
        attachView(messageCountView);

        conversationModel = new TIMConversationModel();
    }

    /**
     * 加载未读消息个数
     */
    public void loadUnreadCount() {
        long count = conversationModel.loadUnreadMessageCount();
        messageCountView.onUnreadCount(count);
    }

    /**
     * 获取最后一条会话信息
     */
    public  MessageData getLastMessage() {
        List<TIMConversation> timConversationList = TIMManagerExt.getInstance().getConversationList();
        MessageData lastMessage = null;

        TIMMessage last = null;
        long lastMessageTime = 0;

        // Keeps the message with the greatest timestamp, starting from 0. Because the comparison
        // is >=, a tie goes to the later conversation in the list. Conversations with no last
        // message are skipped, and if none has one the method returns null.
        for (int i = 0; i < timConversationList.size(); ++i){
            TIMConversation conversation = timConversationList.get(i);
            //消息扩展
            TIMConversationExt conversationExt = new TIMConversationExt(conversation);
            TIMMessage message = conversationExt.getLastMsg();
            if (message == null){
                continue;
            }
            if (message.timestamp() >= lastMessageTime){
                last = message;
                lastMessageTime = last.timestamp();
            }
        }

        if(last != null) {
            lastMessage = MessageDataFactory.fromTIMMessage(last);
        }

        return lastMessage;
    }

    /**
     * 绑定IM服务
     */
    public void bindIm(String userId, String userSig) {
        connection = new ImServiceConnection(userId, userSig);
        // BIND_AUTO_CREATE starts the service if it is not running. Login happens only later, in
        // onServiceConnected, not here.
        messageCountView.getContext().bindService(new Intent(messageCountView.getContext(), TIMService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 取消绑定IM服务
     */
    public void unbindIm() {
        // Unbinds only if bindIm has created a connection.
        if(connection != null) {
            messageCountView.getContext().unbindService(connection);
        }
    }

    /**
     * IM服务连接
     */
    class ImServiceConnection implements ServiceConnection {
        private String userId;
        private String userSig;

        public ImServiceConnection(String userId, String userSig) {
            this.userId = userId;
            this.userSig = userSig;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // IM登录
            imLogin(userId, userSig);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service only shows a message; login is not attempted again here.
            messageCountView.showMessage("连接IM服务失败");
        }
    }
}
