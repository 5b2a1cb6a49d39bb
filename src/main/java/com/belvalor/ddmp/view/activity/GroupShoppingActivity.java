/*
 * Shows a group-buying page with a tag row, a banner gallery, a horizontal strip of featured goods
 * and a paged goods list, all filled from the single teamApp request built in loadGoods. A page-1
 * response replaces every list and rebuilds the banner and the strip, while later pages only
 * append goods. pageIndex, categoryId and hasMore are shared by the tag click handler, the
 * bottom-of-scroll touch handler and the response callback, which advances pageIndex only when
 * goods arrive. The title bar fades in as the scroll view moves through the top half of the banner
 * image, whose height is read once after the first layout.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.GroupsTagsAdapter;
import com.belvalor.ddmp.bean.GetUrlList;
import com.belvalor.ddmp.bean.GroupGoodsList;
import com.belvalor.ddmp.bean.GroupHorGoodsList;
import com.belvalor.ddmp.bean.GroupShoppingData;
import com.belvalor.ddmp.bean.GroupShoppingInfo;
import com.belvalor.ddmp.bean.GroupTagList;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.MyAdGallery;
import com.belvalor.ddmp.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GroupGoodsAdapter;
import unnamed.GsonRequest;
import unnamed.ImageLoader2;
import unnamed.ImageLoadUtils;
import unnamed.LoadingView;
import unnamed.DisplayUtils;
import unnamed.ThemeManager;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class GroupShoppingActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener{
	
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
		// Stops the dispatchers of the queue created in onCreate, so requests still queued are not
		// processed once the activity is destroyed.
		requestQueue.stop();
		super.onDestroy();
	}


	
	
	private int screenWidth;
	private Context context;
	private RequestQueue requestQueue;
	private ArrayList<GetUrlList> bannerList = new ArrayList<GetUrlList>();
	private ArrayList<GroupGoodsList> goodsList = new ArrayList<GroupGoodsList>();
	private ArrayList<GroupHorGoodsList> scrollGoodsList = new ArrayList<GroupHorGoodsList>();
	private ArrayList<GroupTagList> tagList = new ArrayList<GroupTagList>();
	private LinearLayout dotContainer, titleBar, headerLayout, scrollContainer;
	private LoadingView loadingDialog;
	private MyAdGallery adGallery;
	private ImageView bannerImage;
	private CardView searchCard;
	private ObservableScrollView scrollView;
	private MyListView goodsListView;
	private View loadMoreView;
	private GroupGoodsAdapter goodsAdapter;
	private GroupsTagsAdapter tagsAdapter;
	/**
	 * Measured height of bannerImage in pixels, set once in the first global layout pass;
	 * onScrollChanged fades the title bar over half of it.
	 */
	private int bannerHeight;
	/**
	 * categoryId is sent as the "class" request parameter; tagSelectedFlag becomes "1" after any
	 * tag click, so a page-1 response reselects the tag matching categoryId instead of the first
	 * tag.
	 */
	private String categoryId = "", tagSelectedFlag="";
	private RecyclerView tagRecycler;
	/**
	 * Gates loading of the next page: set true only when a response brings goods, and cleared when
	 * a load is triggered, when a later page is empty or on a network error, so one
	 * bottom-of-scroll touch starts at most one request.
	 */
	private boolean hasMore = false;
	/**
	 * Next page to request; a value of 1 means the response replaces all lists.
	 */
	private int pageIndex = 1;
	private LinearLayoutManager tagLayoutManager;
	

	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_group_shopping);
            ThemeManager.getInstance().apply(getWindow().getDecorView());
			context = this;
			requestQueue =  Volley.newRequestQueue(context);
			screenWidth = DisplayUtils.getScreenWidth(context);
			initViews();
			
		
		}




	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
		titleBar = (LinearLayout) findViewById(R.id.title_bar);
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		findViewById(R.id.tv_search).setOnClickListener(this);
		bannerImage = (ImageView) findViewById(R.id.banner_image);
		searchCard = (CardView) findViewById(R.id.search_card);
		titleBar.setOnClickListener(this);
		tagRecycler = (RecyclerView) findViewById(R.id.tags_recyclerview);
		tagsAdapter = new GroupsTagsAdapter(context, tagList);
		tagLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		tagRecycler.setLayoutManager(tagLayoutManager);
		tagRecycler.setAdapter(tagsAdapter);
		//加载更多
		loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_load_more, null);
		goodsListView = (MyListView) findViewById(R.id.goods_listview);
		goodsAdapter = new GroupGoodsAdapter(context, goodsList);
		//先加底部再移除，之后加载更多时才能再添加底部
		goodsListView.addFooterView(loadMoreView);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.removeFooterView(loadMoreView);
		initBanner();
		setListeners();
		loadingDialog = new LoadingView(context);
		// Starts the first page load; onStart then calls refreshData, which requests page 1 again
		// each time the activity becomes visible.
		loadGoods();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		refreshData();
	}

    private void setListeners() {
		bannerImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so the height is captured only on the first layout pass.
				bannerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				bannerHeight = bannerImage.getHeight();
				// The scroll listener is attached only after the height is known, so the fade is
				// computed from the measured height.
				scrollView.setScrollViewListener(GroupShoppingActivity.this);
			}
		});
		// Sizes are fractions of the screen width; on a 1080 px screen at Lollipop or above the
		// header margin is 72, the search card top is 388 and the banner is 878 (65880/75 rounded
		// down), while below Lollipop the card top is 331 and the banner is 835.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(0,screenWidth / 15,0,0);
			headerLayout.setLayoutParams(linearParams);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(screenWidth * 2 / 75,screenWidth * 27 / 75,screenWidth * 2 / 75,0);
			searchCard.setLayoutParams(params);
			bannerImage.getLayoutParams().height = screenWidth * 61 /75;
		}else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(screenWidth * 2 / 75,screenWidth * 23 / 75,screenWidth * 2 / 75,0);
			searchCard.setLayoutParams(params);
			bannerImage.getLayoutParams().height = screenWidth * 58 /75;
		}
		tagsAdapter.SetOnitemClickListener(new GroupsTagsAdapter.OnTagClickListener() {
			@Override
			public void onTagClick(View view, int position) {
				// Marks only the clicked tag as selected and clears every other tag.
				for (int i = 0; i < tagList.size(); i++) {
					if (i == position) {
						tagList.get(i).setSelected(true);
					}else {
						tagList.get(i).setSelected(false);
					}
				}
				tagsAdapter.notifyDataSetChanged();
				if (loadingDialog != null) {
					loadingDialog.show();
				}else {
					loadingDialog = new LoadingView(context);
				}
				// Resets to page 1 so the response replaces tags, banners and goods for the chosen
				// category.
				pageIndex = 1;
				categoryId = tagList.get(position).getId();
				tagSelectedFlag = "1";
				loadGoods();
			}
		});
		//广告轮播点击事件
		adGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				String or_url = bannerList.get(position).getUrl();
				String url = "", gid = "";
				// A url containing "gopenid" opens goods detail with the segment parsed by
				// AppUtils as gid; "###" or an empty url does nothing; any other url opens a web
				// page with tabid 1.
				if (or_url.contains("gopenid")) {
					url = or_url;
					gid = AppUtils.getSegmentAfterGopenid(or_url);
					Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url",url);
					bundle.putString("gid",gid);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else if (or_url.equals("###") || or_url.equals("")) {
					
				} else {
					url = or_url;
					Intent intent = new Intent(context, WebActivity2.class);
					intent.putExtra("tabid", 1);
					intent.putExtra("url", url);
					startActivity(intent);

				}
			}
		});
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks at or past the end of goodsList, such as on the load-more footer, are
				// ignored.
				if (position >= goodsList.size()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("gid", goodsList.get(position).getGopenid());
				bundle.putString("url", goodsList.get(position).getGoods_url());
				bundle.putString("is_team", "1");
				BaseActivity.startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
			}
		});
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//滑到底部时加载下一页
				if ((scrollView.getChildAt(0).getHeight()-scrollView.getHeight()== scrollView.getScrollY())&&(hasMore)) {
					// At the bottom, child height minus view height equals scrollY (for example
					// 3000 - 1800 == 1200); hasMore is cleared first so further touches do not
					// queue more loads.
					hasMore = false;
					goodsListView.addFooterView(loadMoreView);
					// The footer stays visible for a second before loadGoods runs on the main
					// thread.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loadGoods();
						}
					}, 1000);
				}
				// Returning false lets the scroll view still handle the touch as a normal scroll.
				return false;
			}
		});
	}

	private void initBanner() {
		dotContainer = (LinearLayout) findViewById(R.id.dot_container);
		adGallery = (MyAdGallery) findViewById(R.id.ad_gallery);
		adGallery.haveDot(true);
		// Gallery height is 32/75 of the screen width, for example 460 px on a 1080 px screen.
		adGallery.getLayoutParams().height = screenWidth * 32 / 75;
	}
	
	
	/**
	 * Reloads from the first page, which replaces tags, banners and goods.
	 */
	private void refreshData() {
		pageIndex = 1;
		loadGoods();
	}

	private void loadGoods() {
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		params.put("class", categoryId);
		params.put("p", pageIndex+"");
		// The page is captured because a tag click can reset pageIndex while this request is
		// pending; the response is applied to the page that was actually asked for.
		final int requestPage = pageIndex;
		GsonRequest<GroupShoppingInfo> request = new GsonRequest<GroupShoppingInfo>(ApiUrls.teamApp, GroupShoppingInfo.class, new Response.Listener<GroupShoppingInfo>() {
			
			@Override
			public void onResponse(GroupShoppingInfo response) {
				// Only result code 10000 applies the data; any other code shows the server's
				// message.
				if (response.getResult().getCode() == 10000) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					if (goodsListView.getFooterViewsCount()>0) {
						goodsListView.removeFooterView(loadMoreView);
					}
				  // A page-1 response clears all four lists before refilling them.
				  if (requestPage == 1) {
					tagList.clear();
					bannerList.clear();
					goodsList.clear();
					scrollGoodsList.clear();
				   }
				  GroupShoppingData data = response.getData();
				  if (data != null) {
					if (requestPage == 1) {
						//tag列表
						ArrayList<GroupTagList> tList = data.getClassList();
						if ((tList != null) && (tList.size()>0)) {
							 tagList.addAll(tList);
							 // After a tag click, the tag whose id equals categoryId is marked;
							 // without one the first tag is selected by default.
							 if ("1".equals(tagSelectedFlag)) {
								 for (int i = 0; i < tagList.size(); i++) {
									 if (categoryId.equals(tagList.get(i).getId())) {
										 tagList.get(i).setSelected(true);
									 }
								 }
								 if (scrollContainer != null) {
									 scrollContainer.removeAllViews();
								 }
							 }else {
								 tagList.get(0).setSelected(true);
							 }

						}
						//banner
						 ArrayList<GetUrlList> bList = data.getBanner();
			             if ((bList != null) && (bList.size()>0)) {
			            	 bannerList.addAll(bList);
			            	 adGallery.start(context, bannerList,3000, dotContainer,2131558979, 2131558964,3);
			             }
			             //横向滚动商品
			             ArrayList<GroupHorGoodsList> sList = data.getScroll();
			             if ((sList != null) && (sList.size()>0)) {
			            	 scrollGoodsList.addAll(sList);
							 // The strip is emptied before rebuilding because addScrollGoods only
							 // appends views.
							 if (scrollContainer != null) {
								 scrollContainer.removeAllViews();
							 }
							 addScrollGoods();
	             	  }

			             ArrayList<GroupGoodsList> gList = data.getGoods();
			             if ((gList != null) && (gList.size()>0)) {
			            	 hasMore = true;
			            	 // The next page follows the page that was requested, not the current
			            	 // pageIndex.
			            	 pageIndex = requestPage + 1;
			            	goodsList.addAll(gList);
		
					     }
					}else {

			             ArrayList<GroupGoodsList> gList = data.getGoods();
			             if ((gList != null) && (gList.size()>0)) {
			            	 hasMore = true;
							 pageIndex++;
			            	goodsList.addAll(gList);
			            	 
					     }else {
					    	 // An empty later page ends paging until a page-1 load succeeds again.
					    	 hasMore = false;
					    	 showHintDialog(getResources().getString(R.string.toast_list_loadall));
					     }
					}
					  
				  }

				}else {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					if (goodsListView.getFooterViewsCount()>0) {
						goodsListView.removeFooterView(loadMoreView);
					}

					showHintDialog(response.getResult().getMsg());
					
				}

				// Both adapters refresh on every response, including failures, so lists that were
				// cleared are shown as empty.
				tagsAdapter.notifyDataSetChanged();
				goodsAdapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				if (goodsListView.getFooterViewsCount()>0) {
					goodsListView.removeFooterView(loadMoreView);
				}

				// Stops further bottom-of-scroll loads after a network failure; only a successful
				// page-1 load through a tag click or refreshData sets hasMore again.
				hasMore = false;
				showHintDialog(getResources().getString(R.string.error_network));
				
			}
		}, params, context);
		requestQueue.add(request);
	}
	
	private void addScrollGoods() {
		// Looks the container up on each call and appends one inflated card per item in
		// scrollGoodsList, so callers must clear it first to avoid duplicate cards.
		scrollContainer = (LinearLayout) findViewById(R.id.scroll_container);
		for (int i = 0; i < scrollGoodsList.size(); i++) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_hot, null);
			scrollContainer.addView(itemView);
			ImageView goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
			TextView price = (TextView) itemView.findViewById(R.id.price);
			TextView sales = (TextView) itemView.findViewById(R.id.sales);
			TextView teamNum = (TextView) itemView.findViewById(R.id.team_number);
			final GroupHorGoodsList item = scrollGoodsList.get(i);
			// The values are held in finals so each card's click listener opens its own item.
			final String goodsUrl = item.getGoods_url();
			final String gopenid = item.getGopenid();
			ImageLoadUtils.loadImageDefault(context, item.getImg(), goodsImage);
			price.setText("¥ "+item.getTeam_price());
			sales.setText(getResources().getString(R.string.buy_quantity)+item.getSales_num()+getResources().getString(R.string.unit));
			teamNum.setText(item.getTeam_num()+getResources().getString(R.string.people_have_joined));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putString("url", goodsUrl);
					bundle.putString("gid", gopenid);
					bundle.putString("is_team", "1");
					BaseActivity.startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_search:
			Intent intent1 = new Intent(context, BrandAgencySearchActivity.class);
			// The "from" extra tells the search screen it was opened from this group page.
			intent1.putExtra("from", "groups");
			intent1.putExtra("type", "edittext");
			startActivity(intent1);
			break;

		default:
			break;
		}
		
	}


	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Alpha grows linearly from 0 at the top to 255 at half the banner height; with
		// bannerHeight 600 the half is 300, and y 150 gives scale 0.5 and alpha 127.
		int halfBannerHeight = bannerHeight / 2;
		if (y <= 0) {
			titleBar.setBackgroundColor((Color.argb(0, 255, 51, 95)));
		} else if (y > 0 && y <= halfBannerHeight) {
		  
			float scale = (float) y / halfBannerHeight;
			titleBar.setBackgroundColor((Color.argb((int) (255 * scale), 255, 51, 95)));
		} else {
			titleBar.setBackgroundColor((Color.argb(255, 255, 51, 95)));
			
		}
	}

}
