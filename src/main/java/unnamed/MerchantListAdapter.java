/*
 * Shows merchant entries (ChildList) with logo, name, phone, an amount with a yuan sign, a type
 * description and a level tag styled by level. getView recycles rows through a MerchantViewHolder.
 * It restyles the level tag and the divider on every bind, because recycled rows would otherwise
 * keep their old styling.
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
import com.belvalor.ddmp.bean.ChildList;
import com.belvalor.ddmp.view.activity.MyMerchantsActivity;

import java.util.ArrayList;

public class MerchantListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ChildList> merchants;
	private String title;
	private OnMerchantActionListener listener;
	private MyMerchantsActivity activity;
	
	/**
	 * The version argument is stored as title.
	 */
	public MerchantListAdapter(Context context, ArrayList<ChildList> merchants, String version, OnMerchantActionListener listener) {
		this.inflater = LayoutInflater.from(context);
        this.context  = context;
        this.merchants = merchants;
        this.title = version;
        this.listener = listener;
        this.activity = activity;
	}

	@Override
	public int getCount() {
		return merchants.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		MerchantViewHolder holder;
		if(view == null){
			view = this.inflater.inflate(R.layout.item_merchants_home,null);
			holder = new MerchantViewHolder();
			holder.logoView = (ImageView)view.findViewById(R.id.iv_logo);
			holder.nameView = (TextView)view.findViewById(R.id.label_name);
			holder.levelView = (TextView)view.findViewById(R.id.label_level);
			holder.telView = (TextView)view.findViewById(R.id.label_tel);
			holder.divider = (TextView)view.findViewById(R.id.dividing_line);
			holder.moneyView = (TextView)view.findViewById(R.id.label_money);
			holder.typeView = (TextView)view.findViewById(R.id.label_type);
			view.setTag(holder);
		}else{
			holder = (MerchantViewHolder)view.getTag();
		}
		ChildList m = merchants.get(position);
		holder.nameView.setText(m.getName());
		holder.telView.setText(m.getTel());
		// The amount is prefixed with "￥" as it is, with no number formatting. For example, money
		// "20" shows "￥20".
		holder.moneyView.setText("￥" + m.getMoney());
		holder.typeView.setText(m.getType_des());
		ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_title_icon, m.getImg(), holder.logoView);
		holder.levelView.setText(m.getLevel_name());
		// Level "1" gets the dark-yellow frame and orange text, and every other level gets the
		// purple frame and purple text. Both branches set the background and the color so that a
		// recycled row never keeps the other style.
		if (m.getLevel().equals("1")) {
			holder.levelView.setBackgroundResource(R.drawable.shape_round_dark_yellow_frame);
			holder.levelView.setTextColor(context.getResources().getColor(R.color.theme_orange));
		} else {
			holder.levelView.setBackgroundResource(R.drawable.shape_round_purple_frame);
			holder.levelView.setTextColor(context.getResources().getColor(R.color.purple));
		}
		// Only the last row hides its divider, and GONE also drops the divider's space. Every
		// other row shows it again in case the view was last used for the final row.
		if (position == merchants.size()-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		return  view;
	}
	
	public interface OnMerchantActionListener {
		
	}
	
	class MerchantViewHolder  {
		ImageView logoView;
		TextView nameView;
		TextView levelView;
		TextView telView;
		TextView divider;
		TextView moneyView;
		TextView typeView;
	}
}
