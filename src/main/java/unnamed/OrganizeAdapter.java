/*
 * Lists an organisation's entries, where each entry is either a staff member or something else,
 * such as a department, and supports a selection mode in which rows can be ticked. Staff rows show
 * the left layout with avatar, name, position and an optional leader tag. Other types show the
 * right layout with a name label. Ticked uids are kept in a map, and getSelectedUids joins them
 * into a comma-separated string that is sent to the listener on each checkbox tap; outside
 * selection mode, every bind empties that map. Taps on the arrow, the left layout and the right
 * layout are passed on as edit, delete and detail actions for the row position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.OrganizeListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Used as given; a null list means zero rows.
	 */
	private List<OrganizeListBean> organizeList;

	// 选择模式
	private boolean selectionMode;

	/**
	 * Set through setOnItemClickListener; every row tap handler below calls into it.
	 */
	private OnOrganizeActionListener listener;

	public OrganizeAdapter(Context context, List<OrganizeListBean> organizeList) {
		super();
		this.context = context;
		this.organizeList = organizeList;
	}

	@Override
	public int getCount() {
		if (organizeList != null) {

			return organizeList.size();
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

	public class OrganizeViewHolder {
		private LinearLayout leftLayout;// 员工信息
		private ImageView avatar;// 头像
		private TextView nameText;// 姓名
		private TextView positionText;// 职务
		private ImageView arrow;// 箭头图标
		private TextView leaderTag;// 负责人标识
		private CheckBox checkBox;// 是否被选中

		private LinearLayout rightLayout;// 部门信息
		private TextView nameLabel;// 部门显示名称
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrganizeViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_organize, null);
			holder = new OrganizeViewHolder();
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.adapter_organize_staff_left);
			holder.avatar = (ImageView) convertView.findViewById(R.id.organize_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.organize_name);
			holder.positionText = (TextView) convertView.findViewById(R.id.organize_position);
			holder.arrow = (ImageView) convertView.findViewById(R.id.organize_image_more);
			holder.leaderTag = (TextView) convertView.findViewById(R.id.organize_leader);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.organize_select);

			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.adapter_organize_department_right);
			holder.nameLabel = (TextView) convertView.findViewById(R.id.organize_name_label);

			convertView.setTag(holder);
		} else {
			holder = (OrganizeViewHolder) convertView.getTag();
		}

		final OrganizeListBean organizeListBean = organizeList.get(position);
		String type = organizeListBean.getType();
		// When the type is null, none of these visibilities are set, so a recycled row keeps what
		// it showed last.
		if (type != null) {
			if (type.equals("staff")) {

				holder.checkBox.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.VISIBLE);
				
				// 如果是员工 则显示左侧员工布局和员工详情箭头
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.GONE);
				// 员工是否为负责人
				if (null != organizeListBean.getIs_leader()) {
					// The leader tag shows only when is_leader is "1"; when is_leader is null, the
					// tag keeps its previous visibility.
					if (organizeListBean.getIs_leader().equals("1")) {
						holder.leaderTag.setVisibility(View.VISIBLE);
					} else {
						holder.leaderTag.setVisibility(View.GONE);
					}
				}
			} else {
				// 否则显示部门布局
				holder.leftLayout.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.VISIBLE);

			}
		}
		// Selection mode overrides the layout chosen by type: it shows the checkbox and hides the
		// arrow, the leader tag and the right layout. A non-staff row, whose left layout is
		// already hidden, then shows neither layout.
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.GONE);
			holder.leaderTag.setVisibility(View.GONE);

			holder.rightLayout.setVisibility(View.GONE);
		} else {
			// Outside selection mode, every bind empties both selection collections, so ticks do
			// not survive leaving the mode.
			selectedIds.clear();
			checkedUids.clear();
		}
		ImageLoader2.getInstance().loadCircleImage(context, organizeListBean.getPic(), holder.avatar,
				R.drawable.msg_defaultheadicon);
		holder.nameText.setText(organizeListBean.getName());
		// 员工带职务显示
		if (organizeListBean.getPosition() != null && organizeListBean.getPosition().length() > 0) {
			holder.positionText.setVisibility(View.VISIBLE);
			holder.positionText.setText(organizeListBean.getPosition());
		} else {
			holder.positionText.setVisibility(View.GONE);
		}

		holder.nameLabel.setText(organizeListBean.getName());
		
		// By the time onClick runs, the checkbox has already toggled and its change listener has
		// updated checkedUids, so the string sent reflects the new state.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String uids = getSelectedUids();
				listener.onSelectionChanged(uids);
			}
		});

		// The listener is replaced before setChecked below. Otherwise the listener left on a
		// recycled view would react to that call and add or remove the uid of the row the view
		// showed before.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedUids.put(organizeListBean.getUid(), true);
				} else {
					checkedUids.remove(organizeListBean.getUid());
				}
			}
		});
		// The tick is restored from the map rather than from the view, so a recycled checkbox
		// shows this row's state.
		if (checkedUids != null && checkedUids.containsKey(organizeListBean.getUid())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		holder.arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onEditClick(position);
			}
		});

		// A tap anywhere on the staff information area is reported as onDeleteClick.
		holder.leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onDeleteClick(position);
			}
		});

		holder.rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onDetailClick(position);
			}
		});
		return convertView;
	}

	private ArrayList<String> selectedIds = new ArrayList<String>();
	/**
	 * Keys are the uids of ticked rows, and every stored value is true, so only the presence of a
	 * key matters. As a HashMap, it does not keep display order.
	 */
	private Map<String, Boolean> checkedUids = new HashMap<>();

	/**
	 * For example, with uids "a" and "b" ticked, this returns "a,b" or "b,a" depending on hash
	 * order; an empty map returns "".
	 */
	public String getSelectedUids() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Boolean> entry : checkedUids.entrySet()) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(entry.getKey());
		}
		return sb.toString();
	}

	/**
	 * Redraws so every row applies the new mode; turning the mode off also clears the ticks as the
	 * rows rebind.
	 */
	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		this.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnOrganizeActionListener listener) {
		this.listener = listener;
	}

	public interface OnOrganizeActionListener {
		public void onEditClick(int postion);

		public void onDeleteClick(int position);

		public void onDetailClick(int position);

		public void onSelectionChanged(String uids);

	}

}
