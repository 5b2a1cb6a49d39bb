/*
 * Shows group members with avatar, admin badge, job, name and company, and passes taps on each
 * row's action area to OnMemberActionListener. getView inflates or reuses a row through
 * GroupMemberViewHolder, fills it from the member at that position and hides the divider on the
 * last row. The avatar loads as a circle image through ImageLoader2, with R.mipmap.elepic passed
 * to that call as well.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GroupCardDetailMemberDataBean;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
	private List<GroupCardDetailMemberDataBean> members;
	private OnMemberActionListener listener;

	public GroupMemberAdapter(List<GroupCardDetailMemberDataBean> members) {
		this.members = members;
	}

	@Override
	public int getCount() {
		// ListUtils.safeSize lets a null member list count as zero rows.
		return ListUtils.safeSize(members);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setListener(OnMemberActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		GroupMemberViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_list, parent, false);
			holder = new GroupMemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberViewHolder) convertView.getTag();
		}
		GroupCardDetailMemberDataBean item = members.get(position);
		ImageLoader2.getInstance().loadCircleImage(context, item.getPic(), holder.avatar, R.mipmap.elepic);
		// Any is_admin value other than 0 shows the badge; INVISIBLE rather than GONE keeps the
		// badge's space for non-admins, so rows line up.
		if (item.getIs_admin() == 0) {
			holder.adminBadge.setVisibility(View.INVISIBLE);
		} else {
			holder.adminBadge.setVisibility(View.VISIBLE);
		}
		holder.position.setText(item.getPosition());
		holder.name.setText(item.getName());
		holder.company.setText(item.getCompany());
		// The callback takes no arguments, so the same call is made whichever row's action area is
		// tapped.
		holder.actionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onActionClick();
				}
			}
		});
		// With 5 members, only position 4 hides its divider.
		if (position == members.size() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Looks up the row's views once when the row is inflated.
	 */
	class GroupMemberViewHolder {
		ImageView avatar;
		TextView adminBadge;
		TextView position;
		TextView name;
		TextView company;
		RelativeLayout infoLayout;
		RelativeLayout actionLayout;
		View divider;

		GroupMemberViewHolder(View parent) {
			avatar = (ImageView) parent.findViewById(R.id.iv_group_member_avatar);
			adminBadge = (TextView) parent.findViewById(R.id.tv_group_member_title);
			position = (TextView) parent.findViewById(R.id.tv_group_member_job);
			name = (TextView) parent.findViewById(R.id.tv_group_member_name);
			company = (TextView) parent.findViewById(R.id.tv_group_member_company);
			infoLayout = (RelativeLayout) parent.findViewById(R.id.layout_group_member_info);
			actionLayout = (RelativeLayout) parent.findViewById(R.id.layout_group_member_action);
			divider = parent.findViewById(R.id.group_member_item_divider);
		}
	}

	/**
	 * Implemented by the host to react to a tap on a member row's action area.
	 */
	public interface OnMemberActionListener {
		void onActionClick();
	}
}
