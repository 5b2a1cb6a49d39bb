/*
 * Shows photos in a grid whose cells may carry a delete button, toggled for all cells at once
 * through setDeletable. Deleting removes the bean from the list shared with the caller, reports
 * the cell's position to the DeleteListener and then rebinds the grid. getItem returns the photo
 * bean and getItemId returns its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

public class PhotoGridAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PhotoBean> photos;
    /**
     * Called on every delete without a null check, so it must be non-null whenever deletable is
     * true.
     */
    private DeleteListener deleteListener;
    private boolean deletable;

    public PhotoGridAdapter2(Context cxt, ArrayList<PhotoBean> photos, DeleteListener deleteListener, boolean deletable) {
        this.context = cxt;
        this.photos = photos;
        this.deletable = deletable;
        inflater = LayoutInflater.from(cxt);
        this.deleteListener = deleteListener;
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

    /**
     * Rebinds every visible cell so each delete button shows or hides to match the new flag.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder holder;
        if (convertView == null) {
            holder = new PhotoGridViewHolder();
            convertView = inflater.inflate(R.layout.photo_gridview_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) convertView.getTag();
        }

        final PhotoBean photoBean = photos.get(position);
        ImageLoader2.getInstance().loadImage(context, photoBean.getUrl(), holder.photo);
        if (deletable) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The listener is set even when the button is GONE; a GONE view receives no taps, so it
        // only acts while deletable is true.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by object deletes this exact bean. The listener then gets the index it
                // had when bound, so deleting the third photo reports 2.
                photos.remove(photoBean);
                deleteListener.onPhotoRemoved(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class PhotoGridViewHolder {
        ImageView photo;
        ImageView deleteButton;
    }

    public interface DeleteListener {
        void onPhotoRemoved(int position);
    }
}
