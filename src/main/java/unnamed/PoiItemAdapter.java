/*
 * Lists AMap PoiItem results and marks the selected row with a check icon. The selection is
 * tracked as selectedPosition and read back through getSelectedItem. The first row is drawn
 * differently: its title and address block is hidden, and the item's text appears as a hint line
 * instead. Callers move the selection with setSelectedPosition, which redraws the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiItemAdapter extends BaseAdapter {
    private ArrayList<PoiItem> poiItems;
    /**
     * Starts at 0, so the first item counts as selected until the caller picks another.
     */
    private int selectedPosition = 0;

    public PoiItemAdapter(ArrayList<PoiItem> poiItems){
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


    /**
     * There is no range check; the value is used as given by getView and getSelectedItem.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null when ListUtils reports the list null or empty. Otherwise selectedPosition must
     * lie inside poiItems, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public PoiItem getSelectedItem(){
        if (ListUtils.isNullOrEmpty(poiItems)){
            return null;
        }
        return poiItems.get(selectedPosition);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PoiItemViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chosen_location_item,parent,false);
            AutoLayoutHelper.getInstance().autoSize(convertView);
            viewHolder = new PoiItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PoiItemViewHolder) convertView.getTag();
        }

        PoiItem item = poiItems.get(position);
        // The title uses the item's toString and the address its snippet.
        viewHolder.title.setText(item.toString());
        viewHolder.address.setText(item.getSnippet());
        // Both branches are needed because rows are recycled. INVISIBLE keeps the icon's space, so
        // the text of all rows stays aligned.
        if(selectedPosition == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        // Position 0 hides the container and shows hintText with the item's text; every other
        // position does the reverse, so position 3 shows its title, address and check icon.
        if (position == 0) {
            viewHolder.container.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(item.toString());
        } else {
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.hintText.setVisibility(View.GONE);
        }


        return convertView;
    }

    class PoiItemViewHolder{
        LinearLayout container;
        TextView title;
        TextView address;
        ImageView checkIcon;
        TextView hintText;

        PoiItemViewHolder(View view){
            container = (LinearLayout) view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.poi_title);
            address = (TextView) view.findViewById(R.id.address);
            checkIcon = (ImageView) view.findViewById(R.id.poi_check_icon);
            hintText = (TextView) view.findViewById(R.id.hint_text);
        }
    }
}
