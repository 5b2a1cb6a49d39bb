/*
 * Holds the views of the own-card screen. init looks up every view and wires the taps, so it must
 * run before any other method. The album grid shows two lists through one adapter: uploaded photos
 * from the last bound card, then local pictures picked for upload. bindCardDetails replaces the
 * uploaded part and keeps the picked part. setItems, addItem, removeItem and resetCard change only
 * the picked part. The presenter fetches the card again after uploads, and its result comes back
 * through bindCardDetails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.CardOcrBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.view.widget.MyJzvdStd;
import com.belvalor.ddmp.widget.MeGridView;
import com.bumptech.glide.Glide;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The views of the "my business card" tab: the card face (name, position, company, mobile,
 * address, avatar, top image, likes and views), the album with the pictures picked for upload
 * after it, the video, the tabs and the action buttons. Taps are handed to OnCardActionListener;
 * a like and the reloads after an upload go through MyCardPresenter. The layout holds the views
 * with the ids looked up in init.
 */
public class CardLayoutHolder {

    public ScrollView scrollView;
    public View emptyView;
    public View backgroundView;
    public TextView addressView;

    private Context context;
    private String cardId;
    private MyCardPresenter presenter;
    private TextView nameView;
    private TextView positionView;
    private TextView companyView;
    private TextView mobileView;
    private TextView zanView;
    private TextView lookView;
    private ImageView avatarView;
    private ImageView topImageView;
    private MyJzvdStd videoPlayer;
    /**
     * Reads photos and items directly, so each change to either list is followed by
     * notifyDataSetChanged.
     */
    private final AlbumAdapter albumAdapter = new AlbumAdapter();
    /**
     * Uploaded album of the last bound card; cleared and refilled on each bind. It is the list
     * object handed to onPhotoClick.
     */
    private final ArrayList<PhotoBean> photos = new ArrayList<>();
    /**
     * Local pictures picked but not yet uploaded, matched by file path when removed.
     */
    private final List<ItemEntity> items = new ArrayList<>();
    /**
     * Null until the first bind, so refreshView does nothing before then.
     */
    private CardDetailsBean details;
    /** The kind of media being picked (the selected tab's mode). */
    private int mode;

