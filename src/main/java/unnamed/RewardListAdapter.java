/*
 * Lists reward entries, each showing an icon, a title, a description and an action text read from
 * a CommonBean, with the last row's divider hidden. A row is inflated against the parent for its
 * layout params but not attached, and its views are cached in RewardViewHolder on the row's tag.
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

public class RewardListAdapter extends BaseAdapter {
	private List<CommonBean> rewards;

	public RewardListAdapter(List<CommonBean> rewards) {
		this.rewards = rewards;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return ListUtils.safeSize(rewards);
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
		RewardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_list, parent, false);
			holder = new RewardViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RewardViewHolder) convertView.getTag();
		}
		CommonBean item = rewards.get(position);
		// The getter supplies a drawable resource id, set as the view's background rather than its
		// image.
		holder.icon.setBackgroundResource(item.getDDRewardGetContriIcon());
		holder.title.setText(item.getDDRewardGetContriTitle());
		holder.description.setText(item.getDDRewardGetContriDesc());
		holder.actionText.setText(item.getDDRewardGetContriGoto());
		// With 4 rewards only position 3 hides its divider; INVISIBLE keeps its space.
		if (position == rewards.size() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Looks up the row's views once when the row is inflated.
	 */
	class RewardViewHolder {
		ImageView icon;
		TextView title;
		TextView description;
		TextView actionText;
		View divider;

		public RewardViewHolder(View parent) {
			icon = (ImageView) parent.findViewById(R.id.iv_reward_icon);
			title = (TextView) parent.findViewById(R.id.tv_reward_title);
			description = (TextView) parent.findViewById(R.id.tv_reward_description);
			actionText = (TextView) parent.findViewById(R.id.tv_reward_action_text);
			divider = parent.findViewById(R.id.item_divider);
		}
	}
}
