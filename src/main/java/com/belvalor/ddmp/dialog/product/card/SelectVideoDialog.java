/*
 * Shows a bottom dialog with a three-column grid built from the photos list, which the dialog owns
 * and passes to SelectVideoAdapter. Callers fill or empty that list through addPhotos and
 * clearPhotos, and each change is followed by an adapter refresh. The adapter reports delete and
 * upload actions back here, and two bound buttons close the dialog through ConfirmListener.
 * Inflation and binding happen in the constructor, so every setter can be called once the dialog
 * exists.
 */
package com.belvalor.ddmp.dialog.product.card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.belvalor.ddmp.adapter.SelectVideoAdapter;
import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class SelectVideoDialog extends AppCompatDialog
{
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.list_lv)
	SwipeMenuRecyclerView list_lv;
	private Context context;
	private SelectVideoAdapter adapter;
	/**
	 * Handed to the adapter in initView; every change made through this class is followed by a
	 * notify call so the grid redraws.
	 */
	private ArrayList<PhotoBean> photos = new ArrayList<>();
	private ItemClickListener itemClickListener;
	private ConfirmListener confirmListener;

	public SelectVideoDialog(Context context)
	{
		this(context, 2131755219);
	}

	public SelectVideoDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		this.context = context;
		initView();
	}

	private void initView()
	{
		// Inflated with a null parent, so the root's layout params are ignored; the window size is
		// set explicitly below instead.
		View root_view = LayoutInflater.from(context).inflate(2131493603, null);
		AutoLayoutHelper.getInstance().autoLayout(root_view);
		// title_tv and list_lv stay null until this call, so nothing that touches them may run
		// earlier.
		ButterKnife.bind(this, root_view);
		Window window = getWindow();
		window.setContentView(root_view);
		// Width fills the screen; height is autoWidth(844), a design-unit value scaled by
		// AutoLayoutHelper.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) AutoLayoutHelper.getInstance().autoWidth(844));
		window.setGravity(Gravity.BOTTOM);
		adapter = new SelectVideoAdapter(context, photos);
		list_lv.setLayoutManager(new GridLayoutManager(context, 3));
		// The spacing between cells is drawn transparent and sized from autoWidth(30).
		list_lv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent), 0, (int) AutoLayoutHelper.getInstance().autoWidth(30)));
		list_lv.setAdapter(adapter);
		adapter.setOnVideoActionListener(new SelectVideoAdapter.OnVideoActionListener()
		{
			@Override
			public void onDelete(int position)
			{
				// The adapter position is one ahead of the list index, so position 3 removes
				// photos.get(2); the full refresh renumbers every remaining cell.
				photos.remove(position - 1);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onUpload(int position)
			{
				// Passes the adapter position on unchanged, without the one-step shift used when
				// deleting.
				itemClickListener.onItemClick(position);
			}
		});
	}

	public void setCoverPosition(int position)
	{
		// The position becomes the adapter's upload type, and only the item at position 0 is
		// redrawn to reflect it.
		adapter.setUploadType(position);
		adapter.notifyItemChanged(0);
	}

	public void addPhotos(ArrayList<PhotoBean> photos)
	{
		this.photos.addAll(photos);
		adapter.notifyDataSetChanged();
	}

	public ArrayList<PhotoBean> getPhotos()
	{
		return this.photos;
	}

	public void clearPhotos()
	{
		photos.clear();
		adapter.notifyDataSetChanged();
	}

	public void setTitle(String title)
	{
		title_tv.setText(title);
	}

	public int getLastIndex()
	{
		// Based on the adapter's item count rather than photos.size().
		return adapter.getItemCount() - 1;
	}

	public void setOnItemClickListener(ItemClickListener listener)
	{
		itemClickListener = listener;
	}

	public void setOnConfrimListener(ConfirmListener listener)
	{
		confirmListener = listener;
	}

	@OnClick({2131296801, 2131296845})
	public void onClick(View v)
	{
		// Both buttons notify the listener first, when one is set, and then dismiss. The first
		// bound id reports onConfirm and the second reports onCancel.
		switch (v.getId())
		{
			case 2131296801:
				if (confirmListener != null)
				{
					confirmListener.onConfirm();
				}
				dismiss();
				break;
			case 2131296845:
				if (confirmListener != null)
				{
					confirmListener.onCancel();
				}
				dismiss();
		}
	}


	public interface ItemClickListener
	{
		void onItemClick(int position);
	}


	public interface ConfirmListener
	{
		void onConfirm();

		void onCancel();
	}
}