    /**
     * cardId is kept for likes and reloads. view is not stored. listener is captured by the click
     * handlers set up here.
     */
    public void init(Context context, String cardId, View rootView, CardActionListener view,
                     MyCardPresenter presenter, final OnCardActionListener listener) {
        this.context = context;
        this.cardId = cardId;
        this.presenter = presenter;
        scrollView = (ScrollView) rootView.findViewById(R.id.card_scroll_view);
        emptyView = rootView.findViewById(R.id.card_empty_view);
        backgroundView = rootView.findViewById(R.id.card_background_view);
        addressView = (TextView) rootView.findViewById(R.id.card_address_tv);
        nameView = (TextView) rootView.findViewById(R.id.card_name_tv);
        positionView = (TextView) rootView.findViewById(R.id.card_position_tv);
        companyView = (TextView) rootView.findViewById(R.id.card_company_tv);
        mobileView = (TextView) rootView.findViewById(R.id.card_mobile_tv);
        zanView = (TextView) rootView.findViewById(R.id.card_zan_tv);
        lookView = (TextView) rootView.findViewById(R.id.card_look_tv);
        avatarView = (ImageView) rootView.findViewById(R.id.card_avatar_iv);
        topImageView = (ImageView) rootView.findViewById(R.id.card_top_iv);
        videoPlayer = (MyJzvdStd) rootView.findViewById(R.id.card_video_player);

        MeGridView albumGrid = (MeGridView) rootView.findViewById(R.id.card_album_grid);
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Picked items sit after the photos in the grid, and a tap on one is ignored. With
                // 3 photos and 2 items, position 4 reports nothing and position 2 reports photo 2.
                if (position < photos.size()) {
                    listener.onPhotoClick(photos, position);
                }
            }
        });

        ViewGroup tabs = (ViewGroup) rootView.findViewById(R.id.card_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied into a final local so that each tab's handler reports its own child index.
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabSelected(index);
                }
            });
        }
        rootView.findViewById(R.id.card_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardClick();
            }
        });
        rootView.findViewById(R.id.card_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick();
            }
        });
        rootView.findViewById(R.id.card_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick();
            }
        });
        rootView.findViewById(R.id.card_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick();
            }
        });
        rootView.findViewById(R.id.card_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallClick();
            }
        });
        rootView.findViewById(R.id.card_zan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes the card whose id was given to init; the request is left to the presenter.
                CardLayoutHolder.this.presenter.likeCard(CardLayoutHolder.this.cardId);
            }
        });
    }

    /**
     * Shows the card, loads its background (delivered back through the listener) and keeps it in
     * CardBackgroundView, whose picture the share screens send.
     */
    public void bindCardDetails(CardDetailsBean data) {
        details = data;
        // Once any card arrives, the empty state is hidden.
        emptyView.setVisibility(View.GONE);
        nameView.setText(data.getName());
        positionView.setText(data.getPosition());
        companyView.setText(data.getCompany());
        mobileView.setText(data.getMobile());
        addressView.setText(data.getAddress());
        zanView.setText(data.getZan_num());
        lookView.setText(data.getLook_num());
        // The counters stay filled but are hidden when the card turns off showing them.
        zanView.setVisibility(data.isShow_zan() ? View.VISIBLE : View.GONE);
        lookView.setVisibility(data.isShow_look() ? View.VISIBLE : View.GONE);
        presenter.loadCircleImage(context, data.getPic(), avatarView);
        updateStatus(data.getPicture());
        // Only the uploaded album is replaced. A null album leaves it empty. Picked items stay
        // where they are.
        photos.clear();
        if (data.getCard_album() != null) {
            photos.addAll(data.getCard_album());
        }
        albumAdapter.notifyDataSetChanged();
        // With an empty or null video URL the player is hidden. Otherwise it is set up with an
        // empty title.
        if (TextUtils.isEmpty(data.getVideo_url())) {
            videoPlayer.setVisibility(View.GONE);
        } else {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(data.getVideo_url(), "", 0);
        }
        presenter.loadBitmapInBackground(context, data.getBg_pic());
        CardBackgroundView.getInstance().bind(data, context);
    }

    /** Drops the pictures picked but not yet uploaded. */
    public void resetCard() {
        items.clear();
        albumAdapter.notifyDataSetChanged();
    }

    /** Shows the last loaded card again. */
    public void refreshView() {
        // Re-binds the stored object. Nothing is fetched, so server changes do not show.
        if (details != null) {
            bindCardDetails(details);
        }
    }

    /**
     * Same as refreshView: it redraws from memory, unlike refreshPhotos, which asks the presenter
     * for the card again.
     */
    public void reloadCard() {
        refreshView();
    }

    /**
     * Only the count text changes; whether the count is visible stays as the last bind set it.
     */
    public void bindLike(GiveLikeBean bean) {
        zanView.setText(bean.getZan_count());
    }

    /** After an upload the card is loaded again, so the new pictures show. */
    public void refreshPhotos() {
        // "own" is the kind of detail request; the fresh card returns through bindCardDetails and
        // replaces the uploaded album.
        presenter.loadCardDetails(cardId, "own");
    }

    public void refreshVideos() {
        // Same request as refreshPhotos.
        presenter.loadCardDetails(cardId, "own");
    }

    /** Shows the card's top image at imageUrl. */
    public void updateStatus(String imageUrl) {
        Glide.with(context).load(imageUrl).centerCrop().into(topImageView);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces all picked pictures. The grid then holds photos.size() plus data.size() cells.
     */
    public void setItems(List<ItemEntity> data) {
        items.clear();
        items.addAll(data);
        albumAdapter.notifyDataSetChanged();
    }

    public void addItem(ItemEntity data) {
        // Appended with no duplicate check, so the same path can appear twice.
        items.add(data);
        albumAdapter.notifyDataSetChanged();
    }

    public void removeItem(ItemEntity data) {
        // Runs backwards so that a removal does not shift an unvisited entry. Each entry with the
        // same path goes: with paths a, b, a, removing a drops index 2 and then index 0, leaving
        // b.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getPath().equals(data.getPath())) {
                items.remove(i);
            }
        }
        albumAdapter.notifyDataSetChanged();
    }

    /** The place chosen on the map is shown as the card's address. */
    public void setCardName(String data) {
        addressView.setText(data);
    }

    /** Fills the card face with the fields read from a photographed paper card. */
    public void bindTakeCard(TakeCardResponseBean bean) {
        // Each recognised field is matched by its label text. Labels not listed are skipped, and a
        // later field with the same label overwrites an earlier one. Two different labels both
        // fill the mobile view.
        for (CardOcrBean item : bean.getData().getItem_list()) {
            String value = item.getItemstring();
            if ("姓名".equals(item.getItem())) {
                nameView.setText(value);
            } else if ("职位".equals(item.getItem())) {
                positionView.setText(value);
            } else if ("公司".equals(item.getItem())) {
                companyView.setText(value);
            } else if ("电话".equals(item.getItem()) || "手机".equals(item.getItem())) {
                mobileView.setText(value);
            } else if ("地址".equals(item.getItem())) {
                addressView.setText(value);
            }
        }
    }

    /** The album: uploaded photos first, then the pictures picked for upload. */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per uploaded photo plus one per picked picture.
            return photos.size() + items.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the photos map into items. With 3 photos, position 4 is items.get(1).
            return position < photos.size() ? photos.get(position) : items.get(position - photos.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(context);
                // The height is a third of the grid's width at the moment a view is created.
                // Recycled views keep the height they got then.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (position < photos.size()) {
                // Uploaded photos load from their URL; picked pictures load from the local file at
                // their path.
                Glide.with(context).load(photos.get(position).getUrl()).into(imageView);
            } else {
                Glide.with(context).load(new File(items.get(position - photos.size()).getPath())).into(imageView);
            }
            return imageView;
        }
    }

    /**
     * Implemented by the host screen to handle the taps wired in init.
     */
    public interface OnCardActionListener {
        void onTabSelected(int index);

        void onCardClick();

        void onEditClick();

        void onMoreClick();

        void onShareClick();

        void onPhotoClick(ArrayList<PhotoBean> beans, int position);

        void onCallClick();
    }
}
