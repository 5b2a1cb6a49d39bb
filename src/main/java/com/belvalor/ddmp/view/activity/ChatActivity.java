/*
 * Runs a one-to-one chat screen with the user whose uid arrives in the "target_uid" extra. On
 * creation it binds TIMService, and once connected it logs in to the IM service if the stored flag
 * says it is not yet logged in, then asks ChatPresenter for chat info and MarketingRadarPresenter
 * for follow-dialog data. The presenters answer through the ChatInfoView callbacks: chat info
 * fills the title, buttons and quick actions and then requests the first page of messages; history
 * pages are prepended, new messages appended, and send and revoke results update rows by list
 * position. The messages list is shared with ChatAdapter, so each change to it is paired with an
 * adapter notify call at the same indexes. Input-bar text, auto-replies, camera shots and album
 * picks all reach the list and the presenter through appendMessage.
 */
package com.belvalor.ddmp.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ChatAdapter;
import com.belvalor.ddmp.bean.AutoReplyRepListBean;
import com.belvalor.ddmp.bean.ChatCustomerDataBean;
import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.ChatSetDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DialogAddTagView;
import com.belvalor.ddmp.bean.DialogCSOceanView;
import com.belvalor.ddmp.bean.FollowSaveReqBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.SendStatus;
import com.belvalor.ddmp.bean.SendType;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.widget.PullUpLoadMoreRecyclerView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatInfoView;
import unnamed.MessageActionListener;
import unnamed.PicClickListener;
import unnamed.TextClickListener;
import unnamed.AppPrefs;
import unnamed.MessageMenuDialog;
import unnamed.FollowDialogController;
import unnamed.AutoReplyDialog;
import unnamed.PhotoSourceDialog;
import unnamed.ChatPresenter;
import unnamed.MarketingRadarPresenter;
import unnamed.InputBar;
import unnamed.MessageDataFactory;
import unnamed.ImageFileCache;
import unnamed.ListUtils;
import unnamed.ContactUtils;
import unnamed.ActivityIntents;
import unnamed.AutoLayoutHelper;
import unnamed.ImagePicker;
import unnamed.PermissionHelper2;

/**
 * Acts as the view for both presenters and as the click handler for the back, profile and company
 * buttons.
 */
public class ChatActivity extends BaseActivity implements ChatInfoView, View.OnClickListener {
  private ImageView back_iv;
  private TextView title_tv;
  private LinearLayout container_ll;
  private TextView profile_tv;
  private TextView company_tv;

  /**
   * Path returned by takePhoto for the pending camera shot. It is saved in onSaveInstanceState and
   * restored in onCreate, so the request-4 result can still find the file after the activity is
   * recreated while the camera is open.
   */
  private String cameraPath = "";
  /**
   * Set to true by the load-more listener once a page arrives holding fewer than 10 messages.
   */
  private boolean load_over = false;
  private PullUpLoadMoreRecyclerView list;
  /**
   * Dialog that offers camera or album as the source of an image message.
   */
  private PhotoSourceDialog permissionHelper = new PhotoSourceDialog();

  private AutoReplyDialog autoReplyManager = AutoReplyDialog.create();
  private MessageMenuDialog actionMenu = MessageMenuDialog.newInstance();
  /**
   * Created in initViews because it needs the mask view from the inflated layout.
   */
  private FollowDialogController customerDialog;

  private ChatAdapter adapter;
  /**
   * Backing list handed to ChatAdapter at construction. Index 0 holds the oldest row, and the int
   * positions in the presenter callbacks index into this list.
   */
  private ArrayList<MessageData> messages = new ArrayList<>();
  /**
   * Count reported by the last history load; a value below 10 is treated as the end of history.
   */
  private int loadedCount;
  private ChatInfoBean chatInfo;
  private InputBar inputBar;
  private ChatPresenter chatPresenter = new ChatPresenter(this);
  private MarketingRadarPresenter customerPresenter = new MarketingRadarPresenter(this);
  private DDUserInfo userInfo;

  /**
   * Result of bindService, so that onDestroy only unbinds a connection that was actually bound.
   */
  private boolean isServiceBound;
  private ChatServiceConnection serviceConnection = new ChatServiceConnection();
  private TIMService timService;

