/*
 * Renders a list of AgencyBean items as one text label per row, in the order of the list passed to
 * the constructor. Each row shows the bean's description and takes one of two background and
 * text-colour pairs depending on whether the bean reports itself selected. The adapter keeps the
 * caller's list rather than a copy, so changing a bean's selection and then calling
 * notifyDataSetChanged redraws that label with the new look.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.AgencyBean;

import java.util.ArrayList;

/**
 * 代办事项适配器
 * 
 */
public class AgencyAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	/**
	 * The caller's list, used as given; getCount reads its size directly, so it must not be null.
	 */
	private ArrayList<AgencyBean> agencies;

	public AgencyAdapter(Context context, ArrayList<AgencyBean> agencies) {
		this.context = context;
		this.agencies = agencies;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return agencies.size();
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
		AgencyViewHolder holder = null;
		if (convertView == null) {
			holder = new AgencyViewHolder();
			// Inflating with a null parent means the row root's layout_ attributes are not
			// applied.
			convertView = inflater.inflate(R.layout.adapter_agency, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.adapter_agency_label);
			convertView.setTag(holder);
		}

		// The holder is read back from the tag on both paths, so a freshly inflated row and a
		// recycled one go through the same binding code.
		holder = (AgencyViewHolder) convertView.getTag();
		AgencyBean bean = agencies.get(position);
		holder.label.setText(bean.getDesc());
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// look of the item it showed before.
		if (bean.isSelected()) {
			holder.label
					.setBackgroundResource(R.drawable.code_validate_btn_bg_1);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.hotpink));
		} else {
			holder.label
					.setBackgroundResource(R.drawable.code_validate_btn_bg);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.theme_color));
		}

		return convertView;
	}

	class AgencyViewHolder {
		TextView label;
	}

}
