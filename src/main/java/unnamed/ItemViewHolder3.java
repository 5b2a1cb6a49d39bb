/*
 * Caches one RecyclerView row's avatar, title, subtitle, status icon and time views, each found by
 * id once in the constructor, so binding code can reuse them each time the row is recycled. Each
 * lookup yields null if the inflated layout lacks that id.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder3 extends RecyclerView.ViewHolder {
	/**
	 * 头像
	 */
	public ImageView avatarView;
	/**
	 * 标题
	 */
	public TextView titleView;
	/**
	 * 副标题
	 */
	public TextView descView;
	/**
	 * 状态图标
	 */
	public ImageView statusIconView;
	/**
	 * 时间
	 */
	public TextView timeView;

	public ItemViewHolder3(View view) {
		super(view);
		avatarView = (ImageView) view.findViewById(R.id.avatar);
		titleView = (TextView) view.findViewById(R.id.title);
		descView = (TextView) view.findViewById(R.id.desc);
		statusIconView = (ImageView) view.findViewById(R.id.status_icon);
		timeView = (TextView) view.findViewById(R.id.time);
	}
}
