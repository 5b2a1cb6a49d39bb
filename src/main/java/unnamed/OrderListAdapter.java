/*
 * Lists shop orders, showing the order number, status text, the first goods item's image, name,
 * spec, quantity and unit price, and the order amount. The numeric order status decides which
 * action buttons appear (updateStatusViews) and what each button does when tapped:
 * notifyStatusAction handles the first button and dispatchOrderAction the second. allowRefund "1"
 * switches status 4 between two layouts and two behaviours. Tapping the detail area, like the
 * buttons, reports to the OnOrderActionListener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MyShopOrderList;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<MyShopOrderList> orders;
	private OnOrderActionListener listener;
	/**
	 * Only the exact value "1" allows refunds. Any other value, including null, takes the
	 * non-refund branch in every status switch below.
	 */
	private String allowRefund;
	private int screenWidth;
	
	public OrderListAdapter(Context context, String allowRefund, ArrayList<MyShopOrderList> orders, OnOrderActionListener listener) {
		this.context = context;
        Logger.log("mContext" + context);
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
		this.allowRefund = allowRefund;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return orders.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_order, null);
            holder.orderSnView = (TextView) convertView.findViewById(R.id.label_order_sn);
            holder.statusView = (TextView) convertView.findViewById(R.id.label_status_desc);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.goodsNameView = (TextView) convertView.findViewById(R.id.label_goods_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.label_money);
            holder.amountView = (TextView) convertView.findViewById(R.id.label_amount);
            holder.specView = (TextView) convertView.findViewById(R.id.label_goods_desc);
            holder.quantityView = (TextView) convertView.findViewById(R.id.label_quantity);
            holder.actionLabel = (TextView) convertView.findViewById(R.id.action_label);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.order_detail_area);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_action);
            holder.firstButton = (TextView) convertView.findViewById(R.id.btn_action1);
            holder.secondButton = (TextView) convertView.findViewById(R.id.btn_action2);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // The image, name, spec, quantity and price below all come from the first goods entry, so
        // each order needs at least one goods item.
        final MyShopOrderList order = orders.get(position);
        holder.orderSnView.setText("订单号" + order.getOrder_sn());
        holder.statusView.setText(order.getStatus_desc());
        ImageLoadUtils.loadImageDefault(context, order.getGoods().get(0).getImg(), holder.goodsImage);
        holder.goodsNameView.setText(order.getGoods().get(0).getName());
        holder.specView.setText(order.getGoods().get(0).getSpec_name());
        holder.amountView.setText("¥" + order.getAmount());
        holder.quantityView.setText("x" + order.getGoods().get(0).getNum());
		//价格有两位小数时整数部分用大号字体显示
        String str = "¥"+order.getGoods().get(0).getPrice();
		// Splits on a literal dot. For example, price "12.50" gives str "¥12.50", parts "¥12" and
		// "50", and integerText "12". Then "¥" (0–1) is 13dp, "12" (1–3) is 18dp, "." (3–4) is 13dp, and
		// "50" keeps the view's own size. A price with no dot, or without exactly two decimals, is
		// shown as plain text.
		String[] arr = str.split("\\.");
		if(arr.length>1){
			if(arr[1].toCharArray().length==2){
				// The span ends come from the digit count of the truncated, parsed price. For
				// example, "3.05" gives "3", so "¥" covers 0–1, "3" covers 1–2 and "." covers 2–3.
				int integer = (int)Float.parseFloat(order.getGoods().get(0).getPrice());
				String integerText = integer+"";
				SpannableString ss = new SpannableString(str);
				ss.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
				ss.setSpan(new AbsoluteSizeSpan(18, true), 1, integerText.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
				ss.setSpan(new AbsoluteSizeSpan(13, true), integerText.length()+1, integerText.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
				holder.priceView.setText(ss);
			}else{
                holder.priceView.setText("¥"+order.getGoods().get(0).getPrice());
			}
		}else{
            holder.priceView.setText("¥"+order.getGoods().get(0).getPrice());
		}
		
        // The status string is parsed as an int on each bind. A non-numeric status throws
        // NumberFormatException here.
        updateStatusViews(holder.firstButton, holder.secondButton, holder.actionLayout, holder.actionLabel, Integer.parseInt(order.getStatus()));
        // Handlers are replaced on each bind and capture this row's order, so a recycled view acts
        // on the right order. The status is parsed again when the button is tapped.
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				notifyStatusAction(Integer.parseInt(order.getStatus()), order.getOrder_sn());
			}
		});
        holder.secondButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dispatchOrderAction(Integer.parseInt(order.getStatus()), order.getOrder_sn(), order.getName(), 
						order.getMobile(), order.getAddress(), order.getMessage());
			}
		});
        // The constructor's listener is called directly here, so it must be non-null for taps on
        // the detail area to work.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onDetailClick(order.getOrder_sn());
			}
		});

        return convertView;
    }
	
	/**
	 * First-button action. Only status 4 with allowRefund "1" does anything: it calls
	 * onRefundClick with the order number. This matches updateStatusViews, which shows the first
	 * button only in that case.
	 */
	private void notifyStatusAction(int status, String tip) {
		switch (status) {
		case 0:
			break;
		case 4:
			if ("1".equals(allowRefund)) {
				listener.onRefundClick(tip);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Second-button action. Status 1 (labelled "发货") and status 4 with allowRefund "1" (also "发货")
	 * call onApplyAction with the order's name, mobile, address and message. Status 4 without
	 * refund permission (labelled "退款详情") calls onRefundClick. Other statuses do nothing, and
	 * their second button is hidden.
	 */
	private void dispatchOrderAction(int status, String orderSn, String consignee, String mobile, String address, String buyerMessage) {
		switch (status) {
		case 0:
			break;
		case 1:
			listener.onApplyAction(orderSn, consignee, mobile, address, buyerMessage);
			break;
		case 4:
			if ("1".equals(allowRefund)) {
				listener.onApplyAction(orderSn, consignee, mobile, address, buyerMessage);
			} else {
				listener.onRefundClick(orderSn);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Statuses 0, 2, 3 and 5 hide the tip and the whole action bar. Status 1 shows only the second
	 * button, and status 4 shows one or two buttons depending on allowRefund. Any other value
	 * falls to default and changes nothing, so a recycled row keeps the visibility and labels from
	 * its previous order.
	 */
	private void updateStatusViews(TextView action1, TextView action2, RelativeLayout actionLayout, TextView tip, int status) {
		switch (status) {
		case 0:
			tip.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			break;
		case 1:
			tip.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			action1.setVisibility(View.GONE);
			action2.setVisibility(View.VISIBLE);
			action2.setText("发货");
			break;
		case 2:
			tip.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			break;
		case 3:
			tip.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			break;
		case 4:
			tip.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			if ("1".equals(allowRefund)) {
				action1.setVisibility(View.VISIBLE);
				action2.setVisibility(View.VISIBLE);
				action1.setText("处理退款");
				action2.setText("发货");
			} else {
				action1.setVisibility(View.GONE);
				action2.setVisibility(View.VISIBLE);
				action2.setText("退款详情");
			}
			break;
		case 5:
			tip.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	class OrderViewHolder {
		TextView orderSnView;
		TextView statusView;
		ImageView goodsImage;
		TextView goodsNameView;
		TextView priceView;
		TextView amountView;
		TextView specView;
		TextView quantityView;
		TextView firstButton;
		TextView secondButton;
		TextView actionLabel;
		LinearLayout detailLayout;
		RelativeLayout actionLayout;
	}
	
	/**
	 * onApplyAction receives the order's name as the consignee, plus mobile, address and buyer
	 * message. onRefundClick and onDetailClick receive only the order number.
	 */
	public interface OnOrderActionListener {
		void onDetailClick(String orderSn);
		void onApplyAction(String orderSn, String consignee, String mobile, String address, String buyerMessage);
		void onRefundClick(String orderSn);
	}

	
}
