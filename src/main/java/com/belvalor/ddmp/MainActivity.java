/*
 * Hosts the app's main screen: three fragments share one container and are switched by the bottom
 * bar, where onTabUnselected hides the old fragment and onTabSelected shows the new one. initViews
 * binds TIMService. When the service connects, the activity logs in and records the result in
 * AppPrefs. The unread badge is refreshed on login, on unread-count changes and on resume, but
 * only while that stored login flag is true. Actions from the business-card fragment start the
 * image picker or other activities. Their results come back to onActivityResult, which routes them
 * by request code into the fragment or on to FillBusinessInforActivity. onDestroy removes the
 * listener and unbinds the service.
 */
package com.belvalor.ddmp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.weltelio.basetool.library.function.bottomnavigation.BottomNavigationBar;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.model.TIMConversationModel;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.ChatMessageActivity;
import com.belvalor.ddmp.view.activity.FillBusinessInforActivity;
import com.belvalor.ddmp.view.activity.DynamicLocationActivity;
import com.belvalor.ddmp.view.activity.TakeBusinessCardActivity;
import com.belvalor.ddmp.view.fragment.BarterFragment;
import com.belvalor.ddmp.view.fragment.MeFragment;
import com.belvalor.ddmp.view.fragment.MyBusinessCardFragment;
import com.belvalor.ddmp.view.fragment.TakeBusinessCardFragment;
import com.belvalor.ddmp.view.fragment.TheAddressBookFragment;
import com.belvalor.ddmp.widget.xuanfu_view.DragRelativeLayout;

import java.io.File;
import java.util.List;

