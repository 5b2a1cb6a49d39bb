/*
 * Lays out a grid of picked photos that may be followed by a single "add" tile, with every cell
 * sized as a square for a three-column layout. getItemCount and getItemViewType together decide
 * whether the add tile is present and where it sits. onCreateViewHolder inflates a photo holder or
 * an add holder for view type 1 or 2, and onBindViewHolder sizes the tile and wires its clicks to
 * the OnPhotoClickListener set through setOnItemClickListener, if one is set.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;

public class MarketSentDynamicAlumAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Upper limit on the number of photos; once the list holds exactly this many entries, the add
     * tile is dropped.
     */
    private int maxCount;
    private ArrayList<PhotoBean> photos;
    private int itemSize;
    private MarketSentDynamicAlumAdapter.OnPhotoClickListener listener;

    public MarketSentDynamicAlumAdapter(Context context, ArrayList<PhotoBean> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
        int leftRightGap = (int) AutoLayoutHelper.getInstance().scale(30f);
        int centerGap = (int) AutoLayoutHelper.getInstance().scale(10f);
        int bottomGap = (int) AutoLayoutHelper.getInstance().scale(5f);
        // Splits the screen width, minus two outer gaps and two inner gaps, into three columns and
        // then subtracts the bottom gap. For example, with a 1080 px screen and scaled gaps of 30,
        // 10 and 5: (1080 - 60 - 20) / 3 = 333, then 333 - 5 = 328 px per side.
        itemSize = (int) ((DisplayUtils.getScreenWidth(context) - leftRightGap * 2 - centerGap * 2) / 3f) - bottomGap;
    }

    public interface OnPhotoClickListener {

        void onAddClick();

        void onDeleteClick(int index);

        void onPhotoClick(int index);

    }

    public void setOnItemClickListener(MarketSentDynamicAlumAdapter.OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.it_photo, parent, false);
                AutoLayoutHelper.getInstance().apply(view);
                return new PhotoViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.it_add, parent, false);
                AutoLayoutHelper.getInstance().apply(view);
                return new AddViewHolder(view);

        }
        // getItemViewType only produces 1 or 2, so this line is reached only for a type that this
        // adapter never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                PhotoBean bean = photos.get(position);
                PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                viewHolder.photoView.getLayoutParams().width = itemSize;
                viewHolder.photoView.getLayoutParams().height = itemSize;
                // Sets the same params object again so that the view requests a new layout with
                // the square size written just above.
                viewHolder.photoView.setLayoutParams(viewHolder.photoView.getLayoutParams());
                ImageLoader2.getInstance().loadImage(context, bean.getUrl(), viewHolder.photoView);
                viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is captured at bind time, so after photos change the
                            // adapter must be notified; otherwise the indices reported for delete
                            // and photo clicks are not rebound.
                            listener.onPhotoClick(position);
                        }
                    }
                });
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(position);
                        }
                    }
                });
                break;
            case 2:
                AddViewHolder viewHolder1 = (AddViewHolder) holder;
                viewHolder1.imageView.getLayoutParams().width = itemSize;
                viewHolder1.imageView.getLayoutParams().height = itemSize;
                viewHolder1.imageView.setLayoutParams(viewHolder1.imageView.getLayoutParams());
                viewHolder1.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the add tile. A full list shows only photos.
        // Otherwise the add tile follows the photos: for example, with maxCount 9 and 4 photos
        // there are 5 items.
        if (photos.size() == 0) {
            return 0;
        } else if (photos.size() == maxCount) {
            return maxCount;
        }
        return photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (photos.size() == maxCount) {
            return 1;
        }
        // The add tile (type 2) sits at the first index after the photos; in the example of 4
        // photos it is position 4, and positions 0-3 are photos.
        return position == photos.size() ? 2 : 1;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView, deleteView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        AddViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }


}
