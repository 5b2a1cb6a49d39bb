/*
 * Runs a shopping-cart screen that lists stores as expandable groups and each store's goods as
 * children. Cart data lives in cartStores (group order) and storeGoodsMap (store umid to goods
 * list), and the adapter is built over both. Its check, count, edit and delete callbacks change
 * flags or quantities here, then call notifyDataSetChanged and refreshTotal, which recomputes the
 * selected line count and the total price. Checkout turns the chosen goods into JSON and starts
 * AllianceOrderActivity. loadTestData must run before initViews, because the adapter reads the
 * lists and refreshTotal needs the price view.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CartGoodsInfo;
import com.belvalor.ddmp.bean.CartStoreInfo;
import com.belvalor.ddmp.bean.ComfirmOrderGoods;
import com.belvalor.ddmp.widget.MeGridView;
import com.belvalor.ddmp.view.widget.MyExpanListView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AutoLayoutHelper;
import unnamed.CartExpandableAdapter;
import unnamed.ConfirmDialog4;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.NumberInputDialog;
import unnamed.PhotoGridAdapter3;
import unnamed.ToastUtils2;

public class ShoppingCarActivity extends BaseActivity implements CartExpandableAdapter.CheckChangeListener, CartExpandableAdapter.CartActionListener, View.OnClickListener
 {
    private MyExpanListView goodsListView;
    /**
     * Group rows in display order; every groupPos passed in by the adapter indexes into this list.
     */
    private ArrayList<CartStoreInfo> cartStores = new ArrayList<>();
    /**
     * Every store in cartStores needs an entry here, because each lookup by umid is dereferenced
     * without a null check. The entry is the list returned by the store's getGoods_list.
     */
    private Map<String, ArrayList<CartGoodsInfo>> storeGoodsMap = new HashMap<>();
    /**
     * The two empty layouts and the list plus bottom bar are always shown or hidden as opposite
     * pairs.
     */
    private LinearLayout emptyLayout, bottomBarLayout, emptyTipLayout;
    private TextView totalPriceView;
    private CartExpandableAdapter cartAdapter;
    private CheckBox selectAllBox;
    private double totalPrice = 0;
    private ConfirmDialog4 confirmDialog;
    private DecimalFormat priceFormat;
    /**
     * Counts chosen goods lines, not their quantities, as of the last refreshTotal. A count of 0
     * blocks both delete and checkout.
     */
    private int selectedCount = 0;
    /**
     * Set to true only by checkout when a store is in edit mode. Only removeSelectedGoods,
     * onStoreEditDone and removeGoods (when a store empties) set it back to false, so checkout
     * stays blocked until one of them runs.
     */
    private boolean hasEditingItem;
    private boolean hasChanged;
    private Context activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        activity = this;
        // Runs after setContentView so the decor view already holds the inflated layout.
        AutoLayoutHelper.getInstance().apply((ViewGroup) getWindow().getDecorView());
        // Always shows two decimals: 70.0 becomes "70.00" and 301.35 stays "301.35".
        priceFormat = new DecimalFormat("0.00");
        loadTestData();
        initViews();
    }

    /**
     * Fills the cart with three hard-coded stores: store "1" with two goods, and stores "2076" and
     * "2149" with one each. It then links each store's goods list into storeGoodsMap.
     */
    private void loadTestData() {
        // 店铺1
        ArrayList<CartGoodsInfo> store1 = new ArrayList<>();
        CartGoodsInfo g1 = new CartGoodsInfo(
                "115132174875340",
                "",
                "【日本】乐懵无火香薰精油藤条香熏挥发液卧室内香氛房间香水 英国梨100ml",
                "http://api.shop.example/goods/1/1513217445.jpg",
                "",
                "845",
                "91.35",
                1
        );
        CartGoodsInfo g2 = new CartGoodsInfo(
                "115265433152404",
                "",
                "包邮55限量",
                "http://api.shop.example/goods/1/1526282023.jpg",
                "",
                "194",
                "70.00",
                3
        );
        store1.add(g1);
        store1.add(g2);
        cartStores.add(new CartStoreInfo("1", "店铺的风的店铺名", "", store1));
// 2076 - Hasee/神舟 战神 Z7
        ArrayList<CartGoodsInfo> store2 = new ArrayList<>();
        CartGoodsInfo g3 = new CartGoodsInfo(
                "207615239673824330",
                "",
                "Hasee/神舟 战神 Z7-KP7D2/GT/S1",
                "http://api.shop.example/goods/2076/1523967111.jpg",
                "",
                "9967",
                "6599.00",
                1
        );
        store2.add(g3);
        cartStores.add(new CartStoreInfo("2076", "星河小铺", "", store2));

// 2149 - 鞋店
        ArrayList<CartGoodsInfo> store3 = new ArrayList<>();
        CartGoodsInfo g4 = new CartGoodsInfo(
                "214915477968792574",
                "",
                "云履韩版学生内增高厚底时尚休闲透气女鞋 M153",
                "http://img.mall.example/goods/2149/1547796485.jpg",
                "颜色：红色，尺码：40",
                "1000",
                "139.00",
                1
        );
        store3.add(g4);
        cartStores.add(new CartStoreInfo("2149", "云履专营店", "", store3));
        // 初始化 storeGoodsMap
        for (int j = 0; j < cartStores.size(); j++) {
            ArrayList<CartGoodsInfo> goods = cartStores.get(j).getGoods_list();
            storeGoodsMap.put(cartStores.get(j).getUmid(), goods);
            CartStoreInfo store = cartStores.get(j);
            ArrayList<CartGoodsInfo> goods_list = storeGoodsMap.get(store.getUmid());
            for (int i = 0; i < goods_list.size(); i++) {
                CartGoodsInfo good = goods_list.get(i);
                if (good.isChoosed())//购物车初始进来的时候不要选中商品，当再次进来购物车的时候将商品都改为不选中。
                    good.setChoosed(false);
            }
        }
    }

    private void initViews() {
        ImageView backBtn = (ImageView) findViewById(R.id.img_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
        bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        emptyTipLayout = (LinearLayout) findViewById(R.id.empty_tip_ll);
        selectAllBox = (CheckBox) findViewById(R.id.bottom_all_check_cb);
        totalPriceView = (TextView) findViewById(R.id.bottom_total_price_tv);
        findViewById(R.id.btn_to_order).setOnClickListener(this);
        ImageView clearBtn = (ImageView) findViewById(R.id.img_title_delete);

        backBtn.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        title.setText("购物车");

        MeGridView gv_1 = (MeGridView) findViewById(R.id.gv_1);
        MeGridView gv_2 = (MeGridView) findViewById(R.id.gv_2);

        // Both grid adapters are attached with no items supplied here.
        PhotoGridAdapter3 photoGridAdapter1 = new PhotoGridAdapter3(getContext());
        PhotoGridAdapter3 photoGridAdapter2 = new PhotoGridAdapter3(getContext());
        gv_1.setAdapter(photoGridAdapter1);
        gv_2.setAdapter(photoGridAdapter2);

        goodsListView = (MyExpanListView) findViewById(R.id.elv_shopping_car);
        // The adapter gets the same list and map objects, so edits made in this class show after
        // notifyDataSetChanged.
        cartAdapter = new CartExpandableAdapter(getContext(), cartStores, storeGoodsMap);
        cartAdapter.setCheckListener(this);
        cartAdapter.setActionListener(this);
        goodsListView.setAdapter(cartAdapter);

        // Expands every group so the goods are visible without tapping a store header.
        for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
            goodsListView.expandGroup(i);
        }
        // The empty state is based on the number of stores only. A store with an empty goods list
        // still counts as content here.
        if (cartStores.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            emptyTipLayout.setVisibility(View.GONE);
            goodsListView.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTipLayout.setVisibility(View.VISIBLE);
            goodsListView.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        }
        // At startup nothing is chosen, so this shows 0.00 and, with selectedCount at 0, also runs
        // updateSelectAll.
        refreshTotal();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_title_delete://清空
                if (selectedCount == 0)
                    ToastUtils2.showToast(getResources().getString(R.string.select_goods_tip));
                else
                {
                    // Removal is wired to the onCancel callback, while onConfirm only closes the
                    // dialog. Which button fires which is decided inside ConfirmDialog4.
                    confirmDialog = new ConfirmDialog4(getContext(), getContext().getResources().getString(R.string.common_warn), 2, new ConfirmDialog4.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            removeSelectedGoods();
                            confirmDialog.dismiss();
                        }
                    });

                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getContext().getResources().getColor(R.color.black));
                    textView.setText("您确定要清空购物车吗？");
                    confirmDialog.addContent(textView);
                    confirmDialog.show();
                }
                break;
            case R.id.btn_to_order://去结算
                if (selectedCount == 0)
                    ToastUtils2.showToast(getResources().getString(R.string.select_goods_tip1));
                else {
                    // Any store in edit mode blocks checkout. This loop only ever sets the flag to
                    // true.
                    for (int i = 0; i < cartStores.size(); i++) {
                        if (cartStores.get(i).isEdtor())
                            hasEditingItem = true;
                    }
                    if (!hasEditingItem) {
                        // Gathers one entry per chosen goods line, holding its gpopenid and its
                        // quantity as a string (a quantity of 3 becomes "3").
                        ArrayList<ComfirmOrderGoods> goods_list = new ArrayList<>();
                        for (int i = 0; i < cartStores.size(); i++) {
                            CartStoreInfo store = cartStores.get(i);
                            ArrayList<CartGoodsInfo> goods_list_temp = storeGoodsMap.get(store.getUmid());
                            for (int j = 0; j < goods_list_temp.size(); j++) {
                                CartGoodsInfo good = goods_list_temp.get(j);
                                if (good.isChoosed()) {
                                    ComfirmOrderGoods goods = new ComfirmOrderGoods();
                                    goods.setGpid(good.getGpopenid());
                                    goods.setNum(good.getNum()+"");
                                    goods_list.add(goods);
                                }
                            }
                        }

                        Gson gson = new Gson();
                        // The TypeToken keeps the generic list type so Gson serializes the
                        // elements as ComfirmOrderGoods.
                        Type type = new TypeToken<ArrayList<ComfirmOrderGoods>>() {
                        }.getType();
                        Intent intent = new Intent(activity,
                                AllianceOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // Both extras are strings: "1" marks the order as coming from the cart,
                        // and goods holds the JSON array.
                        bundle.putString("is_cart", "1");
                        bundle.putString("goods", gson.toJson(goods_list, type));
                        Logger2.log("goods"+gson.toJson(goods_list, type));
                        intent.putExtras(bundle);
                        // Launched with request code 1.
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils2.showToast(getResources().getString(R.string.goods_editing));
                    }
                }
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.bottom_all_check_cb:
                toggleSelectAll();
                break;
        }
    }
     /**
      * Deletes every chosen goods line and every chosen store. Chosen goods are collected first
      * and removed after each inner loop, and chosen stores are removed after the outer loop, so
      * the loop indices never shift. A removed line's flag is cleared before removal.
      */
     private void removeSelectedGoods() {
         List<CartStoreInfo> stores = new ArrayList<>();
         for (int i = 0; i < cartStores.size(); i++) {
             CartStoreInfo store = cartStores.get(i);
             if (store.isChoosed()) {
                 stores.add(store);
             }
             List<CartGoodsInfo> goodsToRemove = new ArrayList<>();
             List<CartGoodsInfo> goods = storeGoodsMap.get(store.getUmid());
             for (int j = 0; j < goods.size(); j++) {
                 if (goods.get(j).isChoosed()) {
                      goods.get(j).setChoosed(false);
                     goodsToRemove.add(goods.get(j));
                 }
             }
             goods.removeAll(goodsToRemove);
         }
         // A store is chosen only when all its goods were chosen, so the stores removed here have
         // already lost all their lines above.
         cartStores.removeAll(stores);
         hasEditingItem = false;
         // Switches to the empty view if no goods remain in any store.
         updateSelectAll();
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }

     // ====================== 刷新总价和选中数量 ======================
    private void refreshTotal() {
        selectedCount = 0;
        totalPrice = 0;
        for (int i = 0; i < cartStores.size(); i++) {
            CartStoreInfo store = cartStores.get(i);
            ArrayList<CartGoodsInfo> goods_list_temp = storeGoodsMap.get(store.getUmid());
            int length = goods_list_temp.size();
            for (int j = 0; j < length; j++) {
                CartGoodsInfo good = goods_list_temp.get(j);
                if (good.isChoosed()) {
                    selectedCount++;
                    Double price = Double.parseDouble(good.getPrice());
                    int number = good.getNum();
                    totalPrice += (price * number);
                }
            }
        }
        totalPriceView.setText(priceFormat.format(totalPrice) + "");
        // Only with nothing selected does this push the select-all box state to the stores and
        // check for an empty cart.
        if (selectedCount == 0)
            updateSelectAll();
    }

    /**
     * Copies the select-all box state onto each store flag, leaving the goods flags unchanged. It
     * counts goods across all stores and shows the empty view when the count is 0, which also
     * covers stores whose lists are empty.
     */
    private void updateSelectAll()
    {
        int goodsSize = 0;
        for(int i=0;i<cartStores.size();i++)
        {
            cartStores.get(i).setChoosed(selectAllBox.isChecked());
            CartStoreInfo store = cartStores.get(i);
            ArrayList<CartGoodsInfo> infos = storeGoodsMap.get(store.getUmid());
            for(CartGoodsInfo info:infos)
            {
                goodsSize++;
            }
        }
        if(goodsSize==0)
        {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        goodsListView.setVisibility(View.GONE);
        bottomBarLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTipLayout.setVisibility(View.VISIBLE);
    }

    // ====================== 全选逻辑 ======================
     private void toggleSelectAll() {
         for (int i = 0; i < cartStores.size(); i++) {
             cartStores.get(i).setChoosed(selectAllBox.isChecked());
             CartStoreInfo store = cartStores.get(i);
             ArrayList<CartGoodsInfo> good_list_temp = storeGoodsMap.get(store.getUmid());
             for (int j = 0; j < good_list_temp.size(); j++)
             {
                 good_list_temp.get(j).setChoosed(selectAllBox.isChecked());//如果全选选中将商品设置为选中，否则商品设置为不选中。
             }
         }
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }


     // ====================== 回调：店铺 / 商品 选中 ======================
     @Override
     public void onStoreCheckChanged(int groupPos, boolean isChecked)
     {
         // A store tick sets all of that store's goods to the same state, then recomputes
         // select-all from the store flags.
         CartStoreInfo store = cartStores.get(groupPos);
         store.setChoosed(isChecked);
         ArrayList<CartGoodsInfo> good_list_temp = storeGoodsMap.get(store.getUmid());
         for (int j = 0; j < good_list_temp.size(); j++)//店铺是否全选商品是。只有当所有的商品都被选中了，店铺才是全选中。当选中商品的时候判断实是否改变店铺的全选中状态。
             good_list_temp.get(j).setChoosed(isChecked);
         // With no stores at all, isAllStoresChoosed returns true, so the box becomes checked.
         if(isAllStoresChoosed())
         {
             selectAllBox.setChecked(true);
         }else
         {
             selectAllBox.setChecked(false);
         }
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }


     @Override
     public void onGoodsCheckChanged(int groupPos, int childPos, boolean isChecked)
     {
         CartStoreInfo store = cartStores.get(groupPos);
         ArrayList<CartGoodsInfo> good_list_temp = storeGoodsMap.get(store.getUmid());
         CartGoodsInfo good = good_list_temp.get(childPos);
         good.setChoosed(isChecked);
         // The store is marked chosen only if every line is chosen. For lines [chosen, unchosen],
         // it is set true at j=0, then false at j=1, and the loop stops. An empty list leaves the
         // store flag unchanged.
         for (int j = 0; j < good_list_temp.size(); j++)//如果商品选中了，判断全选中状态是否改变
         {
             if (!good_list_temp.get(j).isChoosed()) {
                 store.setChoosed(false);
                 break;
             } else
                 store.setChoosed(true);
         }
         if(isAllStoresChoosed())
         {
             selectAllBox.setChecked(true);
         }else
         {
             selectAllBox.setChecked(false);
         }
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }

     /**
      * Returns true for an empty store list, because the loop never runs.
      */
     private boolean isAllStoresChoosed() {
         boolean isAllChoosed = true;
         for (int i = 0, k = cartStores.size(); i < k; i++) {
             if (!cartStores.get(i).isChoosed()) {
                 isAllChoosed = false;
                 break;
             }
         }
         return isAllChoosed;
     }
     @Override
     public void onGoodsCountIncrease(int groupPos,
                                      final int childPos,
                                      final View countView,
                                      boolean isChanged) {
         ToastUtils2.showToast("增加操作");
         CartStoreInfo store = cartStores.get(groupPos);
         CartGoodsInfo good = storeGoodsMap.get(store.getUmid()).get(childPos);
         // No upper limit is applied. The count grows by 1 on each call and the line is marked
         // changed for onStoreEditDone.
         int number = good.getNum() + 1;
         good.setChanged(true);
         good.setNum(number);
         ((TextView) countView).setText(number + "");
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }

     @Override
     public void onGoodsCountDecrease(int groupPos,
                                      int childPos,
                                      View countView,
                                      boolean isChanged) {
         ToastUtils2.showToast("删减操作");
         CartStoreInfo store = cartStores.get(groupPos);
         CartGoodsInfo good = storeGoodsMap.get(store.getUmid()).get(childPos);
         // Stops at 1: a count of 3 becomes 2, while a count of 1 stays 1 with a toast. The line
         // is still marked changed and written back in both cases.
         int number = good.getNum();
         if (number > 1) {
             number -= 1;
         } else {
             ToastUtils2.showToast("数量至少为1个单位");
         }
         good.setChanged(true);
         good.setNum(number);
         ((TextView) countView).setText(number + "");
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }

    @Override
    public void onGoodsNumEdit(final CartGoodsInfo goodsInfo, final TextView numText) {
        // The factory returns a generic dialog for SHOPPING_CAR_NUM, and it is cast here so its
        // number can be preset.
        final NumberInputDialog dialog = (NumberInputDialog) DialogFactory.getInstance()
                .createDialog(getContext(), DialogFactory.DialogType.SHOPPING_CAR_NUM);
        dialog.setNumber(goodsInfo.getNum());
        dialog.setOnChangeBmNumListener(new NumberInputDialog.OnNumberSubmitListener() {
            @Override
            public void onSubmit(String num) {
                // The text is updated before parsing. A non-numeric entry would throw from
                // Integer.parseInt after the view had already changed.
                numText.setText(num + "");
                goodsInfo.setChanged(true);
                goodsInfo.setNum(Integer.parseInt(num));
                cartAdapter.notifyDataSetChanged();
                refreshTotal();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

     @Override
     public void onStoreEditDone(int groupPos) {
         ToastUtils2.showToast("修改完成");
         hasEditingItem = false;
         for (int i = 0; i < cartStores.size(); i++) {
             CartStoreInfo store = cartStores.get(i);
             ArrayList<CartGoodsInfo> goods_list_temp = storeGoodsMap.get(store.getUmid());
             for (int j = 0; j < goods_list_temp.size(); j++) {
                 if (goods_list_temp.get(j).isChanged())
                     hasChanged = true;
             }
         }
         if (hasChanged) {
             hasChanged = false;
             onEditFinished();
         }
     }

     private void onEditFinished() {
     }

     @Override
     public void onGoodsDelete(int groupPos, int childPos) {
         removeGoods(groupPos, childPos);
     }


     /**
      * Removes one line by position. When that empties the store, the whole group is removed and
      * hasEditingItem is cleared; its storeGoodsMap entry stays, but refreshTotal ignores it
      * because it walks cartStores.
      */
     private void removeGoods(int pos, int childPos) {
         CartStoreInfo store = cartStores.get(pos);
         ArrayList<CartGoodsInfo> good_list_temp = storeGoodsMap.get(store.getUmid());
         good_list_temp.remove(childPos);
         if (good_list_temp.size() == 0) {
             cartStores.remove(pos);
             hasEditingItem = false;
         }
         cartAdapter.notifyDataSetChanged();
         refreshTotal();
     }
}
