/*
 * Shows group cards followed by an optional "add" row, and reports a tap on a card by its position
 * and a tap on the add row through OnGroupCardClickListener. getCount reserves one extra slot for
 * the add row, and getView recognises that slot by position == groups.size() and shows only the
 * add view there. The two setters change a display flag and redraw the list at once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GroupCardDataBean;

import java.util.List;

public class GroupCardAdapter2 extends BaseAdapter {
	private List<GroupCardDataBean> groups;

	private OnGroupCardClickListener listener;
	/**
	 * On by default, so a new adapter shows the add row after the last card.
	 */
	private boolean showAddItem = true;
	private boolean showLastDivider = false;

	public GroupCardAdapter2(List<GroupCardDataBean> groups) {
		this.groups = groups;
	}

	public void setOnItemClickListener(OnGroupCardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the add row is hidden too when there are no
		// cards. Example: 3 groups with showAddItem on give 4 rows, with cards at positions 0–2
		// and the add row at 3.
		if (ListUtils.safeSize(groups) != 0) {
			if (showAddItem) {
				return ListUtils.safeSize(groups) + 1;
			} else {
				return ListUtils.safeSize(groups);
			}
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

	public void setShowAddItem(boolean showAddItem) {
		this.showAddItem = showAddItem;
		this.notifyDataSetChanged();
	}

	public void setShowLastDivider(boolean showLastDivider) {
		this.showLastDivider = showLastDivider;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupCardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_card_list, parent, false);
			holder = new GroupCardViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupCardViewHolder) convertView.getTag();
		}
		// Card and add views share one inflated row, so each branch sets both visibilities; a
		// recycled view may come from the other kind of row.
		if (showAddItem && groups.size() == position) {
			holder.layout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.INVISIBLE);
			holder.addView.setVisibility(View.VISIBLE);
			holder.addView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAddClick();
					}
				}
			});
			// Returning here keeps groups.get from being called with the add row's index, which is
			// past the end of the list.
			return convertView;
		}
		GroupCardDataBean item = groups.get(position);
		holder.layout.setVisibility(View.VISIBLE);
		holder.addView.setVisibility(View.GONE);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The position is captured at bind time, and a reused row gets a new listener
					// on every bind, so the index always matches the card shown.
					listener.onItemClick(position);
				}
			}
		});
		holder.title.setText(item.getTitle());
		holder.groupName.setText(item.getGroup_name());
		ImageLoader2.getInstance().loadWithTransforms(parent.getContext(), item.getPic(), holder.image, -1, 20, CornerStyle.CacheType.ALL);
		// The last card hides its divider unless setShowLastDivider(true) was called; with 3
		// groups that is position 2.
		if (position == groups.size() - 1 && !showLastDivider) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views once per inflated row.
	 */
	class GroupCardViewHolder {
		LinearLayout layout;
		TextView addView;
		ImageView image;
		TextView title;
		TextView groupName;
		View divider;

		public GroupCardViewHolder(View parent) {
			layout = (LinearLayout) parent.findViewById(R.id.layout_group_card_info);
			addView = (TextView) parent.findViewById(R.id.tv_group_card_add);
			image = (ImageView) parent.findViewById(R.id.iv_group_card_avatar);
			title = (TextView) parent.findViewById(R.id.tv_group_card_title);
			groupName = (TextView) parent.findViewById(R.id.tv_group_card_group_name);
			divider = parent.findViewById(R.id.group_card_item_divider);
		}
	}

	public interface OnGroupCardClickListener {
		void onAddClick();

		void onItemClick(int position);
	}
}
