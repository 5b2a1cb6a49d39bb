/*
 * Lists PoiItem places, marks a single selected row with a check icon and shows the first item in
 * a special form. selectedIndex is shared by getView, which shows the check, and getSelectedItem,
 * which returns the matching item; setSelectedIndex changes it and redraws. Position 0 hides the
 * name and address block and shows its name in a separate label instead.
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

public class PoiAdapter extends BaseAdapter {
	private ArrayList<PoiItem> items;
	/**
	 * Starts at 0, so the first item counts as selected until setSelectedIndex is called.
	 */
	private int selectedIndex = 0;

	public PoiAdapter(ArrayList<PoiItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return ListUtils.safeSize(items);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public PoiItem getSelectedItem() {
		// Returns null for a null or empty list; otherwise selectedIndex must lie inside the list,
		// or get throws IndexOutOfBoundsException.
		if (ListUtils.isNullOrEmpty(items)) {
			return null;
		}
		return items.get(selectedIndex);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_list, parent, false);
			AutoLayoutHelper.getInstance().apply(convertView);
			holder = new PoiViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		PoiItem item = items.get(position);
		// The name comes from PoiItem's toString.
		holder.name.setText(item.toString());
		holder.address.setText(item.getSnippet());
		if (selectedIndex == position) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		// Each branch sets both visibilities because a recycled view may last have been row 0, or
		// any other row.
		if (position == 0) {
			holder.container.setVisibility(View.GONE);
			holder.currentLabel.setVisibility(View.VISIBLE);
			holder.currentLabel.setText(item.toString());
		} else {
			holder.container.setVisibility(View.VISIBLE);
			holder.currentLabel.setVisibility(View.GONE);
		}
		return convertView;
	}

	class PoiViewHolder {
		LinearLayout container;
		TextView name;
		TextView address;
		ImageView checkIcon;
		TextView currentLabel;

		PoiViewHolder(View parent) {
			container = (LinearLayout) parent.findViewById(R.id.layout_poi_container);
			name = (TextView) parent.findViewById(R.id.tv_poi_name);
			address = (TextView) parent.findViewById(R.id.tv_poi_address);
			checkIcon = (ImageView) parent.findViewById(R.id.iv_poi_check);
			currentLabel = (TextView) parent.findViewById(R.id.tv_poi_current_label);
		}
	}
}
