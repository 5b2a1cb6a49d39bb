/*
 * Builds visitor log entries from chat messages. For each message it takes the other party's chat
 * id and fills a log with that contact's name and picture, a content summary by message type, the
 * formatted time and the read flag. It also joins those ids into a comma string and offers small
 * edits on an existing log list.
 */
package unnamed;

import com.belvalor.ddmp.bean.ChatListDataBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.VisitorLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 访客记录
 */
public class VisitorLogUtils {
    public static void markRead(List<VisitorLogBean> logs, int position) {
        // The position must be within the list. The entry is changed in place.
        logs.get(position).setRead(true);
    }

    /**
     * The position must be in range. Later entries shift down by one.
     */
    public static void removeVisitor(List<VisitorLogBean> logs, int position) {
        logs.remove(position);
    }

    /**
     * The other party is the recipient for one's own messages and the sender otherwise. Each id
     * gets a trailing comma, and the fixed entry "284," ends the string. For example, an own
     * message to "a" and then one from "b" give "a,b,284,". An empty list gives "284,".
     */
    public static String joinChatIds(ArrayList<MessageData> messageList) {
        StringBuilder sb = new StringBuilder();
        for (MessageData msg : messageList) {
            if (msg.isSelf()) {
                sb.append(msg.getToChatId()).append(",");
            } else {
                sb.append(msg.getFromChatId()).append(",");
            }
        }
        sb.append("284,");
        return sb.toString();
    }

    /**
     * 把聊天记录转为访客记录
     */
    public static ArrayList<VisitorLogBean> toVisitorLogs(ArrayList<MessageData>
                                                                  messageList,
                                                          ArrayList<ChatListDataBean> contacts) {
        // Produces one log per message, in message order. A message with no matching contact still
        // produces a log.
        ArrayList<VisitorLogBean> visitorLogs = new ArrayList<>();
        for (MessageData msg : messageList) {
            if (msg.isSelf()) {
                VisitorLogBean log = findVisitor(contacts,
                        msg.getToChatId());
                fillContent(msg, log);
                log.setDate(DateUtils.formatUnixTime(msg.getTime()));
                log.setRead(msg.isRead());
                visitorLogs.add(log);
            } else {
                VisitorLogBean log = findVisitor(contacts,
                        msg.getFromChatId());
                fillContent(msg, log);
                log.setDate(DateUtils.formatUnixTime(msg.getTime()));
                log.setRead(msg.isRead());
                visitorLogs.add(log);
            }
        }
        return visitorLogs;
    }

    private static VisitorLogBean findVisitor(ArrayList<ChatListDataBean> contacts, String
            uid) {
        // Each call starts from a blank bean, so without a matching uid the name, picture and uid
        // stay unset.
        VisitorLogBean log = new VisitorLogBean();
        // The loop does not stop at a match, so the last contact with that uid wins.
        for (ChatListDataBean contact : contacts) {
            // uid must be non-null, since equals is called on it.
            if (uid.equals(contact.getUid())) {
                log.setName(contact.getName());
                log.setPic(contact.getPic());
                log.setUid(contact.getUid());
            }
        }
        return log;
    }

    private static void fillContent(MessageData msg, VisitorLogBean log) {
        // A null send type, or a type not listed below, leaves the content unset.
        if (msg.getSendType() != null) {
            switch (msg.getSendType()) {
                case TEXT:
                    log.setContent(msg.getExtra());
                    break;
                case PIC:
                    log.setContent("[图片]");
                    break;
                case REVOKE:
                    // A revoked message reads differently for one's own messages and for the other
                    // party's.
                    if (msg.isSelf()) {
                        log.setContent("您撤回了一条消息");
                    } else {
                        log.setContent("对方撤回了一条消息");
                    }
                    break;
            }
        }
    }
}
