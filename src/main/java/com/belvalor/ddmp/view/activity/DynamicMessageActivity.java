/*
 * Shows the user's message list with paging, swipe-to-delete and clear-all, and finishes with an
 * "is_read" result. The presenter is attached in onCreate and detached in onDestroy. Its
 * loadMessageDetail and clearMessage requests come back through onMessagesLoaded and
 * onMessageDeleted, which update messages, the adapter, and the empty and load-more views. Each
 * loaded page is appended after dropping entries whose id is already listed.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.InformationDataBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenu;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuCreator;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuItem;
import com.belvalor.ddmp.widget.swipe_menu_listview.SwipeMenuListView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.DynamicMessageView;
import unnamed.ActivityIntents;
import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;
import unnamed.InformationAdapter;
import unnamed.ListUtils;
import unnamed.MessagePopupDialog;
import unnamed.PersonalDynamicPresenter;

public class DynamicMessageActivity extends BaseActivity implements DynamicMessageView,
        View.OnClickListener {
    private TextView clearButton, titleText;
    /**
     * Backing list of messageAdapter; page 1 replaces it, and later pages append only entries with
     * new ids.
     */
    private ArrayList<InformationDataBean> messages = new ArrayList<>();
    private InformationAdapter messageAdapter;
    private SwipeMenuListView messageList;
    private LinearLayout emptyView, loadMoreView;
    private ImageView backButton;
    /**
     * Last loaded page info; its current_page decides which page load-more requests next.
     */
    private InformationInfoBean infoBean;
    private MessagePopupDialog clearDialog = new MessagePopupDialog();
    private PersonalDynamicPresenter messagePresenter =
            new PersonalDynamicPresenter(this);
    /**
     * True from a load-more click until the next page arrives in onMessagesLoaded, so repeated
     * clicks do not send another request.
     */
    private boolean loadingMore;
    /**
     * Becomes true once any page has loaded and is returned as "is_read" when the screen finishes.
     */
    private boolean hasRead;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messagePresenter.attachView(this);
        setContentView(R.layout.activity_dynamic_message);
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        initViews();
        loadMessages();
    }

    @Override protected void onStart() {
        autoShowLoading=false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.head_layout),
                R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);

    }



    private void initViews() {
        backButton = (ImageView) findViewById(R.id.head_img_left);
        titleText = (TextView) findViewById(R.id.head_text_title);
        clearButton = (TextView) findViewById(R.id.head_text_right);
        messageList = (SwipeMenuListView) findViewById(R.id.messages_lv);
        emptyView = (LinearLayout) findViewById(R.id.recycle_empty_tv);
        loadMoreView = (LinearLayout) findViewById(R.id.load_more_rl);
        // The empty view is shown until the first page arrives.
        setEmptyState(true);
        // Passes the clear-all confirmation text and its confirm and cancel listeners to
        // clearDialog; the clear button later calls the no-argument show().
        showClearDialog();
        messageAdapter = new InformationAdapter(messages);
        messageList.setAdapter(messageAdapter);
        // Each row's swipe menu holds a single item built from the delete layout, so index 0 is
        // that delete action.
        messageList.setMenuCreator(new SwipeMenuCreator() {
            @Override public void create(SwipeMenu menu) {
                SwipeMenuItem actionItem =
                        new SwipeMenuItem(BaseApplication.getInstance());
                View actionView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_message_delete, null);
                AutoLayoutHelper.getInstance().adapt(actionView);
                actionItem.setChildView(actionView);
                menu.addMenuItem(actionItem);
            }
        });
        messageList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {

                    // Deletes one message by id and type; the row position is passed along and
                    // comes back in onMessageDeleted to remove that entry.
                    String messageId = messages.get(position).getId();
                    String type = messages.get(position).getType();
                    messagePresenter.clearMessage(messageId, type, position);
                }
                return false;
            }
        });
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Status "1" opens the post's detail screen by blog id; any other status only
                // shows a hint that the post was deleted.
                if ("1".equals(messages.get(position).getStatus())) {
                    startActivity(
                            ActivityIntents.createDynamicDetailIntent(getContext(),
                                    messages.get(position).getBlogId(), 0, "all", false));
                } else {
                    showHintDialog("动态已被删除");
                }
            }
        });
        clearButton.setVisibility(View.VISIBLE);
        titleText.setText("消息");
        clearButton.setText("清空");
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        loadMoreView.setOnClickListener(this);
    }

    private void loadMessages() {
        messagePresenter.loadMessageDetail(1);
    }

    private void showClearDialog() {
        clearDialog.show(this, "是否清空所有消息?", new MessagePopupDialog.PopupListener() {
            @Override public void onConfirm() {
                clearDialog.dismiss();
                // Null id and type with position -1 ask the presenter to clear every message;
                // onMessageDeleted's isClear branch then empties the local list.
                messagePresenter.clearMessage(null, null, -1);
            }

            @Override public void onCancel() {
                clearDialog.dismiss();
            }
        });
    }

    @Override public void onMessagesLoaded(InformationInfoBean infoBean) {
        hasRead = true;
        loadingMore = false;
        this.infoBean = infoBean;
        // A current_page of 0 is treated as page 1. Example: page 1 with an empty list shows the
        // empty view; otherwise the list is shown, and the load-more row appears only when is_more
        // is "1".
        int page = (infoBean.current_page == 0) ? 1 : infoBean.current_page;
        if (page == 1 && ListUtils.isNullOrEmpty(infoBean.getMessage_list())) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            if ("1".equals(infoBean.getIs_more())) {
                setLoadMoreVisible(true);
            } else {
                setLoadMoreVisible(false);
            }
        }
        // Page 1 clears first, so its entries are never filtered against stale ones; later pages
        // skip ids already present, e.g. when holding A and B, a page of B and C adds only C.
        if (page == 1) { messages.clear(); }
        messages.addAll(filterNewMessages(infoBean.getMessage_list()));
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * A clear empties the whole list, and a single delete removes the entry at the returned
     * position; either way the empty view is checked again.
     */
    @Override public void onMessageDeleted(boolean isClear, int position) {
        if (isClear) {
            showHintDialog("清除成功");
            messages.clear();
            messageAdapter.notifyDataSetChanged();
            refreshEmptyState();
        } else {
            showHintDialog("删除成功");
            messages.remove(position);
            messageAdapter.notifyDataSetChanged();
            refreshEmptyState();
        }
    }

    private void setEmptyState(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadMoreVisible(boolean visible) {
        if (visible) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else { loadMoreView.setVisibility(View.GONE); }
    }



    private void refreshEmptyState() {
        if (ListUtils.isNullOrEmpty(messages)) {
            setEmptyState(true);
        } else { setEmptyState(false); }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_left:
                finishWithResult();
                break;
            case R.id.head_text_right:
                if (messages.size() == 0) {
                    showHintDialog("您没有需要清空的消息");
                } else {
                    clearDialog.show();
                }
                break;
            case R.id.load_more_rl:
                // Asks for the page after the last loaded one: no info yet asks for page 1,
                // current_page 0 or 1 asks for page 2, and page 3 asks for page 4.
                if (!loadingMore) {
                    messagePresenter.loadMessageDetail(
                            (infoBean == null) ? 1 : Math.max(infoBean.current_page, 1) + 1);
                }
                // Set even when a request is already pending; only onMessagesLoaded resets it.
                loadingMore = true;
                break;
        }
    }

    @Override protected void onDestroy() {
        messagePresenter.detachView();
        super.onDestroy();
    }

    /**
     * System back finishes through the same path as the back button, so the is_read result is
     * always set.
     */
    @Override public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("is_read", hasRead);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns a new list of the entries whose id is not yet in messages; null or empty input gives
     * an empty list. Entries repeated within the same page are not compared with each other.
     */
    private ArrayList<InformationDataBean> filterNewMessages(
            ArrayList<InformationDataBean> list) {
        if (ListUtils.isNullOrEmpty(list)) { return new ArrayList<>(); }

        ArrayList<InformationDataBean> newList = new ArrayList<>();
        for (InformationDataBean bean : list) {
            if (!isDuplicate(bean)) { newList.add(bean); }
        }
        return newList;
    }

    /**
     * Linear scan comparing ids with equals, so each incoming entry must have a non-null id.
     */
    private boolean isDuplicate(InformationDataBean bean) {
        for (InformationDataBean localBean : messages) {
            if (bean.getId().equals(localBean.getId())) { return true; }
        }
        return false;
    }
}
