/*
 * Renders an order's goods in detail form, one row per Order_goodsInfo, with an image, name, spec,
 * quantity and price. It uses its own layout but the same view ids as the plain goods list, and it
 * prints the quantity with a lowercase "x" and the price with a full-width "￥" and no space. Child
 * views are cached in a holder kept as the row's tag, and the goods list is used as given.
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

/**
 * 订单与商品详情
 */
public class OrderGoodsDetailAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	/**
	 * The caller's list, read directly by getCount and getView; a null list is not handled.
	 */
	private ArrayList<Order_goodsInfo> goods;

	public OrderGoodsDetailAdapter(Context context, ArrayList<Order_goodsInfo> goods) {
		this.context = context;

		inflater = LayoutInflater.from(this.context);
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class OrderGoodsDetailViewHolder {
		ImageView image; // 商品图片
		TextView nameText; // 产品名称
		TextView specText; // 产品规格
		TextView quantityText; // 订单数量
		TextView priceText; // 商品现价
		TextView badgeText; // 角标

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsDetailViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OrderGoodsDetailViewHolder();

			convertView = inflater.inflate(
			R.layout.adapter_order_goods_detail, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.adapter_order_goods_image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_order_goods_name);
			viewHolder.specText = (TextView) convertView.findViewById(R.id.adapter_order_goods_spec);
			viewHolder.quantityText = (TextView) convertView.findViewById(R.id.adapter_order_goods_quantity);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.adapter_order_goods_price);
			viewHolder.badgeText = (TextView) convertView.findViewById(R.id.adapter_order_goods_badge);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so no view lookups are repeated.
			viewHolder = (OrderGoodsDetailViewHolder) convertView.getTag();
		}
		Order_goodsInfo info = goods.get(position);
		// The holder's ImageView is passed in so the helper can place the loaded picture into this
		// row.
		ImageLoadUtils.loadImageDefault(context, info.getImg(), viewHolder.image);
		viewHolder.nameText.setText(info.getName());
		viewHolder.specText.setText(info.getSpec_name());
		// For example, a count of 2 shows "x2" and a price of "9.90" shows "￥9.90"; the values are
		// concatenated without formatting.
		viewHolder.quantityText.setText("x" + info.getNum());
		viewHolder.priceText.setText("￥" + info.getPrice());

		return convertView;
	}
}