import unnamed.ImagePicker;
import unnamed.TabItemBuilder;
import unnamed.AppPrefs;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener, TIMService.MessageListener {

    /**
     * Badge widths in pixels, converted from 20 dp and 15 dp with the application's display
     * metrics. They are computed once when the class loads, so BaseApplication must already exist.
     * The wider one is used for the "99+" label.
     */
    private static final int badgeMaxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private static final int badgeMinWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, BaseApplication.getInstance().getResources().getDisplayMetrics());
    private BottomNavigationBar bottomNavigationBar;
    private TextView unreadBadge;
    private RelativeLayout bottomLayout;
    private FragmentManager fragmentManager;
    private MyBusinessCardFragment myBusinessCardFragment;
    private TheAddressBookFragment addressBookFragment;
    private TakeBusinessCardFragment takeCardFragment;
    private MeFragment meFragment;
    private BarterFragment barterFragment;
    private Context context;
    /**
     * Source of the unread total; every badge refresh reads the count from here.
     */
    private TIMConversationModel conversationModel = new TIMConversationModel();
    /**
     * Index of the tab last shown (0 card, 1 address book, 2 me). It is the bar's first selected
     * position and is re-selected on result code 5.
     */
    private int currentTab = 0;
    /**
     * Holds the return value of bindService; onDestroy unbinds only when this is true.
     */
    private boolean serviceBound = false;
    private BoundServiceConnection connection = new BoundServiceConnection();
    private TIMService timService;
    private String imagePath;
    /**
     * Hidden on tab 0 and shown on tabs 1 and 2.
     */
    private DragRelativeLayout dragLayout;

    /**
     * Builds a plain explicit intent with no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept so the anonymous listeners below can build intents with this activity.
        context = this;
        // 初始化view
        initViews();
        setTitleBarVisible(false);
    }

    private void initViews() {
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.main_menu_bottom_navigation_bar);
        unreadBadge = (TextView) findViewById(R.id.unread_message_count);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);    //设置Bar模式
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);    //设置Bar背景样式
        bottomNavigationBar.setBarBackgroundColor(android.R.color.white);    //设置背景
        // The tabs are added in the order 0 card, 1 address book, 2 me. These indices must match
        // the switch cases in onTabSelected and onTabUnselected.
        bottomNavigationBar
                .addItem(new TabItemBuilder(R.mipmap.ic_business_card_bottom_selected, getResources().getString(R.string.my_business_card)).setInactiveIcon(getResources().getDrawable(R.mipmap.ic_business_card_bottom_nomal)))
                .addItem(new TabItemBuilder(R.mipmap.ic_address_book_bottom_selected, getResources().getString(R.string.the_address_book)).setInactiveIconRes(R.mipmap.ic_address_book_bottom_nomal))
                .addItem(new TabItemBuilder(R.mipmap.ic_me_bottom_selected, getResources().getString(R.string.me)).setInactiveIconRes(R.mipmap.ic_me_bottom_nomal))
                .setFirstSelectedPosition(currentTab) //默认选中第一个Tab
                .setActiveColor(R.color.bottom_navigation_tab_color)    //选中之后的颜色
                .setInActiveColor(R.color.colorPrimary)
                .initialise();    //初始化Tab
        // 初始化名片及相关fragment
        fragmentManager = getSupportFragmentManager();
        // The card-mould flag is reset to false every time the views are built.
        AppPrefs.getInstance(context).setCardMould(false);
        myBusinessCardFragment = new MyBusinessCardFragment();
        addressBookFragment = new TheAddressBookFragment();
        takeCardFragment = new TakeBusinessCardFragment();
        meFragment = new MeFragment();
        barterFragment = new BarterFragment();
        // Each fragment is added to the container once, and only the card fragment is shown,
        // matching currentTab 0. Later tab changes only show or hide, so each fragment keeps its
        // state.
        fragmentManager.beginTransaction()
                .add(R.id.container, addressBookFragment).hide(addressBookFragment)
                .add(R.id.container, meFragment).hide(meFragment)
                .add(R.id.container, myBusinessCardFragment).show(myBusinessCardFragment)
                .commit();
        bottomNavigationBar.setTabSelectedListener(this);
        // Routes the card fragment's actions back here. Activities started with a request code
        // report back through onActivityResult.
        myBusinessCardFragment.setListener(new MyBusinessCardFragment.CardActionListener() {

            @Override
            public void onTabSelected(int mode) {
                //选择图片模式，单选还是多选
                new ImagePicker().from(MainActivity.this).setMode(mode).setMaxCount(0).setSelectType(0).start();
            }

            @Override
            public void onCardClick() {
                // Single picker mode with a maximum count of 1, crop size 25 and select type 1.
                new ImagePicker().from(MainActivity.this).setMode(1).setMaxCount(1).setCropSize(25).setSelectType(1).start();
            }

            @Override
            public void onEditClick() {
                new ImagePicker().from(MainActivity.this).setMode(1).setMaxCount(0).setSelectType(4).start();
            }

            @Override
            public void onShareClick() {
                // The share screen is told it came from 6 and is started with request code 6. Its
                // "path" result goes to showMessage in case 6.
                Intent intent = new Intent(context, TakeBusinessCardActivity.class);
                intent.putExtra("from", 6);
                startActivityForResult(intent, 6);
            }

            @Override
            public void onCardTaken(final TakeCardResponseBean response) {
                // Posts to the UI thread so the fragment's views are updated on the main thread,
                // whatever thread called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myBusinessCardFragment.showCardResult(response);
                    }
                });
            }

            @Override
            public void onBitmapSaved(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myBusinessCardFragment.setBackgroundImage(bitmap);
                    }
                });
            }

            @Override
            public void onCallClick() {
                // Single mode using the picker's default maximum count, with select type 7.
                new ImagePicker().from(MainActivity.this).setMode(1).setMaxCount(ImagePicker.DEFAULT_MAX_COUNT).setSelectType(7).start();
            }

            /**
             *location
             */
            @Override
            public void onMoreClick() {
                // Request code 14; case 14 reads the chosen PoiItem from the "location" extra.
                Intent intent = new Intent(context,DynamicLocationActivity.class);
                startActivityForResult(intent,14);
            }
        });
        // BIND_AUTO_CREATE starts the service if needed. The connection callbacks arrive later, so
        // timService stays null until then.
        serviceBound = bindService(new Intent(this, TIMService.class), connection, Context.BIND_AUTO_CREATE);
        dragLayout = (DragRelativeLayout) findViewById(R.id.drag_view);
        dragLayout.setEdge(false);
        ImageView demoImageView = (ImageView) findViewById(R.id.demo_image);
        // Opens ChatMessageActivity without waiting for a result.
        demoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChatMessageActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns off the base class's automatic loading indicator on every start.
        autoShowLoading = false;
    }

    /**
     * 页面返回结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否处理成功
        if (resultCode != RESULT_OK) {
            return;
        }
        // bundle stays null when no intent comes back. Case 3 re-reads the extras itself after its
        // own null check on data.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        switch (requestCode) {
            case 1:
                List<ItemEntity> selectedVideos = bundle.getParcelableArrayList("select_video");
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    File file = new File(selectedVideos.get(0).getPath());
                    // 26214400 bytes is 25 × 1024 × 1024. Only the first selected video is
                    // checked: a larger file shows a hint and is not added.
                    if (file.length() > 26214400L) {
                        //视频过大
                        showHintDialog(getResources().getString(R.string.video_current_large));
                        break;
                    } else {
                        //添加到相应的地方
                        myBusinessCardFragment.addItem(selectedVideos.get(0));
                    }
                }
                break;
            case 2:

                // Forwards the stored image path under the "path" key to the business-info form.
                if (imagePath != null) {
                    Intent intent = new Intent(getContext(), FillBusinessInforActivity.class);
                    Bundle path = new Bundle();
                    path.putString("path", imagePath);
                    intent.putExtras(path);
                    startActivity(intent);
                }
                break;

            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    List<ItemEntity> photos = extras.getParcelableArrayList("select_image");
                    if (photos != null && photos.size() > 0) {
                        // The first picked image's path goes to the same form under the same
                        // "path" key that case 2 uses.
                        final String pathCard = photos.get(0).getPath();
                        Intent intent = new Intent(getContext(), FillBusinessInforActivity.class);
                        Bundle path = new Bundle();
                        path.putString("path", pathCard);
                        intent.putExtras(path);
                        startActivity(intent);
                    }
                }
                break;

            case 14:
                PoiItem result = data.getParcelableExtra("location");
                if (result != null) {
                    // The four parts are joined with no separators, for example "A" + "B" + "C" +
                    // "D" gives "ABCD".
                    myBusinessCardFragment.setCardName(result.getProvinceName() + result.getCityName() + result.getAdName() + result.getSnippet());
                }
                break;
            case 0:
                List<ItemEntity> selectedImages = bundle.getParcelableArrayList("select_image");
                if (selectedImages != null && selectedImages.size() > 0) {
                    // The fragment's items are replaced with the whole selection.
                    myBusinessCardFragment.setItemEntities(selectedImages);
                }
                break;

            case 6:
                String path = data.getStringExtra("path");
                myBusinessCardFragment.showMessage(path);
                break;
            case 4:
                List<ItemEntity> selectedImages2 = bundle.getParcelableArrayList("select_image");
                if (selectedImages2 != null && selectedImages2.size() > 0) {
                    // Only the first selected image is passed to removeItem.
                    ItemEntity itemEntity = selectedImages2.get(0);
                    myBusinessCardFragment.removeItem(itemEntity);
                }
                break;
            case 7:
                List<ItemEntity> selectedImages3 = bundle.getParcelableArrayList("select_image");
                if (selectedImages3 != null && selectedImages3.size() > 0) {
                    ItemEntity itemEntity = selectedImages3.get(0);
                    // Only the first selected image is uploaded as the top image.
                    myBusinessCardFragment.uploadTopImage(itemEntity);
                }
                break;
            case 5:
                // Re-selects the tab that was showing before the other screen opened.
                bottomNavigationBar.selectTab(currentTab, true);
                break;

        }
    }

    /**
     * 底部导航切换
     *
     * @param position 选中的位置
     */
    @Override
    public void onTabSelected(int position) {
        // Only shows the new fragment. Hiding the previous one is left to onTabUnselected, which
        // commits its own transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                dragLayout.setVisibility(View.GONE);
                currentTab = 0;
                transaction.show(myBusinessCardFragment).commit();
                break;
            case 1:
                dragLayout.setVisibility(View.VISIBLE);
                currentTab = 1;
                transaction.show(addressBookFragment).commit();
                break;
            case 2:
                dragLayout.setVisibility(View.VISIBLE);
                currentTab = 2;
                transaction.show(meFragment).commit();
                break;
            // An unknown position opens a transaction but never commits it, so nothing changes.
            default:
                break;
        }
    }

    /**
     * 底部导航切换
     *
     * @param position 不选中的位置
     */
    @Override
    public void onTabUnselected(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                transaction.hide(myBusinessCardFragment);
                break;

            case 1:
                transaction.hide(addressBookFragment);
                break;
            case 2:
                transaction.hide(meFragment);
                break;

            default:
                break;
        }
        // Commits even when no case matched, which leaves an empty transaction.
        transaction.commit();
    }

    /**
     * 底部导航重复选中
     *
     * @param position 当前位置
     */
    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Casts the binder to TIMService.LocalBinder, registers this activity for messages, then logs
     * in. Success stores the login flag and refreshes the badge. Failure clears the flag, so
     * onResume and onUnreadCountChanged then skip badge updates.
     */
    class BoundServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            timService = ((TIMService.LocalBinder) iBinder).getService();
            timService.addListener(MainActivity.this);
            timService.login2(new TIMService.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    AppPrefs.getInstance(getContext()).setTimLogin(true);
                    updateUnreadBadge(conversationModel.loadUnreadMessageCount());
                }

                @Override
                public void onLoginFailure() {
                    AppPrefs.getInstance(getContext()).setTimLogin(false);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference keeps onDestroy from calling removeListener on a lost
            // service.
            timService = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is removed before unbinding, so the service drops its reference to this
        // activity.
        if (timService != null) {
            timService.removeListener(this);
        }
        if (serviceBound) {
            unbindService(connection);
        }
    }

    @Override
    public void onMessagesReceived(List<MessageData> messages) {

    }

    @Override
    public void onUnreadCountChanged(long count) {
        // The count argument is ignored, and the total is reloaded from conversationModel.
        if (AppPrefs.getInstance(this).isTimLogin()) {
            updateUnreadBadge(conversationModel.loadUnreadMessageCount());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up messages that arrived while another screen was in front.
        if (AppPrefs.getInstance(this).isTimLogin()) {
            updateUnreadBadge(conversationModel.loadUnreadMessageCount());
        }
    }

    /**
     * A count of 0 or less hides the badge. A count of 5 shows "5" at 15 dp, and 150 shows "99+"
     * at 20 dp. The layout params are changed in place and then set again so the new width is laid
     * out.
     */
    private void updateUnreadBadge(long unreadCount) {
        if (unreadCount > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                unreadBadge.getLayoutParams().width = badgeMaxWidth;
                unreadBadge.setLayoutParams(unreadBadge.getLayoutParams());
                unreadBadge.setText("99+");
            } else {
                unreadBadge.getLayoutParams().width = badgeMinWidth;
                unreadBadge.setLayoutParams(unreadBadge.getLayoutParams());
                unreadBadge.setText(String.valueOf(unreadCount));
            }
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom layout is shown only when asked for and the stored login flag is true; otherwise
     * it is hidden.
     */
    public void setBottomLayoutVisible(boolean visible) {
        if (visible && AppPrefs.getInstance(this).isTimLogin()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
