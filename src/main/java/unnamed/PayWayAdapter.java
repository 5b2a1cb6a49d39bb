/*
 * Lists payment methods, each with an icon and a name, and marks the row at selectedIndex with a
 * check mark. The divider under the last row is hidden. The selection starts at the first row and
 * changes only through setSelectedIndex, which redraws; getSelectedPayWayName reads the name at
 * that same index.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.PayWayDataBean;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {
	
	private List<PayWayDataBean> payWays;
	/**
	 * 默认选择的支付方式
	 */
	private int selectedIndex = 0;
	
	public PayWayAdapter(List<PayWayDataBean> payWays){
		this.payWays = payWays;
	}

	@Override
	public int getCount() {
		// The row count comes from ListUtils.safeSize on the caller's list.
		return ListUtils.safeSize(payWays);
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 设置默认的支付方式
	 * @param index
	 */
	public void setSelectedIndex(int index){
		// The index is not checked against the list size.
		this.selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public String getSelectedPayWayName(){
		// An empty list, or an index outside the list, makes get throw.
		return payWays.get(selectedIndex).getPayWayName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayWayViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pay_way, parent, false);
			holder = new PayWayViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PayWayViewHolder) convertView.getTag();
		}
		
		PayWayDataBean payWay = payWays.get(position);
		// The icon is a resource id applied as the background, so it is drawn to the view's
		// bounds.
		holder.icon.setBackgroundResource(payWay.getPayWayIcon());
		holder.nameText.setText(payWay.getPayWayName());
		
		if(selectedIndex == position) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so unselected rows keep the check mark's space and the
			// names stay aligned.
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		
		// Only the last row hides its divider. For example, with 3 methods this is position 2;
		// INVISIBLE keeps that row the same height as the others.
		if(position == payWays.size()-1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	class PayWayViewHolder {
		ImageView icon;
		TextView nameText;
		ImageView checkMark;
		View divider;
		
		PayWayViewHolder(View root) {
			icon = (ImageView) root.findViewById(R.id.pay_way_icon);
			nameText = (TextView) root.findViewById(R.id.pay_way_name);
			checkMark = (ImageView) root.findViewById(R.id.pay_way_select);
			divider = root.findViewById(R.id.pay_way_divider);
		}
	}

}
