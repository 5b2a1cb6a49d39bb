/*
 * Shows a list of image URLs as equal square cells, each sized from the screen width and filled
 * through ImageLoadUtils. Recycled rows reuse an ImageHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvalor.ddmp.R;

import java.util.ArrayList;

/**
 * 图片列表适配器，每行按屏幕宽度平分为5格
 */
public class ImageGridAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private int itemSize;

    public ImageGridAdapter2(Context context, ArrayList<String> urls) {
        this.context = context;
        this.imageUrls = urls;

        inflater = LayoutInflater.from(context);
        // The cell edge is computed once: 110 is taken off the screen width and the rest is split
        // into five with integer division, so a width of 1080 gives (1080 - 110) / 5 = 194.
        itemSize = (DisplayUtils.getScreenWidth(context) - 110) / 5;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageHolder holder;
        if (view == null) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.item_upload_img3, null);
            holder.imageView = (ImageView) view.findViewById(R.id.img_upload);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        // Width and height are written into the image's existing layout params on every bind, so
        // recycled cells also stay square at itemSize.
        holder.imageView.getLayoutParams().width = itemSize;
        holder.imageView.getLayoutParams().height = itemSize;

        ImageLoadUtils.loadImageDefault(context, imageUrls.get(i), holder.imageView);
        return view;
    }

    class ImageHolder {
        ImageView imageView;
    }
}
