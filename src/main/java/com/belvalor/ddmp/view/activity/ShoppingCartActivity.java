/*
 * Shows the user's shopping cart as stores with their goods, and lets the user select goods,
 * delete them, change quantities and go to checkout. Cart data comes from a Volley request and is
 * split into storeList and a goodsMap keyed by each store's umid. Both are handed to
 * CartExpandableAdapter, which reports check and edit actions back through this activity's
 * listener methods. Most handlers change those two collections, call notifyDataSetChanged and then
 * updateTotal, which recounts the chosen goods and the price and falls back to the empty-cart view
 * when nothing is chosen and no goods remain. Quantity edits are only flagged locally and sent
 * when a store's editing ends; deletes change the local lists only after the server answers with
 * code 10000.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.CartGoodsInfo;
import com.belvalor.ddmp.bean.CartStoreInfo;
import com.belvalor.ddmp.bean.ComfirmOrderGoods;
import com.belvalor.ddmp.bean.GoodCarParams;
import com.belvalor.ddmp.bean.ShopCartData;
import com.belvalor.ddmp.bean.ShopCartInfo;
import com.belvalor.ddmp.view.widget.MyExpanListView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.KeyboardUtils;
import unnamed.ApiUrls;
import unnamed.CartExpandableAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity implements CartExpandableAdapter.CheckChangeListener, CartExpandableAdapter.CartActionListener, View.OnClickListener
{
    private LinearLayout emptyLayout;                               //空购物车界面
    private ScrollView scrollView;                                  //购物车总界面
    private LinearLayout contentLayout;                             //有数据的界面
    private MyExpanListView expandableListView;                     //ExpandableListView
    private CartExpandableAdapter adapter;
    private Dialog editDialog;

    private CheckBox selectAllCheckBox;                             // 全选
    /**
     * Sum of price times quantity over every chosen goods item, rebuilt from zero by updateTotal;
     * a chosen item priced "12.50" with num 3 adds 37.5.
     */
    private double totalPrice                                  = 0; // 购买商品总额
    /**
     * Number of chosen goods entries, not units, rebuilt by updateTotal; the delete and settle
     * buttons refuse to act while it is 0.
     */
    private int    selectedCount                               = 0; // 选中的商品数量
    private TextView totalPriceView;                                // 总价
    /**
     * 判断是否正在编辑(先完成编辑才可以去结算)
     */
    private boolean hasEditingStore;
    /**
     * Set when onStoreEditDone finds at least one goods item flagged as changed, and cleared right
     * before the update request is sent.
     */
    private boolean needSubmitChange;
    /**
     * The "0.00" pattern always gives two decimals and at least one integer digit, so 0 shows as
     * "0.00" and 37.5 as "37.50".
     */
    private DecimalFormat priceFormat;
    /**
     * Stores in display order; group positions from the adapter index into this list, and each
     * entry's umid is its key in goodsMap.
     */
    private ArrayList<CartStoreInfo>       storeList          = new ArrayList<CartStoreInfo>();
    /**
     * Goods per store, keyed by umid; the loops in this class call get with each store's umid and
     * iterate the result, so each store in storeList needs an entry here.
     */
    private Map<String, ArrayList<CartGoodsInfo>> goodsMap = new HashMap<String, ArrayList<CartGoodsInfo>>();
    private ConfirmDialog4                       confirmDialog;
    private RequestQueue                               requestQueue;
    /**
     * Progress dialog shown while an update or delete runs, and dismissed in both the success and
     * error callbacks.
     */
    private ConfirmDialog4                             loadingDialog;
    /**
     * Quantity being edited in the number dialog; the dialog's plus, minus and confirm buttons all
     * parse the input text into it.
     */
    private int                                        dialogQuantity     = 0;
    private TextView                                   titleView;
    private Context                                    context;
    private ImageView backButton;
    private View      bottomBar;
    /**
     * Page sent as "p" in the cart request; this class sets it to 1 before each load, and on page
     * 1 a response replaces the lists instead of appending to them.
     */
    private int       pageIndex          = 1;                       //当前页数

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
        // Stops the queue's dispatchers so no more queued cart requests are processed after the
        // activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window instead of resizing it when the soft keyboard opens, so the quantity
        // dialog's input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shopping_cart);
        context = this;
        priceFormat = new DecimalFormat("0.00");
        // One queue per activity; every request method below adds to it, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue( context);
        initViews();
    }

    /**
     * 初始化all view
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setImageResource(R.drawable.top_back_white);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.main_title_text);
        titleView.setText(getResources().getString(R.string.shopping_cart));
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty_cart);
        contentLayout = (LinearLayout) findViewById(R.id.layout_has_data);
        expandableListView = (MyExpanListView) findViewById(R.id.listview);
        editButton = (ImageView) findViewById(R.id.edit_img);
        editButton.setOnClickListener(this);
        totalPriceView = (TextView) findViewById(R.id.tv_totalprice);
        findViewById(R.id.settle_img).setOnClickListener(this);
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkbox_all);
        selectAllCheckBox.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.cart_scrollview);
        bottomBar = findViewById(R.id.now_order_toolbar);
        // The adapter receives storeList and goodsMap; this activity changes them and then calls
        // notifyDataSetChanged, and registers itself for the adapter's check and cart-action
        // callbacks.
        adapter = new CartExpandableAdapter(this, storeList, goodsMap);
        adapter.setCheckListener(this);
        adapter.setActionListener(this);
        expandableListView.setAdapter(adapter);
        // Created without being shown, so the first load runs with no progress dialog; later
        // requests show this instance.
        loadingDialog = new ConfirmDialog4(context);
        pageIndex = 1;
        loadCartData();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call from the settle button; a
        // RESULT_OK return from the order screen reloads the cart from page 1.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // When loadingDialog is null, a new one is created but is not shown for this reload.
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = new ConfirmDialog4(context);
            }
            pageIndex = 1;
            loadCartData();
        }
    }

    /**
     * 判断是否显示空购物车界面
     */
    private void updateCartState() {
        // Counts goods over all stores; a store with an empty goods list adds nothing, so a cart
        // that holds only empty stores counts as empty.
        int goodsCount = 0;
        for (int i = 0; i < storeList.size(); i++) {
            // Every store's chosen flag is overwritten with the select-all checkbox state, so
            // after a delete the store checkboxes follow that box.
            storeList.get(i).setChoosed(selectAllCheckBox.isChecked());
            CartStoreInfo store = storeList.get(i);
            for (CartGoodsInfo good : goodsMap.get(store.getUmid())) {
                goodsCount++; // 统计商品总数
            }
        }


        // Only switches to the empty view; making the content view visible again is left to
        // loadCartData.
        if (goodsCount == 0) {
            showEmptyState();
        }else {
            titleView.setText(getResources().getString(R.string.shopping_cart));
        }
    }

    /**
     * Hides the list and the content layout and shows the empty-cart layout; storeList and
     * goodsMap are left unchanged.
     */
    private void showEmptyState() {
        titleView.setText(getResources().getString(R.string.shopping_cart));
        expandableListView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }



    /**
     * 加载购物车数据
     */
    private void loadCartData() {

        // Common parameters from CommonParamsBuilder plus the page number as a string, for example
        // "1".
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("p", pageIndex + "");

        GsonRequest<ShopCartInfo> gsonRequest = new GsonRequest<ShopCartInfo>(ApiUrls.goodsSelCart, ShopCartInfo.class, new Response.Listener<ShopCartInfo>() {
            @Override
            public void onResponse(ShopCartInfo cartinfo) {

                // The dialog is dismissed first, whether or not the server reports success.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Because the lists are cleared only on page 1, any later page would be appended
                // to the stores and goods already held.
                if (pageIndex == 1) {
                    storeList.clear();
                    goodsMap.clear();
                }

                // 10000 is the success code checked by every request in this class; any other code
                // shows the server's message and leaves the lists as they are, which on page 1
                // means already cleared.
                if (cartinfo.getResult().getCode() == 10000) {
                    ShopCartData retData = cartinfo.getData();
                    if (retData != null) {
                        ArrayList<CartStoreInfo> storeInfoList = retData.getList();
                        if (storeInfoList != null && storeInfoList.size() > 0) {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            storeList.addAll(storeInfoList);
                            for (int i = 0;i < storeInfoList.size();i++) {
                                // Each store's goods list is stored under its umid; a store whose
                                // umid repeats would replace the earlier list in goodsMap while
                                // both stores stay in storeList.
                                ArrayList<CartGoodsInfo> goodslist = storeInfoList.get(i).getGoods_list();
                                goodsMap.put(storeInfoList.get(i).getUmid(), goodslist);

                                // storeList.get(i) lines up with index i of storeInfoList only
                                // because page 1 cleared storeList first; on page 1 every goods
                                // item starts unchosen, whatever the server sent.
                                if (pageIndex == 1) {
                                    CartStoreInfo store = storeList.get(i);
                                    ArrayList<CartGoodsInfo> goodsInfoList = goodsMap.get(store.getUmid());
                                    for (int j = 0; j < goodsInfoList.size(); j++) {
                                        CartGoodsInfo goods = goodsInfoList.get(j);
                                        if (goods.isChoosed()) {
                                            goods.setChoosed(false);
                                        }
                                    }
                                }

                            }
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showHintDialog(cartinfo.getResult().getMsg());
                }
                // Runs for success and failure codes alike, so the total and the empty state are
                // recomputed after every response.
                adapter.notifyDataSetChanged();
                updateTotal();

                // Expands every group so each store's goods show without a tap; the group count is
                // read from the adapter after the refresh.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a network failure the content view stays if earlier data is still held;
                // otherwise the empty view is shown. A network-error hint follows in both cases.
                if (storeList != null && storeList.size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                showHintDialog(getResources().getString(R.string.network_request_fail));
                adapter.notifyDataSetChanged();
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }

    /**
     * 提交调整过的购物车商品数量
     */
    private void submitChangedNumbers() {
        // The dialog is shown only if it already exists; a newly created one stays hidden for this
        // request.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // A JSON array of only the goods flagged as changed, each carrying its gpopenid and its
        // num as a string; the log call runs changedGoodsJson a second time and rebuilds the same
        // string.
        params.put("goods",changedGoodsJson());
        Logger2.log("ChangeListNum:" + changedGoodsJson());

        GsonRequest<BaseInfo> gsonRequest = new GsonRequest<BaseInfo>(ApiUrls.goodsCartUpdate, BaseInfo.class, new Response.Listener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo base) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On success every changed flag is cleared so the next onStoreEditDone does not
                // resend these quantities; on a failure code or a network error the flags stay set
                // and are sent again next time.
                if (base.getResult().getCode() == 10000) {
                    showHintDialog(getResources().getString(R.string.edit_done));

                    //置为未修改状态
                    for (int i = 0; i < storeList.size(); i++) {
                        CartStoreInfo group = storeList.get(i);
                        ArrayList<CartGoodsInfo> child = goodsMap.get(group.getUmid());

                        for (int j = 0; j < child.size(); j++) {
                            if (child.get(j).isChanged()) {
                                child.get(j).setChanged(false); // 未修改状态
                            }
                        }
                    }
                } else {
                    showHintDialog(base.getResult().getMsg());
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showHintDialog(getResources().getString(R.string.network_request_fail));
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }

    /**
     * 删除选中商品
     */
    private void deleteSelectedGoods() {
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // A JSON array holding the gpopenid of every chosen goods item, sent to goodsDelCart.
        params.put("goods", selectedGoodsJson());
        Logger2.log("getSelect:" + selectedGoodsJson());
        GsonRequest<BaseInfo> gsonRequest = new GsonRequest<BaseInfo>(ApiUrls.goodsDelCart, BaseInfo.class, new Response.Listener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo response) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    showHintDialog(getResources().getString(R.string.delete_success));
                    // Local removal follows the request: stores whose chosen flag is set leave
                    // storeList, and chosen goods leave each store's list; a removed store's entry
                    // stays in goodsMap.
                    List<CartStoreInfo> toBeDeletedGroups = new ArrayList<CartStoreInfo>();
                    for (int i = 0; i < storeList.size(); i++) {
                        CartStoreInfo group = storeList.get(i);
                        // A store is removed only when its own chosen flag is set; a store that
                        // loses all its goods while its flag is unset stays in storeList with an
                        // empty goods list.
                        if (group.isChoosed()) {
                            toBeDeletedGroups.add(group);
                        }
                        List<CartGoodsInfo> toBeDeleteChildren = new ArrayList<CartGoodsInfo>();
                        List<CartGoodsInfo> child = goodsMap.get(group.getUmid());
                        for (int j = 0; j < child.size(); j++) {
                            if (child.get(j).isChoosed()) {
                                child.get(j).setChoosed(false);
                                toBeDeleteChildren.add(child.get(j));
                            }
                        }	//移除已经移除的child
                        // Removing after the inner loop avoids changing the list while it is being
                        // indexed.
                        child.removeAll(toBeDeleteChildren);

                    }	// 移除已经移除的group
                    storeList.removeAll(toBeDeletedGroups);
                    // With the deleted goods gone the editing flag is reset, so checkout is no
                    // longer refused because of it.
                    hasEditingStore = false;
                    // updateCartState runs before updateTotal here, so the empty view appears when
                    // the last goods are deleted, and each store's chosen flag is set from the
                    // select-all checkbox.
                    updateCartState();
                    adapter.notifyDataSetChanged();
                    updateTotal();
                } else {
                    showHintDialog(response.getResult().getMsg());
                }

                // notifyDataSetChanged runs here for both outcomes; on success it was already
                // called above.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showHintDialog(getResources().getString(R.string.network_request_fail));
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }
    /**
     * 删除单个商品
     *
     */
    private void deleteGoods(final int groupPosition, final int childPosition) {
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // The request names only the goods item at these positions, looked up through the adapter.
        params.put("goods", singleGoodsJson(groupPosition,childPosition));
        Logger2.log("getDeGoodsParam:" + singleGoodsJson(groupPosition,childPosition) );
        GsonRequest<BaseInfo> gsonRequest = new GsonRequest<BaseInfo>(ApiUrls.goodsDelCart, BaseInfo.class, new Response.Listener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo response) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    showHintDialog(getResources().getString(R.string.delete_success));
                    // Removal uses the positions captured when delete was tapped; if the lists
                    // change before the response arrives, these indexes point at whatever sits
                    // there by then.
                    ArrayList<CartGoodsInfo> child = goodsMap.get(storeList.get(groupPosition).getUmid());
                    child.remove(childPosition);
                    CartStoreInfo group = storeList.get(groupPosition);
                    // A store whose last goods item is deleted is removed from storeList and the
                    // editing flag is cleared; its goodsMap entry stays, empty.
                    if (goodsMap.get(group.getUmid()).size() == 0) {
                        storeList.remove(groupPosition);
                        hasEditingStore = false;
                    }
                    adapter.notifyDataSetChanged();
                    // If no goods remain chosen, updateTotal calls updateCartState, which shows
                    // the empty view once the last item is gone.
                    updateTotal();
                } else {
                    showHintDialog(response.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showHintDialog(getResources().getString(R.string.network_request_fail));
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }



    /**
     * 需要传递参数的数据
     */

    private String changedGoodsJson() {
        // Walks every store's goods in display order and keeps only the changed ones with their
        // new num; with none changed the result is "[]".
        ArrayList<GoodCarParams> goodsCartInfos = new ArrayList<GoodCarParams>();
        for (int i = 0; i < storeList.size();i++) {
            CartStoreInfo store = storeList.get(i);
            ArrayList<CartGoodsInfo> goodsInfos = goodsMap.get(store.getUmid());
            for (int j = 0;j < goodsInfos.size();j++) {
                CartGoodsInfo goodsInfo = goodsInfos.get(j);
                if (goodsInfos.get(j).isChanged()) {
                    GoodCarParams goodsCartInfo = new GoodCarParams();
                    goodsCartInfo.setGpopenid(goodsInfo.getGpopenid());
                    goodsCartInfo.setNum(goodsInfo.getNum() + "");
                    goodsCartInfos.add(goodsCartInfo);
                }
            }
        }
        // The TypeToken gives Gson the generic ArrayList type, element type included, for
        // serialising.
        Type type =new TypeToken<ArrayList<GoodCarParams>>(){
        }.getType();
        return new Gson().toJson(goodsCartInfos, type);

    }
    /**
     * Same walk as changedGoodsJson, but it picks chosen goods and sends only gpopenid, with no
     * quantity.
     */
    private String selectedGoodsJson() {
        ArrayList<GoodCarParams> goodsCartInfos = new ArrayList<GoodCarParams>();
        for (int i = 0; i < storeList.size();i++) {
            CartStoreInfo store = storeList.get(i);
            ArrayList<CartGoodsInfo> goodsInfos = goodsMap.get(store.getUmid());
            for (int j = 0;j < goodsInfos.size();j++) {
                CartGoodsInfo goodsInfo = goodsInfos.get(j);
                if (goodsInfos.get(j).isChoosed()) {
                    GoodCarParams goodsCartInfo = new GoodCarParams();
                    goodsCartInfo.setGpopenid(goodsInfo.getGpopenid());
                    goodsCartInfos.add(goodsCartInfo);
                }
            }
        }
        Type type = new TypeToken<ArrayList<GoodCarParams>>() {
        }.getType();
        return new Gson().toJson(goodsCartInfos, type);

    }
    /**
     * Builds a one-element array for a single goods item, found through the adapter's getChild
     * rather than through the lists directly.
     */
    private String singleGoodsJson(int groupPosition, int childPosition) {
        ArrayList<GoodCarParams> goodsCartInfos = new ArrayList<GoodCarParams>();
        CartGoodsInfo child = (CartGoodsInfo) (adapter.getChild(groupPosition, childPosition));
        GoodCarParams goodsCartInfo = new GoodCarParams();
        goodsCartInfo.setGpopenid(child.getGpopenid());
        goodsCartInfos.add(goodsCartInfo);
        Type type = new TypeToken<ArrayList<GoodCarParams>>() {
        }.getType();
        return new Gson().toJson(goodsCartInfos, type);
    }
    /**
     * 增加商品数量
     */
    @Override
    public void onGoodsCountIncrease(int groupPosition, int childPosition,
                                     View showCountView, boolean isChecked) {

        CartGoodsInfo groupInfo = (CartGoodsInfo)(adapter.getChild(groupPosition, childPosition));
        int count = groupInfo.getNum();
        // Stock arrives as a string and is parsed on each tap; at the stock limit the count stays
        // and a limit hint is shown. With num 4 and stock "5" the count becomes 5, and another tap
        // keeps it at 5.
        if (count < Integer.parseInt(groupInfo.getStock())) {
            count++;
        }else {
            showHintDialog(getResources().getString(R.string.goods_limit));
        }
        // The item is flagged as changed even when the count did not move, so onStoreEditDone will
        // still submit it.
        groupInfo.setChanged(true);
        groupInfo.setNum(count);
        ((TextView) showCountView).setText("" + groupInfo.getNum());
        adapter.notifyDataSetChanged();
        updateTotal();

    }

    @Override
    public void onGoodsCountDecrease(int groupPosition, int childPosition,
                                     View showCountView, boolean isChecked) {

        CartGoodsInfo groupInfo = (CartGoodsInfo) (adapter.getChild(groupPosition, childPosition));
        int count = groupInfo.getNum();
        // The count never drops below 1; at 1 a toast is shown and the value stays 1, and the item
        // is still flagged as changed.
        if (count>1) {
            count--;
        } else {
            Toast.makeText(context, getResources().getString(R.string.goods_number_wrong), Toast.LENGTH_SHORT).show();
        }
        groupInfo.setChanged(true);
        groupInfo.setNum(count);
        ((TextView) showCountView).setText("" + groupInfo.getNum());
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Override
    public void onGoodsNumEdit(final CartGoodsInfo childInfo, final TextView showNum) {
        // Quantity before editing, compared on confirm to decide whether the item is flagged as
        // changed.
        final int lastCount = childInfo.getNum();
        // A new dialog is built on every call and kept in editDialog so the inner listeners can
        // dismiss it.
        editDialog = new Dialog(context, R.style.commDialog);
        Window window = editDialog.getWindow();// 得到对话框
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dia_edit_good_count, null);
        final EditText input = (EditText) view.findViewById(R.id.dialog_et_goodcount);
        // Focus and the keyboard are requested only once the dialog is showing; the dismiss
        // listener hides the keyboard again.
        editDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                input.requestFocus();
                KeyboardUtils.showKeyboard(ShoppingCartActivity.this);
            }
        });
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(ShoppingCartActivity.this);
            }
        });
        LinearLayout delGoodNum = (LinearLayout) view.findViewById(R.id.dia_goodnum_delbtn);
        LinearLayout addGoodNum = (LinearLayout) view.findViewById(R.id.dia_goodnum_addbtn);
        TextView cancelText = (TextView) view.findViewById(R.id.dialog_tv_cancel);
        TextView ensureText = (TextView) view.findViewById(R.id.dialog_tv_ok);
        // The field starts with the current quantity, and the cursor goes to its end.
        input.setText(lastCount + "");
        input.setSelection(input.getText().toString().length());
        dialogQuantity = childInfo.getNum();
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Clamps typed values into the range 1 to stock; replacing the text runs this
                // watcher again, and the second pass finds the value in range and stops. With
                // stock "5", typing 9 shows the limit toast and sets "5", and typing 0 sets "1".
                // Empty text is allowed so the user can retype.
                String str = input.getText().toString();
                if(!str.isEmpty()) {
                    int num = Integer.parseInt(str);
                    if(num < 1){
                        Toast.makeText(context,getResources().getString(R.string.goods_number_wrong),Toast.LENGTH_SHORT).show();
                        input.setText("1");
                    }else if(num > Integer.parseInt(childInfo.getStock())) {
                        Toast.makeText(context, getResources().getString(R.string.goods_limit) + childInfo.getStock() + getResources().getString(R.string.goods_limit_1), Toast.LENGTH_SHORT).show();
                        input.setText(childInfo.getStock());
                    }
                }
                // Keeps the cursor at the end after any replacement.
                input.setSelection(input.getText().toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 取消按钮监听事件
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        // 确定按钮监听事件
        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a hint and keeps the dialog open.
                if (input.getText().toString().isEmpty() || input.equals("")) {
                    showHintDialog(getResources().getString(R.string.hint_goods_number));
                }else
                {
                    // On confirm the value is written to childInfo and to the shown count; the
                    // changed flag is set only if it differs from lastCount, so confirming 3 over
                    // 3 leaves the flag as it was.
                    dialogQuantity = Integer.parseInt(input.getText().toString());
                    childInfo.setNum(dialogQuantity);
                    showNum.setText(input.getText().toString());
                    if(Integer.parseInt(input.getText().toString()) != lastCount)
                        childInfo.setChanged(true);
                    editDialog.dismiss();
                    // Only the total is refreshed; the row's text was already set directly through
                    // showNum.
                    updateTotal();
                }
            }
        });
        addGoodNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Plus button: parses the text and adds one while below stock. An empty field
                // counts as 0, so it becomes 1 when stock is at least 1. Writing the result back
                // runs the clamping watcher.
                if (!"".equals(input.getText().toString())) {
                    dialogQuantity = Integer.parseInt(input.getText().toString());
                    if (dialogQuantity < Integer.parseInt(childInfo.getStock())) {
                        dialogQuantity = dialogQuantity + 1;
                    }else{
                        showHintDialog(getResources().getString(R.string.goods_limit) + childInfo.getStock() + getResources().getString(R.string.goods_limit_1));
                    }
                }else{
                    dialogQuantity = 0;
                    if (dialogQuantity < Integer.parseInt(childInfo.getStock())) {
                        dialogQuantity = dialogQuantity + 1;
                    }else{
                        showHintDialog(getResources().getString(R.string.goods_limit) + childInfo.getStock() + getResources().getString(R.string.goods_limit_1));
                    }
                }
                input.setText("" + dialogQuantity);
            }
        });

        delGoodNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Minus button: subtracts one down to a floor of 1; an empty field becomes 1 and
                // shows the error toast.
                if (!"".equals(input.getText().toString())) {
                    dialogQuantity = Integer.parseInt(input.getText().toString());
                    if (dialogQuantity > 1) {
                        dialogQuantity = dialogQuantity - 1;
                    } else {
                        Toast.makeText(context,getResources().getString(R.string.goods_number_wrong),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    dialogQuantity = 1;
                    Toast.makeText(context,getResources().getString(R.string.goods_number_wrong),Toast.LENGTH_SHORT).show();
                }
                input.setText("" + dialogQuantity);

            }
        });
        // The inflated view becomes the dialog's content, centred at full width and wrapped height
        // on a transparent background.
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        editDialog.show();
    }

    @Override
    public void onStoreEditDone(int groupPosition) {
        // 与服务器端同步
        hasEditingStore = false;
        // Ending edit mode on any store clears hasEditingStore and scans every store, not only
        // groupPosition, for changed quantities; a single update request carries all of them.
        for (int i = 0; i < storeList.size(); i++) {
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsMap.get(group.getUmid());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChanged()) {
                    needSubmitChange = true;
                }
            }
        }
        if (needSubmitChange) {
            needSubmitChange = false;
            submitChangedNumbers();
        }
    }

    @Override
    public void onGoodsDelete(int groupPosition, int childPosition) {
        deleteGoods(groupPosition, childPosition);
    }

    @Override
    public void onStoreCheckChanged(int groupPosition, boolean isChecked) {
        // Applies the store's checkbox state to all of its goods; the store's own chosen flag is
        // not set here.
        CartStoreInfo group = storeList.get(groupPosition);
        ArrayList<CartGoodsInfo> child = goodsMap.get(group.getUmid());

        for (int i = 0; i < child.size(); i++){
            child.get(i).setChoosed(isChecked);
        }
        // The select-all box is ticked only when every store's chosen flag is set.
        if(isAllCheck())
            selectAllCheckBox.setChecked(true);
        else
            selectAllCheckBox.setChecked(false);
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Override
    public void onGoodsCheckChanged(int groupPosition, int childPosition,
                                    boolean isChecked) {
        CartStoreInfo group = storeList.get(groupPosition);// 商家组
        ArrayList<CartGoodsInfo> child = goodsMap.get(group.getUmid());// 商家组中的货物

        boolean allChildSameState = true; // 商家中商品的选择状态是否相同

        // Checks whether every goods item in the store now matches the state just set. Checking
        // the last unchosen item of three makes all three match, so the store becomes chosen;
        // unchecking any item always clears the store.
        for (int i = 0; i < child.size(); i++) {
            // 商品选择状态不同
            if (child.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            // 如果商家中商品全部选中，商家则为选中状态
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);// 否则为未选中
        }

        if (isAllCheck())
            selectAllCheckBox.setChecked(true);// 全选
        else
            selectAllCheckBox.setChecked(false);// 反选
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * True when every store is chosen; an empty storeList also gives true.
     */
    private boolean isAllCheck() {
        for (CartStoreInfo group : storeList) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    private ImageView editButton;

    @Override
    public void onClick(View v) {

        switch (v.getId()) // 点击事件
        {
            case R.id.back:
                finish();
                break;

            case R.id.checkbox_all: // 全选
                toggleSelectAll();
                break;

            case R.id.edit_img: // 删除选中商品
                // Deletion needs at least one chosen goods item, as counted by the last
                // updateTotal.
                if (selectedCount == 0) {
                    showHintDialog(getResources().getString(R.string.hint_choose_at_least_one_goods));
                } else {
                    // In this ConfirmDialog4 listener, onCancel starts the deletion and onConfirm
                    // only dismisses the dialog.
                    confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.hint_delete_warning), 2, new ConfirmDialog4.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            deleteSelectedGoods();
                        }
                    });
                    TextView textView = new TextView(context) ;
                    textView.setTextColor(context.getResources().getColor(R.color.grey_9));
                    textView.setText(getResources().getString(R.string.hint_delete));
                    confirmDialog.addContent(textView);
                    confirmDialog.show();
                }
                break;

            case R.id.settle_img: // 结算
                if (selectedCount == 0) {
                    showHintDialog(getResources().getString(R.string.caculate_no_goods));
                } else {

                    // Any store still in edit mode sets hasEditingStore, which stays set until
                    // onStoreEditDone or a delete clears it; checkout is refused while it is set.
                    for (int i = 0;i<storeList.size();i++) {
                        if (storeList.get(i).isEdtor())
                            hasEditingStore = true;
                    }


                    if(!hasEditingStore) {

                        // Collects every chosen goods item as a gpid, taken from its gpopenid,
                        // together with its quantity as a string.
                        ArrayList<ComfirmOrderGoods> cartInfos = new ArrayList<ComfirmOrderGoods>();
                        for (int i = 0; i < storeList.size();i++) {
                            CartStoreInfo store = storeList.get(i);
                            ArrayList<CartGoodsInfo> goodsInfos = goodsMap.get(store.getUmid());
                            for (int j = 0;j < goodsInfos.size();j++) {
                                CartGoodsInfo goodsInfo = goodsInfos.get(j);
                                if (goodsInfos.get(j).isChoosed()) {
                                    ComfirmOrderGoods goodsCartInfo = new ComfirmOrderGoods();
                                    goodsCartInfo.setGpid(goodsInfo.getGpopenid());
                                    goodsCartInfo.setNum(goodsInfo.getNum() + "");
                                    cartInfos.add(goodsCartInfo);
                                }
                            }
                        }

                        Type type =new TypeToken<ArrayList<ComfirmOrderGoods>>(){
                        }.getType();

                        Intent intent = new Intent(context,AllianceOrderActivity.class);

                        // The order screen gets is_cart "1" and the goods JSON; it is started with
                        // request code 1 so that onActivityResult can reload the cart on return.
                        Bundle bundle = new Bundle();
                        bundle.putString("is_cart","1");
                        bundle.putString("goods", new Gson().toJson(cartInfos, type));
                        Logger2.log("goods" + new Gson().toJson(cartInfos, type));
                        intent.putExtras(bundle);
                        startActivityForResult(intent,1);

                    }else {
                        showHintDialog(getResources().getString(R.string.edit_mode_back));
                    }
                }
                break;
        }
    }

    /**
     * Applies the select-all checkbox state, already toggled by the click, to every store and
     * every goods item.
     */
    private void toggleSelectAll() {
        for (int i = 0; i < storeList.size(); i++) {
            storeList.get(i).setChoosed(selectAllCheckBox.isChecked());
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsMap.get(group.getUmid());
            for (int j = 0; j < child.size(); j++) {
                child.get(j).setChoosed(selectAllCheckBox.isChecked());
            }
        }
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Recomputes selectedCount and totalPrice from scratch over all stores, parsing each price
     * from a string; chosen items "2.00" times 3 and "1.50" times 2 give 9.0, shown as "9.00".
     */
    private void updateTotal() {
        selectedCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < storeList.size(); i++) {
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsMap.get(group.getUmid());

            for (int j = 0; j < child.size(); j++) {
                CartGoodsInfo childInfo = child.get(j);
                if (childInfo.isChoosed()) {
                    selectedCount++;
                    totalPrice += (Double.parseDouble(childInfo.getPrice()) * childInfo.getNum());
                }
            }
        }
        totalPriceView.setText("" + priceFormat.format(totalPrice));
        // With nothing chosen, updateCartState runs; it also sets every store's chosen flag from
        // the select-all box and shows the empty view if no goods remain.
        if (selectedCount == 0) {
            updateCartState();
        }else {
            titleView.setText(getResources().getString(R.string.shopping_cart));
        }
    }
}
