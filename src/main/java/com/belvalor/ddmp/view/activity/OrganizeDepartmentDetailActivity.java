/*
 * Shows the members and sub-departments of one department, lets the user drill into
 * sub-departments and back out, and sends department and staff changes through
 * OrganizeDepartmentPresenter. Each user action calls a presenter method, and the presenter
 * answers through the OrganizeDepartmentView callbacks at the bottom, most of which reload page 1
 * of currentDepartmentId. departmentStack and currentDepth track the drill path together: drilling
 * pushes an id and raises the depth, while going back or deleting the current department pops an
 * id and lowers it. Moving staff takes three steps: selection mode records selectedUid,
 * AllDepartmentListActivity returns a target department under request 13, and onStaffMoved leaves
 * selection mode.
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
import unnamed.ShareManager;
import unnamed.BaseDialog;
import unnamed.BitmapUtils;
import unnamed.DeleteDepartmentDialog;
import unnamed.DialogFactory;
import unnamed.EditBmNameDialog;
import unnamed.EditDepartmentNameDialog;
import unnamed.ImageSaver;
import unnamed.KeyboardUtils3;
import unnamed.MessageDialog2;
import unnamed.MoveOrDeleteDialog;
import unnamed.OrganizeAdapter;
import unnamed.OrganizeDepartmentView;
import unnamed.OrganizeDepartmentPresenter;
import unnamed.ToastUtils;
import unnamed.AppPrefs;

public class OrganizeDepartmentDetailActivity extends BaseActivity implements OrganizeDepartmentView, View.OnClickListener {

    private OrganizeDepartmentPresenter presenter;
    private LoadMoreListView1 listView;
    private OrganizeAdapter adapter;
    /**
     * Backing list handed to the adapter. onOrganizeListLoaded refills it in place and then calls
     * notifyDataSetChanged, and the positions passed to the adapter callbacks index into it.
     */
    private List<OrganizeListBean> organizeList = new ArrayList<>();
    //部门id
    private String departmentId;
    //用户信息
    private DDUserInfo currentUser;
    //当前部门层级记录
    private ArrayList<String> departmentStack = new ArrayList<>();
    //当前部门id
    private String currentDepartmentId;
    //正常模式布局
    private LinearLayout normalActionLayout;
    //编辑模式布局
    private LinearLayout editActionLayout;
    private LinearLayout footerLayout;
    //搜索框
    private EditText searchEditText;
    /**
     * Taken from the last loaded list and used to build the share path, so sharing relies on at
     * least one load having finished.
     */
    private String companyId;
    /**
     * Name of the department last loaded; it prefills the rename dialog.
     */
    private String departmentName;
    /**
     * Uid picked in selection mode. It is cleared on cancel and after a move, and checked before a
     * transfer starts.
     */
    private String selectedUid;
    //最多5级
    private int maxDepth = 7;
    //当前级别
    private int currentDepth = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_department_detail);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // A missing extra gives ""; with no extras bundle at all, departmentId stays null.
            departmentId = extras.getString("department_id", "");
        }
        currentDepartmentId = departmentId;
        // Seeds the drill path with the opened department, so navigateBack finishes the activity
        // once this entry is popped.
        departmentStack.add(departmentId);
        presenter = new OrganizeDepartmentPresenter(this);
        presenter.loadOrganizeList(1, departmentId, "");
        currentUser = AppPrefs.getInstance(this).getUserInfo();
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
        // Detaches this view from the presenter as the activity is destroyed.
        presenter.detachView();
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.view_head_back);
        footerLayout = (LinearLayout) findViewById(R.id.footer_back);
        LinearLayout footerShare = (LinearLayout) findViewById(R.id.footer_share);
        LinearLayout footerAdd = (LinearLayout) findViewById(R.id.footer_add);
        LinearLayout footerMove = (LinearLayout) findViewById(R.id.footer_move);
        LinearLayout footerModifyDep = (LinearLayout) findViewById(R.id.footer_modify_name);
        LinearLayout footerDel = (LinearLayout) findViewById(R.id.footer_del_department);
        normalActionLayout = (LinearLayout) findViewById(R.id.normal_action_layout);
        editActionLayout = (LinearLayout) findViewById(R.id.edit_action_layout);
        TextView transferButton = (TextView) findViewById(R.id.btn_transfer);
        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);

        searchEditText = (EditText) findViewById(R.id.search_edit);
        transferButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
        footerShare.setOnClickListener(this);
        footerAdd.setOnClickListener(this);
        footerMove.setOnClickListener(this);
        footerModifyDep.setOnClickListener(this);
        footerDel.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        setupSearch();

        listView = (LoadMoreListView1) findViewById(R.id.pull_to_load_view);
        adapter = new OrganizeAdapter(getContext(), organizeList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
            }
        });
        // Row actions arrive with a position into organizeList as it stands at the moment of the
        // click.
        adapter.setOnItemClickListener(new OrganizeAdapter.OnOrganizeActionListener() {

            @Override
            public void onEditClick(final int position) {
                // A row's edit action opens a dialog whose labels are set below to set-leader and
                // remove-member; setType receives the row's is_leader value.
                final MoveOrDeleteDialog moveOrDeleteDialog = (MoveOrDeleteDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.ORGANIZE_MOVE_DELETE);
                moveOrDeleteDialog.setOnMoveOrDeleteListener(new MoveOrDeleteDialog.OnMoveOrDeleteListener() {
                    @Override
                    public void onMove() {
                        // Enters the same selection mode as the footer move button: rows become
                        // selectable, and the transfer/cancel bar replaces the normal actions and
                        // the footer.
                        adapter.setSelectionMode(true);
                        normalActionLayout.setVisibility(View.GONE);
                        editActionLayout.setVisibility(View.VISIBLE);
                        footerLayout.setVisibility(View.GONE);
                        moveOrDeleteDialog.dismiss();
                        //点编辑移动
                    }

                    @Override
                    public void onDelete() {

                        // This dialog callback carries the set-leader label (see setWords). It
                        // writes the row's uid to the department's leader_uid field, and
                        // onDepartmentModified then reloads the list.
                        presenter.modifyDepartment(currentDepartmentId, "leader_uid", organizeList.get(position).getUid());
                        moveOrDeleteDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // This dialog callback carries the remove-member label, so it asks for
                        // confirmation before going further.
                        final MessageDialog2 messageDialog = new MessageDialog2();

                        messageDialog.show(getContext(), "您确认要移除该成员么？", new MessageDialog2.MessageListener() {
                            @Override
                            public void onConfirm() {
                                String uid = organizeList.get(position).getUid();
                                Intent intent = new Intent(getContext(), OrganizeAddTransferActivity.class);
                                intent.putExtra("from", "from_org_to_add");
                                intent.putExtra("removeUid", uid);
                                // The removal is completed in OrganizeAddTransferActivity; request
                                // code 11 makes onActivityResult reload the current department
                                // afterwards.
                                startActivityForResult(intent, 11);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                messageDialog.dismiss();

                            }
                        });
                        messageDialog.show();
                        moveOrDeleteDialog.dismiss();
                    }
                });
                moveOrDeleteDialog.setType(organizeList.get(position).getIs_leader());
                moveOrDeleteDialog.setWords(R.string.organize_set_leader, R.string.organize_remove_member);
                moveOrDeleteDialog.show();
            }

            @Override
            public void onDeleteClick(int position) {
                // This row callback opens the member's card editor with its card id and source.
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("cardid", organizeList.get(position).getCard_id());
                intent.putExtra("source", organizeList.get(position).getSource());
                startActivity(intent);
            }

            @Override
            public void onDetailClick(int position) {
                //点下一级
                String department_id = organizeList.get(position).getDepartment_id();
                // Drilling down makes the child current, pushes it onto departmentStack and loads
                // it, and currentDepth rises by one, e.g. from 2 to 3 with the stack holding two
                // ids.
                currentDepartmentId = department_id;
                departmentStack.add(department_id);
                presenter.loadOrganizeList(1, department_id, "");
                currentDepth++;
            }

            @Override
            public void onSelectionChanged(String selectedUid) {
                //选择项改变时,记录uid
                OrganizeDepartmentDetailActivity.this.selectedUid = selectedUid;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither case checks resultCode. Returning from either screen triggers a reload, or a
        // move when data is present.
        switch (requestCode) {
            case 11:
                presenter.loadOrganizeList(1, currentDepartmentId, "");
                break;
            case 13:
                if (data != null) {
                    String department_id = data.getStringExtra("department_id");
                    // Moves the uid picked in selection mode into the department chosen in
                    // AllDepartmentListActivity; onStaffMoved then clears the selection.
                    presenter.moveStaff(selectedUid, department_id + "");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.footer_add://添加部门
                // Adding is allowed while currentDepth is below maxDepth: with 7, that is at
                // depths 2 through 6, and it is refused at 7.
                if (currentDepth < maxDepth) {
                    final EditDepartmentNameDialog organizeAddBmDialog = (EditDepartmentNameDialog) DialogFactory
                            .getInstance().createDialog(getContext(), DialogFactory.DialogType.ORGANIZE_ADD_BM);
                    organizeAddBmDialog.setOnOrganizeAddBmListener(new EditDepartmentNameDialog.OnNameSubmitListener() {
                        @Override
                        public void onSubmit(String depName) {
                            // The new department is created under the one currently shown, and
                            // onDepartmentAdded reloads it.
                            presenter.addDepartment(depName, currentDepartmentId);
                            organizeAddBmDialog.dismiss();
                        }
                    });
                    organizeAddBmDialog.show();
                } else {
                    ToastUtils.showToast("最多创建5个子部门");
                }
                break;
            case R.id.footer_share://小程序分享
                // Only requests a share code; the share itself is built in onShareCodeLoaded.
                presenter.loadShareCode();
                break;

            case R.id.footer_back://跳出部门
                // The depth is lowered before navigateBack pops the stack. At the opened
                // department the pop empties the stack and the activity finishes.
                currentDepth--;
                navigateBack();
                break;
            case R.id.footer_modify_name://编辑部门名称
                final EditBmNameDialog organizeChangeDepNameDialog = (EditBmNameDialog) DialogFactory
                        .getInstance().createDialog(getContext(), DialogFactory.DialogType.ORGANIZE_CHANGE_DEP_NAME);
                organizeChangeDepNameDialog.setOnChangeBmNameListener(new EditBmNameDialog.OnNameChangeListener() {
                    @Override
                    public void onSubmit(String bmName) {
                        presenter.modifyDepartment(currentDepartmentId, "name", bmName);
                        organizeChangeDepNameDialog.dismiss();
                    }
                });
                // Prefills the name from the last loaded list.
                organizeChangeDepNameDialog.setName(departmentName);
                organizeChangeDepNameDialog.show();
                break;
            case R.id.footer_del_department://删除当前部门
                final DeleteDepartmentDialog removeDepartmentDialog = (DeleteDepartmentDialog) DialogFactory
                        .getInstance().createDialog(getContext(), DialogFactory.DialogType.ORGANIZE_REMOVE_DEP);
                removeDepartmentDialog.show();
                removeDepartmentDialog.withListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Deletion is refused while the loaded list has any row, member or
                        // sub-department; only an empty list reaches the presenter.
                        if (organizeList.size() > 0) {

                            //如果部门仍然有成员和部门 不允许删除部门
                            ToastUtils.showToast("该部门存在子部门或者部门成员！");
                        } else {
                            presenter.removeDepartment(currentDepartmentId);
                        }
                    }
                });

                break;
            case R.id.footer_move://转移员工
                adapter.setSelectionMode(true);
                normalActionLayout.setVisibility(View.GONE);
                editActionLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                adapter.setSelectionMode(false);
                normalActionLayout.setVisibility(View.VISIBLE);
                editActionLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                // Clearing the uid makes a later transfer tap fail the empty check until a row is
                // picked again.
                selectedUid = null;
                break;
            case R.id.btn_transfer:
                //点转移
                if (selectedUid == null || selectedUid.length() <= 0) {
                    ToastUtils.showToast("您未选择任何成员");
                    return;
                }
                // Opens the department picker. Its result comes back as request 13 and triggers
                // the move.
                Intent intent = new Intent(getContext(), AllDepartmentListActivity.class);

                startActivityForResult(intent, 13);

                break;

        }
    }

    /**
     * 跳回上一个部门
     */
    private void navigateBack() {
        if (departmentStack != null && departmentStack.size() > 0) {
            // Pops the current department and loads its parent. For example, stack [A, B] becomes
            // [A] and A is reloaded, while [A] becomes empty and the activity finishes.
            int lastIndex = departmentStack.size();
            departmentStack.remove(lastIndex - 1);
            if (departmentStack.size() > 0) {
                String lastDepartmentId = departmentStack.get(departmentStack.size() - 1);
                currentDepartmentId = lastDepartmentId;
                presenter.loadOrganizeList(1, currentDepartmentId, "");

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 初始化搜索的各种操作
     */
    private void setupSearch() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads without a filter only when the box is emptied, which restores the full
                // list after a search; typing alone does not search.
                if (searchEditText.getText().toString().equals("")) {
                    presenter.loadOrganizeList(1, currentDepartmentId, searchEditText.getText().toString());
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME search action or on an Enter key event. The event can be
                // null for IME actions, which is why it is checked before its key code is read.
                if (EditorInfo.IME_ACTION_SEARCH == actionId
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    //隐藏软键盘
                    Log.e("nnnnnnnn", "搜索加载");
                    presenter.loadOrganizeList(1, currentDepartmentId, searchEditText.getText().toString());
                    KeyboardUtils3.hideKeyboard(getCurrentFocus());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onOrganizeListLoaded(OrganizeListData data) {
        companyId = data.getCompany_id();
        departmentName = data.getName();
        List<OrganizeListBean> list = data.getList();

        // Page 1 replaces the list and later pages append to it; setPage then passes the current
        // and last page to the list view.
        if (data.current_page == 1) {
            organizeList.clear();
            organizeList.addAll(list);
        } else {
            organizeList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        listView.setPage(data.current_page, data.last_page);
    }

    @Override
    public void onDepartmentAdded(ResultBean result) {
        ToastUtils.showToast("添加成功");
        presenter.loadOrganizeList(1, currentDepartmentId, "");
    }

    @Override
    public void onDepartmentModified(ResultBean result) {
        ToastUtils.showToast("修改成功");
        presenter.loadOrganizeList(1, currentDepartmentId, "");

    }

    @Override
    public void onDepartmentRemoved(ResultBean result) {
        ToastUtils.showToast("删除成功");
        // The removed department is the current one, so the drill path steps back to its parent,
        // or the activity finishes if the opened department itself was removed.
        currentDepth--;
        navigateBack();

    }

    @Override
    public void onShareCodeLoaded(ShareCodeBean shareCode) {
        // The share path is filled, in the order of the share_department format arguments, from
        // companyId of the last load, the user's uid, the current department, the fresh share code
        // and the user's company name.
        String path = String.format(getResources().getString(R.string.share_department), companyId, currentUser.getUid(), currentDepartmentId, shareCode.getShare_code(), currentUser.getCompany_name());

        String title = currentUser.getName() + "邀请您加入" + currentUser.getCompany_name();
        String hdImageData = getResources().getString(R.string.share_right_prefix);
        // The thumbnail is the index_share drawable converted to a bitmap and compressed by
        // BitmapUtils with a limit of 100.
        byte[] thumbData = BitmapUtils.compressToSize(ImageSaver.drawableToBitmap(getResources().getDrawable(R.drawable.index_share)), 100);
        SmallProgramShareBean smallProgramShareBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA, path, title, hdImageData, thumbData);
        ShareManager.getInstance().shareMiniProgram(getContext(), smallProgramShareBean);
    }

    @Override
    public void onStaffMoved(ResultBean result) {
        // Leaves selection mode, restores the normal actions and clears the selection as 取消
        // does, then reloads the current department to show the result of the move.
        adapter.setSelectionMode(false);
        normalActionLayout.setVisibility(View.VISIBLE);
        editActionLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        selectedUid = null;
        presenter.loadOrganizeList(1, currentDepartmentId, "");
    }
}
