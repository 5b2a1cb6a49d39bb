/*
 * Lists menu entries with an icon and a label, and turns a tap on a row into one of four listener
 * callbacks chosen by that entry's icon resource. getView inflates or reuses a row through
 * MenuViewHolder, binds the entry at that position and hides the divider on the last row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CommonBean;

import java.util.List;

public class ActionMenuAdapter extends BaseAdapter {
	private List<CommonBean> items;
	private OnMenuActionListener listener;

	public ActionMenuAdapter(List<CommonBean> items) {
		this.items = items;
	}

	public void setOnItemClickListener(OnMenuActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn instead of failing.
		if (items != null) {
			return items.size();
		}
		return 0;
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
		MenuViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_menu_list, null);
			holder = new MenuViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture it; each bind replaces the
		// listener left on a reused row.
		final CommonBean item = items.get(position);
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after rows are drawn still gets the
				// call.
				if (listener != null) {
					// the item's icon resource decides which action runs
					switch (item.getPic()) {
						// Only these four icons map to callbacks, and an entry with any other icon
						// does nothing on tap; note ic_action_menu_5 leads to onFourthOption.
						case R.drawable.ic_action_menu_1:
							listener.onFirstOption();
							break;
						case R.drawable.ic_action_menu_3:
							listener.onThirdOption();
							break;
						case R.drawable.ic_action_menu_2:
							listener.onSecondOption();
							break;
						case R.drawable.ic_action_menu_5:
							listener.onFourthOption();
							break;
					}
				}
			}
		});
		holder.label.setText(item.getName());
		holder.icon.setBackgroundResource(item.getPic());
		// With 3 items, only position 2 hides its divider; INVISIBLE keeps the row the same
		// height.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public interface OnMenuActionListener {
		void onFirstOption();

		void onSecondOption();

		void onThirdOption();

		void onFourthOption();
	}

	/**
	 * Holds the row's views so findViewById runs once per inflated row rather than on every bind.
	 */
	class MenuViewHolder {
		View root;
		ImageView icon;
		TextView label;
		View divider;

		MenuViewHolder(View parent) {
			root = parent;
			icon = (ImageView) parent.findViewById(R.id.iv_action_menu_icon);
			label = (TextView) parent.findViewById(R.id.tv_action_menu_label);
			divider = parent.findViewById(R.id.action_menu_item_divider);
		}
	}
}
