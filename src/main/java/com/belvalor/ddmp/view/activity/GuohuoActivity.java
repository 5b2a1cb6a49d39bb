/*
 * Shows a paged list of goods fetched from one of two endpoints, chosen from the launching
 * intent's extras. When neither "keyword" nor "gcopenid" is given, loadTopGoods queries
 * newPlusGoodsList, filtered by "gtopenid" when present; otherwise searchGoods queries
 * supplySearch with whichever of the two is present. Reaching the end of the list while hasMore is
 * set shows a footer, waits a second on a background thread, then sends a message whose handler
 * repeats the same choice. pageIndex is shared by both loaders and is advanced only when a page
 * brings items.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GuohuoData;
import com.belvalor.ddmp.bean.GuohuoInfo;
import com.belvalor.ddmp.bean.GuohuoList;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.ReturnGoodsAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class GuohuoActivity extends BaseActivity implements View.OnClickListener {
	
	private Context context;
	private RequestQueue requestQueue;
	private ListView listView;
	private View loadMoreView;
	private TextView titleView;
	private ArrayList<GuohuoList> itemList = new ArrayList<GuohuoList>();
	private ReturnGoodsAdapter adapter;
	/**
	 * Set only after a non-empty page and cleared when a load is triggered, so scrolling cannot
	 * start a second request for the same page.
	 */
	private boolean hasMore;
	private String pageTitle;
	private String keyword;
	private String topName;
	private String groupCopenId; 
	private String groupTopenId;
	/**
	 * Page to request next; a page-1 response replaces itemList.
	 */
	private int pageIndex = 1;
	private LinearLayout emptyView;
	private LoadingView loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_pool);
		context = this;
		requestQueue =  Volley.newRequestQueue(context);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}
	
	private void initViews() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			pageTitle = extras.getString("title");
			keyword = extras.getString("keyword");
			topName = extras.getString("topname");
			groupCopenId = extras.getString("gcopenid");
			groupTopenId = extras.getString("gtopenid");
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		// Title precedence: a keyword gives the search-result label with the keyword in curly
		// quotes, then "topname", then "title".
		if (keyword != null) {
			titleView.setText(getResources().getString(R.string.search_result)+"\u201C"+keyword+"\u201D");
		}else if(topName != null) {
			titleView.setText(topName);
		}else {
			titleView.setText(pageTitle);
		}
		//加载更多
		loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_load_more, null);
		emptyView = (LinearLayout) findViewById(R.id.empty_layout);
		listView = (ListView) findViewById(R.id.goods_listview);
		adapter = new ReturnGoodsAdapter(context, itemList);
		//先加底部再移除，之后加载更多时才能再添加底部
		listView.addFooterView(loadMoreView);
		listView.setAdapter(adapter);
		listView.removeFooterView(loadMoreView);
		setListeners();
		// The same endpoint choice is repeated in the handler callback, so every later page comes
		// from the same loader.
		if ((keyword == null) && (groupCopenId == null)) {
			loadingDialog = new LoadingView(context);
			loadTopGoods();
		}else {
			loadingDialog = new LoadingView(context);
			searchGoods();
		}
	}
	

	private void setListeners() {
		// Listview滑动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The last row is visible when firstVisibleItem + visibleItemCount equals
				// totalItemCount, for example 5 + 6 == 11; requiring totalItemCount above 1 keeps
				// a list with one row or none from triggering a load.
				if (((firstVisibleItem + visibleItemCount) == totalItemCount)&&(hasMore)&&(totalItemCount>1)) {
					hasMore = false;
					listView.addFooterView(loadMoreView);
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								// The sleep keeps the footer visible for a second; the message
								// then goes to handler, which runs the load on the thread that
								// built the activity.
								Thread.sleep(1000);
					            handler.sendEmptyMessage(0);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Positions at or past the size of itemList, such as the footer row, are ignored.
				if (position >= itemList.size()) {
					return;
				}
				bundle.putString("url", itemList.get(position).getGoods_url());
				bundle.putString("gid", itemList.get(position).getGopenid());
				BaseActivity.startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
			}
		});

	}
	
	
    private Handler.Callback callback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if ((keyword == null) && (groupCopenId == null)) {
				loadTopGoods();
			}else {
				searchGoods();
			}
			return false;
		}
	};
	/**
	 * Created as a field, so it binds to the looper of the thread constructing the activity and
	 * the loads it starts run there.
	 */
	Handler handler = new Handler(callback);
	
	private void loadTopGoods() {
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		params.put("p", pageIndex+"");
		if (groupTopenId != null) {
			params.put("gtopenid", groupTopenId);
		}
		GsonRequest<GuohuoInfo> request = new GsonRequest<GuohuoInfo>(ApiUrls.newPlusGoodsList, GuohuoInfo.class, new Response.Listener<GuohuoInfo>() {
			
			@Override
			public void onResponse(GuohuoInfo response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (listView.getFooterViewsCount()>0) {
					listView.removeFooterView(loadMoreView);
				}
				// The list is cleared on page 1 before the result code is checked, so a failed
				// first page also empties it.
				if (pageIndex == 1) {
					itemList.clear();
				}
				if (response.getResult().getCode() == 10000) {
					GuohuoData data = response.getData();
					if (data != null) {
						ArrayList<GuohuoList> list = data.getList();
				        if ((list != null) && (list.size()>0)) {
				        	hasMore = true;
				        	pageIndex++;
				        	itemList.addAll(list);
				        }else {
				        	// An empty first page shows nothing; hasMore stays false from the
				        	// scroll trigger or its initial value, which ends paging.
				        	if (pageIndex != 1) {
				        		showHintDialog(getResources().getString(R.string.toast_list_loadall));
				    	    }
						} 
					}else {
						showHintDialog(getResources().getString(R.string.toast_data));
					}
				} else {
					// A code other than 10000 shows the server message as a toast and leaves
					// pageIndex unchanged.
					Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
					
				}
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (listView.getFooterViewsCount()>0) {
					listView.removeFooterView(loadMoreView);
				}
				if (pageIndex == 1) {
					itemList.clear();
				}
				showHintDialog(getResources().getString(R.string.error_network));
				adapter.notifyDataSetChanged();
				
			}
		}, params, context);
		requestQueue.add(request);
	}
	
	private void searchGoods() {
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		if (groupCopenId != null) {
			params.put("gcopenid", groupCopenId);
		}
		params.put("p", pageIndex+"");
		GsonRequest<GuohuoInfo> request = new GsonRequest<GuohuoInfo>(ApiUrls.supplySearch, GuohuoInfo.class, new Response.Listener<GuohuoInfo>() {
			
			@Override
			public void onResponse(GuohuoInfo response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (listView.getFooterViewsCount()>0) {
					listView.removeFooterView(loadMoreView);
				}
				if (pageIndex == 1) {
					itemList.clear();
				}
				if (response.getResult().getCode() == 10000) {
					GuohuoData data = response.getData();
					// Missing data is handled the same way as an empty page.
					ArrayList<GuohuoList> list = (data != null) ? data.getList() : null;
					if ((list != null) && (list.size()>0)) {
						itemList.addAll(list);
						pageIndex++;
						hasMore = true;
						adapter.notifyDataSetChanged();
					}else {
						hasMore = false;
						if (pageIndex != 1) {
							showHintDialog(getResources().getString(R.string.toast_list_loadall));
						}else {
						  // Only an empty first page reveals the empty layout; later empty pages
						  // show the all-loaded hint instead.
						  emptyView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
					adapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (listView.getFooterViewsCount()>0) {
					listView.removeFooterView(loadMoreView);
				}
				// A network failure on page 1 clears the list; on later pages the loaded items
				// stay, and because hasMore remains false, paging stops.
				if (pageIndex == 1) {
					itemList.clear();
				}
				showHintDialog(getResources().getString(R.string.error_network));
				adapter.notifyDataSetChanged();
			}
		}, params, context);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
