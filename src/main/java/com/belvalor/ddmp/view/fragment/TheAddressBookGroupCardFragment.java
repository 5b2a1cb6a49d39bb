/*
 * Lists the user's group cards page by page through CardPresenter, which calls back into
 * showCards, onRefreshFailed and setEmptyState. The groups list is handed to GroupCardAdapter and
 * changed in place: page 1 replaces it, later pages append to it, and then the adapter is
 * notified. The list reloads from page 1 whenever the fragment is unhidden or the parent calls
 * reloadData. Each visibility change also asks the parent TheAddressBookFragment, or else the
 * hosting CardActivity, to refresh its children.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.GroupCardAdapter;
import com.belvalor.ddmp.bean.GroupCardDataBean;
import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.view.activity.CardActivity;
import com.belvalor.ddmp.view.activity.CreateGroupCardActivity;
import com.belvalor.ddmp.view.activity.GroupCardDetailActivity;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardPresenter;
import unnamed.ChoiceDialog;
import unnamed.DisplayUtils;
import unnamed.GroupCardView;
import unnamed.LogUtil;

public class TheAddressBookGroupCardFragment extends BaseFragment implements GroupCardView,View.OnClickListener{
	//recyclerView
	private LoadMoreRecyclerView cardList;
	//空数据布局
	private RelativeLayout emptyLayout;
	private TextView createGroupButton;
	//添加分组按钮
	private RelativeLayout addGroupLayout;
	//数据适配器
	private GroupCardAdapter groupAdapter;
	//提示弹窗
	private ChoiceDialog popupHelper;
	//card层
	private CardPresenter cardPresenter;
	//数据
	private List<GroupCardDataBean> groups = new ArrayList<>();
	private boolean firstLoad = true;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_address_book_group;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initViews();
	}

	private void initViews() {
		cardPresenter = new CardPresenter(this);
		cardList = (LoadMoreRecyclerView) rootView.findViewById(R.id.lmrv_card_list);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty_layout);
		createGroupButton = (TextView) rootView.findViewById(R.id.tv_create_group);
		addGroupLayout = (RelativeLayout) rootView.findViewById(R.id.ll_add_group);
		//初始化空布局显示
		setEmptyState(View.VISIBLE);
		//初始化数据列表
		groupAdapter = new GroupCardAdapter(groups);
		// position indexes groups, the same list the adapter was built with.
		groupAdapter.setOnItemClickListener(new GroupCardAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				//查看分组详情
				openGroupDetail(groups.get(position).getGroup_id());
			}

			@Override
			public void onAddClick() {
				//创建新分组
				openCreateGroup();
			}
		});
		cardList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		cardList.setAdapter(groupAdapter);
		cardList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore(int pageNumber) {
				// Requests the page after pageNumber. Example: pageNumber 2 asks the presenter for
				// page 3, and showCards then appends it.
				cardPresenter.loadGroupCards(pageNumber + 1);
			}
		});
		//初始化popupHelper
		initPopupHelper();
		createGroupButton.setOnClickListener(this);
		addGroupLayout.setOnClickListener(this);
	}


	/**
	 * 初始化popupHelper
	 */
	private void initPopupHelper(){
		popupHelper = new ChoiceDialog();
		popupHelper.create(context, new ChoiceDialog.ChoiceListener() {
			@Override
			public void onConfirm() {
				// Both buttons close the dialog first; only confirm goes on to the create-group
				// screen.
				popupHelper.hideDialog();
				//打开创建分组页面
				openCreateGroup();
			}

			@Override
			public void onCancel() {
				popupHelper.hideDialog();
			}
		});
	}

	private void openCreateGroup(){
		startActivity(new Intent(context, CreateGroupCardActivity.class));
	}


	private void openGroupDetail(int groupId){
		Intent intent = new Intent(context, GroupCardDetailActivity.class);
		intent.putExtra("groupId",groupId);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_add_group:
				//弹出dialog
				popupHelper.showDialog();
				break;
			case R.id.tv_create_group:
				//创建新分组
				openCreateGroup();
				break;
		}
	}

	@Override
	public void showCards(GroupCardInfoBean data) {
		// Any delivered page hides the empty layout, even one with an empty list. setPage hands
		// the current and last page numbers to the list.
		setEmptyState(View.GONE);
		cardList.completeRefresh();
		cardList.setPage(data.current_page,data.last_page);
		if (data.current_page == 1){
			groups.clear();
		}
		groups.addAll(data.getList());
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefreshFailed() {
		cardList.completeRefresh();
	}

	@Override
	public void setEmptyState(int state) {
		// Only GONE shows the list; any other value, including INVISIBLE, shows the empty layout
		// instead.
		if (View.GONE == state){
			emptyLayout.setVisibility(View.GONE);
			cardList.setVisibility(View.VISIBLE);
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
			cardList.setVisibility(View.GONE);
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.d("hidden:" + hidden);
		if (!hidden){
			LogUtil.d("执行了吗");
			adjustLayoutMargins();
			cardPresenter.loadGroupCards(1);
		}
		// Runs on both transitions. The parent's refreshChildCards may call reloadData here when
		// the group RefreshBean flag is set.
		if (getParentFragment() instanceof TheAddressBookFragment) {
			((TheAddressBookFragment) getParentFragment()).refreshChildCards();
		} else {
			((CardActivity)getHostActivity()).refreshFragments();
		}
	}


	public void reloadData(){
		cardPresenter.loadGroupCards(1);
	}

	/**
	 * 调整空状态时布局margin
	 */
	private void adjustLayoutMargins(){
		//调整添加分组按钮位置
		emptyLayout.post(new Runnable() {
			@Override
			public void run() {
				//得到创建分组的按钮距离顶部的距离
				float createY = createGroupButton.getY() + (createGroupButton.getMeasuredHeight() / 2);
				addGroupLayout.setY(createY - (addGroupLayout.getMeasuredHeight() / 2));
			}
		});
		//调整空布局顶部和底部margin
		int top = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.14);
		((RelativeLayout.LayoutParams)emptyLayout.getLayoutParams()).topMargin = top;
		((RelativeLayout.LayoutParams)emptyLayout.getLayoutParams()).bottomMargin = top;
		emptyLayout.requestLayout();
	}
}
