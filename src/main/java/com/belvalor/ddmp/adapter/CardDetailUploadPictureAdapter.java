/*
 * Shows a whole list of photos as one RecyclerView row, picking one of three layouts by how many
 * photos there are. getItemCount is fixed at 1, so getItemViewType reads the photo count and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then loads each
 * photo URL into its slot through ImageLoader2. Every filled slot gets a click handler that passes
 * the full list and that slot's index to the PhotoClickListener registered with
 * setOnItemClickListener. The adapter keeps the caller's list reference, so the layout choice
 * follows the list's size at each call.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class CardDetailUploadPictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PhotoBean> photos;
    /**
     * Read when a picture is tapped, not at bind time, so it must be set before the first tap.
     */
    private PhotoClickListener itemClickListener;

    /**
     * View type codes returned by getItemViewType; typeMulti is 4, yet its holder has six picture
     * slots.
     */
    private final int typeSingle = 1;
    private final int typeDouble = 2;
    private final int typeMulti = 4;

    public CardDetailUploadPictureAdapter(Context context, ArrayList<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the three codes, and getItemViewType returns
        // no other.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case typeSingle:
                viewHolder = new UploadPictureViewHolder(inflater.inflate(R.layout.item_uploadpicture, parent, false));
                break;
            case typeDouble:
                viewHolder = new UploadPictureViewHolder2(inflater.inflate(R.layout.item_uploadpicture2, parent, false));
                break;
            case typeMulti:
                viewHolder = new UploadPictureViewHolder4(inflater.inflate(R.layout.item_uploadpicture4, parent, false));
                break;

        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than on position, because the single row is always
     * position 0 and the photo count decides what it shows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PhotoBean photo;
        if (holder instanceof UploadPictureViewHolder) {
            UploadPictureViewHolder viewHolder = (UploadPictureViewHolder) holder;
            // The single layout shows only the first photo, which is index 0 in the click
            // callback.
            photo = photos.get(0);
            ImageLoader2.getInstance().loadImage(context, photo.getUrl(), viewHolder.picture_iv);
            viewHolder.picture_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPhotoClick(photos, 0);
                }
            });
        } else if (holder instanceof UploadPictureViewHolder2) {
            UploadPictureViewHolder2 viewHolder = (UploadPictureViewHolder2) holder;
            // Two-photo layout: index 0 goes to picture_iv1 and index 1 to picture_iv2.
            photo = photos.get(0);
            final PhotoBean photo2 = photos.get(1);
            ImageLoader2.getInstance().loadImage(context, photo.getUrl(), viewHolder.picture_iv1);
            ImageLoader2.getInstance().loadImage(context, photo2.getUrl(), viewHolder.picture_iv2);
            viewHolder.picture_iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPhotoClick(photos, 0);
                }
            });
            viewHolder.picture_iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPhotoClick(photos, 1);
                }
            });
        } else if (holder instanceof UploadPictureViewHolder4) {
            UploadPictureViewHolder4 viewHolder = (UploadPictureViewHolder4) holder;
            // Reached for three or more photos. The first three slots are always filled, and the
            // exact size decides slots 4 to 6 below.
            photo = photos.get(0);
            final PhotoBean photo2 = photos.get(1);
            final PhotoBean photo3 = photos.get(2);
            ImageLoader2.getInstance().loadImage(context, photo.getUrl(), viewHolder.picture_iv1);
            ImageLoader2.getInstance().loadImage(context, photo2.getUrl(), viewHolder.picture_iv2);
            ImageLoader2.getInstance().loadImage(context, photo3.getUrl(), viewHolder.picture_iv3);
            viewHolder.picture_iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPhotoClick(photos, 0);
                }
            });
            viewHolder.picture_iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPhotoClick(photos, 1);
                }
            });
            viewHolder.picture_iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPhotoClick(photos, 2);
                }
            });
            // This check is separate from the if/else that follows. A size of exactly 4 fills slot
            // 4 here and matches neither later branch, so slots 5 and 6 are untouched.
            if (photos.size() == 4) {
                final PhotoBean photo4 = photos.get(3);
                ImageLoader2.getInstance().loadImage(context, photo4.getUrl(), viewHolder.picture_iv4);
                viewHolder.picture_iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPhotoClick(photos, 3);
                    }
                });
            }
            // Size 5 fills slots 4 and 5 and leaves slot 6 untouched. Example: 5 photos give type
            // 4, the six-slot holder, with indexes 0 to 4 loaded.
            if (photos.size() == 5) {
                final PhotoBean photo4 = photos.get(3);
                final PhotoBean photo5 = photos.get(4);
                ImageLoader2.getInstance().loadImage(context, photo4.getUrl(), viewHolder.picture_iv4);
                ImageLoader2.getInstance().loadImage(context, photo5.getUrl(), viewHolder.picture_iv5);
                viewHolder.picture_iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPhotoClick(photos, 3);
                    }
                });
                viewHolder.picture_iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPhotoClick(photos, 4);
                    }
                });
            } else if (photos.size() >= 6) {
                // Six or more photos fill all six slots. Any photo past index 5 gets no slot, but
                // each click still passes the full list.
                final PhotoBean photo4 = photos.get(3);
                final PhotoBean photo5 = photos.get(4);
                final PhotoBean photo6 = photos.get(5);
                ImageLoader2.getInstance().loadImage(context, photo4.getUrl(), viewHolder.picture_iv4);
                ImageLoader2.getInstance().loadImage(context, photo5.getUrl(), viewHolder.picture_iv5);
                ImageLoader2.getInstance().loadImage(context, photo6.getUrl(), viewHolder.picture_iv6);
                viewHolder.picture_iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPhotoClick(photos, 3);
                    }
                });
                viewHolder.picture_iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPhotoClick(photos, 4);
                    }
                });
                viewHolder.picture_iv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPhotoClick(photos, 5);
                    }
                });
            }

        }
    }

    /**
     * Decides by photo count alone, since there is only one row: 0 or 1 photos give typeSingle, 2
     * give typeDouble, and any larger count gives typeMulti. Example: 7 photos return 4.
     */
    @Override
    public int getItemViewType(int position) {
        switch (photos.size()) {
            case 0:
            case 1:
                return typeSingle;
            case 2:
                return typeDouble;
            default:
                return typeMulti;
        }
    }

    /**
     * Always one row, and that row holds every photo in its layout.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    public void setOnItemClickListener(PhotoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the whole photo list plus the tapped index, which is that photo's position in the
     * list.
     */
    public interface PhotoClickListener {
        void onPhotoClick(ArrayList<PhotoBean> photos2, int position);
    }

    /**
     * Holder for the one-picture layout. The constructor adjusts itemView through
     * AutoLayoutHelper, then ButterKnife.bind fills picture_iv through the generated binding
     * class.
     */
    public class UploadPictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.picture_iv)
        ImageView picture_iv;

        public UploadPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the two-picture layout, set up the same way as the one-picture holder.
     */
    public class UploadPictureViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.picture_iv1)
        ImageView picture_iv1;
        @BindView(R.id.picture_iv2)
        ImageView picture_iv2;

        public UploadPictureViewHolder2(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the layout with six picture slots, used for every count of three or more. Binding
     * requires all six ids in that layout.
     */
    public class UploadPictureViewHolder4 extends RecyclerView.ViewHolder {

        @BindView(R.id.picture_iv1)
        ImageView picture_iv1;
        @BindView(R.id.picture_iv2)
        ImageView picture_iv2;
        @BindView(R.id.picture_iv3)
        ImageView picture_iv3;
        @BindView(R.id.picture_iv4)
        ImageView picture_iv4;
        @BindView(R.id.picture_iv5)
        ImageView picture_iv5;
        @BindView(R.id.picture_iv6)
        ImageView picture_iv6;

        public UploadPictureViewHolder4(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
