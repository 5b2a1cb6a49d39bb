package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.view.activity.AddAutoChatActivity;
import com.belvalor.ddmp.view.activity.ChatActivity;
import com.belvalor.ddmp.view.activity.ChatSettingsActivity;
import com.belvalor.ddmp.view.activity.NewMsgNoticeActivity;
import com.belvalor.ddmp.view.activity.ChatMessageActivity;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat, from the app's start against the stand-in server and the IM stand-in: 13800000001
 * (IM id 1001) signs in; 李娜 (1002), a second IM user of the same process, writes to them. The
 * main screen counts the unread message, the conversation list shows it, the chat opened from it
 * sends an answer that 1002 receives, and 1002's reply shows in the chat. An empty text is not
 * sent; a quick reply added in the chat settings (saved with the automatic reply, refused while
 * that is empty) is picked and sent; a message notice switch turned off stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatWithSecondImUser() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity login = click(Screens.follow(Screens.launch(), 3500), R.id.login_user);
            type(login, R.id.phone, "13800000001");
            type(login, R.id.password, "123456");
            login.findViewById(R.id.login).performClick();
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            // Android's part: the screens that bind TIMService get the running service's binder
            TIMService service = Robolectric.setupService(TIMService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TIMService.class), service.onBind(null));
            Activity main = Screens.follow(login, 0);
            assertEquals(MainLifeNewActivity.class, main.getClass());
            waitFor(() -> "1001".equals(TIMManager.getInstance().getLoginUser()));

            TIMManager peer = new TIMManager();
            final List<String> received = new ArrayList<>();
            peer.addMessageListener(new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    for (TIMMessage message : list)
                        received.add(((TIMTextElem) message.getElement(0)).getText());
                    return false;
                }
            });
            peer.login("1002", "sig1002", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
            // a conversation list closed before the message came is told of it no more
            ActivityController<ChatMessageActivity> closed = Robolectric.buildActivity(ChatMessageActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            String empty = Screens.text(closed.get());
            closed.get().finish();
            closed.pause().stop().destroy();
            send(peer, "你好，我是李娜");
            TextView unread = main.findViewById(R.id.unread_message);
            waitFor(() -> "1".equals(unread.getText().toString()));
            assertEquals(empty, Screens.text(closed.get()));

            // 消息: the tabbed main screen, its message button, the conversation with 1002, then the chat
            Activity tabs = click(main, R.id.message_layout);
            assertEquals(MainActivity.class, tabs.getClass());
            Activity conversations = click(tabs, R.id.demo_image);
            assertEquals(ChatMessageActivity.class, conversations.getClass());
            waitFor(() -> Screens.text(conversations).contains("李娜"));
            ListView rows = conversations.findViewById(R.id.list_view);
            rows.performItemClick(rows, 0, 0);
            Activity chat = Screens.follow(conversations, 0);
            assertEquals(ChatActivity.class, chat.getClass());
            waitFor(() -> Screens.text(chat).contains("你好，我是李娜"));
            assertTrue(Screens.text(chat), Screens.text(chat).contains("示例设计工作室  李娜"));

            ViewGroup inputBar = chat.findViewById(R.id.chat_input_ll);
            ((EditText) find(inputBar, EditText.class, null)).setText("你好，我是张伟[smile]");
            find(inputBar, Button.class, "发送").performClick();
            waitFor(() -> received.contains("你好，我是张伟[smile]"));

            send(peer, "收到，回头聊");
            waitFor(() -> Screens.text(chat).contains("收到，回头聊"));

            // an empty text is not sent
            ((EditText) find(inputBar, EditText.class, null)).setText("");
            find(inputBar, Button.class, "发送").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, received.size());

            // 自动回复: a quick reply added in the chat settings, saved with the automatic reply, then sent
            find(inputBar, TextView.class, "自动回复").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.auto_reply_close).performClick();
            Activity settings = Screens.follow(chat, 0);
            assertEquals(ChatSettingsActivity.class, settings.getClass());
            Activity add = click(settings, R.id.add_item_layout);
            assertEquals(AddAutoChatActivity.class, add.getClass());
            type(add, R.id.auto_chat_content_input, "您好，稍后联系您");
            tap(add, R.id.cancel_txt);
            handBack(settings, add);
            tap(settings, R.id.save_settings);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("自动回复内容不能为空", ShadowToast.getTextOfLatestToast());
            type(settings, R.id.content_edit, "我在开会，稍后回复");
            ((Switch) settings.findViewById(R.id.switch_autoReply)).setChecked(true);
            tap(settings, R.id.save_settings);
            handBack(chat, settings);
            find(inputBar, TextView.class, "自动回复").performClick();
            ListView replies = ShadowDialog.getLatestDialog().findViewById(R.id.app_reply_listview);
            replies.getAdapter().getView(0, null, replies).performClick();
            waitFor(() -> received.contains("您好，稍后联系您"));
            Activity saved = Screens.start(new Intent(app, ChatSettingsActivity.class));
            waitFor(() -> "我在开会，稍后回复".equals(text(saved, R.id.content_edit)));
            assertTrue(((Switch) saved.findViewById(R.id.switch_autoReply)).isChecked());

            // 消息提醒设置: a switch turned off is kept by the server
            Activity notices = Screens.start(new Intent(app, NewMsgNoticeActivity.class));
            Switch first = notices.findViewById(R.id.opt_type_1);
            waitFor(first::isChecked);
            first.setPressed(true);
            first.performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog, until the server answers
            Activity reopened = Screens.start(new Intent(app, NewMsgNoticeActivity.class));
            waitFor(((Switch) reopened.findViewById(R.id.opt_type_4))::isChecked);
            assertFalse(((Switch) reopened.findViewById(R.id.opt_type_1)).isChecked());
        } finally {
            server.stop();
        }
    }

    private static void send(TIMManager peer, String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        peer.getConversation(TIMConversationType.C2C, "1001").sendMessage(message, null);
    }

    /** The first view of the type under root (with that text, if given). */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
