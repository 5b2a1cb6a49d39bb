/*
 * Shows and edits the signed-in user's own card. initView connects the views, a MyCardPresenter
 * and a CardOcrPresenter to a CardLayoutHolder, then asks the presenter for the card. Presenter
 * results come back through the overridden callbacks, and many of them pass their data straight to
 * the holder. Taps inside the holder go to one static CardActionListener set by setListener,
 * except photo taps, which open SeeBigImageActivity here. Each time the fragment is shown again,
 * two stored settings flags decide between a fresh presenter load and a holder redraw. A
 * successful location fix writes its address into the holder and stops further updates.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.view.activity.SeeBigImageActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.CardActionListener;
import unnamed.CardDataListener;
import unnamed.CardLayoutHolder;
import unnamed.CardOcrPresenter;
import unnamed.DisplayUtils;
import unnamed.Logger3;
import unnamed.MyCardPresenter;

public class MyBusinessCardFragment extends BaseFragment implements CardDataListener, CardActionListener,TencentLocationListener {
    private CardLayoutHolder cardView;
    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private CardOcrPresenter dialogHelper;
    /**
     * Set to true by loadUserCard.
     */
    private boolean isLoaded;
    private MyCardPresenter presenter;
    private ImageView backButton;
    /**
     * Read again from the stored login on every loadUserCard call. onTopPhotoSelected takes its
     * card id from here.
     */
    private DDUserInfo userInfo;
    private TencentLocationManager locationManager;


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {

        return 2131493469;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headerLayout = (LinearLayout) rootView.findViewById(R.id.card_header_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        LinearLayout.LayoutParams linearParam =
                (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        headerLayout = (LinearLayout) rootView.findViewById(R.id.card_header_layout);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        // Pushes the content 40 dp down. setLayoutParams is what makes the changed margin take
        // effect on the view.
        linearParam.setMargins(0, (int) DisplayUtils.dpToPx(context, 40.0F), 0, 0);
        contentLayout.setLayoutParams(linearParam);
        // Only stopLocation uses this manager here, to remove this fragment as a location
        // listener.
        locationManager = TencentLocationManager.getInstance(getActivity());

        backButton = (ImageView) rootView.findViewById(R.id.bar_left_iv);
        backButton.setVisibility(View.VISIBLE);


        // Both presenters receive this fragment as their callback target, so their results arrive
        // through the listener methods below.
        presenter = new MyCardPresenter(this);
        dialogHelper = new CardOcrPresenter(this, getContext());
        cardView = new CardLayoutHolder();
        // With no user stored (getDangdang() null) the holder gets no card id, and loadUserCard
        // below makes no request.
        userInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
        // Every holder action except photo taps is passed unchanged to the static listener, so
        // setListener must have been called before the user can tap.
        cardView.init(getContext(), userInfo == null ? null : userInfo.getCard_id(), rootView, this, presenter, new CardLayoutHolder.OnCardActionListener() {
            @Override
            public void onTabSelected(int index) {
                listener.onTabSelected(index);
            }

            @Override
            public void onCardClick() {
                listener.onCardClick();

            }

            @Override
            public void onEditClick() {
                listener.onEditClick();
            }

            @Override
            public void onMoreClick() {
                listener.onMoreClick();
            }

            @Override
            public void onShareClick() {
                listener.onShareClick();
            }

            @Override
            public void onPhotoClick(ArrayList<PhotoBean> beans, int position) {
                // The beans are changed in place before they are sent. Storage location 8 gives
                // type 0, 9 gives type 1 and any other value gives type 2. For example, locations
                // [9, 3] become types [1, 2].
                for (int i = 0; i < beans.size(); i++) {
                    PhotoBean photo = beans.get(i);
                    if (photo.getStorageLocation() == 8) {
                        photo.setType(0);
                    } else if (photo.getStorageLocation() == 9) {
                        photo.setType(1);
                    } else {
                        photo.setType(2);
                    }
                }
                // The viewer reads the whole list under "url" and the tapped index under
                // "position".
                Intent intent = new Intent(context, SeeBigImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("url", beans);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onCallClick() {
                listener.onCallClick();
            }
        });


        // The back button is wired before the first load so it works while the request is pending.
        setupBackButton();
        loadUserCard();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than just this fragment.
                getHostActivity().finish();
            }
        });
    }

    @Override
    public void onOwnCardDetails(final CardDetailsBean data) {
        // Binding happens first. The posted runnable runs after the current message, so it sees
        // the scroll position that results from binding and returns a scrolled view to the top.
        cardView.bindCardDetails(data);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (cardView.scrollView.getScrollY() != 0) {
                    cardView.scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    @Override
    public void onCardDetailLoaded(CardDetailsBean data) {
    }

    @Override
    public void onCardReset() {
        // The card is cleared first and then redrawn, so the view shows the reset state.
        cardView.resetCard();
        cardView.refreshView();
    }

    @Override
    public void onGiveLike(GiveLikeBean bean) {
        cardView.bindLike(bean);
    }

    @Override
    public void onPhotosChanged() {
        cardView.refreshPhotos();
    }

    @Override
    public void onVideosChanged() {
        cardView.refreshVideos();
    }

    @Override
    public void onStatusUpdate(String provider, int status, String desc) {

    }

    @Override
    public void onBitmapReady(Bitmap data) {
        // A null bitmap is dropped silently and never reaches the listener.
        if (data != null) {
            listener.onBitmapSaved(data);
        }
    }

    @Override
    public void onTopPhotoSelected(PhotoBean bean) {
        // Sends the stored card id together with the chosen photo's URL to the presenter.
        presenter.setTopImage(userInfo.getCard_id(), bean.getUrl());
    }


    @Override
    public void onCardRecognized(ResultBean result) {
    }

    @Override
    public void showStatus(String data) {
        cardView.updateStatus(data);
    }

    @Override
    public void showEmptyView() {
        // Nothing in this fragment hides the empty view again once it is shown.
        cardView.emptyView.setVisibility(View.VISIBLE);
    }

    public void setBackgroundImage(Bitmap data) {
        cardView.backgroundView.setBackground(new BitmapDrawable(getResources(), data));
    }

    public void setItemEntities(List<ItemEntity> data) {
        cardView.setItems(data);
    }

    public void addItem(ItemEntity data) {
        // The holder is switched to mode 8 before the item is added.
        cardView.setMode(8);
        cardView.addItem(data);
    }

    public void removeItem(ItemEntity data) {
        cardView.removeItem(data);
    }

    public void recognizeCard(String data) {
        dialogHelper.recognizeCard(data);
    }

    public void uploadTopImage(ItemEntity data) {
        presenter.uploadTopImage(data);
    }

    public void setCardName(String data) {
        cardView.setCardName(data);
    }

    /**
     * The field is static, so one listener is shared by every instance. It is cleared when the
     * instance that set it is destroyed. The last setListener call wins.
     */
    private static CardActionListener listener;
    /**
     * Remembers the listener this instance installed, so onDestroy clears the shared field only
     * while it still holds this value.
     */
    private CardActionListener ownListener;

    public void setListener(CardActionListener eventListener) {
        listener = ownListener = eventListener;
    }


    @Override
    public void onCardListLoaded(TakeCardResponseBean result) {
        // List results are not bound here. They go to the listener, and the caller can pass them
        // back through showCardResult.
        listener.onCardTaken(result);
    }

    public void showCardResult(TakeCardResponseBean bean) {
        cardView.bindTakeCard(bean);
    }


    @Override
    public void onNoCardData() {
        // Shows the message from a string resource when the presenter reports no card data.
        showToast(getResources().getString(2131690189));
    }


    /**
     * Callbacks the host implements to receive card actions and results from this fragment.
     */
    public interface CardActionListener {
        void onCardClick();

        void onTabSelected(int selected);

        void onBitmapSaved(Bitmap image);

        void onCardTaken(TakeCardResponseBean taken);


        void onEditClick();

        void onShareClick();

        void onCallClick();

        void onMoreClick();
    }

    /**
     * Reads the login again on each call, so a user stored since initView is picked up. With no
     * user stored, no request is made. The card is always requested as "own".
     */
    public void loadUserCard() {
        isLoaded = true;
        userInfo = AppPrefs.getInstance(context).getLoginBean().getDangdang();
        if (userInfo != null) {
            presenter.loadCardDetails(userInfo.getCard_id(), "own");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            onFragmentShown();
        }

        // When the fragment is shown again, videos are stopped before the card is reloaded or
        // redrawn. Neither settings flag is cleared here.
        if (!hidden) {
            Jzvd.releaseAllVideos();
            if (AppPrefs.getInstance(context).isChangeSetting() || AppPrefs.getInstance(context).isCardMould()) {
                loadUserCard();
            } else {
                cardView.reloadCard();
            }
            updateMainActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMainActivity();
    }

    /**
     * Assumes the host is MainActivity and makes its bottom bar visible. This runs both on resume
     * and whenever the fragment is unhidden.
     */
    private void updateMainActivity() {
        ((MainActivity) getActivity()).setBottomLayoutVisible(true);
    }

    private void stopLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops video playback so it does not continue while the fragment is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached first. The shared listener is then cleared only if it still
        // holds this instance's value, so a listener set by a newer instance survives.
        presenter.detachView();
        if (listener == ownListener) {
            listener = null;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // An error code of 0 is treated as success. The fix is used once: updates are removed, and
        // only the address text is shown.
        if (error == 0) {
            Logger3.logError("定位成功" + reason);
            stopLocation();
            LatLng latlng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());

            cardView.addressView.setText(tencentLocation.getAddress());
        } else {
            Logger3.logError("定位失败" + reason);
        }
    }




}
