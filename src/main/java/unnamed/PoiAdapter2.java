/*
 * Lists map search results held as PoiItem objects, one row per item with a title and a subtitle,
 * recycling rows through a PoiHolder kept in the view tag. The row count comes from
 * ListUtils.safeSize rather than from size() directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belvalor.ddmp.R;

import java.util.ArrayList;

/**
 * 用来使用高德地图的搜索结果显示适配器
 */
public class PoiAdapter2 extends BaseAdapter {
    private ArrayList<PoiItem> poiItems;

    public PoiAdapter2(ArrayList<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(poiItems);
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
        PoiHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row layout params from
            // the parent without adding it there; the list adds the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi, parent, false);
            holder = new PoiHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiHolder) convertView.getTag();
        }
        PoiItem item = poiItems.get(position);
        holder.title.setText(item.toString());
        // The subtitle joins the city name, the district name and the snippet with no separator
        // between them.
        holder.subtitle.setText(item.getCityName() + item.getAdName() + item.getSnippet());
        return convertView;
    }

    class PoiHolder {
        TextView title;
        TextView subtitle;

        PoiHolder(View view) {
            title = (TextView) view.findViewById(R.id.itemTitle);
            subtitle = (TextView) view.findViewById(R.id.itemSubtitle);
        }
    }
}
