/*
 * Shows a centered confirmation whose hint begins with an inline icon, and holds an order that is
 * returned unchanged when the confirm button is tapped. setOrder only stores the bean, and the
 * other button just closes the dialog. The layout, the span and the window settings are all built
 * once in the constructor.
 */
package com.belvalor.ddmp.dialog.product.plantTree.replacementMarket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ReplancementMarketListBean;

import unnamed.AutoLayoutHelper;

public class ReceiveOrderSuccessDialog extends Dialog
{
	@BindView(R.id.hint_tv)
	TextView hint_tv;
	private Context context;
	private View contentView;
	private ConfirmListener listener;
	/**
	 * Null until setOrder runs; confirming before that passes null to the listener.
	 */
	private ReplancementMarketListBean order;

	public ReceiveOrderSuccessDialog(@NonNull Context context)
	{
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(2131493543, null);
		ButterKnife.bind(this, contentView);
		AutoLayoutHelper.getInstance().autoLayout(contentView);
		initView();
	}

	private void initView()
	{
		// The icon span covers the string's first character, so the resource text must be at least
		// one character long or setSpan throws.
		SpannableString sp = new SpannableString(context.getResources().getString(2131690555));
		//2.获取Drawable
		Drawable drawable = getContext().getResources().getDrawable(2131559329);
		//3.设置drawable的边界
		drawable.setBounds(0, 0, (int) autoWidth(23), (int) autoWidth(23));
		//4.创建ImageSpan
		ImageSpan imgSpan = new ImageSpan(drawable);

		//5.用ImageSpan替换掉文本
		sp.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hint_tv.setText(sp);


		Window window = getWindow();
		// Centered, full-width and wrap-content, with a transparent window background so only the
		// layout's own shape shows.
		window.setGravity(Gravity.CENTER);
		window.setContentView(contentView);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

	public void setOrder(ReplancementMarketListBean order)
	{
		this.order = order;
	}

	/**
	 * The value comes from AutoLayoutHelper.autoWidth, so the icon scales with screen width, not
	 * density.
	 */
	public float autoWidth(float size)
	{
		return AutoLayoutHelper.getInstance().autoWidth(size);
	}

	public void setOnConfirmListener(ConfirmListener listener)
	{
		this.listener = listener;
	}

	@OnClick({2131296645, 2131296781})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The first id only closes the dialog. The second closes it and then reports the
			// stored order, so the listener runs after dismiss has been requested.
			case 2131296645:
				dismiss();
				break;
			case 2131296781:
				dismiss();
				if (listener != null)
				{
					listener.onConfirm(order);
				}
				break;
		}
	}


	public interface ConfirmListener
	{
		void onConfirm(ReplancementMarketListBean order);
	}
}
