/*
 * Shows a shared list of PhotoBean items as square thumbnails, each with a delete icon, followed
 * by an add-photo cell while there is room for one. getCount decides whether that extra cell
 * exists. getView draws a photo at positions inside the list and the add cell at the position just
 * past its end. A delete tap removes that photo from the list and redraws the grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<PhotoBean> photos;

    /**
     * The cap on the number of cells, counting the add cell.
     */
    private int maxCount = 6;

    public PhotoGridAdapter(Context context, ArrayList<PhotoBean> photos) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        int count = 0;

        // Worked counts: 0 photos give 1 cell (the add cell only) and 3 photos give 4. For 5
        // photos the count is 6, which is not below the cap, so only the 5 photos show. For 6
        // photos the result is also 6, again with no add cell.
        if (photos.size() == 0) {

            count = 1;

        } else {

            count = 1 + photos.size();

        }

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
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.item_addphoto_and_delete, null);
            // Scaling runs only for newly inflated cells, so each cell is scaled once, when it is
            // created.
            AutoLayoutHelper.getInstance().scaleViews((ViewGroup) convertView);
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo_image);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.photo_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }
        // 设置图片宽高 = 屏幕宽度 / 5 - 30
        final int width = DisplayUtils.getScreenWidth(context) / 5;
        // On a screen 1080 pixels wide the side of each cell is 1080 / 5 - 30 = 186 pixels. The
        // cast requires the image to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.photoView.getLayoutParams();
        layoutParams.width = layoutParams.height = width - 30;
        viewHolder.photoView.setLayoutParams(layoutParams);
        // Positions inside the list show a photo; the position just past the end is the add cell.
        if (position < photos.size()) {

            PhotoBean photoBean = photos.get(position);

            ImageLoader2.getInstance().loadImage(context, photoBean.getUrl(), viewHolder.photoView);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The photo is removed from the caller's own list, and the notify call makes
                    // getCount and every cell recompute. The position used is the one captured
                    // when this cell was bound.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The add cell hides the delete icon, because a recycled photo cell would otherwise
            // keep it visible.
            viewHolder.photoView.setImageResource(R.drawable.addpic);
            //取消图片上的删除小图标
            viewHolder.deleteView.setVisibility(View.GONE);
        }


        return convertView;
    }


    public class PhotoViewHolder {
        //图片
        ImageView photoView;
        //删除
        ImageView deleteView;
    }


}
