/*
 * Lets a shop owner create a new goods listing or edit an existing one: up to five slide photos, a
 * title, a category from a server-loaded list, one or more spec rows (name, price, stock), postage
 * and detail contents edited in a separate screen. A "gopenid" extra switches to edit mode, which
 * loads the goods from the server and fills the form; without it an empty AddGoodsData is used.
 * Photos come from the camera or a gallery picker and pass through PhotoCutActivity before
 * becoming thumbnails in photoContainer. Saving validates the form and then runs a strict chain:
 * new slide images upload one at a time, then changed detail images, then the whole goods record
 * is posted, with the steps linked through uiHandler messages.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AddGoodsData;
import com.belvalor.ddmp.bean.AddGoodsInfo;
import com.belvalor.ddmp.bean.ContentsInfo;
import com.belvalor.ddmp.bean.GoodsTreeData;
import com.belvalor.ddmp.bean.GoodsTreeInfo;
import com.belvalor.ddmp.bean.Product;
import com.belvalor.ddmp.bean.UploadFileInfo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.GetImageFromMobile;
import com.belvalor.ddmp.view.activity.GoodsDetailEditActivity;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.DisplayUtils;
import unnamed.GsonRequest;
import unnamed.ImageUploader;
import unnamed.PicassoLoader;
import unnamed.TextHelper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import unnamed.AutoLayoutHelper;

public class MicroShopAddGoodsActivity extends BaseActivity {
    /**
     * Shared TextHelper used for every emptiness check; it is assigned in onCreate before
     * initViews runs, because the validation methods depend on it.
     */
    private TextHelper stringUtil;

    private TextView saveButton;
    private ImageView addPhotoButton;
    private LinearLayout photoContainer;
    private RequestQueue requestQueue;

    /**
     * Holds the first spec row at firstSpecIndex, followed directly by extraSpecCount added rows.
     * Validation and buildProductList reach added rows as child firstSpecIndex + i, so added rows
     * must stay contiguous after the first row.
     */
    private LinearLayout specListLayout;
    private LinearLayout firstSpecLayout;
    private LinearLayout addSpecButton;
    private RelativeLayout detailEditLayout;
    private EditText titleEdit;
    private TextView categoryText;
    private EditText postageEdit;
    private EditText specNameEdit;
    private EditText priceEdit;
    private EditText stockEdit;

    private Context context;

    /**
     * Read from the "gopenid" intent extra; a non-null value puts the screen in edit mode.
     */
    private String goodsOpenId;
    /**
     * Category id of the goods being edited; loadCategoryTree uses it to preselect the picker and
     * fill the category text.
     */
    private String categoryId;
    private ConfirmDialog4 loadingDialog;
    private ConfirmDialog4 permissionDialog;
    private ConfirmDialog4 exitDialog;
    private Dialog photoChoiceDialog, categoryDialog;
    private ScrollerNumberPicker categoryPicker;

    /**
     * Record that is finally posted. It starts empty for new goods and is replaced by the server's
     * copy in edit mode, so in edit mode it stays null until the detail response arrives.
     */
    private AddGoodsData goodsData;
    /**
     * Category list from the server. Its order matches the picker entries, so the picker's
     * selected index is also an index into this list.
     */
    private List<GoodsTreeData> categoryTree;
    /**
     * Local paths returned by the gallery picker; they are cropped one after another during the
     * gallery result loop.
     */
    private ArrayList<String> selectedPhotoPaths;
    /**
     * Detail content items, from the server or from the detail edit screen. The image collection
     * and URL assignment steps both walk this list in the same order.
     */
    private ArrayList<ContentsInfo> contentsInfos;

    /**
     * Pixel sizes derived from dp values in initViews; itemWidth is the side of each square
     * thumbnail, sized so five fit in one row.
     */
    private int itemSpacing;
    private int horizontalPadding;
    private int itemWidth;
    /**
     * Index of the first spec row inside specListLayout, captured once so added rows can be
     * located relative to it.
     */
    private int firstSpecIndex;
    /**
     * extraSpecCount counts spec rows added after the first; photoCount counts slide thumbnails in
     * photoContainer, not including the add button.
     */
    private int extraSpecCount = 0, photoCount = 0;

    private boolean isNewGoods = false;

    /**
     * Cropped image paths gathered during one gallery or camera crop sequence; they become
     * thumbnails and the list is cleared when the final crop result arrives.
     */
    private ArrayList<String> pendingPhotoPaths = new ArrayList<String>();

    /**
     * Server URLs of newly uploaded slide images, in upload order; appended after the kept
     * existing URLs when the goods are posted.
     */
    private Vector<String> uploadedSlideUrls = new Vector<>();

    /**
     * Local paths of changed detail images waiting for upload, in the order they appear in
     * contentsInfos.
     */
    private Vector<String> pendingContentImages = new Vector<>();
    /**
     * Server URLs of slide images loaded in edit mode that the user has not deleted; deleting a
     * loaded thumbnail removes its URL here.
     */
    private List<String> existingSlideUrls = new ArrayList<>();
    /**
     * Local paths of slide images added in this session, read from the tags of new thumbnail views
     * just before upload.
     */
    private List<String> newSlidePaths = new ArrayList<>();
    /**
     * Upload results for pendingContentImages; entry i is the URL for pending path i.
     */
    private List<String> uploadedContentUrls = new ArrayList<>();

    /**
     * Path of the file the camera writes into; the crop step (directly or after the 114 permission
     * grant) reads it.
     */
    private String cameraImagePath;

    /**
     * Request codes that route onActivityResult; the gallery code is also reused for intermediate
     * crops in the multi-photo loop.
     */
    private final int cameraRequestCode = 2,
            galleryRequestCode = 3,
            cropRequestCode = 4,
            extraRequestCode = 5,
            detailEditRequestCode = 6;

    /**
     * Message codes for uiHandler: one posts the goods record, the other starts the detail image
     * uploads.
     */
    private final int refreshMessage = 7,
            uploadContentMessage = 8;

    /**
     * Positions in newSlidePaths and pendingContentImages of the next file to upload; submitGoods
     * resets both to 0.
     */
    private int newSlideUploadIndex = 0, contentUploadIndex = 0;

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper. Upload callbacks send messages here instead of calling the next stage
     * directly, which moves each stage onto the main thread in a fresh loop turn.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshMessage:
                    uploadGoodsData();
                    break;
                case uploadContentMessage:
                    uploadContentImages();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The request queue is created before initViews because initViews may immediately start
        // the detail or category requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_micro_shop_add_goods);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        if (stringUtil == null)
            stringUtil = TextHelper.getInstance();
        //初始化控件
        initViews();
        //初始化离开添加商品判断dialog
        showLeaveConfirmDialog();
    }

    /**
     * Binds views, sizes the photo row, attaches input filters to the numeric fields and chooses
     * new or edit mode from the intent extras.
     */
    private void initViews() {
        AppUtils.setTranslucentStatusBar(MicroShopAddGoodsActivity.this, findViewById(R.id.title_layout),
                R.color.transparent_color);
        saveButton = findViewById(R.id.title_function);
        photoContainer = findViewById(R.id.layout_photo_container);
        addPhotoButton = findViewById(R.id.btn_photo_add);
        specListLayout = findViewById(R.id.layout_spec_container);
        firstSpecLayout = findViewById(R.id.layout_spec_first);
        addSpecButton = findViewById(R.id.layout_add_spec);
        detailEditLayout = findViewById(R.id.layout_detail_edit);
        titleEdit = findViewById(R.id.et_goods_title);
        categoryText = findViewById(R.id.et_category);
        postageEdit = findViewById(R.id.et_postage);
        specNameEdit = findViewById(R.id.et_product_spec_name);
        priceEdit = findViewById(R.id.et_product_price);
        stockEdit = findViewById(R.id.et_product_stock);

        // Converts 10 dp and 15 dp to pixels with the current display density.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        // Posted so it runs after layout, when the container width is known. With a 1080 px
        // container, 45 px padding on each side and 30 px spacing, itemWidth = (1080 - 90 - 120) /
        // 5 = 174 px.
        photoContainer.post(new Runnable() {
            @Override
            public void run() {
                itemWidth = (photoContainer.getMeasuredWidth() - photoContainer.getPaddingLeft()
                        - photoContainer.getPaddingRight() - itemSpacing * 4) / 5;
                addPhotoButton.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            }
        });


        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        // Must run before any spec row is added, because added rows are inserted after this index.
        firstSpecIndex = specListLayout.indexOfChild(firstSpecLayout);

        findViewById(R.id.back).setOnClickListener(new ViewClickListener());
        addSpecButton.setOnClickListener(new ViewClickListener());
        addPhotoButton.setOnClickListener(new ViewClickListener());
        detailEditLayout.setOnClickListener(new ViewClickListener());
        categoryText.setOnClickListener(new ViewClickListener());
        saveButton.setOnClickListener(new ViewClickListener());

        // Price gets both the decimal formatter and a range watcher; stock gets only the range
        // watcher, so it is not limited to two decimals here.
        addDecimalFormatter(postageEdit);
        //第一行规格的价钱 限制 两位小数
        addDecimalFormatter(priceEdit);
        //第一行规格的价钱 限制 4 位整数 两位小数
        priceEdit.addTextChangedListener(createPriceWatcher(priceEdit, 4));
        //第一行规格的库存 限制 5 位整数
        stockEdit.addTextChangedListener(createPriceWatcher(stockEdit, 5));
        //运费 限制 3 位整数 两位小数
        postageEdit.addTextChangedListener(createPriceWatcher(postageEdit, 3));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            if (bundle.getString("gopenid") != null) {
                goodsOpenId = bundle.getString("gopenid");
            }
        // In edit mode the category list is requested only after the detail response, so
        // categoryId is already known when the picker is filled.
        if (goodsOpenId != null) {
            isNewGoods = false;
            ((TextView) findViewById(R.id.title_text)).setText("编辑商品");
            loadGoodsDetail();
        } else {
            isNewGoods = true;
            ((TextView) findViewById(R.id.title_text)).setText("新增商品");
            goodsData = new AddGoodsData();
            loadCategoryTree();
        }

    }

    //加载要编辑的商品的详细信息
    private void loadGoodsDetail() {
        // Shows the loading dialog, requests the goods by gopenid, and on code 10000 stores the
        // record, its category id and contents, then loads the category list and fills the form.
        // For other codes it only hides the dialog; a network error also shows the server error
        // hint.
        if (loadingDialog == null)
            loadingDialog = new ConfirmDialog4(context);
        loadingDialog.show();
        Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("gopenid", goodsOpenId);
        GsonRequest<AddGoodsInfo> request = new GsonRequest<AddGoodsInfo>(ApiUrls.supportGoodsInfo,
                AddGoodsInfo.class, new Response.Listener<AddGoodsInfo>() {
            @Override
            public void onResponse(AddGoodsInfo data) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (data.getResult().getCode() == 10000) {
                    goodsData = data.getData();
                    if (goodsData != null) {
                        categoryId = goodsData.getGcid();
                        contentsInfos = goodsData.getContents_info();
                        Log.e("ssssssssssssssss",goodsData.getContents_info().toString());

                        loadCategoryTree();
                        fillGoodsData();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                showHintDialog(context.getResources().getString(R.string.error_server));
            }
        }, params, context);
        requestQueue.add(request);

    }

    /**
     * Requests the category list. On code 10000 with a non-null list it builds the picker dialog,
     * fills the names and preselects the item whose id equals categoryId (also writing its name
     * into the category field), or index 0 when there is no categoryId. Errors are ignored, so
     * categoryDialog stays null.
     */
    private void loadCategoryTree() {
        final Map<String, String> topicParams = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<GoodsTreeInfo> request = new GsonRequest<GoodsTreeInfo>(ApiUrls.supportGoodsTree,
                GoodsTreeInfo.class, new Response.Listener<GoodsTreeInfo>() {
            @Override
            public void onResponse(GoodsTreeInfo data) {
                if (data.getResult().getCode() == 10000) {
                    categoryTree = data.getData().getList();
                    if (categoryTree != null) {
                        initCategoryPicker();
                        categoryPicker.setData(getCategoryNames((List) categoryTree));
                        if (categoryId != null) {
                            for (GoodsTreeData item : categoryTree)
                                if (categoryId.equals(item.getId())) {
                                    categoryText.setText(String.valueOf(item.getName()));
                                    // indexOf is valid as a picker position because
                                    // getCategoryNames keeps the list order.
                                    categoryPicker.setDefault(categoryTree.indexOf(item));
                                    break;
                                }
                        } else
                            categoryPicker.setDefault(0);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, topicParams, context);
        requestQueue.add(request);
    }

    //填充商品数据进编辑界面
    private void fillGoodsData() {
        // Each slide URL becomes a thumbnail inserted at position photoCount - 1, which keeps the
        // add button last. The fifth thumbnail gets no right margin and hides the add button. The
        // URL goes on the delete button's tag, not on the thumbnail, so collectNewSlidePaths does
        // not upload it again and a delete can remove it from existingSlideUrls.
        ArrayList<String> photoUrls = goodsData.getSlide_img();
        Log.e("轮播图++++++++",photoUrls.toString());
        RelativeLayout photoItem;
        LinearLayout.LayoutParams itemParams;
        ImageView photoImage, deleteButton;
        String url = null;
        // 遇到第一个空地址即停止
        for (int i = 0; i < photoUrls.size() && !stringUtil.isEmpty(photoUrls.get(i)); i++) {
            url = photoUrls.get(i);
            existingSlideUrls.add(url);
            photoCount++;
            photoItem = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.layout_photo_item, null);
            itemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            if (photoCount != 5)
                itemParams.rightMargin = itemSpacing;
            else
                addPhotoButton.setVisibility(View.GONE);
            photoItem.setLayoutParams(itemParams);
            photoImage = photoItem.findViewById(R.id.iv_photo);
            deleteButton = photoItem.findViewById(R.id.iv_photo_delete);
            deleteButton.setTag(url);
            // The response can arrive before the posted width measurement has run, leaving
            // itemWidth 0; the screen width minus twice the horizontal padding is used instead.
            if (itemWidth == 0) {
                itemWidth = (DisplayUtils.getScreenWidth(context)
                        - horizontalPadding - horizontalPadding - itemSpacing * 4) / 5;
                addPhotoButton.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            }
            PicassoLoader.loadImageResized(context, url, photoImage, itemWidth, itemWidth);
            deleteButton.setOnClickListener(new ViewClickListener());
            this.photoContainer.addView(photoItem, photoCount - 1);

        }

        //填充商品标题
        titleEdit.setText(String.valueOf(goodsData.getTitle()));
        // Puts the cursor at the end of the loaded title.
        titleEdit.setSelection(goodsData.getTitle().length());

        // 填充规格相关项目
        ArrayList<Product> productList = goodsData.getProduct();

        //取出productList最后一项，并填入第一行
        Product product = productList.get(productList.size() - 1);
        specNameEdit.setText(String.valueOf(product.getSpec_name()));
        priceEdit.setText(String.valueOf(product.getPrice()));
        stockEdit.setText(String.valueOf(product.getStock()));
        ((LinearLayout) specNameEdit.getParent().getParent()).setTag(product);

        //如果productList长度大于1，就把product添加到指定位置
        if (productList.size() > 1)
            for (int i = productList.size() - 2; i >= 0; i--) {
                LinearLayout specLayout = addSpecRow(productList.get(i));
                EditText nameEdit = (EditText) ((LinearLayout) specLayout.getChildAt(0)).getChildAt(1);
                EditText priceEdit = (EditText) ((LinearLayout) specLayout.getChildAt(2)).getChildAt(1);
                EditText stockEdit = (EditText) ((LinearLayout) specLayout.getChildAt(4)).getChildAt(1);

                nameEdit.setText(String.valueOf(productList.get(i).getSpec_name()));
                priceEdit.setText(String.valueOf(productList.get(i).getPrice()));
                stockEdit.setText(String.valueOf(productList.get(i).getStock()));
            }

        //填充运费
        postageEdit.setText(String.valueOf(goodsData.getPostage()));
    }

    /**
     * Builds, but does not show, a bottom dialog holding the category picker. OK copies the
     * selected text into the category field; the saved gcid is read later from the picker's
     * selected index, not from that text.
     */
    private void initCategoryPicker() {
        categoryDialog = new Dialog(context, R.style.photoSelectDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_category_select, null);
        categoryPicker = view.findViewById(R.id.np_category_picker);
        // 设置选择器上方的确定和取消按钮
        View okay = view.findViewById(R.id.tv_ok),
                cancel = view.findViewById(R.id.tv_cancel);
        // 定义确定动作
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
                //获取当前选中项的 text
                categoryText.setText(String.valueOf(categoryPicker.getSelectedText()));
            }
        });
        // 定义取消动作
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });

        // 定义弹出框显示的位置和大小
        Window window = categoryDialog.getWindow();
        // The content view is set before the layout adapter scales the picker and root view, and
        // the window is pinned to the bottom at full width.
        window.setContentView(view);
        AutoLayoutHelper.getInstance().adapt(categoryPicker);
        AutoLayoutHelper.getInstance().adapt(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the two-button dialog shown on back or exit. Confirm dismisses it and finishes
     * without saving; cancel dismisses it and starts submitGoods, which runs validation and the
     * full upload chain.
     */
    private void showLeaveConfirmDialog() {
        exitDialog = new ConfirmDialog4(context, getResources().getString(R.string.dialog_title),
                2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
                submitGoods();
            }
        });
        TextView leaveContent = new TextView(context);
        leaveContent.setText(getResources().getString(R.string.micro_shop_save_edit));
        leaveContent.setGravity(Gravity.CENTER_HORIZONTAL);
        exitDialog.addContent(leaveContent);
        exitDialog.setConfirmText(getResources().getString(R.string.confirm_yes));
        exitDialog.setCancelText(getResources().getString(R.string.confirm_no));
        // The dialog is only built here; onBackPressed and the back button show it when
        // shouldConfirmExit returns true.
        exitDialog.dismiss(); // 隐藏窗口，由用户控制显示
    }

    /**
     * Checks fields in a fixed order and shows the hint for the first one that fails.
     * photoContainer also holds the add button, so fewer than two children means no photo has been
     * added.
     */
    private boolean validateForm() {
        if (photoContainer.getChildCount() < 2) {
            showHintDialog("请添加商品图片!");
            return false;
        }
        if (stringUtil.isEmpty(titleEdit.getText().toString())) {
            showHintDialog("请添加商品标题!");
            return false;
        }
        if (!validateSpecNames()) {
            showHintDialog("请输入商品型号!");
            return false;
        }
        //检查标准商品价格项是否填写
        if (!validatePrices()) {
            showHintDialog("请添加商品价格!");
            return false;
        }
        //检查商品库存项是否填写
        if (!validateStocks()) {
            showHintDialog("请添加商品库存!");
            return false;
        }
        //检查商品分类项是否填写
        if (stringUtil.isEmpty(categoryText.getText().toString())
                || "请选择商品分类".equals(categoryText.getText().toString())) {
            showHintDialog("请选择分类!");
            return false;
        }
        //检查商品运费项是否填写
        if (stringUtil.isEmpty(postageEdit.getText().toString()))
            goodsData.setPostage("");
        // Counts characters that are '0' or '.'; when every character is one of them ("0.00" gives
        // 4 of 4, "" gives 0 of 0) postage is treated as none. "10.5" gives 2 of 4 and is kept.
        int check = 0;
        String str = postageEdit.getText().toString();
        for (int m = 0; m < str.length(); m++) {
            if ("0".equals(String.valueOf(str.charAt(m))) || ".".equals(String.valueOf(str.charAt(m)))) {
                check++;
            }
        }
        if (check == str.length())
            goodsData.setPostage("");
        //检查商品详情项是否填写
        if (goodsData == null
                || goodsData.getContents_info() == null
                || goodsData.getContents_info().size() == 0) {
            showHintDialog("请添加商品详情!");
            return false;
        }
        return true;
    }

    //判断是否需要 返回或关闭 时提示用户保存
    private boolean shouldConfirmExit() {
        if (isNewGoods) {
            boolean noPhotos, titleEmpty, specNameMissing, priceMissing, stockMissing, categoryUnset;
            noPhotos = photoContainer.getChildCount() < 2;
            titleEmpty = stringUtil.isEmpty(titleEdit.getText().toString());
            specNameMissing = !validateSpecNames();
            priceMissing = !validatePrices();
            stockMissing = !validateStocks();
            // 分类项判断是否用户未编辑
            categoryUnset = (stringUtil.isEmpty(categoryText.getText().toString())
                    || "请选择商品分类".equals(categoryText.getText().toString()));
            // 运费项判断是否用户未编辑
            boolean postageEmpty = stringUtil.isEmpty(postageEdit.getText().toString());
            // 商品详情项判断是否用户未编辑
            boolean detailsUnset = (goodsData == null
                    || goodsData.getContents_info() == null);
            return !(noPhotos && titleEmpty && specNameMissing && priceMissing && stockMissing && categoryUnset && postageEmpty && detailsUnset);
        }
        return true;
    }

    /**
     * Creates a new bottom dialog on each call; its three buttons are routed through
     * ViewClickListener by id.
     */
    private void showPhotoChoiceDialog() {
        photoChoiceDialog = new Dialog(context, R.style.photoSelectDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_photo_choice, null);
        Window window = photoChoiceDialog.getWindow();
        // 设置窗口的位置和大小
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 添加点击事件
        view.findViewById(R.id.dialog_btn_take_photo).setOnClickListener(new ViewClickListener());
        view.findViewById(R.id.dialog_btn_choose_photo).setOnClickListener(new ViewClickListener());
        view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new ViewClickListener());
        photoChoiceDialog.show();

    }

    /**
     * One click handler for every clickable view, including views inside dialogs, thumbnails and
     * added spec rows. Views are told apart only by id, so all delete buttons of one kind share
     * one case.
     */
    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_photo_add:
                    showPhotoChoiceDialog();
                    break;
                case R.id.dialog_btn_take_photo:
                    // On Android 6.0 and later a missing camera permission is requested with code
                    // 112, and the grant handler then calls takePhoto; the chooser closes in
                    // either case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    112);
                        } else
                            takePhoto();
                    } else
                        takePhoto();
                    photoChoiceDialog.dismiss();
                    break;
                case R.id.dialog_btn_choose_photo:
                    photoChoiceDialog.dismiss();
                    // Storage permission is requested with code 113 before opening the picker; the
                    // grant handler opens it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, 113);
                        } else {
                            pickPhotoFromGallery();
                        }
                    } else {
                        pickPhotoFromGallery();
                    }
                    break;
                case R.id.dialog_btn_cancel:
                    photoChoiceDialog.dismiss();
                    break;
                //删除轮播图片
                case R.id.iv_photo_delete:
                    // Removing any thumbnail leaves fewer than five, so the add button is shown
                    // again. Only loaded thumbnails carry a URL tag on the delete button; a new
                    // thumbnail's path lives on the removed view itself, so it disappears with it.
                    if (photoCount <= 5)
                        addPhotoButton.setVisibility(View.VISIBLE);

                    photoContainer.removeView((RelativeLayout) view.getParent());
                    photoCount--;
                    if (view.getTag() != null && !isNewGoods)
                        existingSlideUrls.remove(view.getTag().toString());
                    break;
                case R.id.title_function:
                    // Any exception thrown during validation or the start of the upload chain is
                    // shown as an upload failure instead of crashing the screen.
                    try {
                        submitGoods();
                    } catch (Exception e) {
                        showHintDialog("上传失败,请重试!");
                        e.printStackTrace();
                    }
                    break;
                case R.id.back:
                    if (shouldConfirmExit())
                        exitDialog.show();
                    else
                        finish();
                    break;
                case R.id.layout_detail_edit:
                    // Hands the current contents to the detail editor; the edited list comes back
                    // under detailEditRequestCode.
                    Intent detailEditIntent = new Intent(context, GoodsDetailEditActivity.class);
                    if (goodsData != null)
                        detailEditIntent.putParcelableArrayListExtra("contents", goodsData.getContents_info());
                    startActivityForResult(detailEditIntent, detailEditRequestCode);
                    break;
                case R.id.layout_add_spec:
                    addSpecRow(null);
                    break;
                case R.id.iv_delete_spec:
                    // The row is two levels above its delete button. The count drops at once, but
                    // the view is removed only when the collapse animation reaches height 0.
                    LinearLayout parentLayout = ((LinearLayout) view.getParent().getParent());
                    parentLayout.measure(0, 0);
                    collapseView(parentLayout, parentLayout.getHeight());
                    extraSpecCount--;
                    break;
                case R.id.et_category:
                    // 分类数据未加载成功时弹窗尚未创建
                    if (categoryDialog != null)
                        categoryDialog.show();
                    break;
            }
        }
    }

    /**
     * Creates an empty file named after the current time in milliseconds under the camera
     * directory and asks the camera app to write the picture there. From Android 7.0 on, the file
     * is shared as a FileProvider content URI with authority "<package>.fileprovider", because
     * plain file URIs cannot be passed to other apps there.
     */
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoDir = new File(AppConstants.cameraDir);
        if (!photoDir.exists())
            photoDir.mkdirs();
        String currentTime = System.currentTimeMillis() + "";
        File photoFile = new File(photoDir, currentTime + ".jpg");
        String cameraPhotoPath = AppConstants.cameraDir + currentTime + ".jpg";
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(cameraIntent, cameraRequestCode);
        // The path is stored after launching; the crop step reads it only when the camera result
        // comes back.
        cameraImagePath = cameraPhotoPath;
    }

    /**
     * True only between opening the picker and its first result. Intermediate crop results also
     * return under the gallery code, and this flag keeps them from overwriting selectedPhotoPaths.
     */
    private boolean awaitingGalleryResult = false;

    private void pickPhotoFromGallery() {
        awaitingGalleryResult = true;
        Intent galleryIntent = new Intent(context, GetImageFromMobile.class);
        Bundle bundle = new Bundle();
        // Limits the picker to the free slots; with 2 photos already shown it may return at most
        // 3.
        bundle.putInt("number", 5 - photoCount);
        galleryIntent.putExtras(bundle);
        startActivityForResult(galleryIntent, galleryRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:
                    // Cropping needs storage access. If it has to be requested, granting it (114)
                    // starts the crop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 114);
                        } else {
                            Intent intent = new Intent(context, PhotoCutActivity.class);
                            intent.putExtra("takephoto", cameraImagePath);
                            intent.putExtra("position", 2);
                            startActivityForResult(intent, cropRequestCode);
                        }
                    } else {
                        Intent intent = new Intent(context, PhotoCutActivity.class);
                        intent.putExtra("takephoto", cameraImagePath);
                        intent.putExtra("position", 2);
                        startActivityForResult(intent, cropRequestCode);
                    }
                    break;
                // Crops the selected photos one at a time. Each returned crop path is added to
                // pendingPhotoPaths, and the next crop takes selectedPhotoPaths at index
                // pendingPhotoPaths.size(). With 3 selected: crop 0 and crop 1 return under the
                // gallery code, and crop 2 is launched with cropRequestCode because 3 == 2 + 1, so
                // its result builds the thumbnails. With one selection the first crop goes
                // straight to cropRequestCode.
                case galleryRequestCode:
                    if (data.getStringExtra("photocutpath") != null)
                        pendingPhotoPaths.add(data.getStringExtra("photocutpath"));
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (awaitingGalleryResult) {
                            awaitingGalleryResult = false;
                            selectedPhotoPaths = bundle.getStringArrayList("data");
                        }
                        if (selectedPhotoPaths != null && selectedPhotoPaths.size() > 0) {
                            Intent intent = new Intent(context, PhotoCutActivity.class);
                            intent.putExtra("position", 2);
                            intent.putExtra("takephoto", selectedPhotoPaths.get(pendingPhotoPaths.size()));
                            if (selectedPhotoPaths.size() != pendingPhotoPaths.size() + 1 &&
                                    pendingPhotoPaths.size() != 4)
                                startActivityForResult(intent, galleryRequestCode);
                            else
                                startActivityForResult(intent, cropRequestCode);
                        }
                    }
                    break;
                case cropRequestCode:
                    // Adds the last crop, then turns every pending path into a thumbnail. The
                    // local path goes on the thumbnail's tag, which marks it for upload in
                    // collectNewSlidePaths.
                    if (data.getStringExtra("photocutpath") != null)
                        pendingPhotoPaths.add(data.getStringExtra("photocutpath"));
                    RelativeLayout photoItem;
                    LinearLayout.LayoutParams itemParams;
                    Bitmap cameraBitmap;
                    ImageView photoImage, deleteButton;
                    // photoCount goes up only when a bitmap loads, so the count matches the number
                    // of items shown.
                    for (int j = 0; j < pendingPhotoPaths.size(); j++) {
                        cameraBitmap = BitmapLoader.loadBitmap(pendingPhotoPaths.get(j));
                        if (cameraBitmap != null) {
                            photoCount++;
                            photoItem = (RelativeLayout) LayoutInflater.from(context)
                                    .inflate(R.layout.layout_photo_item, null);
                            itemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                            if (photoCount != 5)
                                itemParams.rightMargin = itemSpacing;
                            else
                                addPhotoButton.setVisibility(View.GONE);
                            photoItem.setLayoutParams(itemParams);
                            photoImage = photoItem.findViewById(R.id.iv_photo);
                            deleteButton = photoItem.findViewById(R.id.iv_photo_delete);
                            photoItem.setTag(pendingPhotoPaths.get(j));
                            photoImage.setImageBitmap(cameraBitmap);
                            deleteButton.setOnClickListener(new ViewClickListener());
                            // Inserted at photoCount - 1 so new thumbnails follow the existing
                            // ones and stay before the add button.
                            this.photoContainer.addView(photoItem, photoCount - 1);
                        }
                    }
                    pendingPhotoPaths.clear();
                    break;
                case detailEditRequestCode:
                    // An edited list replaces both contentsInfos and the record's contents, so
                    // validation and upload see the same list.
                    Bundle bun = data.getExtras();
                    if (bun != null) {
                        ArrayList<ContentsInfo> edit = bun.getParcelableArrayList("contents");
                        if (edit != null) {
                            contentsInfos = edit;
                            goodsData.setContents_info(edit);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Resumes the step that asked for permission: 112 takes the photo, 113 opens the picker,
        // 114 starts cropping the photo just taken; a refusal shows a notice instead.
        switch (requestCode) {
            case 112:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showNoticeDialog("相机");
                }
                break;
            case 113:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoFromGallery();
                } else {
                    showPermissionDeniedDialog("WR");
                }
                break;
            case 114:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(context, PhotoCutActivity.class);
                    intent.putExtra("takephoto", cameraImagePath);
                    intent.putExtra("position", 2);
                    startActivityForResult(intent, cropRequestCode);
                } else {
                    showPermissionDeniedDialog("WR");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a one-button permission notice whose text depends on the operation key: "CAMERA"
     * picks the camera text, "WR" the read-storage text, and anything else the general storage
     * text. Both buttons only dismiss it.
     */
    private void showPermissionDeniedDialog(String operation) {
        permissionDialog = new ConfirmDialog4(context, getResources().getString(R.string.dialog_title),
                1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
            }

            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }
        });
        TextView deniedContent = new TextView(context);
        if ("CAMERA".equals(operation)) {
            deniedContent.setText(getResources().getString(R.string.permission_camera_denied));
        } else if ("WR".equals(operation)) {
            deniedContent.setText(getResources().getString(R.string.permission_read_storage_denied));
        } else
            deniedContent.setText(getResources().getString(R.string.permission_storage_denied));
        deniedContent.setTextColor(getResources().getColor(R.color.text_dark));
        deniedContent.setGravity(Gravity.CENTER);
        permissionDialog.addContent(deniedContent);
    }

    /**
     * Keeps the tree order so picker indexes match tree indexes; null input gives an empty list.
     */
    private ArrayList<String> getCategoryNames(List<GoodsTreeData> data) {
        ArrayList<String> names = new ArrayList<>();
        if (data != null)
            for (GoodsTreeData item : data)
                names.add(item.getName());
        return names;
    }

    /**
     * Copies the Vector into a new list so the post step iterates a snapshot of the uploaded URLs.
     */
    private ArrayList<String> copyToArrayList(Vector<String> data) {
        ArrayList<String> list = new ArrayList<>();
        if (data != null)
            for (String item : data)
                list.add(item);
        return list;
    }

    /**
     * Requires a non-empty name in the first row and in every added row, read from child 1 of each
     * row's child 0.
     */
    private boolean validateSpecNames() {
        String str = specNameEdit.getText().toString();
        if (stringUtil.isEmpty(str)) {
            return false;
        }
        if (extraSpecCount != 0)
            for (int i = 1; i <= extraSpecCount; i++) {
                EditText edit = (EditText)
                        ((LinearLayout) ((LinearLayout) specListLayout.getChildAt(firstSpecIndex + i)).getChildAt(0)).getChildAt(1);
                if (stringUtil.isEmpty(edit.getText().toString()))
                    return false;
            }
        return true;
    }

    /**
     * The first row rejects an empty price or exactly "0"; added rows, read from child 2, reject
     * only an empty price.
     */
    private boolean validatePrices() {
        String str = priceEdit.getText().toString();
        if (stringUtil.isEmpty(str) || str.equals("0")) {
            return false;
        }
        if (extraSpecCount != 0)
            for (int i = 1; i <= extraSpecCount; i++) {
                EditText edit = (EditText)
                        ((LinearLayout) ((LinearLayout) specListLayout.getChildAt(firstSpecIndex + i)).getChildAt(2)).getChildAt(1);
                if (stringUtil.isEmpty(edit.getText().toString()))
                    return false;
            }
        return true;
    }

    /**
     * Stock is read from child 4 of each added row; empty or exactly "0" fails in every row.
     */
    private boolean validateStocks() {
        String str = stockEdit.getText().toString();
        if (stringUtil.isEmpty(str) || str.equals("0")) {
            return false;
        }
        if (extraSpecCount != 0)
            for (int i = 1; i <= extraSpecCount; i++) {
                EditText edit = (EditText)
                        ((LinearLayout) ((LinearLayout) specListLayout.getChildAt(firstSpecIndex + i)).getChildAt(4)).getChildAt(1);
                str = edit.getText().toString();
                if (stringUtil.isEmpty(str) || str.equals("0"))
                    return false;
            }
        return true;
    }

    /**
     * Normalizes decimal input as it is typed: a leading "." becomes "0.", more than two decimals
     * are cut ("12.345" becomes "12.34"), and a leading zero followed by a digit keeps only the
     * zero ("05" becomes "0"). Each setText fires this watcher again, and the second pass finds
     * the text already normalized.
     */
    private void addDecimalFormatter(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //非法操作，输入点，还原为0.x格式
                if (start > 0) {
                    if (s.toString().charAt(0) == '.') {
                        String fixed = "0" + s.toString();
                        editText.setText(fixed);
                    }
                }
                //输入的数字 格式整理
                if (s.toString().contains(".")) {
                    //第一位小数位置限制 小数点后面有两位数字
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = ("0" + s);
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same prompt rule as the title bar back button.
        if (shouldConfirmExit())
            exitDialog.show(); // 由于自行创建了dialog对象并控制显示方式，所以使用show
        else
            super.onBackPressed();
    }

    /**
     * Inflates a spec row, moves its add button to the left, shows its delete button and attaches
     * the decimal formatter to its price and stock fields (the range watchers are not attached).
     * The insert index puts it directly after the last added row, which is what the index-based
     * readers expect. A Product is tagged only in edit mode, so its id survives saving.
     */
    private LinearLayout addSpecRow(Product product) {
        LinearLayout addNewSpec = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_goods_spec_add, specListLayout, false);
        LinearLayout deleteButton = addNewSpec.findViewById(R.id.iv_delete_spec);
        LinearLayout addSpecButton = addNewSpec.findViewById(R.id.layout_add_spec);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) addSpecButton.getLayoutParams();
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addSpecButton.setLayoutParams(buttonParams);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new ViewClickListener());
        addSpecButton.setOnClickListener(new ViewClickListener());
        addDecimalFormatter((EditText) ((LinearLayout) addNewSpec.getChildAt(2)).getChildAt(1));
        addDecimalFormatter((EditText) ((LinearLayout) addNewSpec.getChildAt(4)).getChildAt(1));
        specListLayout.addView(addNewSpec, firstSpecIndex + extraSpecCount + 1);
        extraSpecCount++;
        // measure(0, 0) gives the row's natural height, which is the target of the expand
        // animation.
        addNewSpec.measure(0, 0);
        expandView(addNewSpec, addNewSpec.getMeasuredHeight());

        if (product != null)
            addNewSpec.setTag(product);

        return addNewSpec;
    }

    /**
     * Animates the height from 0 to viewHeight over 500 ms by rewriting the height in the layout
     * params on each frame; setLayoutParams makes the parent lay it out again.
     */
    private void expandView(final View view, int viewHeight) {
        // 设置动画参数
        ValueAnimator va = ValueAnimator.ofInt(0, viewHeight);
        va.setDuration(500);

        view.setVisibility(View.VISIBLE);
        // 设置动画效果
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        // 开始动画
        va.start();
    }

    /**
     * Shrinks the height to 0 over 500 ms, then hides the view and removes it from the spec list
     * on the final frame.
     */
    private void collapseView(final View view, int viewHeight) {
        // 设置动画参数
        ValueAnimator va = ValueAnimator.ofInt(viewHeight, 0);
        va.setDuration(500);

        // 设置动画效果
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
                if (value == 0) {
                    view.setVisibility(View.GONE);
                    specListLayout.removeView(view);  // 动画结束后移除view
                }
            }
        });
        // 开始动画
        va.start();
    }

    /**
     * Builds products in screen order: the first row, then added rows top to bottom. New goods get
     * fresh Products with an empty id. In edit mode the first row reuses its tagged Product, and
     * added rows reuse their tag when present, so loaded [A, B, C] shown as C, B, A is sent back
     * as [C, B, A] with ids kept.
     */
    private ArrayList<Product> buildProductList() {
        ArrayList<Product> productList = new ArrayList<>();

        if (isNewGoods) {
            Product mainProduct = new Product();
            mainProduct.setId("");
            mainProduct.setStock(stockEdit.getText().toString());
            mainProduct.setPrice(priceEdit.getText().toString());
            mainProduct.setSpec_name(specNameEdit.getText().toString());
            productList.add(mainProduct);
        } else {
            Product mainProduct = (Product) ((LinearLayout) priceEdit.getParent().getParent()).getTag();
            mainProduct.setStock(stockEdit.getText().toString());
            mainProduct.setPrice(priceEdit.getText().toString());
            mainProduct.setSpec_name(specNameEdit.getText().toString());
            productList.add(mainProduct);
        }

        if (extraSpecCount != 0)
            for (int i = 1; i <= extraSpecCount; i++) {
                LinearLayout layout = (LinearLayout) specListLayout.getChildAt(firstSpecIndex + i);
                EditText specNameEdit = (EditText)
                        ((LinearLayout) layout.getChildAt(0)).getChildAt(1);
                EditText priceEdit = (EditText)
                        ((LinearLayout) layout.getChildAt(2)).getChildAt(1);
                EditText stockEdit = (EditText)
                        ((LinearLayout) layout.getChildAt(4)).getChildAt(1);
                Product product = (Product) layout.getTag();
                if (product != null) {
                    product.setStock(stockEdit.getText().toString());
                    product.setPrice(priceEdit.getText().toString());
                    product.setSpec_name(specNameEdit.getText().toString());
                } else {
                    product = new Product();
                    product.setId("");
                    product.setStock(stockEdit.getText().toString());
                    product.setPrice(priceEdit.getText().toString());
                    product.setSpec_name(specNameEdit.getText().toString());
                }
                productList.add(product);
            }
        return productList;
    }


    /**
     * Does nothing when validation fails. Otherwise it resets the upload indexes and result lists
     * so a retry after a failed upload starts clean, shows the loading dialog, gathers the files
     * to upload, and either posts at once or starts the slide uploads.
     */
    private void submitGoods() {
        if (validateForm()) {
            newSlideUploadIndex = 0;
            contentUploadIndex = 0;
            uploadedSlideUrls.clear();
            pendingContentImages.clear();
            uploadedContentUrls.clear();
            if (loadingDialog == null)
                loadingDialog = new ConfirmDialog4(context);
            loadingDialog.show();
            collectNewSlidePaths();//收集新增轮播图片的本地路径
            collectContentImages();//收集商品详情中有改动的图片

            if (newSlidePaths.size() <= 0 && pendingContentImages.size() <= 0) {
                //都没有，直接上传商品全部信息
                uploadGoodsData();
            } else {
                //先传轮播图片，然后传商品详情图片，最后上传商品全部信息
                uploadNewSlideImages();
            }
        }
    }

    /**
     * Final stage of the save chain. Slide URLs are the kept existing ones followed by the newly
     * uploaded ones, so loaded images stay in front. gcid comes from the picker index into
     * categoryTree, and uploaded detail URLs are written into contentsInfos before it is
     * serialized.
     */
    private void uploadGoodsData() {
        ArrayList<String> slideUrls = new ArrayList<>();
        if (isNewGoods){
            goodsData.setId("");
        } else {
            // 编辑时保留的原有轮播图被加入slideUrls
            for (String existingUrl : existingSlideUrls) {
                slideUrls.add(existingUrl);
            }
        }

        for (String newUrl : copyToArrayList(uploadedSlideUrls)) {
            slideUrls.add(newUrl);
        }

        goodsData.setTitle(titleEdit.getText().toString()); // 标题部分
        goodsData.setSlide_img(slideUrls); //轮播图部分
        goodsData.setGcid(categoryTree.get(categoryPicker.getSelected()).getId());//商品分类
        String postage = postageEdit.getText().toString();
        // Removing every '0' and '.' leaves nothing for "", "0" or "0.00", which are sent as "",
        // while "10.00" leaves "1" and is sent unchanged.
        goodsData.setPostage(postage.replace("0", "").replace(".", "").isEmpty() ? "" : postage); //运费
        goodsData.setProduct(buildProductList()); //商品型号、规格-全部信息

        // 把上传后的详情图片URL写回商品详情
        assignContentUrls();
        goodsData.setContents_info(contentsInfos); //商品详情

        //组装上传参数
        final Map<String, String> argMap = CommonParamsBuilder.buildCommonParams(context);
        //id-商品id
        argMap.put("id", goodsData.getId());
        //title
        argMap.put("title", goodsData.getTitle());
        // Slide URLs are sent as one comma-joined string; contents and products are sent as Gson
        // JSON arrays.
        argMap.put("img", joinWithComma(goodsData.getSlide_img()));
        //商品分类
        argMap.put("gcid", goodsData.getGcid());
        //运费
        argMap.put("postage", goodsData.getPostage());
        //商品详情contents
        String gsonStr = new Gson().toJson(goodsData.getContents_info());
        argMap.put("contents", gsonStr);
        //规格型号
        argMap.put("product", new Gson().toJson(goodsData.getProduct()));

        Log.e("ssssssssssss--id",argMap.get("id"));
        Log.e("ssssssssssss--title",argMap.get("title"));
        Log.e("ssssssssssss--gcid",argMap.get("gcid"));
        Log.e("ssssssssssss--img",argMap.get("img"));
        Log.e("ssssssssssss--postage",argMap.get("postage"));
        Log.e("ssssssssssss--contents",argMap.get("contents"));
        Log.e("ssssssssssss--product",argMap.get("product"));

        GsonRequest<AddGoodsInfo> request = new GsonRequest<AddGoodsInfo>(ApiUrls.supportGoodsAdd,
                AddGoodsInfo.class, new Response.Listener<AddGoodsInfo>() {
            @Override
            public void onResponse(AddGoodsInfo data) { //上传成功

                loadingDialog.dismiss();
                // Code 10000 counts as success: the caller gets RESULT_OK and the screen closes.
                // Any other code keeps the form open for another try.
                if (data.getResult().getCode() == 10000) {
                    showHintDialog("上传成功!");
                    setResult(RESULT_OK);
                    finish();//结束编辑页
                } else {
                    showHintDialog("上传失败!请重试!");
                }
            }
        }, new Response.ErrorListener() {  //上传失败
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                showHintDialog("上传失败!请重试!");
            }
        }, argMap, context);
        requestQueue.add(request);
    }

    //逐个上传新增的轮播图片，记录服务器返回的URL，完成后上传商品详情图片
    private void uploadNewSlideImages() {
        if (newSlidePaths.size() == 0) {
            uiHandler.sendEmptyMessage(uploadContentMessage);
            return;
        }
        String path = newSlidePaths.get(newSlideUploadIndex);
        ImageUploader.getInstance().uploadImage(MicroShopAddGoodsActivity.this, path, 2,
                new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(UploadFileInfo result) {
                if (result.getResult().getCode() == 10000) {
                    Log.e("sssssssssssssss", "图片上传成功!");
                    newSlideUploadIndex += 1;
                    uploadedSlideUrls.add(result.getData().getUrl());
                    if (newSlideUploadIndex < newSlidePaths.size()) {
                        uploadNewSlideImages();
                    } else {
                        //轮播已传完，开始传 商品详情 当中的图片
                        uiHandler.sendEmptyMessage(uploadContentMessage);
                    }
                } else {
                    loadingDialog.dismiss();
                    showHintDialog("上传失败!请重试!");
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showHintDialog("上传失败!请重试!");
            }
        });
    }

    //逐个上传商品详情中的图片，全部完成后上传商品信息
    private void uploadContentImages() {
        if (pendingContentImages.size() == 0) {
            uiHandler.sendEmptyMessage(refreshMessage);
            return;
        }
        String path = pendingContentImages.get(contentUploadIndex);
        ImageUploader.getInstance().uploadImage(MicroShopAddGoodsActivity.this, path, 2,
                new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(UploadFileInfo result) {
                if (result.getResult().getCode() == 10000) {
                    Log.e("sssssssssssssss", "图片上传成功!");
                    contentUploadIndex += 1;
                    uploadedContentUrls.add(result.getData().getUrl());
                    if (contentUploadIndex < pendingContentImages.size()) {
                        uploadContentImages();
                    } else {
                        //商品详情图片已传完，开始上传商品全部数据
                        uiHandler.sendEmptyMessage(refreshMessage);
                    }
                } else {
                    loadingDialog.dismiss();
                    showHintDialog("上传失败!请重试!");
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showHintDialog("上传失败!请重试!");
            }
        });
    }

    /**
     * Collects the str value of changed items of type "1" in list order; the URL assignment step
     * relies on that same order.
     */
    private void collectContentImages() {
        for (ContentsInfo info : contentsInfos)
            if (info.isChange() && "1".equals(info.getType()))
                pendingContentImages.add(info.getStr());
    }

    /**
     * Walks the same filter in the same order and replaces each item's str with the uploaded URL
     * at the matching position. With items [text, changed image X, unchanged image, changed image
     * Y], X gets URL 0 and Y gets URL 1. It stops once every pending image has a URL.
     */
    private void assignContentUrls() {
        int currentUrl = 0;
        for (ContentsInfo info : contentsInfos) {
            if (info.isChange() && "1".equals(info.getType())) {
                if (currentUrl == pendingContentImages.size())
                    return;
                info.setStr(uploadedContentUrls.get(currentUrl));
                currentUrl++;
            }
        }
    }

    /**
     * Joins with commas and no trailing separator: [a, b, c] gives "a,b,c"; null or empty gives
     * "".
     */
    private String joinWithComma(List<String> data) {
        String str = "";
        if (data != null)
            for (int i = 0; i < data.size(); i++)
                if (i == 0)
                    str += data.get(i);
                else
                    str += "," + data.get(i);
        return str;
    }

    /**
     * Only thumbnails added in this session carry a tag on the thumbnail view itself; loaded
     * thumbnails keep their URL on the delete button instead, and the add button is an ImageView.
     * So this collects just the new local paths, from left to right.
     */
    private void collectNewSlidePaths() {
        newSlidePaths.clear();
        for (int i = 0; i < photoContainer.getChildCount(); i++)
            if (photoContainer.getChildAt(i) instanceof RelativeLayout)
                if (photoContainer.getChildAt(i).getTag() != null)
                    newSlidePaths.add(photoContainer.getChildAt(i).getTag().toString());
    }

    /**
     * Range watcher keyed by the number of allowed integer digits: 3 allows 0.00 to 999.00, 4
     * allows 0.01 to 9999.00, 5 allows 1 to 99999. When an edit pushes the value out of range and
     * the integer part grows longer than allowed, the text reverts to the last full-length value
     * recorded in beforeTextChanged.
     */
    private TextWatcher createPriceWatcher(EditText edit, int number) {
        return new TextWatcher() {
            String minPrice, maxPrice, beforeEditText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                String beforeText = charSequence.toString();
                if (!beforeText.isEmpty()) {
                    String tempBeforeText = beforeText;
                    if (beforeText.indexOf(".") != -1)
                        tempBeforeText = beforeText.substring(0, beforeText.indexOf("."));
                    // Records the text as the rollback target only when its integer part already
                    // has the full digit count and is at least 100. Because of that, the target is
                    // at least number characters long, which the cursor reset relies on.
                    if (tempBeforeText.length() == number) {
                        if (Integer.parseInt(tempBeforeText) < 100)
                            return;
                        beforeEditText = beforeText;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String afterText = charSequence.toString();
                if (TextUtils.isEmpty(afterText))
                    return;
                switch (number) {
                    case 3:
                        minPrice = "0.00";
                        maxPrice = "999.00";
                        break;
                    case 4:
                        minPrice = "0.01";
                        maxPrice = "9999.00";
                        break;
                    case 5:
                        minPrice = "1";
                        maxPrice = "99999";
                        break;
                }
                // A lone "." counts as valid, so Double.parseDouble is never given it. Example
                // with 4 digits: typing 5 after "9999" gives "99995", which is out of range and
                // has 5 integer digits, so the field goes back to "9999".
                boolean booleanNumber = afterText.equals(".") || (Double.parseDouble(minPrice) <= Double.parseDouble(afterText)
                        && Double.parseDouble(afterText) <= Double.parseDouble(maxPrice));
                String tempAfterText = afterText;
                if (!booleanNumber) {
                    if (afterText.indexOf(".") != -1)
                        tempAfterText = afterText.substring(0, afterText.indexOf("."));
                    if (tempAfterText.length() > number) {
                        edit.setText(beforeEditText);
                        edit.setSelection(number);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Only the price watcher has the 0.01 minimum, so only a price of "0.00" is raised
                // to "0.01".
                if (charSequence.toString().equals("0.00")) {
                    if (minPrice.equals("0.01")) {
                        edit.setText(minPrice);
                        edit.setSelection(charSequence.toString().length());
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending stage messages are dropped so no save step runs after the activity is gone, and
        // the queue is stopped so queued requests are not sent.
        uiHandler.removeCallbacksAndMessages(null);
        requestQueue.stop();
    }
}