  /**
   * Builds the launch intent; loadChatData reads the same "target_uid" key back.
   */
  public static Intent createIntent(Context context, String targetUid) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("target_uid", targetUid);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the camera path only when the activity is being recreated, with "" when the key is
    // absent.
    if (savedInstanceState != null) {
      cameraPath = savedInstanceState.getString("cameraPath", "");
    }
    setContentView(2131492934);
    (getWindow()).setBackgroundDrawable(null);
    // Scales the decor view before initViews looks up and wires the child views.
    AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
    initViews();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("cameraPath", cameraPath);
  }

  private void initViews() {
    back_iv = findViewById(R.id.back_iv);
    back_iv.setImageResource(2131558510);
    title_tv = findViewById(R.id.title_tv);
    container_ll = findViewById(R.id.message_container);
    profile_tv = findViewById(R.id.profile_tv);
    company_tv = findViewById(R.id.company_tv);
    list = findViewById(R.id.chat_list);

    // The controller wraps the mask view; its show and hide listener tells the input bar whether a
    // dialog covers it.
    customerDialog = new FollowDialogController(findViewById(R.id.mask_v));
    customerDialog.setOnDialogShowDismissListener(new FollowDialogController.DialogStateListener() {
      @Override
      public void onShown() {
        inputBar.setDialogShowing(true);
      }

      @Override
      public void onHidden() {
        inputBar.setDialogShowing(false);
      }
    });

    // Bind TIMService.
    isServiceBound = bindService(new Intent(this, TIMService.class), serviceConnection, BIND_AUTO_CREATE);

    // init.
    initMessageList();
    // Data loading starts only in onServiceConnected, which the platform delivers later on the
    // main thread, so the input bar already exists when any loaded-data callback touches it.
    initInputBar();
    // listener.
    back_iv.setOnClickListener(this);
    company_tv.setOnClickListener(this);
    profile_tv.setOnClickListener(this);
  }

  /**
   * Called only after IM login is confirmed. It sets userInfo, which appendMessage and
   * fillHeadPics need, then requests the chat info and preloads the follow-dialog data without
   * showing it (false).
   */
  private void loadChatData() {
    AppPrefs userManager = AppPrefs.getInstance(this);
    userInfo = userManager.getLoginBean().getDangdang();
    String uid = getIntent().getStringExtra("target_uid");

    chatPresenter.loadChatInfo(uid);
    customerPresenter.loadFollowDialog(false);
  }

  /**
   * Joins company and name with two spaces and drops any empty part. For example company "X" and
   * name "Y" give "X  Y", and a name "Y" alone gives "Y". Needs chatInfo with customer info
   * already loaded.
   */
  private void showTitle() {
    ChatCustomerDataBean customerInfo = chatInfo == null ? null : chatInfo.getCustomer_info();
    String company = customerInfo.getCompany();
    String name = customerInfo.getName();
    StringBuilder builder = new StringBuilder();
    if (!TextUtils.isEmpty(company)) {
      builder.append(company).append("  ");
    }
    if (!TextUtils.isEmpty(name)) {
      builder.append(name);
    }
    title_tv.setText(builder.toString());
  }

  /**
   * Construct setting menu for auto-reply.
   */
  private void showAutoReplies() {
    // Each callback hides the dialog first. Add opens ChatSettingsActivity with request 3, whose
    // result rebuilds this dialog with the returned list. A chosen reply is sent as a new text
    // message through appendMessage.
    autoReplyManager.showWithReplies(this, chatInfo.getRep_list(), new AutoReplyDialog.OnAutoReplyListener() {
      @Override
      public void onAddClick() {
        autoReplyManager.hide();
        startActivityForResult(new Intent(getContext(), ChatSettingsActivity.class), 3);
      }

      @Override
      public void onReplySelected(AutoReplyRepListBean autoReplyData) {
        autoReplyManager.hide();
        appendMessage(MessageDataFactory.textMessage(autoReplyData.getContent()));
      }

      @Override
      public void onManageClick() {
        autoReplyManager.hide();
      }
    });
  }

  /**
   * Sets up message list view.
   */
  private void initMessageList() {
    // A downward pull on the list closes both the keyboard and the input panel.
    list.setOnDownListener(new PullUpLoadMoreRecyclerView.OnDownListener() {
      @Override
      public void onDown() {
        inputBar.hideKeyboard();
        inputBar.hidePanel();
      }
    });
    list.setOnLoadMoreListener(new PullUpLoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // A last page below 10 messages means no older history exists, so nothing is requested.
        // Otherwise the presenter is asked for the page before the oldest loaded message, with
        // isFirst false so the results are inserted at the top.
        if (loadedCount < 10) {
          if (!load_over) {
            load_over = true;
          }
        } else {
          MessageData first = MessageDataFactory.firstOf(messages);
          chatPresenter.loadMessages(first, false);
        }
      }
    });
    // The adapter shares this messages list, so it must only change on the main thread together
    // with a matching notify call.
    adapter = new ChatAdapter(messages);
    adapter.setOnTextClickListener(new TextClickListener() {
      @Override
      public void onShowTextMenu(final MessageData message, int x, int y, final int position) {
        // Long-press menu for a text row. The position captured when the menu opens is the one
        // used by revoke and delete.
        actionMenu.show(getContext(), new MessageActionListener() {
          @Override
          public void onRevoke() {
            actionMenu.hideMenu();
            chatPresenter.revokeMessage(message, position);
          }

          @Override
          public void onDelete() {
            removeMessage(message, position);
            actionMenu.hideMenu();
          }

          @Override
          public void onResend() {
            // Resend message.
            message.setSendStatus(SendStatus.SENDING);
            // The row is marked SENDING and the same MessageData is sent again, so no new list
            // entry is added, unlike with appendMessage.
            chatPresenter.sendMessage(message);
            actionMenu.hideMenu();
          }
        }, x, y);
        actionMenu.buildMenu(message);
        actionMenu.showMenu();
      }
    });
    adapter.setOnPicClickListener(new PicClickListener() {
      @Override
      public void onPicClick(ArrayList<PhotoBean> list, int position) {
        // Opens the large-image viewer with request 17, a code that onActivityResult has no case
        // for.
        startActivityForResult(MarketSeeBigImageActivity.createIntent(getContext(), list, position, false), 17);
      }

      @Override
      public void onShowPicMenu(final MessageData message, int x, int y, final int position) {
        actionMenu.show(getContext(), new MessageActionListener() {
          @Override
          public void onRevoke() {
            actionMenu.hideMenu();
            chatPresenter.revokeMessage(message, position);
          }

          @Override
          public void onDelete() {
            actionMenu.hideMenu();
            removeMessage(message, position);
          }

          // For image rows, resend only closes the menu.
          @Override
          public void onResend() {
            actionMenu.hideMenu();
          }
        }, x, y);
        actionMenu.buildMenu(message);
        actionMenu.showMenu();
      }
    });
    adapter.setOnSayHelloListener(new ChatAdapter.SayHelloListener() {
      @Override
      public void onSayHello(ChatSetDataBean bean) {
        // Dispatches on the type string, and unknown types are ignored. A card_id value opens a
        // chat for that card using this chat's source.
        switch (bean.getType()) {
          case "card_id":
            ContactUtils.openChat(ChatActivity.this, bean.getValue(), chatInfo.getSource());
            break;
          case "phone":
            ContactUtils.callPhone(bean.getValue());
            break;
          case "address":
            Intent intent = ActivityIntents.createMineLocationIntent(getContext(), bean.getValue(), "", "");
            startActivity(intent);
            break;
          case "wechat":
            ContactUtils.copyWechat(bean.getValue());
            break;
          default:
            break;
        }
      }
    });
    list.scrollToPosition(messages.size() - 1);
    list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    list.setAdapter(adapter);
  }

  /**
   * Sets up input bar for text sending.
   */
  private void initInputBar() {
    // The input bar wraps the chat_input_ll layout and reports user actions through the two
    // listeners set below.
    inputBar = new InputBar(findViewById(R.id.chat_input_ll), true);
    inputBar.setOnInputterListener(new InputBar.InputBarListener() {
      @Override
      public void onImageClick() {
        // The camera option starts request 4. The album option opens ImagePicker for up to 9
        // images. The source dialog is dismissed after either choice.
        permissionHelper.create(getContext(), new PhotoSourceDialog.OnOptionClickListener() {
          @Override
          public void onCameraClick() {
            // takePhoto returns the file path for the shot, kept in cameraPath so the request-4
            // result can build an image message from it.
            cameraPath = PermissionHelper2.getInstance().takePhoto(ChatActivity.this, 4, new PermissionHelper2.PermissionCallback() {
              @Override
              public void onDenied() {
                showToast("获取权限失败");
              }
            });
            permissionHelper.dismiss();
          }

          @Override
          public void onAlbumClick() {
            new ImagePicker()
                .with(ChatActivity.this)
                .maxCount(9)
                .selectedCount(0)
                .spanCount(5)
                .start();
            permissionHelper.dismiss();
          }
        });
        permissionHelper.show(true);
      }

      @Override
      public void onSendMessage(MessageData newContent) {
        // Composed messages take the same path as auto-replies: they are added to the list, sent,
        // and the list is scrolled.
        appendMessage(newContent);
      }
    });
    inputBar.setActionListener(new InputBar.InputBarActionListener() {
      @Override
      public void onPanelShown() {
        // Opening the panel shrinks the list, so it is scrolled to keep the last message visible.
        scrollToBottom();
      }

      @Override
      public void onPanelHidden() {
        // Nothing to do.
      }
    });
  }

  /**
   * Updates customer button state: shows [查看客户] for a customer,
   * [转为客户] otherwise.
   */
  private void updateCustomerButton(boolean isCustomer) {
    // Acts only for company accounts. The R.id.tag value stores the state that onClick reads: 1
    // opens the transfer dialog and 2 opens customer detail. For other accounts no tag is set, so
    // clicking the button does nothing.
    if (ContactUtils.isCompany(ChatActivity.this)) {
      if (isCustomer) {
        company_tv.setTag(R.id.tag, 2);
        company_tv.setText("查看客户");
      } else {
        company_tv.setTag(R.id.tag, 1);
        company_tv.setText("转为客户");
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results are handled; cases 3, 5 and 12 then read from data.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 3:
          ArrayList<AutoReplyRepListBean> list = data.getParcelableArrayListExtra("extra");
          // Replaces the auto-reply list with the one edited in ChatSettingsActivity and rebuilds
          // the dialog.
          chatInfo.setRep_list(list);
          showAutoReplies();
          break;
        case 4:
          // Sends the photo at the path saved before the camera started.
          if (cameraPath != null) {
            MessageData message = MessageDataFactory.imageMessage(cameraPath, true);
            appendMessage(message);
          }
          break;
        case 5:
          // Picked images come from the "select_image" extra as ItemEntity objects.
          List<ItemEntity> local_select_image_list = data.getExtras().getParcelableArrayList("select_image");
          if (local_select_image_list != null && local_select_image_list.size() > 0) {
            // Each image is appended and sent on its own, in order, so 3 picks produce 3 messages.
            for (int i = 0; i < local_select_image_list.size(); i++) {
              MessageData message = MessageDataFactory.imageMessage(local_select_image_list.get(i).getPath(), true);
              appendMessage(message);
            }
          }
          break;
        case 12:
          // Result code to refresh related content.
          boolean isCustomer = data.getBooleanExtra("cs_is_customer", false);
          String cid = data.getStringExtra("cs_customer_id");
          // Stores the customer state returned by the detail screen and updates the button to
          // match.
          chatInfo.setCustomer_id(cid);
          chatInfo.setIs_customer(isCustomer ? "1" : "0");
          updateCustomerButton(isCustomer);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.profile_tv: {
        // Falls back to the customer's uid when customer_id is empty; for example customer_id ""
        // and uid "42" give cid "42". The raw customer_id is still passed as its own argument.
        // Request 12 brings back the updated customer state.
        String cid = TextUtils.isEmpty(chatInfo.getCustomer_id()) ? chatInfo.getCustomer_info().getUid() : chatInfo.getCustomer_id();
        Intent intent = ActivityIntents.createCustomerManageDetailIntent(getContext(), chatInfo.getCustomer_id(), cid, "1".equals(chatInfo.getIs_customer()));
        startActivityForResult(intent, 12);
        break;
      }
      case R.id.company_tv:
        // In state 1, if the ocean dialog has not been built yet, the follow data is loaded with
        // show set to true, and onFollowInfoLoaded then builds and shows it. Otherwise the
        // existing dialog is shown.
        if (company_tv.getTag(R.id.tag) != null && (int) company_tv.getTag(R.id.tag) == 1) {
          if (!customerDialog.hasOceanDialog()) {
            customerPresenter.loadFollowDialog(true);
          } else customerDialog.show();
        } else if (company_tv.getTag(R.id.tag) != null && (int) company_tv.getTag(R.id.tag) == 2) {
          String cid = TextUtils.isEmpty(chatInfo.getCustomer_id()) ? chatInfo.getCustomer_info().getUid() : chatInfo.getCustomer_id();
          Intent intenta = ActivityIntents.createCustomerManageDetailIntent(getContext(), chatInfo.getCustomer_id(), cid, "1".equals(chatInfo.getIs_customer()));
          startActivityForResult(intenta, 12);
        }
        break;
    }
  }

  /**
   * Shows various kinds of quick buttons on input bar.
   */
  private void showSetList() {
    // Quick actions come from the chat's set_list. The card action requests the QR code for the
    // card id found in that list, and the result arrives in onCardQrCodeLoaded or
    // onCardQrCodeLoadFailed.
    inputBar.setQuickActions(chatInfo.getSet_list(), new InputBar.SetListListener() {
      @Override
      public void onPhoneClick(ChatSetDataBean data) {
        ContactUtils.callPhone(data.getValue());
      }

      @Override
      public void onCardClick() {
        chatPresenter.loadMineCardCode(ContactUtils.findCardId(chatInfo.getSet_list()));
      }

      @Override
      public void onWechatClick(ChatSetDataBean data) {
        ContactUtils.copyWechat(data.getValue());
      }

      @Override
      public void onAutoReplyClick() {
        // Shows the dialog that showAutoReplies last built with the current reply list.
        autoReplyManager.show();
      }
    });
  }

  @Override
  public void onChatInfoLoaded(ChatInfoBean chatInfoBean) {
    // Stored first because every step below reads chatInfo. setChatInfo and setView run before
    // loadMessages, which then asks for the first page with a null start message and isFirst true.
    this.chatInfo = chatInfoBean;

    // title.
    showTitle();
    // bottom buttons & menu.
    updateCustomerButton("1".equals(chatInfo.getIs_customer()));
    showAutoReplies();
    showSetList();
    // header.
    adapter.setCustomerData(chatInfo.getCustomer_info());
    adapter.setChatSetData(chatInfo.getSet_list());
    // Message list.
    chatPresenter.setChatInfo(chatInfo);
    // Common prepare.
    chatPresenter.setView(this);
    // Loads first part of messages.
    chatPresenter.loadMessages(null, true);
  }

  @Override
  public void onHistoryMessagesLoaded(List<MessageData> messages, int count, boolean isFirst) {
    // Avatars are filled before rows are inserted. Messages are marked as read only when the local
    // list was still empty and this page has messages.
    fillHeadPics(messages);
    if (ListUtils.isNullOrEmpty(this.messages) && !ListUtils.isNullOrEmpty(messages)) {
      chatPresenter.markAsRead();
    }
    Log.e(ChatActivity.class.getSimpleName(), messages.toString());
    loadedCount = count;
    list.completeLoadMore();

    // History is prepended. A first load refreshes everything and scrolls to the bottom. A later
    // load inserts only the new range at 0; for example 10 older messages added to 25 give
    // notifyItemRangeInserted(0, 10).
    this.messages.addAll(0, messages);
    if (isFirst) {
      adapter.notifyDataSetChanged();
      scrollToBottom();
    } else {
      adapter.notifyItemRangeInserted(0, messages.size());
    }

    // Fewer than 10 loaded means no more history: add the hello message on top.
    if (loadedCount < 10) {
      addHelloMessage();
    }
  }

  @Override
  public void onNewMessagesReceived(List<MessageData> messages) {
    fillHeadPics(messages);
    // New messages go to the end, and the inserted range starts at the old size; for example 20
    // existing rows plus 3 new ones give positions 20 to 22. They are marked read because the list
    // scrolls to show them.
    this.messages.addAll(messages);
    adapter.notifyItemRangeInserted(this.messages.size() - messages.size(), messages.size());
    scrollToBottom();
    chatPresenter.markAsRead();
  }

  @Override
  public void onMessageRevoked(int pos) {
    // Changes the row at pos to the revoke type in place instead of removing it.
    messages.get(pos).setSendType(SendType.REVOKE);
    adapter.notifyItemChanged(pos);
  }

  @Override
  public void onCardQrCodeLoaded(final Bitmap bitmap) {
    // Runs on the main thread whatever thread delivers the callback. The file name adds the
    // current milliseconds to a fixed prefix, so repeated saves get different names.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ImageFileCache.getInstance().saveToGallery(bitmap, "名片码" + System.currentTimeMillis(), getContext(), 1, true);
        showToast("保存成功");
      }
    });
  }

  @Override
  public void onCardQrCodeLoadFailed() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showToast("保存名片码失败");
      }
    });
  }

  @Override
  public void onMessageSendFailed(int pos) {
    // Marks the row at pos as failed, which lets its menu offer a resend.
    messages.get(pos).setSendStatus(SendStatus.ERROR);
    adapter.notifyItemChanged(pos);
  }

  @Override
  public void onMessageSendSucceeded(int pos) {
    messages.get(pos).setSendStatus(SendStatus.SUCCEED);
    adapter.notifyItemChanged(pos);
  }

  /**
   * Sets up the follow dialogs once follow data is loaded, and shows them if requested.
   */
  @Override
  public void onFollowInfoLoaded(CustomerManageFollowInfoBean followData, boolean needShowDialog) {
    // Both dialogs are built only when the follow set list is non-empty; an empty list shows
    // nothing even when needShowDialog is true.
    if (!ListUtils.isNullOrEmpty(followData.getSetList())) {
      showFollowDialog(followData.getSetList());
      showTagDialog();
      if (needShowDialog) {
        customerDialog.show();
      }
    }
  }

  @Override
  public void onTransferredToCustomer(String customerId) {
    showToast("成功转为客户");
    // Records the new customer id and switches the button to state 2.
    chatInfo.setCustomer_id(customerId);
    chatInfo.setIs_customer("1");
    updateCustomerButton(true);
  }

  @Override
  public void onMessageRevokedByLocator(TIMMessageLocator locator) {
    // Compares every row with the revoked message's locator. HELLO rows are skipped because
    // addHelloMessage gives them no TIM message, and each matching row is marked as revoked.
    int size = messages.size();
    for (int i = 0; i < size; i++) {
      MessageData message = messages.get(i);
      if (!message.getSendType().equals(SendType.HELLO)) {
        TIMMessage timMessage = message.getTimMessage();
        TIMMessageExt ext = new TIMMessageExt(timMessage);
        if (ext.checkEquals(locator)) {
          message.setSendType(SendType.REVOKE);
          adapter.notifyItemChanged(i);
        }
      }
    }
  }

  private void appendMessage(MessageData message) {
    // The current size is passed because it is the index the message is about to take. The message
    // is added and notified before sending, so later results addressed to that index find it.
    MessageDataFactory.fillCommonFields(message, messages.size(), chatInfo, userInfo);
    messages.add(message);
    adapter.notifyItemInserted(messages.size() - 1);
    chatPresenter.sendMessage(message);
    scrollToBottom();
  }

  private void scrollToBottom() {
    list.scrollToPosition(messages.size() - 1);
  }

  private void addHelloMessage() {
    // Local greeting row that is never sent: it is marked SUCCEED and not self, timestamped in
    // seconds, and given the customer's and the logged-in user's pictures. It goes at index 0,
    // above the oldest message.
    MessageData message = new MessageData();
    message.setSelf(false);
    message.setSendStatus(SendStatus.SUCCEED);
    message.setSendType(SendType.HELLO);
    message.setTime(System.currentTimeMillis() / 1000);
    message.setHeadPicFrom(chatInfo.getCustomer_info().getPic());
    message.setHeadPicTo(AppPrefs.getInstance(ChatActivity.this).getLoginBean().getDangdang().getPic());
    this.messages.add(0, message);
    adapter.notifyItemInserted(0);
  }

  @Override
  public void onBackPressed() {
    // The activity closes only when customerDialog.onBackPressed returns true; otherwise the press
    // is left to the dialog.
    if (customerDialog.onBackPressed()) {
      super.onBackPressed();
    }
  }

  /**
   * Sets up the follow dialog.
   *
   * @param info information for construction.
   */
  private void showFollowDialog(List<CustomerManageFollowDataBean> info) {
    customerDialog.showOceanDialog(info, new DialogCSOceanView.OnClickListener() {
      @Override
      public void onClose() {
        customerDialog.hide();
      }

      @Override
      public void onConfirm() {
        // Builds the transfer request from the dialog's follow data, the customer's uid as an int
        // (0 when the uid is null, "42" gives 42) and the chat's source.
        FollowSaveReqBean data = customerDialog.getFollowSaveData();
        String uid = chatInfo.getCustomer_info().getUid();
        data.setUserId(uid == null ? 0 : Integer.valueOf(uid));
        data.setSource(chatInfo.getSource());
        customerPresenter.transferCustomer(data);
        customerDialog.hide();
      }
    });
  }

  /**
   * Sets up the additional custom tag dialog.
   */
  private void showTagDialog() {
    // Saved custom tags are added to the controller before the tag dialog is hidden.
    customerDialog.initSecondDialog(new DialogAddTagView.OnSaveCancelListener() {
      @Override
      public void onSave(List<String> list) {
        customerDialog.addCustomTags(list);
        customerDialog.hide();
      }

      @Override
      public void onCancel() {
        customerDialog.hide();
      }
    });
  }

  private void removeMessage(MessageData message, int pos) {
    // Deletes from the IM store first, and the list and adapter change only when remove() returns
    // true. The range change rebinds the rows after pos; for example removing row 3 of 10
    // refreshes rows 3 to 8.
    TIMMessageExt ext = new TIMMessageExt(message.getTimMessage());
    if (ext.remove()) {
      messages.remove(pos);
      adapter.notifyItemRemoved(pos);
      adapter.notifyItemRangeChanged(pos, messages.size() - pos);
    }
  }

  private void fillHeadPics(List<MessageData> messages) {
    // Sets avatars by direction: own messages go from the user's picture to the customer's, and
    // incoming ones the reverse. Needs both userInfo and chatInfo to be loaded.
    for (MessageData message : messages) {
      if (message.isSelf()) {
        message.setHeadPicFrom(userInfo.getPic());
        message.setHeadPicTo(chatInfo.getCustomer_info().getPic());
      } else {
        message.setHeadPicFrom(chatInfo.getCustomer_info().getPic());
        message.setHeadPicTo(userInfo.getPic());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the view so presenter callbacks that arrive after destruction do not reach this
    // activity, and the chat model stops listening for messages and revokes.
    chatPresenter.setView(null);
    chatPresenter.release();
    // Skips unbinding when bindService returned false.
    if (isServiceBound) {
      unbindService(serviceConnection);
    }
  }

  /**
   * Starts the login-then-load sequence once TIMService is connected.
   */
  class ChatServiceConnection implements ServiceConnection {

    private ChatServiceConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      // Gets the service from its local binder and shows the loading state. When the stored login
      // flag is set, data loads at once; otherwise login2 runs and saves the flag on success. On
      // failure it clears the flag, shows a toast and closes the screen.
      timService = ((TIMService.LocalBinder) iBinder).getService();
      showLoading();
      if (AppPrefs.getInstance(getContext()).isTimLogin()) {
        loadChatData();
      } else {
        timService.login2(new TIMService.LoginCallback() {
          @Override
          public void onLoginSuccess() {
            AppPrefs.getInstance(getContext()).setTimLogin(true);
            loadChatData();
          }

          @Override
          public void onLoginFailure() {
            AppPrefs.getInstance(getContext()).setTimLogin(false);
            showToast("聊天启动失败,请重新进入");
            hideLoading();
            finish();
          }
        });
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      // Drops the service reference, and closes the screen only if the IM login flag is not set.
      timService = null;
      if (!AppPrefs.getInstance(getContext()).isTimLogin()) {
        showToast("聊天启动失败,请重新进入");
        finish();
      }
    }
  }
}
