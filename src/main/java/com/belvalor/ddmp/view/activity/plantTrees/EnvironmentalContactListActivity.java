/*
 * Shows a paged, swipeable list of contacts that the user can pick, add, edit or delete, loading
 * data through a presenter that reports back via onEnvironmentalContacts. initViews sets up the
 * list and adapter, then asks for page 1. Each callback appends a page, clearing the list first
 * when page is 1, works out whether more pages exist and advances page, so onLoadMore asks for the
 * following page. Tapping a row returns that contact to the caller as an activity result; swiping
 * shows a delete item that goes through a confirm dialog to the presenter. Add and edit open
 * AddContactActivity, and an OK result reloads from page 1.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.EnvironmentalContackListAdapter;
import com.belvalor.ddmp.bean.EnvironmentalContactList;
import com.belvalor.ddmp.bean.EnvironmentalContactListBean;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.DeleteConfirmDialog;
import unnamed.DisplayUtils;
import unnamed.EnvironmentalContactCallback;
import unnamed.OnItemClickListener;
import unnamed.OnMenuItemClickListener;
import unnamed.SwipeMenu2;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuCreator2;
import unnamed.SwipeMenuItem2;
import unnamed.WalletAddressPresenter;

public class EnvironmentalContactListActivity extends BaseActivity implements
        EnvironmentalContactCallback, SwipeMenuRecyclerView.LoadMoreListener {

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.right_fl)
    FrameLayout right_fl;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.list_slv)
    SwipeMenuRecyclerView list_slv;
    @BindView(R.id.no_data_v)
    View no_data_v;

    /**
     * These must stay compile-time constants, because onActivityResult uses them as switch case
     * labels.
     */
    private final int addRequestCode = 0;
    private final int editRequestCode = 1;

    private EnvironmentalContackListAdapter adapter;
    private Context context;
    /**
     * Created with this activity as its callback, so its results arrive in
     * onEnvironmentalContacts.
     */
    private WalletAddressPresenter presenter = new WalletAddressPresenter(this);
    private ArrayList<EnvironmentalContactList>
            contacts =
            new ArrayList<>();
    private DeleteConfirmDialog dialog;
    /**
     * Next page number to request; it is set to 1 before a full reload so that the callback clears
     * the old rows.
     */
    private int page = 1;
    public static Intent createIntent(Context context){
        return new Intent(context,EnvironmentalContactListActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environmental_contact_list);
        ButterKnife.bind(this);
        context = this;
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        initViews();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
            @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case addRequestCode:
                case editRequestCode:
                    // Both an added and an edited contact reload from page 1, and page 1 makes the
                    // callback replace the old rows.
                    page = 1;
                    presenter.loadWalletAddressList(page);
                    break;
            }
        }
    }

    private void initViews() {
        head_text_title.setText(getResources().getString(R.string.environmental_contact));
        right_fl.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.mipmap.icon_contact_add);
        list_slv.setLayoutManager(new LinearLayoutManager(context));// 布局管理器。
        list_slv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context,
                android.R.color.transparent), 0,
                (int) AutoLayoutHelper.getInstance().scale(20f)));// 添加分割线。
        list_slv.setSwipeMenuCreator(swipeMenuCreator);
        list_slv.setLoadMoreListener(this);
        adapter = new EnvironmentalContackListAdapter(context,contacts);

        // The adapter must exist before initListeners runs, because that method registers the edit
        // listener on it.
        initListeners();
        list_slv.setAdapter(adapter);
        presenter.loadWalletAddressList(page);
        initDialog();

    }

    private void initDialog(){
        dialog = new DeleteConfirmDialog(context);
        dialog.setConfirmListener(new DeleteConfirmDialog.DeleteConfirmListener() {

            // The row index stored earlier with setPosition comes back here, and that row's
            // contact id is what the presenter deletes.
            @Override public void onDeleteConfirm(int position) {
                dialog.dismiss();
                presenter.deleteWalletAddress(contacts.get(position).getId());
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initListeners(){
        list_slv.setSwipeItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast requires the list element to be Parcelable; the result extras carry the
                // chosen contact under the key "contact".
                bundle.putParcelable("contact",(Parcelable) contacts.get(position));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        list_slv.setSwipeMenuItemClickListener(new OnMenuItemClickListener() {
            @Override public void onMenuItemClick(SwipeMenuBridge menuBridge, int position) {
                int menuPosition = menuBridge.getPosition();
                int direction = menuBridge.getDirection();

                // Only a menu position of -1 together with direction 0 opens the delete
                // confirmation; every other combination is ignored.
                if (menuPosition == -1 && direction == 0)
                {
                    dialog.setPosition(position);
                    dialog.show();
                }
            }
        });

        adapter.setOnItemEditListener(new EnvironmentalContackListAdapter.OnItemEditListener() {
            @Override public void onItemEdit(EnvironmentalContactList environmentalContactList) {
                // Passes 1 and the tapped contact, whereas the add button passes 0 and null; an OK
                // result comes back through editRequestCode.
                startActivityForResult(AddContactActivity.createIntent(context,1,environmentalContactList),editRequestCode);
            }
        });
    }


    @Override public void onEnvironmentalContacts(EnvironmentalContactListBean
            environmentalContactListBean) {
        // The first page replaces the list; later pages are appended to it.
        if (page == 1){
            contacts.clear();
        }

        boolean empty ;
        ArrayList<EnvironmentalContactList> cons = environmentalContactListBean.getList();
        // A null or empty page adds nothing and is reported to the load-more footer as empty.
        if (cons == null || cons.size() == 0){
            empty = true;
        }else {
            empty = false;
            contacts.addAll(cons);
        }
        // More pages exist while page size times the current page number is below the total. For
        // example, size 10, page 2 and count 25 give 20 < 25, so more remain and page becomes 3;
        // page 3 gives 30, which is not below 25, so paging ends.
        boolean hasMore = environmentalContactListBean.getPsize()*environmentalContactListBean
                .getP() < environmentalContactListBean.getCount();
        // The next page is taken from the response's p plus one, so the next load asks for the
        // page after the one just received.
        page = environmentalContactListBean.getP() + 1;
        list_slv.loadMoreFinish(empty,hasMore);
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not on this page, so an empty later page keeps
        // the existing rows visible.
        if (contacts.size() == 0){
            no_data_v.setVisibility(View.VISIBLE);
        }else{
            no_data_v.setVisibility(View.GONE);
        }
    }

    @Override public void onRefresh() {
        // Resets paging, reloads page 1 and also resets the list's load-more state.
        page = 1;
        presenter.loadWalletAddressList(page);
        list_slv.resetLoadMore();
    }

    /**
     * Asks for the page number set by the last callback.
     */
    @Override public void onLoadMore() {
        presenter.loadWalletAddressList(page);
    }

    @OnClick ({R.id.back_icon,R.id.right_iv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_iv:
                // Passes 0 and no contact for a new entry; addRequestCode routes the OK result to
                // the reload.
                startActivityForResult(AddContactActivity.createIntent(context,0,null),addRequestCode);
                break;
        }
    }


    private SwipeMenuCreator2 swipeMenuCreator = new SwipeMenuCreator2() {
        @Override public void onCreateMenu(SwipeMenu2 swipeLeftMenu, SwipeMenu2 swipeRightMenu,
                int viewType) {
            // Every delete item is 90dp wide and as tall as its row.
            int width =
                    DisplayUtils.dpToPx(context, 90f);

            // 1. MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 2. 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                // The left menu is left empty, so the delete item on the right is the only swipe
                // action.
                swipeRightMenu.setViewType(0);
                SwipeMenuItem2 deleteItem = new SwipeMenuItem2(context)// 2.1 各种文字和图标属性设置。
                        .setBackground(R.color.colorDelete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);

                swipeRightMenu.addMenuItem(deleteItem);// 2.3 菜单添加后，才能生效。
            }
        }
    };



}
