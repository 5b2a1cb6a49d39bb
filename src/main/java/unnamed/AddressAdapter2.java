/*
 * Renders a list of OrderAddress rows, each showing contact name, mobile, a joined address line
 * and a default marker. getView reuses row views through a tag-held AddressViewHolder and fills
 * them from the list. It wires the default label, the default icon and the edit area to the
 * OnAddressActionListener, passing the row position. The adapter only reports clicks. For the
 * marker to move, the listener has to change the list's is_default values and refresh the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderAddress;

import java.util.ArrayList;

public class AddressAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<OrderAddress> addresses;
	/**
	 * Starts at -1 and is written in getView whenever a default row is bound. Together with
	 * defaultChecked it decides whether a row is highlighted.
	 */
	private int selectedPosition = -1;
	private boolean defaultChecked;
	private OnAddressActionListener listener;
	
	/**
	 * Keeps a reference to the caller's list, so changes made to it show after
	 * notifyDataSetChanged.
	 */
	public AddressAdapter2(Context context, ArrayList<OrderAddress> addresses) {
		this.context = context;
		this.addresses = addresses;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// A fresh row is inflated and its child views looked up once. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address2, parent, false);
			holder.defaultLabel = (TextView) convertView.findViewById(R.id.label_default);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.icon_default);
			holder.nameView = (TextView) convertView.findViewById(R.id.label_contact_name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.label_mobile);
			holder.addressView = (TextView) convertView.findViewById(R.id.label_address);
			holder.editArea = convertView.findViewById(R.id.speed);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		OrderAddress address = addresses.get(position);
		holder.nameView.setText(address.getName());
		holder.mobileView.setText(address.getMobile());
		StringBuffer sb = new StringBuffer();
		// The parts are appended with no separator between province, city, area and street. A null
		// part appends the text "null", as StringBuffer does.
		sb.append(address.getProvince()).append(address.getCity()).append(address.getArea()).append(address.getAddress());
		holder.addressView.setText(sb.toString());

		//"1" 表示默认地址
		if ("1".equals(address.getIs_default())) {
			selectedPosition = position;
			defaultChecked = true;
		} else {
			defaultChecked = false;
		}
		
		if (position == selectedPosition && defaultChecked) {
			holder.defaultLabel.setTextColor(context.getResources().getColor(R.color.theme_yellow));
			holder.defaultIcon.setImageResource(R.mipmap.ic_select_roundness_slick);
		} else {
			holder.defaultLabel.setTextColor(context.getResources().getColor(R.color.dark_gray));
			holder.defaultIcon.setImageResource(R.mipmap.shape_circle_white_frame);
		}
		
		// Listeners are set again on each bind so that a recycled view reports its current
		// position. They call the listener directly, so setOnAddressActionListener has to be
		// called before any row is clicked.
		holder.defaultLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onSetDefaultAddress(position);
			}
		});
		holder.defaultIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onSetDefaultAddress(position);
			}
		});
		holder.editArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onEditAddress(position);
			}
		});
		
		return convertView;
	}
	
	public void setOnAddressActionListener(OnAddressActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Both callbacks receive the row position, which is an index into the list given to the
	 * constructor.
	 */
	public interface OnAddressActionListener {
		void onSetDefaultAddress(int position);
		void onEditAddress(int position);
	}
	
	class AddressViewHolder {
		TextView defaultLabel;
		ImageView defaultIcon;
		TextView nameView;
		TextView mobileView;
		TextView addressView;
		View editArea;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
}
