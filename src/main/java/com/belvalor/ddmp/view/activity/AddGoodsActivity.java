/*
 * A screen for entering a new product: photos, a title, a fixed first spec row plus any number of
 * added spec rows, a category, freight and detail content. Camera, album and detail-editor results
 * return through onActivityResult into photoList, cameraImagePath and detailContents. Spec rows
 * are children of specContainer and are found by position through firstSpecIndex, specRowCount and
 * specRowAt, which collectProducts and the three spec validators all use. Tapping save runs
 * validateInput, which stops at the first failing check, and then shows the Products from
 * collectProducts as a toast.
 */
package com.belvalor.ddmp.view.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ContentsInfo;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Product;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoLayoutHelper;
import unnamed.DialogFactory;
import unnamed.ImagePicker;
import unnamed.NumberPickerDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionHelper2;
import unnamed.PhotoGridAdapter;
import unnamed.ToastUtils2;

/**
 * Every click is handled in onClick by view id: back, save, category, detail, add spec and delete
 * spec, including the add and delete buttons of every inflated spec row.
 */
public class AddGoodsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * This list backs the photo grid: the adapter is built on it and is notified after each
     * addition in onActivityResult, and validateInput needs at least one entry here.
     */
    private ArrayList<PhotoBean> photoList = new ArrayList<>();
    private PhotoGridAdapter adapter;

    /**
     * Holds the path that takePhoto returns for the pending camera shot, which is read when result
     * 4 arrives.
     */
    private String cameraImagePath = ""; //照相机图片地址

    /**
     * Every use subtracts 1 from this value, so the grid accepts at most 5 photos.
     */
    private final int maxPhotos = 6;

    private PermissionHelper imagePicker = PermissionHelper.create();  //选择图片帮助类器

    private LinearLayout specContainer;
    private LinearLayout firstSpecRow;  //第一个规格额布局
    private LinearLayout addSpecButton; //添加规格的按钮
    /**
     * Added spec rows always sit right after the first row. Added row i (1..specRowCount) is the
     * i-th of them still enabled (specRowAt), as a deleted row stays a child while it collapses.
     */
    private int firstSpecIndex; //第一个规格布局在父容器的位置
    /**
     * Counts the live added spec rows: addSpecRow raises it, and a delete lowers it at once, even
     * though the deleted row stays a child of specContainer until its collapse ends.
     */
    private int specRowCount = 0; //添加了多少个规格

    private EditText specNameEdit; //规格名称输入框
    private EditText priceEdit;//价格
    private EditText marketPriceEdit;//市场价
    private EditText stockEdit;//库存

    private TextView categoryText;//选择商品类别
    /**
     * Decides how collectProducts builds the first row's Product: false makes a new one with an
     * empty id, and true reuses the Product tagged on the row that holds priceEdit.
     */
    private boolean editingSpec = false; //正在编辑单条规格的标志

    private ArrayList<String> typeNames = new ArrayList<>();
    private NumberPickerDialog typeDialog;

    /**
     * Stays null until GoodsDetailEditActivity returns contents under request code 6.
     * validateInput refuses to save while it is null or empty, and it is sent back to the editor
     * on the next edit.
     */
    private ArrayList<ContentsInfo> detailContents; //详情内容
    private RelativeLayout detailRow;

    private EditText titleEdit;
    private EditText freightEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before the views are built, so a camera result delivered to a
        // recreated activity still finds where the photo was written.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath", "");
        }
        setContentView(R.layout.activity_add_goods);
        // autoSize is called after setContentView, so the inflated layout is already under the
        // decor view when it is passed in.
        AutoLayoutHelper.getInstance().autoSize((ViewGroup) getWindow().getDecorView());
        initViews();
        initTypeNames();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    private void initTypeNames() {
        typeNames.add("手机");
        typeNames.add("水果");
        typeNames.add("电子");
        typeNames.add("智能设备");
        typeNames.add("服装");
        typeNames.add("食品");
    }


    private void initViews() {

        ImageView backImage = (ImageView) findViewById(R.id.top_image_left);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        TextView rightText = (TextView) findViewById(R.id.tv_psdw_right);

        titleText.setText("新增商品");
        rightText.setText("保存");

        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);

        rightText.setVisibility(View.VISIBLE);

        MeGridView imgGrid = (MeGridView) findViewById(R.id.photos);
        adapter = new PhotoGridAdapter(getContext(), photoList);
        imgGrid.setAdapter(adapter);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击到添加图片
                if (position == parent.getChildCount() - 1) {
                    // Only the last grid cell starts picking. With maxPhotos at 6, picking still
                    // opens when 4 photos are held, and from 5 on the toast reports the limit of
                    // 5.
                    if (photoList.size() < maxPhotos - 1) {
                        choosePhoto();
                    } else {
                        ToastUtils2.showToast("最多上传" + (maxPhotos - 1) + "张");
                    }
                }
            }
        });

        specContainer = (LinearLayout) findViewById(R.id.spec_container);
        firstSpecRow = (LinearLayout) findViewById(R.id.first_spec_row);

        addSpecButton = (LinearLayout) findViewById(R.id.ll_add_spec);
        addSpecButton.setOnClickListener(this);

        //记录第一个规格所在
        firstSpecIndex = specContainer.indexOfChild(firstSpecRow);

        specNameEdit = (EditText) findViewById(R.id.et_comoddity_spec_name);
        priceEdit = (EditText) findViewById(R.id.et_comoddity_price);
        marketPriceEdit = (EditText) findViewById(R.id.et_comoddity_market_price);
        stockEdit = (EditText) findViewById(R.id.et_comoddity_stock);

        // The first row's price, market price and stock get the decimal-input rules.
        addPriceWatcher(priceEdit);
        addPriceWatcher(marketPriceEdit);
        addPriceWatcher(stockEdit);

        categoryText = (TextView) findViewById(R.id.tv_category);
        detailRow = (RelativeLayout) findViewById(R.id.rl_detail);

        categoryText.setOnClickListener(this);
        detailRow.setOnClickListener(this);

        titleEdit = (EditText) findViewById(R.id.et_comoddity_title);
        freightEdit = (EditText) findViewById(R.id.et_comoddity_freight);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.top_image_left:
                finish();
                break;
            //保存
            case R.id.tv_psdw_right:
                // Save only shows the collected products, and only when every check in
                // validateInput passes.
                if (validateInput()){
                    showProductInfo();
                }
                break;
            //打开选择分类对话框
            case R.id.tv_category:
                // A new dialog is created on each tap. The names go in together with the current
                // category text, and the listener writes the picked name back into categoryText,
                // which validateInput later reads.
                typeDialog = (NumberPickerDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.ADD_GOODS_TYPE_SELECT);

                typeDialog.setOnSelectTypeListener(new NumberPickerDialog.OnSelectListener() {
                    @Override
                    public void onItemSelected(String type) {
                        categoryText.setText(type);
                        typeDialog.dismiss();
                    }
                });
                typeDialog.setData(typeNames,categoryText.getText().toString());
                typeDialog.show();
                break;
            //添加商品详情
            case R.id.rl_detail:
                Intent intent = new Intent(getContext(),GoodsDetailEditActivity.class);
                // Both branches start the editor with request code 6, which onActivityResult maps
                // back to detailContents; earlier contents are passed only once they exist.
                if (detailContents != null){
                    intent.putParcelableArrayListExtra("contents",detailContents);
                    startActivityForResult(intent,6);
                }else {
                    startActivityForResult(intent,6);
                }
                break;
            //添加规格
            case R.id.ll_add_spec:
                addSpecRow(null);
                break;
            case R.id.ll_delete_spec:
                // The delete button sits two levels below its spec row, so its grandparent is the
                // row to remove.
                LinearLayout specRow = (LinearLayout) v.getParent().getParent();
                specRow.measure(0,0);
                // Disabling the button marks the row as deleted. specRowAt skips any row whose
                // delete button is disabled, and specRowCount drops right away, so the row is
                // ignored during its 500 ms collapse until collapseView removes it.
                v.setEnabled(false);
                collapseView(specRow,specRow.getHeight());
                specRowCount -- ;
                break;
        }
    }

    //显示商品信息
    private void showProductInfo() {
        ToastUtils2.showToast(collectProducts().toString());
    }

    /**
     * 添加一行规格
     * @param tag 对应view的附加参数
     */
    private LinearLayout addSpecRow(Product tag) {
        // The row is inflated with specContainer as parent but not attached, so it gets the
        // container's kind of layout params and can be inserted at a chosen index below.
        LinearLayout specRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.add_comoddity_spec_row,specContainer,false);
        AutoLayoutHelper.getInstance().autoSize(specRow);
        // The child-index paths used here, in collectProducts and in the validators depend on the
        // exact nesting of add_comoddity_spec_row, so changing that layout means updating every
        // path.
        LinearLayout deleteButton = (LinearLayout) specRow.findViewById(R.id.ll_delete_spec);
        LinearLayout addButton = (LinearLayout) specRow.findViewById(R.id.ll_add_spec);
        //为其添加改变监听
        addPriceWatcher((EditText) ((LinearLayout)((LinearLayout)specRow.getChildAt(2)).getChildAt(1)).getChildAt(2)); // 规格价格输入
        addPriceWatcher((EditText) ((LinearLayout)((LinearLayout)specRow.getChildAt(2)).getChildAt(3)).getChildAt(2)); // 规格市场价
        addPriceWatcher((EditText) ((LinearLayout)specRow.getChildAt(4)).getChildAt(1)); // 规格库存

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addButton.setLayoutParams(params);

        //添加删除按钮
        deleteButton.setVisibility(View.VISIBLE);

        //规格的删除,增加一行规格按钮的监听
        deleteButton.setOnClickListener(this);
        // Each added row wires its own add and delete buttons to onClick, so adding works from any
        // row and a delete always targets the row that holds the tapped button.
        addButton.setOnClickListener(this);

        // The index is the first row's index plus the live added rows plus 1. For example, with
        // the first row at index 2 and two rows added, the new row goes to index 5, directly below
        // them.
        specContainer.addView(specRow, firstSpecIndex + specRowCount + 1);
        specRowCount ++ ;
        // measure(0, 0) measures with unspecified width and height, which gives the row's natural
        // height as the target for the expand animation.
        specRow.measure(0,0);
        expandView(specRow,specRow.getMeasuredHeight());
        // The tag carries an existing Product, so collectProducts updates it and keeps its id
        // instead of making a new one; the add button calls this with null and leaves the row
        // untagged.
        if (tag != null){
            specRow.setTag(tag);
        }
        return specRow;
    }

    /**
     * The i-th added spec row, from 1. Rows still collapsing after delete are skipped.
     */
    private LinearLayout specRowAt(int i) {
        // i must run from 1 to specRowCount, or the walk goes past the last child. For example,
        // with the first row at 2, child 3 collapsing and child 4 live, specRowAt(1) skips 3 and
        // returns 4.
        int child = firstSpecIndex;
        while (i > 0) {
            if (specContainer.getChildAt(++child).findViewById(R.id.ll_delete_spec).isEnabled()) {
                i--;
            }
        }
        return (LinearLayout) specContainer.getChildAt(child);
    }

    //收集商品数据
    private ArrayList<Product> collectProducts() {
        // The first row always gives the first Product, followed by added rows 1 to specRowCount
        // in the order specRowAt finds them.
        ArrayList<Product> products = new ArrayList<>();
        if (!editingSpec){
            Product product = new Product();
            product.setId("");
            product.setStock(stockEdit.getText().toString());
            product.setPrice(priceEdit.getText().toString());
            product.setSpec_name(specNameEdit.getText().toString());
            products.add(product);
        }else {
            // In this branch, priceEdit's third ancestor is taken as the first spec row, and its
            // tag must hold a Product.
            Product product = (Product) ((LinearLayout)(priceEdit.getParent().getParent().getParent())).getTag();
            product.setStock("12");
            product.setPrice(priceEdit.getText().toString());
            product.setSpec_name(specNameEdit.getText().toString());
            products.add(product);
        }
        if (specRowCount != 0){
            for (int i = 1; i <= specRowCount; i++) {
                LinearLayout row = specRowAt(i);
                EditText specName = (EditText) ((LinearLayout) row.getChildAt(0)).getChildAt(1);
                EditText price = (EditText) ((LinearLayout)((LinearLayout)row.getChildAt(2)).getChildAt(1)).getChildAt(2);
                EditText mPrice = (EditText) ((LinearLayout)((LinearLayout)row.getChildAt(2)).getChildAt(3)).getChildAt(2);
                EditText stock = (EditText) ((LinearLayout) row.getChildAt(4)).getChildAt(1);

                //规格id,从已有的获取
                Product product = (Product) row.getTag();
                // A tagged row keeps its Product and id, while an untagged row gets a new Product
                // with an empty id, just like the first row when not editing.
                if (product != null){
                    product.setStock(stock.getText().toString());
                    product.setPrice(price.getText().toString());
                    product.setSpec_name(specName.getText().toString());
                }else {
                    product = new Product();
                    product.setId("");
                    product.setStock(stock.getText().toString());
                    product.setPrice(price.getText().toString());
                    product.setSpec_name(specName.getText().toString());
                }
                products.add(product);
            }
        }
        return products;
    }


    private void choosePhoto() {
        // The helper's two callbacks pick the source. onAllow opens the camera with request code
        // 4, and onDeny opens the album picker with request code 7, limited to the room left: with
        // 2 photos held, that is 6 - 1 - 2 = 3. Both dismiss the helper afterwards.
        imagePicker.show(getContext(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onAllow() {
                //相机
                cameraImagePath = PermissionHelper2.getInstance().takePhoto(AddGoodsActivity.this, 4, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        showToast("获取权限失败");
                    }
                });
                imagePicker.dismiss();
            }

            @Override
            public void onDeny() {
                //相册
                new ImagePicker()
                        .with(AddGoodsActivity.this)
                        .maxCount(maxPhotos - 1 - photoList.size())
                        .openMode(0)//打开方式
                        .requestCode(7)
                        .start();
                imagePicker.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled shot adds no photo and
        // detailContents keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    //相机
                    if (cameraImagePath == null) {
                        return;
                    }
                    // For the camera case only the stored path is used and the result intent is
                    // not read; the photo is appended and the grid is refreshed.
                    PhotoBean bean = new PhotoBean(8, cameraImagePath);
                    photoList.add(bean);
                    adapter.notifyDataSetChanged();
                    break;
                case 7:
                    //相册
                    Bundle extras = data.getExtras();
                    // Each selected item's path becomes a PhotoBean. The grid refreshes once after
                    // the loop, and not at all when nothing was selected.
                    List<ItemEntity> select_image = extras.getParcelableArrayList("select_image");
                    if (select_image != null && select_image.size() > 0) {
                        for (int i = 0; i < select_image.size(); i++) {
                            PhotoBean photo = new PhotoBean(8, select_image.get(i).getPath());
                            photoList.add(photo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    //详情
                    ArrayList<ContentsInfo> contents;
                    // A missing bundle or list leaves detailContents as it was, so earlier detail
                    // survives an empty return.
                    Bundle bundle = data.getExtras();
                    if (bundle!=null){
                        contents = bundle.getParcelableArrayList("contents");
                        if (contents!= null){
                            detailContents = contents;
                        }
                    }
                    break;
            }
        }

    }

    //展开商品规格
    private void expandView(View specRow, int measuredHeight) {
        // The row is made visible first, then its height grows from 0 to the measured height over
        // 500 ms, and each frame's value is written into its layout params so the container lays
        // out again.
        ValueAnimator animator = ValueAnimator.ofInt(0,measuredHeight);
        animator.setDuration(500);
        specRow.setVisibility(View.VISIBLE);
        //监听展开的过程并更新布局
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取改变后的value值
                int value = (Integer) animation.getAnimatedValue();
                //获取布局LayoutParams,并设置这个属性
                specRow.getLayoutParams().height = value ;
                specRow.setLayoutParams(specRow.getLayoutParams());
            }
        });
        animator.start();
    }

    //折叠商品规格
    private void collapseView(final View specRow, int measuredHeight) {
        // The height shrinks from the current value to 0 over 500 ms. The frame with value 0 hides
        // the row and removes it from specContainer, and only then does it stop being a child that
        // specRowAt has to skip.
        ValueAnimator animator = ValueAnimator.ofInt(measuredHeight,0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                specRow.getLayoutParams().height = value ;
                specRow.setLayoutParams(specRow.getLayoutParams());
                if (value == 0){
                    specRow.setVisibility(View.GONE);
                    specContainer.removeView(specRow);
                }
            }
        });
        animator.start();
    }

    //监听文字输入
    private void addPriceWatcher(EditText specEdit) {
        // The three corrections run in onTextChanged. Each setText call re-enters this watcher,
        // which then finds nothing left to change.
        final EditText price = specEdit;
        specEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果小数点
                if (s.toString().contains(".")){
                    //小数点后两位
                    if (s.length() - 1 - s.toString().indexOf(".") > 2){
                        // Keeps two digits after the point. For 12.345 the point is at 2 and 6 - 1
                        // - 2 = 3 > 2, so the text becomes 12.34 with the cursor at the end.
                        s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                        price.setText(s);
                        price.setSelection(s.length());
                    }
                }
                //如果是直接输入小数点
                if (s.toString().trim().substring(0).equals(".")){
                    // A lone point becomes 0. with the cursor placed after it.
                    s = "0"+s;
                    price.setText(s);
                    price.setSelection(2);
                }

                //如果不是小数，只能有一个0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1){
                    // A leading 0 may only be followed by a point: 05 is cut back to 0, while 0.5
                    // is kept.
                    if (!s.toString().substring(1,2).equals(".")){
                        price.setText(s.subSequence(0,1));
                        price.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //检测输入是否合适
    private boolean validateInput() {
        /**1.验证图片*/
        if (photoList.size() == 0){
            // The checks run in a fixed order, and the first failure shows its toast and returns
            // false, so each save tap reports only one missing item.
            ToastUtils2.showToast("请添加商品图片!");
            return false;
        }
        /**2.商品标题*/
        if (isEmpty2(titleEdit.getText().toString())){
            ToastUtils2.showToast("请添加商品标题!");
            return false;
        }
        /**3.规格名称*/
        if (!validateSpecNames()){
            ToastUtils2.showToast("请输入商品型号!");
            return false;
        }
        /**4.价格*/
        if (!validatePrices()){
            ToastUtils2.showToast("请添加商品价格!");
            return false;
        }
        /**5.库存数*/
        if (!validateStocks()){
            ToastUtils2.showToast("请添加商品库存!");
            return false;
        }
        /**6.商品分类*/
        if (isEmpty2(categoryText.getText().toString()) || "请选择商品分类".equals(categoryText.getText().toString())){
            // A category text that still shows its prompt counts as unselected, the same as an
            // empty text.
            ToastUtils2.showToast("请选择分类!");
            return false;
        }
        /**7.运费*/
        if (isEmpty2(freightEdit.getText().toString())){
            // A blank freight only warns; unlike the checks above, it does not return false.
            ToastUtils2.showToast("运费为0!");
        }
        String string = freightEdit.getText().toString();
        int zero = 0;
        // Counts the characters that are 0 or a point. When all of them are, as in 0.00 with 4 of
        // 4, the freight is zero and a warning toast is shown without stopping the save.
        for (int i = 0; i < string.length(); i++) {
            if ("0".equals(String.valueOf(string.charAt(i))) || ".".equals(String.valueOf(string.charAt(i)))){
                zero ++;
            }
        }
        if (zero == string.length()){
            ToastUtils2.showToast("运费为0!");
        }
        if (detailContents == null || detailContents.size() == 0){
            ToastUtils2.showToast("请添加商品详情!");
            return false;
        }

        return true;
    }

    //验证所有规格
    private boolean validateStocks() {
        // Stock must be filled on the first row and on every live added row, and the first blank
        // one fails the check.
        if (isEmpty2(stockEdit.getText().toString())){
            return false;
        }
        if (specRowCount!=0){
            for (int i = 1; i <= specRowCount; i++) {
                EditText sEdit = (EditText) ((LinearLayout) specRowAt(i).getChildAt(4)).getChildAt(1);
                if (isEmpty2(sEdit.getText().toString())){
                    return false;
                }
            }
        }
        return true;
    }

    //验证所有规格
    private boolean validatePrices() {
        // Same pattern as validateStocks, but it reads the price field of each row.
        if (isEmpty2(priceEdit.getText().toString())){
            return false;
        }
        if (specRowCount!=0){
            for (int i = 1; i <= specRowCount; i++) {
                EditText pEdit = (EditText) ((LinearLayout)((LinearLayout)specRowAt(i).getChildAt(2)).getChildAt(1)).getChildAt(2);
                if (isEmpty2(pEdit.getText().toString())){
                    return false;
                }
            }
        }
        return true;
    }

    //验证所有规格
    private boolean validateSpecNames() {

        // Same pattern again, reading the spec name field at child 0 of each row.
        if (isEmpty2(specNameEdit.getText().toString())){
            return false;
        }

        if (specRowCount!=0){
            for (int i = 1; i <= specRowCount; i++) {
                EditText sEdit = (EditText) ((LinearLayout) specRowAt(i).getChildAt(0)).getChildAt(1);
                if (isEmpty2(sEdit.getText().toString())){
                    return false;
                }
            }
        }
        return true;
    }
}
