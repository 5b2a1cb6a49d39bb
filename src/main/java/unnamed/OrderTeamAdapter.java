/*
 * Draws a fixed number of square avatar cells whose size comes from the screen width. Cells within
 * the team list show that member's picture, and any cells past its end show a "more" image. The
 * cell count comes from the constructor and not from the list size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvalor.ddmp.bean.OrderTeam;

import java.util.ArrayList;

public class OrderTeamAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<OrderTeam> teams = null;
	/**
	 * Number of cells shown; this may be larger than teams.size().
	 */
	private int count;
	private Context context;
	private int itemSize;

	public OrderTeamAdapter(Context context, ArrayList<OrderTeam> teams, int count) {
		this.context = context;
		this.teams = teams;
		this.count = count;
		inflater = LayoutInflater.from(context);
		int width = DisplayUtils.getScreenWidth(context);
		
		// Cell side in pixels is the screen width less 120, split into ten. For example, a width
		// of 1080 gives (1080 - 120) / 10 = 96. Integer division drops any remainder.
		itemSize = (width - 120) / 10;
		
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class OrderTeamViewHolder {
		ImageView avatar; // 头像
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderTeamViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OrderTeamViewHolder();
			convertView = inflater.inflate(R.layout.adapter_order_team, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.order_team_avatar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderTeamViewHolder) convertView.getTag();
		}

		// The existing layout params are changed in place on every bind, so each recycled cell is
		// resized as well.
		viewHolder.avatar.getLayoutParams().width = itemSize;
		viewHolder.avatar.getLayoutParams().height = itemSize;

		// Positions past the end of teams get the placeholder. For example, 3 members with a count
		// of 5 show order_more at positions 3 and 4.
		if (position < teams.size()) {
			OrderTeam info = teams.get(position);
			ImageLoadUtils.loadTransformedImage(context, R.drawable.order_team_default_avatar, info.getHeadpic(),
					viewHolder.avatar);
		} else {
			viewHolder.avatar.setImageResource(R.drawable.order_more);
		}

		return convertView;
	}

}
