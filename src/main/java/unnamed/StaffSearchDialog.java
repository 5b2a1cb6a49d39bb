/*
 * Shows a centered, paged grid of staff entries with a search box and lets the host drive
 * searching and paging through a SearchListener. Pressing the keyboard's search or Enter key, or
 * clearing the box, asks the listener for new results. The host answers by calling setStaffPage,
 * which replaces the grid contents. Reaching the end of the grid requests another page, taps move
 * the adapter's selected position, and the search button reports the current selection instead of
 * running a query.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.ddmp.bean.StaffListBean;
import com.belvalor.ddmp.widget.LoadMoreGridView;

import java.util.ArrayList;

public class StaffSearchDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private View contentView;

	private LoadMoreGridView gridView;

	private ArrayList<StaffListBean> staffList = new ArrayList<>();

	private StaffListAdapter adapter;

	private EditText searchInput;

	public StaffSearchDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_staff_list, null);
		Window window = getWindow();
		window.setContentView(contentView);
		// Multiplying before dividing keeps integer precision. On a 1080 by 1920 screen the window
		// is 10800 / 13 = 830 pixels wide and 3840 / 3 = 1280 pixels tall.
		window.setLayout(DisplayUtils.getScreenWidth(context) * 10 / 13,
				DisplayUtils.getScreenHeight(context) * 2 / 3);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.CENTER);
		initViews();
	}

	private void initViews() {
		gridView = (LoadMoreGridView) contentView.findViewById(R.id.gv);
		adapter = new StaffListAdapter(context, staffList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only moves the highlighted item; nothing is reported until the search button is
				// pressed.
				adapter.setSelectedPosition(position);
			}
		});
		gridView.setLoadMoreListener(new LoadMoreGridView.OnLoadMoreListener() {

			@Override
			public void onLoadMore(int page) {
				if (listener != null) {
					listener.onLoadMore2(page);
				}
			}
		});

		searchInput = (EditText) contentView.findViewById(R.id.et_input);
		TextView searchBtn = (TextView) contentView.findViewById(R.id.tv_search);

		contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		searchInput.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		setupSearch();
	}

	private void setupSearch() {
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a change that leaves the box empty triggers a reload, here with the empty
				// string; ordinary typing waits for the editor action. The selection reset to the
				// first item happens only when a listener is set.
				String key = searchInput.getText().toString();
				if ("".equals(key)) {
					if (listener != null) {
						listener.onSearchTextChanged(searchInput.getText().toString());
						//默认选择第一个
						adapter.setSelectedPosition(0);
					}
				}
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Accepts the search IME action or any key event carrying the Enter key code.
				// Returning true consumes the event so the editor does not handle it further.
				if (EditorInfo.IME_ACTION_SEARCH == actionId
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()))
				{
					Log.e("nnnnnnnn", "搜索加载");
					if (listener != null) {
						listener.onSearchTextChanged(searchInput.getText().toString());
						//默认选择第一个
						adapter.setSelectedPosition(0);
					}
					KeyboardUtils3.hideKeyboard(getCurrentFocus());
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Replaces rather than appends, so the host must pass every item that should be visible. data
	 * must not be null, since addAll would throw.
	 */
	public void setStaffPage(ArrayList<StaffListBean> data, int currentPage, int totalPage) {
		staffList.clear();
		staffList.addAll(data);
		adapter.notifyDataSetChanged();
		gridView.setPage(currentPage, totalPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.et_input:
				searchInput.requestFocus();
				break;
			case R.id.tv_search:
				// With an empty list nothing is reported, so a press before any results arrive is
				// ignored.
				if (listener != null && !staffList.isEmpty()) {
					int position = adapter.getSelectedPosition();
					String uid = adapter.getSelectedUid();
					listener.onSearch(position, uid);
				}
				break;
		}
	}


	public interface SearchListener {
		void onSearch(int position, String uid);
		void onSearchTextChanged(String s);
		void onLoadMore2(int page);
	}
	private SearchListener listener;

	public void setOnBigDataDialogListener(SearchListener listener) {
		this.listener = listener;
	}
}
