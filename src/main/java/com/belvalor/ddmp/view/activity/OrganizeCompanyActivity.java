/*
 * Shows the members of the department given in the "department_id" extra and offers search, adding
 * a department, an invitation share, card editing, department details, member removal and moving
 * selected members elsewhere. Requests go to the presenter, whose results come back through the
 * OrganizeCompanyView callbacks, and a successful add or move reloads page 1 with the keyword
 * cleared. Removal is handed to OrganizeAddTransferActivity (request 11), details to
 * OrganizeDepartmentDetailActivity (request 12) and the choice of target department to
 * AllDepartmentListActivity (request 13), and onActivityResult reloads or moves for each.
 * Selection mode is shared state: the adapter flag, the swapped bottom bars and selectedId change
 * together.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.OrganizeListBean;
import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.BitmapUtils;
import unnamed.DialogFactory;
import unnamed.EditDepartmentNameDialog;
import unnamed.ImageSaver;
import unnamed.KeyboardUtils3;
import unnamed.MessageDialog2;
import unnamed.MoveOrDeleteDialog;
import unnamed.OrganizeAdapter;
import unnamed.OrganizeCompanyPresenter;
import unnamed.OrganizeCompanyView;
import unnamed.ShareManager;
import unnamed.ToastUtils2;

public class OrganizeCompanyActivity extends BaseActivity implements OrganizeCompanyView, View.OnClickListener {

    private OrganizeCompanyPresenter presenter;

    private LoadMoreListView1 listView;

    private OrganizeAdapter adapter;

    private List<OrganizeListBean> organizeList = new ArrayList<>();

    private EditText searchInput;

    private LinearLayout normalLayout;

    private LinearLayout editLayout;

    /**
     * Null outside selection mode and after cancel or a successful move; tv_organize_company_yd
     * refuses to continue while it is null or empty.
     */
    private String selectedId;

    /**
     * Read from AppPrefs once in onCreate; it supplies the uid, the name and the company name for
     * the invitation share.
     */
    private DDUserInfo userInfo;

    /**
     * Refreshed from every list response and read only by the invitation share, so it is null
     * until a list has arrived.
     */
    private String companyId;

    /**
     * Taken from the "department_id" extra; every loadOrganizeList call passes it, so search,
     * paging and reloads all stay within this department.
     */
    private String departmentId;

    // The keyword of the last page-1 load, so later pages stay on the same search.
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_company);
        presenter = new OrganizeCompanyPresenter(this);
        userInfo = AppPrefs.getInstance(this).getUserInfo();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    private void initViews() {
        departmentId = getIntent().getStringExtra("department_id");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back_organize_company);
        LinearLayout ll_qr = (LinearLayout) findViewById(R.id.ll_organize_company_qr);
        LinearLayout ll_addbm = (LinearLayout) findViewById(R.id.ll_organize_company_add_bm);
        LinearLayout ll_edit = (LinearLayout) findViewById(R.id.ll_organize_company_edit);
        searchInput = (EditText) findViewById(R.id.et_organize_company_search);
        normalLayout = (LinearLayout) findViewById(R.id.ll_organize_company_normal);
        editLayout = (LinearLayout) findViewById(R.id.ll_organize_company_edit_selected);
        TextView tv_move = (TextView) findViewById(R.id.tv_organize_company_yd);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_organize_company_qx);
        iv_back.setOnClickListener(this);
        ll_qr.setOnClickListener(this);
        ll_addbm.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        tv_move.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        setupSearch();
        listView = (LoadMoreListView1) findViewById(R.id.loadmore_lv_organize_company);
        adapter = new OrganizeAdapter(getContext(),organizeList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Asks for the page after the one shown, keeping the keyword of the last page-1
                // load; after page 1, page 2 is requested.
                presenter.loadOrganizeList(currentPage+1,departmentId,searchKeyword);
            }
        });
        adapter.setOnItemClickListener(new OrganizeAdapter.OnOrganizeActionListener() {
            @Override
            public void onEditClick(final int position) {
                // Opened from an item's edit action; move enters the same selection mode as
                // ll_organize_company_edit, while delete first asks for confirmation.
                final MoveOrDeleteDialog moveOrDeleteDialog = (MoveOrDeleteDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.ORGANIZE_MOVE_DELETE);
                moveOrDeleteDialog.setOnMoveOrDeleteListener(new MoveOrDeleteDialog.OnMoveOrDeleteListener() {
                    @Override
                    public void onMove() {
                        adapter.setSelectionMode(true);
                        normalLayout.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        moveOrDeleteDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        moveOrDeleteDialog.dismiss();
                    }

                    @Override
                    public void onDelete() {
                        final MessageDialog2 messageDialog = new MessageDialog2();
                        messageDialog.show(getContext(), "您确认要移除该成员么？", new MessageDialog2.MessageListener() {
                            @Override
                            public void onConfirm() {
                                // The uid goes to the transfer screen together with
                                // "from_org_to_add", so that screen leaves this member out of its
                                // staff list and sends the uid to removeMember; request code 11
                                // reloads this list on return.
                                String removeUid = organizeList.get(position).getUid();
                                Intent intent = new Intent(getContext(),OrganizeAddTransferActivity.class);
                                intent.putExtra("from","from_org_to_add");
                                intent.putExtra("removeUid",removeUid);
                                startActivityForResult(intent,11);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                messageDialog.dismiss();
                            }
                        });
                        messageDialog.show();
                        // Only the move/delete dialog closes here; the confirmation dialog stays
                        // open until confirm or cancel.
                        moveOrDeleteDialog.dismiss();
                    }
                });
                moveOrDeleteDialog.show();
            }

            @Override
            public void onDeleteClick(int position) {
                // Passes the member's card id and source on; no result is awaited, so the list is
                // not reloaded when that screen returns.
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid",organizeList.get(position).getCard_id());
                intent.putExtra("source",organizeList.get(position).getSource());
                startActivity(intent);
            }

            @Override
            public void onDetailClick(int position) {
                OrganizeListBean bean = organizeList.get(position);
                Intent intent = new Intent(getContext(),OrganizeDepartmentDetailActivity.class);
                intent.putExtra("department_id",bean.getDepartment_id());
                // Request code 12 makes onActivityResult reload page 1 when the detail screen
                // returns.
                startActivityForResult(intent,12);
            }

            @Override
            public void onSelectionChanged(String uid) {
                // Holds the single uid string the adapter reports; moveStaff sends it as is.
                selectedId = uid;
            }
        });
        // Loads the first page with no keyword.
        presenter.loadOrganizeList(1,departmentId,"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode is checked and resultCode is ignored, so 11 and 12 reload even when the
        // other screen was left with back; the keyword reset keeps later pages in step with the
        // unfiltered page 1.
        switch (requestCode){
            case 11:
                    searchKeyword = "";
                    presenter.loadOrganizeList(1,departmentId,"");
                break;
            case 12:
                searchKeyword = "";
                presenter.loadOrganizeList(1,departmentId,"");
                break;
            case 13:
                if (null != data){
                    // This local hides the field, so the move targets the department picked in
                    // AllDepartmentListActivity while the field still names the department on
                    // screen.
                    String departmentId = data.getStringExtra("department_id");
                    // selectedId is still the selection made before the picker opened;
                    // onMoveSuccess clears it after the move.
                    presenter.moveStaff(selectedId,"" +departmentId);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back_organize_company:
                finish();
                break;
            case R.id.ll_organize_company_qr:
                // The share code arrives in onShareCodeLoaded, which builds and sends the
                // invitation.
                presenter.loadShareCode();
                break;
            case R.id.ll_organize_company_add_bm:
                final EditDepartmentNameDialog editNameDialog = (EditDepartmentNameDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.ORGANIZE_ADD_BM);
                editNameDialog.setOnOrganizeAddBmListener(new EditDepartmentNameDialog.OnNameSubmitListener() {
                    @Override
                    public void onSubmit(String name) {
                        // Sends the entered name with the fixed "0" argument;
                        // onAddDepartmentSuccess then reloads the list.
                        presenter.addDepartment(name,"0");
                        editNameDialog.dismiss();
                    }
                });
                editNameDialog.show();
                break;
            case R.id.ll_organize_company_edit:
                // The adapter switches to selection and the normal bar is swapped for the
                // move/cancel bar; onMove in the item dialog does the same.
                adapter.setSelectionMode(true);
                normalLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_organize_company_qx:
                adapter.setSelectionMode(false);
                normalLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                // Clearing the uid means a later move tap is refused until a new member is
                // selected.
                selectedId = null;
                break;
            case R.id.tv_organize_company_yd:
                // Opens the department picker only when something is selected; the chosen
                // department comes back in onActivityResult under request 13.
                if (null != selectedId && selectedId.length() > 0){
                    Intent intent = new Intent(getContext(),AllDepartmentListActivity.class);
                    startActivityForResult(intent,13);
                }else {
                    ToastUtils2.showToast("您未选择任何成员");
                }
                break;
            case R.id.et_organize_company_search:
                searchInput.requestFocus();
                break;

        }
    }

    private void setupSearch(){
        searchInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads only when the box becomes empty, so clearing a search restores page 1 of
                // the unfiltered list; typing alone sends nothing.
                if (searchInput.getText().toString().equals("")){
                    searchKeyword = searchInput.getText().toString();
                    presenter.loadOrganizeList(1,departmentId,searchInput.getText().toString());
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event starts a page-1
                // search; the keyword is stored first so that load-more pages use it too.
                if (EditorInfo.IME_ACTION_SEARCH == actionId || (event!=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    Log.e("nnnnnnnn","搜索加载");
                    searchKeyword = searchInput.getText().toString();
                    presenter.loadOrganizeList(1,departmentId,searchInput.getText().toString());
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    return  true;
                }

                return false;
            }
        });
    }

    @Override
    public void onOrganizeListLoaded(OrganizeListData data) {
        // companyId is taken from every response, whichever page it is.
        companyId = data.getCompany_id();
        List<OrganizeListBean> tListBeen = data.getList();
        // Page 1 replaces the rows and later pages append; setPage hands the current and last page
        // to the list view so that it can tell whether to load more.
        if (data.current_page == 1){
            organizeList.clear();
            organizeList.addAll(tListBeen);
        }else {
            organizeList.addAll(tListBeen);
        }
        adapter.notifyDataSetChanged();
        listView.setPage(data.current_page,data.last_page);
    }

    @Override
    public void onAddDepartmentSuccess(ResultBean bean) {
        ToastUtils2.showToast("添加成功");
        // The keyword is reset with the reload, so later pages match the unfiltered page 1 that
        // now includes the new department.
        searchKeyword = "";
        presenter.loadOrganizeList(1,departmentId,"");
    }

    @Override
    public void onShareCodeLoaded(ShareCodeBean bean) {
        // The format resource is filled in order with companyId, the user's uid, an empty string,
        // the share code and the company name, and the result becomes the mini-program page path.
        String path = String.format(getResources().getString(R.string.share_invite_join_company_small), companyId, userInfo.getUid(), "", bean.getShare_code(), userInfo.getCompany_name());
        String title = userInfo.getName() + "邀请您加入" + userInfo.getCompany_name();
        String description = getResources().getString(R.string.text_share_minipragram_dec);
        // Turns the share icon drawable into a bitmap and compresses it into a byte array, with
        // size argument 100, for the share thumbnail.
        byte[] bytes = BitmapUtils.compressToSize(ImageSaver.drawableToBitmap(getResources().getDrawable(R.drawable.icon_share_logo_tx)), 100);
        // The bean carries a web page URL, the mini-program id from AppConstants, the path, title,
        // description and thumbnail, and ShareManager then sends it.
        SmallProgramShareBean smallProgramShareBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA, path, title, description, bytes);
        ShareManager.getInstance().shareMiniProgram(getContext(), smallProgramShareBean);
    }

    @Override
    public void onMoveSuccess(ResultBean bean) {
        // Selection mode is left, the normal bar restored and the selection cleared as 取消 does
        // before page 1 reloads with the moved members.
        this.adapter.setSelectionMode(false);
        normalLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        selectedId = null;
        searchKeyword = "";
        presenter.loadOrganizeList(1,departmentId,"");
    }
}
