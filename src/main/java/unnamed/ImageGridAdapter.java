/*
 * Shows up to three picture thumbnails in a square grid, each backed by a map with "type" and
 * "url" keys. While fewer than maxCount pictures are held, an extra cell showing only the add icon
 * is appended. Maps typed "netword_url" are fetched through ImageLoader2 with a placeholder; any
 * other type is read as a local file path through Picasso. addItem appends to the list given to
 * the constructor and redraws.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<HashMap<String,String>> items;
    private int maxCount = 3;
    private int itemSize;
    public ImageGridAdapter(Context context, ArrayList<HashMap<String,String>> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // The cell side is the screen width less 150, split in three; a width of 1080 gives 310.
        itemSize = (DisplayUtils.getScreenWidth(context) - 150) / 3;
    }

    @Override
    public int getCount() {
        // With 2 pictures there are 3 cells, the last being the add cell; with 3 or more the count
        // equals the list size.
        return  items.size() < maxCount ? items.size() + 1 : items.size() ;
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
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = inflater.inflate(R.layout.item_grid_image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.addImage = (ImageView) convertView.findViewById(R.id.add);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        for (int i = 0; i < items.size(); i++) {
            Log.e("添加","add: " + items.get(i).get("url"));
        }
        // Every bind forces the cell and the image to the computed square size.
        holder.container.getLayoutParams().width = itemSize;
        holder.container.getLayoutParams().height = itemSize;
        holder.imageView.getLayoutParams().width = itemSize;
        holder.imageView.getLayoutParams().height = itemSize;
        // The add cell shows only the add icon and never reads a map.
        if (position == items.size() && items.size() < maxCount) {
            holder.addImage.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.addImage.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            HashMap<String,String> map = items.get(position);
            if (map.get("type").equals("netword_url")){
                Logger2.logDebug("HashMap:" + map.get("url"));
                ImageLoader2.getInstance().loadWithPlaceholder(context,map.get("url"),holder.imageView,R.drawable.background_dough);
            }else {
                Logger2.logDebug("file://" +  map.get("url") + position);
                Picasso.with(context)
                     .load("file://" +  map.get("url"))
                     .skipMemoryCache()
                      .into(holder.imageView);

            }


        }
        return convertView;
    }

    class ImageHolder{
        ImageView imageView;
        ImageView addImage;
        RelativeLayout container;

        private ImageHolder() {}
    }

    public void addItem(HashMap<String,String> map) {
        items.add(map);
        notifyDataSetChanged();
    }
}
