/*
 * Renders upgrade package offers, one row per PackageUpdateList in the caller's list, with a
 * title, subtitle, price and image. After the plain subtitle is set, it is read back and rebuilt
 * as a SpannableStringBuilder so that part of it can be coloured. Child views are cached in a
 * holder kept as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.PackageUpdateList;

import java.util.ArrayList;

/**
 * 升级套餐
 * 
 * 
 */
public class PackageUpdateAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, read directly by getCount and getView; a null list is not handled.
	 */
	private ArrayList<PackageUpdateList> updates;
	private LayoutInflater inflater;

	public PackageUpdateAdapter(Context context,
			ArrayList<PackageUpdateList> updates) {
		this.context = context;
		this.updates = updates;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return updates.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class PackageUpdateViewHolder {
		TextView titleText; // 标题
		TextView subtitleText; // 副标题
		TextView priceText; // 价格
		ImageView image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageUpdateViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PackageUpdateViewHolder();
			convertView = inflater
					.inflate(R.layout.adapter_package_update, null);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.adapter_activity_title);
			viewHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.adapter_activity_subtitle);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.adapter_order_goods_price);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.adapter_activity_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PackageUpdateViewHolder) convertView.getTag();
		}
		PackageUpdateList list = updates.get(position);
		viewHolder.titleText.setText(list.getSentence_one());
		// This plain text is the source of the coloured copy built below; setting it again on each
		// bind removes the spans from the previous item.
		viewHolder.subtitleText.setText(list.getSentence_two());
		// The price is shown exactly as returned, with no currency prefix.
		viewHolder.priceText.setText(list.getPrice());

		// The default drawable is passed to the helper along with the image address and target
		// view.
		ImageLoadUtils.loadTransformedImage(context,
				R.drawable.cloudcount_activity_default, list.getImg(),
				viewHolder.image);
			// The first 7 characters are coloured. For example, "ABCDEFGHIJ" colours "ABCDEFG". A
			// subtitle shorter than 7 characters is coloured whole, and an empty one is left
			// uncoloured.
			SpannableStringBuilder style = new SpannableStringBuilder(
			viewHolder.subtitleText.getText().toString());
			// 设置前7个字符的前景色
			if (style.length() > 0) {
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range
				// uncoloured, and Math.min keeps the span end within the text.
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff335f")), 0,
				Math.min(7, style.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Replaces the plain subtitle with the coloured copy of the same characters.
			viewHolder.subtitleText.setText(style);

		return convertView;
	}

}
