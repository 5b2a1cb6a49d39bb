/*
 * Shows a list of PhotoBean images and, in edit mode, lets the user delete a photo or shift it one
 * slot left or right. getView loads each image through ImageLoadModel and sets the arrow and
 * delete visibility from editMode and the position. It then attaches click listeners that change
 * the shared photos list directly and call notifyDataSetChanged. Deletions and item taps are also
 * reported through OnPhotoActionListener, and setEditMode switches modes and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.model.ImageLoadModel;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhotoBean> photos;
    private LayoutInflater inflater;
    /**
     * When false, all three action icons are hidden; changed through setEditMode.
     */
    private boolean editMode;
    private OnPhotoActionListener listener;

    /**
     * onDeleteClick fires after a photo has been removed from the list; onItemClick receives the
     * position as it was when the row was bound.
     */
    public interface OnPhotoActionListener {
        void onDeleteClick();

        void onItemClick(int position);
    }

    public PhotoAdapter(Context context, ArrayList<PhotoBean> photos,
                        OnPhotoActionListener listener, boolean editMode) {
        this.context = context;
        this.photos = photos;
        this.editMode = editMode;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.item_photo, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.moveRightView = (ImageView) convertView.findViewById(R.id.iv_move_right);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.moveLeftView = (ImageView) convertView.findViewById(R.id.iv_move_left);
            holder.container = (FrameLayout) convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        final PhotoBean photo = photos.get(position);
        // Called on every bind, including recycled rows, so the view is always given the image for
        // its current position.
        new ImageLoadModel().loadImage(photo.getUrl(), holder.photoView, context,photo.getStorageLocation());
        if (editMode) {
            holder.deleteView.setVisibility(View.VISIBLE);

            //这里判断左右箭头显示和隐藏规则：pictures长度>1时：如果在最左侧元素，只显示向右箭头；
            // 如果在中间元素，左右箭头都显示；如果在最右侧元素，只显示向左箭头；
            // pictures长度=1时，不显示左右箭头。
            if (photos.size() > 1) {
                if (position == 0) {
                    holder.moveRightView.setVisibility(View.VISIBLE);
                    holder.moveLeftView.setVisibility(View.GONE);
                } else if (position < photos.size() - 1) {
                    holder.moveRightView.setVisibility(View.VISIBLE);
                    holder.moveLeftView.setVisibility(View.VISIBLE);
                } else {
                    holder.moveRightView.setVisibility(View.GONE);
                    holder.moveLeftView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.moveRightView.setVisibility(View.GONE);
                holder.moveLeftView.setVisibility(View.GONE);
            }
        }else{
            holder.moveRightView.setVisibility(View.GONE);
            holder.moveLeftView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind and capture this bind's position and photo, which
        // replaces any listener a reused row still carries.
        holder.moveRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //向右移动，交换这个picture和slot+1
                photos.remove(photo);
                // After the removal, index position+1 puts the photo just past its old right
                // neighbor, so the two swap. Example: in [A,B,C], moving A at position 0 first
                // gives [B,C], then inserting at 1 gives [B,A,C].
                photos.add(position + 1, photo);
                notifyDataSetChanged();
            }
        });

        holder.moveLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //向左移动，交换这个picture和slot-1
                photos.remove(photo);
                // Example: in [A,B,C], moving C at position 2 first gives [A,B], then inserting at
                // 1 gives [A,C,B].
                photos.add(position - 1, photo);
                notifyDataSetChanged();
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除这个图片
                photos.remove(photo);
                // The listener is told before the redraw, and the list is already one item shorter
                // when it runs.
                listener.onDeleteClick();
                notifyDataSetChanged();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Container taps are reported in both modes, with the position captured at bind
                // time.
                listener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * Only changes the flag; existing rows get the new icon visibility when notifyDataSetChanged
     * makes them bind again.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        notifyDataSetChanged();
    }

    class PhotoViewHolder {
        ImageView photoView;
        ImageView moveRightView;
        ImageView deleteView;
        ImageView moveLeftView;
        FrameLayout container;
    }
}
