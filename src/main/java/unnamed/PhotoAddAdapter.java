/*
 * Shows picked photos in a grid, each with a delete button that removes the photo from the shared
 * list and redraws the grid. While there is room, an add cell follows the photos. getCount decides
 * whether that cell exists, and getView draws any position at or past photos.size() as it, so both
 * depend on the same list size.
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

public class PhotoAddAdapter extends BaseAdapter {

    private ArrayList<PhotoBean> photos;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Caps the cell count: the add cell shows only while the number of photos plus one stays below
     * this value.
     */
    private int maxCount = 10;

    public PhotoAddAdapter(Context context, ArrayList<PhotoBean> list){
        this.photos = list;
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // photos plus a trailing "add" cell while below the limit
        int count = 1;
        if (photos.size() != 0) {
            count += photos.size();
        }
        // With 3 photos count is 4, below 10, so there are 4 cells with the add cell last. With 9
        // photos count is 10, so 9 cells show and there is no add cell.
        if (count < maxCount) {
            return count;
        } else {
            return photos.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoAddViewHolder holder;
        if(convertView==null){
            holder = new PhotoAddViewHolder();
            convertView = inflater.inflate(R.layout.photo_gridview_item, null);
            holder.photo=(ImageView)convertView.findViewById(R.id.ivPhoto);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        }else{
            holder = (PhotoAddViewHolder) convertView.getTag();
        }

        if (position < photos.size()) {
            PhotoBean bean = photos.get(position);
            ImageLoader2.getInstance().loadImage(context, bean.getUrl(), holder.photo);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time. notifyDataSetChanged then
                    // rebinds every cell, so later cells pick up their new indexes before the next
                    // tap.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The add cell hides its delete button, so the listener left from a recycled photo
            // cell cannot be tapped here.
            holder.photo.setImageResource(R.drawable.photo_add);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class PhotoAddViewHolder{
        ImageView photo;
        ImageView deleteButton;
    }
}
