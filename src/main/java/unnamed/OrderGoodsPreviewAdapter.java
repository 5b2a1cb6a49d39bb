/*
 * Shows a short preview of an order's goods with at most two rows, each with an image, name, spec
 * and an "X" quantity. The goods start as an empty list and are replaced through setGoods, which
 * redraws. The flag given at construction decides, for every row at once, whether the badge image
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.Order_goodsInfo;

import java.util.ArrayList;

public class OrderGoodsPreviewAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows no rows until setGoods is called; setGoods swaps in the
	 * caller's list itself.
	 */
	private ArrayList<Order_goodsInfo> goods = new ArrayList<Order_goodsInfo>();
	/**
	 * Compared with "1" in getView; any other value, including null, hides the badge.
	 */
	private String flag;

	public OrderGoodsPreviewAdapter(Context context, String flag) {
		this.context = context;

		inflater = LayoutInflater.from(this.context);

		this.flag = flag;
	}

	@Override
	public int getCount() {
		// Caps the row count at two, so getView reads only index 0 or 1. For example, 5 goods give
		// 2 rows, 1 gives 1 and 0 gives 0.
		return goods.size() >= 2 ? 2 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class OrderGoodsPreviewViewHolder {
		TextView nameText;
		TextView specText;// 商品规格
		TextView numberText;// 商品数量
		ImageView image;
		ImageView badge;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsPreviewViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OrderGoodsPreviewViewHolder();
			convertView = inflater.inflate(R.layout.adapter_order_goods_preview, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.adapter_order_goods_image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_order_goods_name);
			viewHolder.specText = (TextView) convertView.findViewById(R.id.adapter_order_goods_spec);
			viewHolder.numberText = (TextView) convertView.findViewById(R.id.adapter_order_goods_quantity);
			viewHolder.badge = (ImageView) convertView.findViewById(R.id.adapter_order_preview_badge);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderGoodsPreviewViewHolder) convertView.getTag();
		}
		Order_goodsInfo info = goods.get(position);
		ImageLoadUtils.loadImageDefault(context, info.getImg(), viewHolder.image);
		viewHolder.nameText.setText(info.getName());
		viewHolder.specText.setText(info.getSpec_name());
		viewHolder.numberText.setText("X" + info.getNum());
		// Both branches set the visibility, so a recycled row does not keep a badge state from
		// before.
		if ("1".equals(flag)) {
			viewHolder.badge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.badge.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Keeps the given list rather than a copy and redraws; a null argument would make getCount
	 * throw.
	 */
	public void setGoods(ArrayList<Order_goodsInfo> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

}
