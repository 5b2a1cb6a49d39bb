/*
 * Shows the user's chat conversations as a swipeable list of visitor rows and keeps it in step
 * with the messaging service. Loading runs in two stages: the conversation presenter hands raw
 * conversations to onConversationsLoaded, which stashes them and asks the chat list presenter for
 * info on their joined chat ids, and onChatListInfoLoaded then builds the visible rows from both.
 * messageList and visitorLogs are read with the same index by the revoke and delete handlers, so
 * they are expected to stay in the same order and length. A bound service connection registers the
 * activity as a message listener, so incoming messages trigger a reload, and onDestroy unregisters
 * and unbinds.
 */
package com.belvalor.ddmp.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.ChatListInfoBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.VisitorLogBean;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AutoLayoutHelper;
import unnamed.ChatContentView;
import unnamed.ChatListPresenter;
import unnamed.ConversationPresenter;
import unnamed.DisplayUtils;
import unnamed.ListUtils;
import unnamed.LoadingDialog;
import unnamed.MessageDialog2;
import unnamed.ToastUtils2;
import unnamed.VisitorLogAdapter2;
import unnamed.VisitorLogUtils;

public class ChatMessageActivity extends BaseActivity implements
        ChatContentView,
        View.OnClickListener,
        TIMService.MessageListener {

    /**
     * Rows shown by the adapter, which is built over this same list object, so it is only cleared
     * and refilled, never reassigned.
     */
    private List<VisitorLogBean> visitorLogs = new ArrayList<>();
    /**
     * Conversations paired by index with visitorLogs; filled only once chat list info has arrived.
     */
    private ArrayList<MessageData> messageList = new ArrayList<>();
    /**
     * Conversations from the latest load, held until onChatListInfoLoaded copies them into
     * messageList; each load replaces it with a fresh copy of the delivered list.
     */
    private ArrayList<MessageData> pendingMessageList = new ArrayList<>();

    private SwipeMenuListView listView;
    private VisitorLogAdapter2 adapter;

    private ChatListPresenter messagePresenter = new ChatListPresenter(this);
    private ConversationPresenter chatPresenter = new ConversationPresenter(this);

    private LinearLayout emptyLayout;
    private LoadingDialog loadingDialog;

    /**
     * Result of bindService; unbindService is only called when this is true.
     */
    private boolean bound = false;
    /**
     * Null until onServiceConnected runs and again after a disconnect, so onDestroy checks it
     * before removing the listener.
     */
    private TIMService timService;
    private TimServiceConnection serviceConnection = new TimServiceConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        // Both presenters get the view before initViews and initPresenter, because the load
        // started there reports back through this activity.
        messagePresenter.attachView(this);
        chatPresenter.attachView(this);
        loadingDialog = new LoadingDialog(ChatMessageActivity.this);
        initViews();
        initPresenter();
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart(), so that call already sees the false value.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(ChatMessageActivity.this, findViewById(R.id.toolbar), R.color.transparent, 2);
        DisplayUtils.setLightStatusBar(ChatMessageActivity.this);
    }

    private void initPresenter() {
        // Starts the two-stage load; its result arrives in onConversationsLoaded.
        chatPresenter.loadConversations();
        chatPresenter.attachView(this);
    }

    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(ChatMessageActivity.this);
        listView = (SwipeMenuListView) findViewById(R.id.list_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        Intent intent = new Intent(ChatMessageActivity.this, TIMService.class);
        // BIND_AUTO_CREATE creates the service if needed; listener registration waits for
        // onServiceConnected, and the returned flag decides whether onDestroy unbinds.
        bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // The empty view shows until the first non-empty conversation list arrives.
        setEmptyState(true);
        adapter = new VisitorLogAdapter2(getContext(), visitorLogs);
        listView.setOnLoadMoreListener(new SwipeMenuListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                ToastUtils2.showToast("上拉刷新");
            }
        });
        // Each row gets exactly one menu item, so index 0 in the click listener below is always
        // that item.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(BaseApplication.getInstance());
                item.setChildView(LayoutInflater.from(getContext()).inflate(R.layout.item_swipe_menu_layout2, null));
                menu.addMenuItem(item);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        showDeleteDialog(position);
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked read and redrawn before the chat screen opens for that row's
                // uid.
                VisitorLogUtils.markRead(visitorLogs, position);
                adapter.notifyDataSetChanged();
                startActivity(ActivityIntents.createChatIntent(getContext(), visitorLogs.get(position).getUid()));
            }
        });
    }

    /**
     * Finds a row by uid, comparing String.valueOf of both sides so any uid type works; a null uid
     * becomes "null" and matches another null uid. Returns the first match, or -1 when the row is
     * gone, e.g. a uid at index 3 returns 3.
     */
    private int findPosition(VisitorLogBean log) {
        String uid = String.valueOf(log.getUid());
        for (int i = 0; i < visitorLogs.size(); i++) {
            if (uid.equals(String.valueOf(visitorLogs.get(i).getUid()))) {
                return i;
            }
        }
        return -1;
    }

    private void showDeleteDialog(final int position) {
        // The bean itself is captured, not the index, so the confirm handler can relocate it.
        final VisitorLogBean log = visitorLogs.get(position);
        final MessageDialog2 dialog = new MessageDialog2();
        dialog.show(getContext(), "删除后聊天记录将一并删除，是否要删除？", new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                // The row is looked up again on confirm, since a reload may have moved it.
                // onConversationDeleted later removes that same index from both lists.
                int current = findPosition(log);
                if (current >= 0) {
                    chatPresenter.deleteConversation(visitorLogs.get(current).getUid(), current);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Exactly one of the empty layout and the list is visible at a time.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConversationsLoaded(ArrayList<MessageData> dataList) {
        // A null or empty result only shows the empty view; no info is requested and the old rows
        // stay in visitorLogs, hidden.
        if (ListUtils.isNullOrEmpty(dataList)) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            pendingMessageList = new ArrayList<>(dataList);
            // Rows are not built yet; they wait for the chat list info fetched for these ids.
            messagePresenter.loadChatList(VisitorLogUtils.joinChatIds(dataList));
        }
    }

    @Override
    public void onChatListInfoLoaded(ChatListInfoBean chatListInfoBean) {
        // Both lists are cleared and refilled together so their indexes match again; the rows come
        // from pairing the stashed conversations with the info's data.
        visitorLogs.clear();
        messageList.clear();
        messageList.addAll(pendingMessageList);
        List<VisitorLogBean> toVisitorLogs = VisitorLogUtils.toVisitorLogs(messageList, chatListInfoBean.getData());
        visitorLogs.addAll(toVisitorLogs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConversationDeleted(int position) {
        showToast("删除成功");
        // The same index is removed from both lists to keep them paired, then the empty view is
        // shown if nothing remains.
        VisitorLogUtils.removeVisitor(visitorLogs, position);
        messageList.remove(position);
        adapter.notifyDataSetChanged();
        if (ListUtils.isNullOrEmpty(visitorLogs)) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
    }

    /**
     * 撤回消息通知
     *
     * @param messageLocator 消息定位符
     */
    @Override
    public void onMessageRevoked(TIMMessageLocator messageLocator) {
        // Scans every conversation for the message matching the locator and replaces the text of
        // the row at the same index; the loop does not stop at the first match.
        int count = messageList.size();
        for (int i = 0; i < count; i++) {
            TIMMessage timMessage = messageList.get(i).getTimMessage();
            TIMMessageExt timMessageExt = new TIMMessageExt(timMessage);
            if (timMessageExt.checkEquals(messageLocator)) {
                visitorLogs.get(i).setContent("对方撤回了一条消息");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onUnreadCountChanged(long unreadCount) {

    }

    /**
     * 收取到新消息通知
     *
     * @param messageDataList 最新消息列表
     */
    @Override
    public void onMessagesReceived(List<MessageData> messageDataList) {
        // Any new message causes a full reload of conversations rather than merging the new ones
        // in.
        chatPresenter.loadConversations();
    }

    class TimServiceConnection implements ServiceConnection {

        private TimServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service returns its LocalBinder; the listener is added
            // only after this connection exists.
            TIMService.LocalBinder binder = (TIMService.LocalBinder) service;
            timService = binder.getService();
            timService.addListener(ChatMessageActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timService = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.detachView();
        chatPresenter.attachView(null);
        messagePresenter.detachView();
        if (timService != null) {
            timService.removeListener(this);
        }
        if (bound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void showLoading() {
        // Skips showing while the activity is finishing or when the dialog is already up.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
