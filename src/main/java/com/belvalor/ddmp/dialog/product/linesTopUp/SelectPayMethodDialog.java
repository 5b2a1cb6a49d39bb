/*
 * Presents a bottom dialog with a fixed, non-scrolling list of PayMethod rows, where a tap makes
 * the tapped row the single selected entry by setting each bean's select flag. setPayMethods
 * replaces the backing entries, getSelectedMethod reads the flags back, and the bound button
 * passes that choice to PayMethodListener. Selection is stored on the PayMethod objects
 * themselves, so the beans the caller passed in are the ones modified.
 */
package com.belvalor.ddmp.dialog.product.linesTopUp;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.SelectPayMethodAdapter;
import com.belvalor.ddmp.bean.PayMethod;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.OnItemClickListener;

public class SelectPayMethodDialog extends Dialog
{
	private Context context;
	private View contentView;
	@BindView(R.id.pay_list_slv)
	SwipeMenuRecyclerView pay_list_slv;
	@BindView(R.id.monet_tv)
	public TextView monet_tv;
	private SelectPayMethodAdapter adapter;
	private ArrayList<PayMethod> payMethods = new ArrayList<>();
	private PayMethodListener listener;

	public SelectPayMethodDialog(@NonNull Context context)
	{
		this(context, 2131755219);
	}

	public SelectPayMethodDialog(@NonNull Context context, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		// Inflated and bound before initView because initView configures pay_list_slv.
		contentView = LayoutInflater.from(this.context).inflate(2131493427, null);
		AutoLayoutHelper.getInstance().autoLayout(contentView);
		ButterKnife.bind(this, contentView);
		initView();
	}

	private void initView()
	{
		adapter = new SelectPayMethodAdapter(context, payMethods);
		// Vertical scrolling is disabled, so the list itself never scrolls inside the wrap-content
		// window.
		pay_list_slv.setLayoutManager(new LinearLayoutManager(context)
		{
			@Override
			public boolean canScrollVertically()
			{
				return false;
			}
		});
		pay_list_slv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, 2131099759), 0, 2));
		initItemClickListener();
		pay_list_slv.setAdapter(adapter);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(contentView);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void initItemClickListener()
	{
		pay_list_slv.setSwipeItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				// Exactly one flag stays set: for position 1 in a list of three, entries 0 and 2
				// are cleared and entry 1 is set. A position outside the list clears every flag.
				for (int j = 0; j < payMethods.size(); j++)
				{
					PayMethod bean = payMethods.get(j);
					if (j == position)
					{
						bean.setSelect(true);
					} else
					{
						bean.setSelect(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void setPayMethods(ArrayList<PayMethod> payMethods)
	{
		// A null or empty argument keeps the current entries and their selection.
		if (payMethods != null && payMethods.size() > 0)
		{
			this.payMethods.clear();
			this.payMethods.addAll(payMethods);
			adapter.notifyDataSetChanged();
		}
	}

	public PayMethod getSelectedMethod()
	{
		// Returns the first flagged bean, or null when none is flagged, as happens after
		// setPayMethods unless the passed beans already carry a flag.
		for (int i = 0; i < payMethods.size(); i++)
		{
			PayMethod bean = payMethods.get(i);
			if (bean.isSelect())
			{
				return bean;
			}
		}
		return null;
	}

	public void setOnPayMethodSelectedListener(PayMethodListener listener)
	{
		this.listener = listener;
	}

	@OnClick({2131298175})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case 2131298175:
				// The selection, possibly null, is reported without dismissing the dialog.
				listener.onPayMethodSelected(getSelectedMethod());
				break;
		}
	}


	public interface PayMethodListener
	{
		void onPayMethodSelected(PayMethod method);
	}
}
