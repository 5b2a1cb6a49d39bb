/*
 * Shows a single-choice list of industries read from the stored login data and returns the picked
 * index to the caller. A caller starts it with createIntent, passing the index to preselect, or -1
 * for none. onCreate binds the views, and loadIndustries fills the list and marks that index.
 * Tapping a row moves the selection there. The confirm text finishes with RESULT_OK and the same
 * "position" extra key, while back finishes without setting a result.
 */
package com.belvalor.ddmp.view.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.SelectTheIndustryAdapter;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.OnItemClickListener;

/**
 * 选择行业页面
 */
public class SelectTheIndustryActivity extends BaseActivity {

	@BindView(R.id.head_text_title)
	TextView head_text_title;

	@BindView(R.id.list_lv)
	SwipeMenuRecyclerView list_lv;

	@BindView(R.id.head_text_right)
	TextView head_text_right;

	private SelectTheIndustryAdapter adapter;
	private Context context;
	private List<NetworkMarketTypeDataBean> industries = new ArrayList<>();
	/**
	 * Index into industries of the checked row, or -1 when none; the item listener keeps it in
	 * step with the beans' select flags.
	 */
	private int selectedPosition = -1;

	public static Intent createIntent(Context context, int position) {
		Intent intent = new Intent(context, SelectTheIndustryActivity.class);
		intent.putExtra("position", position);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2131493601);
		context = this;
		AutoLayoutHelper.getInstance().applyTo(getWindow().getDecorView());

		// Must follow setContentView, since bind looks up the R.id views in the content just set.
		ButterKnife.bind(this);

		loadIndustries();
	}

	private void loadIndustries() {
		selectedPosition = getIntent().getIntExtra("position", -1);

		head_text_title.setText("选择行业");
		head_text_right.setText("确定");
		head_text_right.setVisibility(View.VISIBLE);

		List<NetworkMarketTypeDataBean> loadIndustries = AppPrefs.getInstance(context).getLoginBean().getDangdang().getGroup();
		industries.clear();
		if (loadIndustries != null && loadIndustries.size() > 0) {
			// The group list's first entry is dropped, so positions here are offset by one:
			// position 0 is the group list's element 1, and callers must map the returned index
			// the same way.
			loadIndustries.remove(0);
			industries.addAll(loadIndustries);
		}
		// Out-of-range preselections, such as 5 with three items or the -1 default, leave every
		// row unselected.
		if (industries.size() > selectedPosition && selectedPosition >= 0) {
			industries.get(selectedPosition).setSelect(true);
		}

		initItemClickListener();

		adapter = new SelectTheIndustryAdapter(context, industries);
		list_lv.setLayoutManager(new LinearLayoutManager(context));
		list_lv.setAdapter(adapter);
	}

	private void initItemClickListener() {
		list_lv.setSwipeItemClickListener(new OnItemClickListener() {
			@Override public void onItemClick(View itemView, int position) {
				selectedPosition = position;
				// Clearing every other row keeps exactly one bean selected, matching
				// selectedPosition.
				for (int i = 0; i < industries.size(); i++) {
					NetworkMarketTypeDataBean selectTheIndustryBean = industries.get(i);
					if (position == i) {
						selectTheIndustryBean.setSelect(true);
					} else {
						selectTheIndustryBean.setSelect(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	@OnClick({R.id.head_image_back, R.id.head_text_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.head_image_back:
				finish();
				break;
			case R.id.head_text_right:
				// Confirm returns only when a valid row is selected; with -1 it shows a toast and
				// the page stays open.
				if (selectedPosition >= 0 && selectedPosition < industries.size()) {
					Intent intent = new Intent();
					intent.putExtra("position", selectedPosition);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showToast("请选择行业");
				}
				break;
		}
	}
}
