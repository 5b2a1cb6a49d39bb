/*
 * Shows one label for a single SuperPackageBean. getCount is always 1, so the position is ignored
 * and each bind reads the same bean. The label's text comes from the bean's description, and its
 * background and text colour switch between two pairs depending on whether the bean reports itself
 * selected.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.SuperPackageBean;

public class SuperPackageAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	
	/**
	 * Used as given; getView reads its description and selection on each bind, so changing the
	 * bean and then calling notifyDataSetChanged updates the label.
	 */
	private SuperPackageBean superPackage;

	public SuperPackageAdapter(Context context,SuperPackageBean superPackage) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.superPackage = superPackage;
	}
	@Override
	public int getCount() {
		return 1;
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
		SuperPackageViewHolder holder = null;
		if (convertView == null) {
			holder = new SuperPackageViewHolder();
			convertView = inflater.inflate(R.layout.adapter_super_package, null);
			// The label is found by the id adapter_agency_label inside this adapter's own layout.
			holder.label = (TextView) convertView
					.findViewById(R.id.adapter_agency_label);
			convertView.setTag(holder);
		}

		// The holder is read back from the tag on both paths, so new and recycled views are bound
		// the same way.
		holder = (SuperPackageViewHolder) convertView.getTag();
		holder.label.setText(superPackage.getDesc());
		// Both branches set the background and the colour, so the look always follows the bean's
		// current selection.
		if (superPackage.isSelected()) {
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

	class SuperPackageViewHolder {
		TextView label;
	}
}
