/*
 * Displays one ReplancementMarketListBean in a centered dialog and offers close, reject and accept
 * actions that report the order to OrderListener. setOrder fills every view and computes the hint
 * text, so the dialog shows no order data until it has been called. The views are bound in the
 * constructor.
 */
package com.belvalor.ddmp.dialog.product.plantTree.replacementMarket;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ReplancementMarketListBean;

import java.math.BigDecimal;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class ReceiverOrderDialog extends Dialog
{
	@BindView(R.id.photo_iv)
	ImageView photo_iv;
	@BindView(R.id.name_tv)
	TextView name_tv;
	@BindView(R.id.demand_tv)
	TextView demand_tv;
	@BindView(R.id.price_tv)
	TextView price_tv;
	@BindView(R.id.total_tv)
	TextView total_tv;
	@BindView(R.id.time_tv)
	TextView time_tv;
	@BindView(R.id.hint_tv)
	TextView hint_tv;
	private Context context;
	private View contentView;
	private ReplancementMarketListBean order;
	private OrderListener listener;

	public ReceiverOrderDialog(@NonNull Context context)
	{
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(2131493544, null);
		AutoLayoutHelper.getInstance().autoLayout(contentView);
		ButterKnife.bind(this, contentView);
		initView();
	}

	private void initView()
	{
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setContentView(contentView);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}


	public void setOrder(ReplancementMarketListBean order)
	{
		this.order = order;
		// The head picture is loaded as a circular image, using a fixed drawable resource as the
		// placeholder.
		ImageLoader2.getInstance().loadCircleImage(context, order.getHeadpic(), photo_iv, 2131558803);
		name_tv.setText(order.getName());
		// Shows num as the raw string; the hint below parses the same value as a number.
		demand_tv.setText(order.getNum());
		price_tv.setText(order.getSingle_price());
		total_tv.setText(order.getTotal_price());
		time_tv.setText(order.getAddtime());
		// fee and num are parsed as doubles, so a non-numeric string throws NumberFormatException
		// and null throws NullPointerException. Building the BigDecimal from a double keeps its
		// binary value, which setScale(8, HALF_UP) rounds: num "10" and fee "0.5" give 10.50000000
		// and 0.50000000.
		BigDecimal fee = new BigDecimal(Double.parseDouble(order.getFee()));
		BigDecimal real_num = new BigDecimal(Double.parseDouble(order.getNum())).add(fee);
		// The format string receives the total including the fee first and the fee second.
		hint_tv.setText(String.format(context.getResources().getString(2131690610),
				real_num.setScale(8, BigDecimal.ROUND_HALF_UP),
				fee.setScale(8, BigDecimal.ROUND_HALF_UP)));
	}

	public void setOnOrderListener(OrderListener listener)
	{
		this.listener = listener;
	}

	@OnClick({2131296750, 2131296845, 2131297988})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Close only dismisses. Reject dismisses and then reports the order. Accept reports
			// the order and leaves the dialog open for the caller to handle.
			case 2131296750:
				dismiss();
				break;
			case 2131296845:
				dismiss();
				listener.onReject(order);
				break;
			case 2131297988:
				listener.onAccept(order);
				break;
		}
	}


	public interface OrderListener
	{
		void onAccept(ReplancementMarketListBean order);

		void onReject(ReplancementMarketListBean order);
	}
}
