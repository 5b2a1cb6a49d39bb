/*
 * Fills a grid with exactly six square cells, each showing R.mipmap.elepro whatever its position.
 * Each side of a cell is a third of the screen width minus 30 pixels.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.adapter.VisitorLogAdapter;

public class PhotoGridAdapter3 extends BaseAdapter {
    private Context context;

    public PhotoGridAdapter3(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed and does not depend on any data.
        return 6;
    }

    private VisitorLogAdapter.VisitorClickListener listener;

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setOnItemClickListener(VisitorLogAdapter.VisitorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_photo_grid_item, null);
            // The cast requires the layout's root to be a ViewGroup.
            AutoLayoutHelper.getInstance().apply((ViewGroup) convertView);
            holder = new PhotoViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.visitor_photo_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        int screenWidth = DisplayUtils.getScreenWidth(context);
        screenWidth = screenWidth / 3;
        // The params type follows the image's parent, so that parent must be a LinearLayout or the
        // cast throws ClassCastException. Example: on a 1080-pixel-wide screen, 1080 / 3 = 360 and
        // each side becomes 330.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = screenWidth - 30;
        layoutParams.height = screenWidth - 30;
        holder.image.setLayoutParams(layoutParams);
        // The same drawable is set on every bind, so a reused cell needs no other reset.
        holder.image.setImageResource(R.mipmap.elepro);
        return convertView;
    }

    public class PhotoViewHolder {
        private ImageView image;
    }

}
