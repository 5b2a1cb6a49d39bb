/*
 * Renders privileges as rows with an icon and a name, one row per PrivilegeDataBean in the
 * caller's list. Child views are looked up once per inflated row and cached in a holder kept as
 * the view's tag. A listener can be stored through setOnItemClickListener; its interface declares
 * no methods.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.PrivilegeDataBean;

import java.util.List;

public class PrivilegeAdapter2 extends BaseAdapter {

	private Context context;

	/**
	 * Used as given; a null list means zero rows.
	 */
	private List<PrivilegeDataBean> privilegeList;

	private OnItemClickListener listener;

	public PrivilegeAdapter2(Context context, List<PrivilegeDataBean> privilegeList) {
		super();
		this.context = context;
		this.privilegeList = privilegeList;
	}

	@Override
	public int getCount() {
		if (privilegeList != null) {
			return privilegeList.size();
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

	public class PrivilegeViewHolder {
		private ImageView icon;
		private TextView nameText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivilegeViewHolder privilegeViewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout_ attributes from the XML are not
			// applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_privilege2, null);
			privilegeViewHolder = new PrivilegeViewHolder();
			privilegeViewHolder.icon = (ImageView) convertView.findViewById(R.id.adapter_privilege2_icon);
			privilegeViewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_privilege2_name);
			convertView.setTag(privilegeViewHolder);
		} else {
			// A recycled row already carries its holder, so no view lookups are repeated.
			privilegeViewHolder = (PrivilegeViewHolder) convertView.getTag();
		}
		PrivilegeDataBean privilegeDataBean = privilegeList.get(position);
		// The icon is a resource id applied as the background, so it is drawn to the view's
		// bounds.
		privilegeViewHolder.icon.setBackgroundResource(privilegeDataBean.getPrivilegeIcon());
		privilegeViewHolder.nameText.setText(privilegeDataBean.getPrivilegeName());

		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {

	}

}
