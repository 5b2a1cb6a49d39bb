/*
 * Shows the shopping cart as an expandable list of stores, each holding its goods, and keeps the
 * checkboxes, the selected total and the server copy in step. ShopCartPresenter loads the data and
 * reports back through the ShopCartView callbacks, while CartExpandableAdapter reports check,
 * count, edit and delete actions through its listener interfaces. storeList and goodsByStoreId are
 * the shared state: the adapter was built on these same collections, so each handler changes them
 * in place and then calls notifyDataSetChanged and updateTotalPrice. Checkout turns the chosen
 * goods into JSON and opens the order screen.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CartGoodsInfo;
import com.belvalor.ddmp.bean.CartStoreInfo;
import com.belvalor.ddmp.bean.ComfirmOrderGoods;
import com.belvalor.ddmp.bean.GoodCarParams;
import com.belvalor.ddmp.bean.ShopCartData;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CartExpandableAdapter;
import unnamed.CartQuantityDialog;
import unnamed.ShopCartPresenter;
import unnamed.ShopCartView;
import unnamed.ShopCartViewHolder;

// Shopping cart
public class ShopingCarActivity extends BaseActivity implements ShopCartView,
        CartExpandableAdapter.CheckChangeListener, CartExpandableAdapter.CartActionListener, View.OnClickListener {

    private Context context;
    private DecimalFormat priceFormat;
    /**
     * Set when checkout finds a store whose isEdtor flag is on; reset only by onStoreEditDone or
     * by removeGoods emptying a store, so it blocks checkout until one of those runs.
     */
    private boolean hasEditingStore;
    /**
     * Starts at 1 and is never changed here, so every load is treated as the first page.
     */
    private int pageNo = 1;

    private ShopCartPresenter cartPresenter;

    // 分组集合
    private ArrayList<CartStoreInfo> storeList = new ArrayList<>();
    // 商品集合
    private Map<String, ArrayList<CartGoodsInfo>> goodsByStoreId = new HashMap<>();

    /**
     * Recomputed from scratch by updateTotalPrice; it is not kept up to date between calls.
     */
    private double totalPrice = 0;
    /**
     * Number of chosen goods lines, not their quantities; checkout treats zero as "nothing
     * selected".
     */
    private int selectedCount = 0;

    private CartExpandableAdapter cartAdapter;
    private CartQuantityDialog editDialog;
    private ShopCartViewHolder viewHolder;
    /**
     * Scratch flag for onStoreEditDone, cleared again before the update request goes out.
     */
    private boolean needUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartlist);
        context = this;
        initViews();
    }

    private void initViews() {
        // 绑定全部视图
        viewHolder = new ShopCartViewHolder();
        viewHolder.bindViews(this, context);

        priceFormat = new DecimalFormat("0.00");       // 价格格式化

        cartPresenter = new ShopCartPresenter(this);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.cart_goback_tv).setOnClickListener(this);
        findViewById(R.id.charge_tv).setOnClickListener(this);
        viewHolder.checkAllCheckBox.setOnClickListener(this);

        // The adapter gets the same list and map instances, not copies, so it sees every later
        // change to them.
        cartAdapter = new CartExpandableAdapter(context, storeList, goodsByStoreId);
        cartAdapter.setCheckListener(this);
        cartAdapter.setActionListener(this);
        viewHolder.goodsListView.setAdapter(cartAdapter);

        initEditDialog();
        // Starts the first load; its result comes back through onCartDataLoaded.
        cartPresenter.loadGoodList(pageNo);
    }

    private void initEditDialog() {
        editDialog = new CartQuantityDialog(context, this);
        editDialog.setOnConfirmListener(new CartQuantityDialog.OnQuantityConfirmListener() {
            @Override
            public void onConfirm() {
                // The dialog changes the goods quantity itself, so only the total has to be
                // recomputed here.
                updateTotalPrice();
            }
        });
    }

    @Override
    public void onCartDataLoaded(ShopCartData data) {
        // On the first page the old cart is dropped and replaced rather than added to.
        if (pageNo == 1) {
            storeList.clear();
            goodsByStoreId.clear();
        }
        ArrayList<CartStoreInfo> list = data.getList();
        if (list != null && list.size() > 0) {
            storeList.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                ArrayList<CartGoodsInfo> goods = list.get(i).getGoods_list();
                goodsByStoreId.put(list.get(i).getUmid(), goods);
                // On page 1 storeList was just cleared, so index i in storeList is the same store
                // as index i in list; every item starts out unchecked.
                if (pageNo == 1){
                    CartStoreInfo group = storeList.get(i);
                    ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
                    for (int j = 0; j < child.size(); j++) {
                        CartGoodsInfo product = child.get(j);
                        if (product.isChoosed()){
                            product.setChoosed(false);
                        }
                    }
                }
            }
            // Runs after the unchecking so the total starts at 0.00.
            updateTotalPrice();
            // Expands every store so its goods show without a tap.
            for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
                viewHolder.goodsListView.expandGroup(i);
            }
        }
        refreshList();
    }

    @Override
    public void refreshList() {
        cartAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void clearChangedFlags() {
        // Reached once the changed quantities have been accepted; it clears every changed flag so
        // the next edit-done only sends new edits.
        showToast(getResources().getString(R.string.notify));
        for (int i = 0; i < storeList.size(); i++) {
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChanged()){
                    child.get(j).setChanged(false);
                }
            }
        }
        refreshList();
    }

    @Override
    public void removeGoods(int groupPosition, int childPosition) {
        // Uses the positions passed along from onGoodsDelete, so the list must not have been
        // reordered in between.
        goodsByStoreId.get(storeList.get(groupPosition).getUmid()).remove(childPosition);
        CartStoreInfo group = storeList.get(groupPosition);
        // A store left with no goods is taken off the list; its map entry stays but is no longer
        // reached through storeList.
        if (goodsByStoreId.get(group.getUmid()).size() == 0) {
            storeList.remove(groupPosition);
            hasEditingStore = false;
        }
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    // 更新空视图显示状态
    private void updateEmptyView() {
        // Chooses between the list and the empty layout based only on the number of stores.
        if(storeList.size() == 0) {
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGoodsCountIncrease(int groupPosition, int childPosition, View countView, boolean isChecked) {
        CartGoodsInfo product = (CartGoodsInfo) cartAdapter.getChild(groupPosition, childPosition);
        int count = product.getNum();
        // The stock arrives as a string and is parsed each time. For example, num 5 with stock "5"
        // does not grow: a toast is shown and the count stays 5.
        if (count < Integer.parseInt(product.getStock())){
            count++;

        } else {
            Toast.makeText(context, getResources().getString(R.string.out_of_stock), Toast.LENGTH_SHORT).show();
        }
        // The item is marked changed even when the count hit the limit, so edit-done will still
        // send it.
        product.setChanged(true);
        product.setNum(count);
        ((TextView) countView).setText(count + "");
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    @Override
    public void onGoodsCountDecrease(int groupPosition, int childPosition, View countView, boolean isChecked) {
        CartGoodsInfo product = (CartGoodsInfo) cartAdapter.getChild(groupPosition, childPosition);
        int count = product.getNum();
        // The count never drops below 1; removing an item goes through onGoodsDelete.
        if (count > 1){
            count--;
        }  else {
            Toast.makeText(context, getResources().getString(R.string.min_goods_num), Toast.LENGTH_SHORT).show();
        }
        product.setChanged(true);
        product.setNum(count);
        ((TextView) countView).setText(count + "");
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    @Override
    public void onGoodsNumEdit(CartGoodsInfo info, TextView tvUnitNum) {
        editDialog.setQuantityView(tvUnitNum);
        editDialog.setGoodsInfo(info);
        editDialog.show();
    }

    @Override
    public void onStoreEditDone(int groupPosition) {
        hasEditingStore = false; //完成编辑状态
        // Looks through every store, not only the one at groupPosition, so edits made in other
        // stores are also sent.
        for (int i = 0; i < storeList.size(); i++){
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
            for (int j =0; j < child.size(); j++){
                if (child.get(j).isChanged()){
                    needUpdate = true;
                }
            }
        }
        if (needUpdate){
            needUpdate = false;
            // Sends one JSON array holding only the changed items; their flags stay set until
            // clearChangedFlags runs.
            cartPresenter.updateCart(buildChangedGoodsJson());
        }
    }

    @Override
    public void onGoodsDelete(int groupPosition, int childPosition) {
        // The positions go to the presenter along with the JSON so that removeGoods can later
        // delete the same row locally.
        cartPresenter.deleteGoods(buildSingleGoodsJson(groupPosition, childPosition), groupPosition, childPosition);
    }

    @Override
    public void onStoreCheckChanged(int groupPosition, boolean isChecked) {
        CartStoreInfo group = storeList.get(groupPosition);
        ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
        // Sets every goods line in the store to the store's new check state.
        for (int i = 0; i < child.size(); i++) {
            child.get(i).setChoosed(isChecked);
        }
        // The check-all box reflects whether every store is chosen; with no stores
        // isAllStoresChosen returns true.
        if (isAllStoresChosen()) {
            viewHolder.checkAllCheckBox.setChecked(true);
        } else {
            viewHolder.checkAllCheckBox.setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    @Override
    public void onGoodsCheckChanged(int groupPosition, int childPosition, boolean isChecked) {
        CartStoreInfo group = storeList.get(groupPosition);
        ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
        // The store counts as chosen only if every line now matches the new state. For example,
        // with three lines of which two are checked, checking the third makes all match and the
        // store becomes chosen; unchecking any line always leaves the store unchecked.
        boolean allChildSame = true;
        for (int i = 0, len = child.size(); i < len; i++){
            if (child.get(i).isChoosed() != isChecked){
                allChildSame = false;
                break;
            }
        }
        if (allChildSame){
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }
        if (isAllStoresChosen()) {
            viewHolder.checkAllCheckBox.setChecked(true);
        } else {
            viewHolder.checkAllCheckBox.setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    // 更新总价和购买数量
    private void updateTotalPrice() {
        selectedCount = 0;
        totalPrice = 0;
        for (int i = 0; i < storeList.size(); i++) {
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
            for (int j = 0; j < child.size(); j++) {
                CartGoodsInfo product = child.get(j);
                if (product.isChoosed()) {
                    selectedCount++;
                    // Price is a string parsed to double and multiplied by the quantity. For
                    // example, "12.50" times 3 adds 37.5, shown as "37.50".
                    totalPrice += Double.parseDouble(product.getPrice()) * product.getNum();
                }
            }
        }

        viewHolder.totalPriceText.setText("" + priceFormat.format(totalPrice));
        // With nothing selected, the check-all box state is copied onto every store, and the empty
        // view is shown if the cart holds no goods.
        if (selectedCount == 0) {
            applyCheckAllToStores();
        }
    }

    // 将全选状态应用到所有分组
    private void applyCheckAllToStores() {
        // Counts goods across all stores only to detect an empty cart; the loop variable itself is
        // not read.
        int totalCount = 0;
        for (int i = 0; i < storeList.size(); i++) {
            storeList.get(i).setChoosed(viewHolder.checkAllCheckBox.isChecked());
            CartStoreInfo group = storeList.get(i);
            for (CartGoodsInfo product : goodsByStoreId.get(group.getUmid())) {
                totalCount++;
            }
        }
        if (totalCount == 0) {
            showEmptyView();
        }
    }

    // 显示空视图
    private void showEmptyView() {
        // Hides the list itself as well as the content layout, which updateEmptyView does not do.
        viewHolder.goodsListView.setVisibility(View.GONE);
        viewHolder.contentLayout.setVisibility(View.GONE);
        viewHolder.emptyLayout.setVisibility(View.VISIBLE);
    }

    // 构建变化的商品JSON
    private String buildChangedGoodsJson() {
        ArrayList<GoodCarParams> changedProducts = new ArrayList<>();
        for (int i = 0; i < storeList.size(); i++) {
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
            for (int j = 0; j < child.size(); j++) {
                CartGoodsInfo product = child.get(j);
                // Only lines flagged as changed are sent, each with its id and quantity as a
                // string.
                if (child.get(j).isChanged()) {
                    GoodCarParams params = new GoodCarParams();
                    params.setGpopenid(product.getGpopenid());
                    params.setNum(product.getNum() + "");
                    changedProducts.add(params);
                }
            }
        }
        Gson mGson = new Gson();
        // The TypeToken gives Gson the full generic list type to serialize with.
        return mGson.toJson(changedProducts, new TypeToken<ArrayList<GoodCarParams>>() {}.getType());
    }

    // 构建单个商品JSON
    private String buildSingleGoodsJson(int groupPosition, int childPosition) {
        ArrayList<GoodCarParams> goods = new ArrayList<>();
        // The item is read through the adapter by position, and only its id goes into the
        // one-element array.
        CartGoodsInfo product = (CartGoodsInfo) cartAdapter.getChild(groupPosition, childPosition);
        GoodCarParams params = new GoodCarParams();
        params.setGpopenid(product.getGpopenid());
        goods.add(params);
        Gson mGson = new Gson();
        return mGson.toJson(goods, new TypeToken<ArrayList<GoodCarParams>>() {}.getType());
    }

    private boolean isAllStoresChosen() {
        // Returns true for an empty list, since no store fails the check.
        for (CartStoreInfo group : storeList) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    private void toggleCheckAllGoods() {
        for (int i = 0; i < storeList.size(); i++) {
            // By the time onClick runs, the check-all box has already toggled, so its state is the
            // new target for every store and every line.
            storeList.get(i).setChoosed(viewHolder.checkAllCheckBox.isChecked());
            CartStoreInfo group = storeList.get(i);
            ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
            for (int j = 0; j < child.size(); j++) {
                child.get(j).setChoosed(viewHolder.checkAllCheckBox.isChecked());

            }
        }
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    private void checkout() {
        // selectedCount comes from the last updateTotalPrice call, so it matches the checkboxes as
        // last refreshed.
        if (selectedCount == 0) {
            showToast(getResources().getString(R.string.select_commodity));
        } else {
            for (int i = 0; i < storeList.size(); i++) {
                // A single store still in edit mode is enough to block checkout.
                if (storeList.get(i).isEdtor()){
                    hasEditingStore = true;
                }
            }
            if (hasEditingStore){
                showToast(getResources().getString(R.string.unfinished_edit_status));

            }else {
                ArrayList<ComfirmOrderGoods> goods = new ArrayList<>();
                for (int i = 0; i < storeList.size(); i++) {
                    CartStoreInfo group = storeList.get(i);
                    ArrayList<CartGoodsInfo> child = goodsByStoreId.get(group.getUmid());
                    for (int j = 0; j < child.size(); j++) {
                        CartGoodsInfo product = child.get(j);
                        if (product.isChoosed()) {
                            ComfirmOrderGoods info = new ComfirmOrderGoods();
                            // The order screen gets the goods id under gpid together with the
                            // quantity as a string.
                            info.setGpid(product.getGpopenid());
                            info.setNum(product.getNum() + "");
                            goods.add(info);
                        }
                    }
                }
                Gson mGson = new Gson();
                Type goodsList = new TypeToken<ArrayList<ComfirmOrderGoods>>() {}.getType();

                Intent intent = new Intent(context, AllianceOrderActivity.class);
                Bundle bundle = new Bundle();
                // The order screen receives a cart flag of "1" and the chosen goods as a JSON
                // array string.
                bundle.putString("is_cart", "1");
                bundle.putString("goods", mGson.toJson(goods, goodsList));
                intent.putExtras(bundle);
                // Request code 1; no result handler is defined in this class.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.cart_goback_tv:
                break;
            // This id is expected to belong to the check-all box wired up in initViews.
            case R.id.checkbox_all:
                toggleCheckAllGoods();
                break;
            case R.id.charge_tv:
                checkout();
                break;
        }
    }
}
