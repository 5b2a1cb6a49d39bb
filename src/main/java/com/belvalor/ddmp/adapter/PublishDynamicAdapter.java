/*
 * Shows a grid of picked photos with a trailing add cell while fewer than maxCount photos exist.
 * getItemCount and getItemViewType together fix the layout: type 1 is a photo cell bound to
 * photos.get(position), and type 2 is the add cell at index photos.size(). Every cell is a square
 * of side itemSize, computed once in the constructor from the screen width. Clicks on a photo, its
 * delete icon or the add cell go to the PhotoActionListener given to setOnItemClickListener, and
 * are ignored while none is set.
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

public class PublishDynamicAdapter extends RecyclerView.Adapter {
    private ArrayList<PhotoBean> photos;
    private Context context;
    private PhotoActionListener listener;
    /**
     * Side length in pixels of each square cell; fixed at construction, so later changes in screen
     * width do not affect it.
     */
    private int itemSize;
    /**
     * Photo limit; once photos.size() equals it, no add cell is shown.
     */
    private int maxCount;

    public PublishDynamicAdapter(Context context, ArrayList<PhotoBean> photos, int max) {
        this.context = context;
        this.photos = photos;
        this.maxCount = max;
        // Gaps are design values passed through AutoLayoutHelper.scale and truncated to whole
        // pixels.
        int leftRightGap = (int) AutoLayoutHelper.getInstance().scale(30f);
        int centerGap = (int) AutoLayoutHelper.getInstance().scale(10f);
        // Example, if scale leaves the values unchanged: a 1080-pixel screen gives (1080 - 60 -
        // 20) / 3 = 333.3, truncated to 333, then minus the bottom gap of 5, so itemSize is 328.
        int bottomGap = (int) AutoLayoutHelper.getInstance().scale(5f);
        // three cells per row, after the outer margins and the gaps between cells
        this.itemSize = (int) ((DisplayUtils.getScreenWidth(context) - leftRightGap * 2 - centerGap * 2) / 3f) - bottomGap;
    }

    /**
     * May be set or replaced at any time, because the click handlers read the field when clicked,
     * not when bound.
     */
    public void setOnItemClickListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates a photo cell with a delete icon and type 2 the add cell; both are scaled
        // before their holder looks up views.
        switch (viewType) {
            case 1:
                View photoView = LayoutInflater.from(context).inflate(2131493368, parent, false);
                AutoLayoutHelper.getInstance().adjustLayout(photoView);
                return new PhotoViewHolder(photoView);
            case 2:
                View addView = LayoutInflater.from(context).inflate(2131493325, parent, false);
                AutoLayoutHelper.getInstance().adjustLayout(addView);
                return new AddViewHolder(addView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from position, so it matches what onCreateViewHolder built for
        // this slot.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                PhotoBean bean = photos.get(position);
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                // Width and height are written into the existing params and then reapplied, since
                // editing the params object alone does not request a new layout.
                photoHolder.photoView.getLayoutParams().width = itemSize;
                photoHolder.photoView.getLayoutParams().height = itemSize;
                photoHolder.photoView.setLayoutParams(photoHolder.photoView.getLayoutParams());
                ImageLoader2.getInstance().loadImage(context, bean.getUrl(), photoHolder.photoView);
                // position is captured at bind time, so the listener receives the index this cell
                // had when it was last bound.
                photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoClick(position);
                        }
                    }
                });
                photoHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(position);
                        }
                    }
                });
                break;
            case 2:
                AddViewHolder addHolder = (AddViewHolder) holder;
                addHolder.photoView.getLayoutParams().width = itemSize;
                addHolder.photoView.getLayoutParams().height = itemSize;
                addHolder.photoView.setLayoutParams(addHolder.photoView.getLayoutParams());
                addHolder.photoView.setOnClickListener(new View.OnClickListener() {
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
        // With no photos the grid is empty, with no add cell. At the limit it shows exactly
        // maxCount photos. Otherwise one extra slot holds the add cell. Example with maxCount 9: 0
        // photos give 0 items, 4 give 5 and 9 give 9.
        if (photos.size() == 0) {
            return 0;
        } else if (photos.size() == maxCount) {
            return maxCount;
        } else {
            return photos.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the trailing slot is the add button until the limit is reached
        if (photos.size() == maxCount) {
            return 1;
        }
        // Below the limit the only slot past the last photo is the add cell; with 4 photos,
        // positions 0 to 3 are photos and position 4 adds.
        if (position == photos.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;

        AddViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(2131297579);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView deleteView;

        PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(2131297590);
            deleteView = (ImageView) view.findViewById(R.id.delete);
        }
    }

    /**
     * Callbacks for grid clicks; the positions passed are indexes into the photo list.
     */
    public interface PhotoActionListener {
        void onAddClick();

        void onDeleteClick(int pos);

        void onPhotoClick(int pos);
    }
}
