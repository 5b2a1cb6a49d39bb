/*
 * Runs the after-sales request screen for one order: the user picks a request type, goods status
 * and reason, enters a refund amount capped by the order's price plus freight, writes a
 * description and attaches up to three photos, then submits. initViews reads the order from the
 * intent extras and computes the caps. In edit mode, loadReturnDetail refills the form from the
 * server. Each choice in the option popup goes through refreshMoneyState, which keeps the amount,
 * its hint and which fields are editable in line with the chosen type, reason and goods status. On
 * submit the photos in imageItems are uploaded one after another through callbacks, their returned
 * URLs joined into uploadedUrls, and only then does submitReturnApply send the form through the
 * Volley queue, while camera and album results arrive in onActivityResult and slow crop work runs
 * on worker threads that hand results back through messageHandler.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.bean.ReturnGoddsDescData;
import com.belvalor.ddmp.bean.ReturnGoodsDescInfo;
import com.belvalor.ddmp.bean.UploadFileInfo;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BitmapLoader;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.ImageGridAdapter;
import unnamed.ImageLoaderManager;
import unnamed.ImagePicker;
import unnamed.ImageUploader;
import unnamed.Logger2;
import unnamed.PermissionExecutor;
import unnamed.PermissionHelper2;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.PopupListAdapter;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * Acts as the click listener for the back button, the submit button, the three selector fields and
 * the buttons in both photo dialogs; onClick dispatches on the view id.
 */
public class ApplyForAfterSalesActivity extends BaseActivity implements View.OnClickListener {
    /*申请售后*/
    private ConfirmDialog4 progressDialog;//进度

    /**
     * Order state from the "state" extra, empty when absent. The value "7" together with fromType
     * "edit" locks the form to refund only, and on its own it lets validateForm skip the
     * goods-status check.
     */
    private String orderState;

    private TextView typeView, goodsTypeView, reasonView;//类型
    private EditText moneyEdit, descriptionEdit;//金额，问题描述
    private PopupWindow popupWindow;//popup弹窗
    private Context context;
    /**
     * Shared by the upload chain and the final submit. The response and error listeners dismiss
     * it, so it must exist before submitReturnApply runs; every submit path in onClick and
     * uploadImages creates it when it is null.
     */
    private ConfirmDialog4 uploadDialog;//上传进度

    private String price;//原价
    private String logistics;//运费
    private String orderSn;//订单号
    /**
     * Sum of price and logistics, for example "59.9" and "10" give 69.9; used as the cap whenever
     * freight is refundable.
     */
    private float maxRefund;//最大金额
    /**
     * maxRefund formatted through moneyFormat, for example "69.90"; written into the amount field,
     * its hint and the over-limit message.
     */
    private String maxRefundText;//最大金额
    /**
     * Goods price alone with two decimals, for example "59.90"; the cap when the reason excludes
     * freight.
     */
    private String priceText;

    /**
     * The "0.00" pattern always prints exactly two decimals, rounding with DecimalFormat's default
     * half-even mode.
     */
    private DecimalFormat moneyFormat;//转化为2位小数

    private LinearLayout sectionLayout;//金额层

    /**
     * Read from the "from" extra and defaulting to "new"; "7" means refund only with no amount
     * section, and "edit" makes loadReturnDetail fetch the earlier request.
     */
    private String fromType;//来源

    private RequestQueue requestQueue;//请求队列

    private Dialog pickerDialog;//滚动选择
    private ScrollerNumberPicker numberPicker;
    /**
     * Reused by every showNumberPicker call, which clears it before filling it with the new
     * options.
     */
    private ArrayList<String> pickerItems = new ArrayList<>();

    private GridView imageGrid;//图片列表
    private ImageGridAdapter imageAdapter;//图片适配器
    /**
     * One map per attached photo with keys "type" and "url". Type is "local_url" for files on the
     * device and "netword_url" for images restored from an earlier request, which are uploaded
     * again from the image cache. The list is shared with imageAdapter, so changes only show after
     * notifyDataSetChanged, addItem or setAdapter.
     */
    private ArrayList<HashMap<String, String>> imageItems = new ArrayList<>();

    private Dialog photoDialog;
    private Dialog imageActionDialog;
    private ConfirmDialog4 confirmDeleteDialog;
    /**
     * Cap on attached photos, checked when the add tile is tapped and used by pickPhoto to size
     * the album selection.
     */
    private int maxImageCount = 3;  // 最大图片数量
    /**
     * currentMode picks which request code a camera or album choice uses: modeAdd appends a new
     * photo, modeReplace overwrites the one at selectedIndex.
     */
    private int modeReplace = 4;
    private int modeAdd = 5;
    private int currentMode = modeAdd;
    /**
     * Request code handed to the camera or picker; set just before takePhoto or pickPhoto and
     * returned as requestCode in onActivityResult.
     */
    private int pendingRequest = -1;

    /**
     * Grid position last tapped, read by the replace, delete and preview paths; -1 until the first
     * tap.
     */
    private int selectedIndex = -1;

    /**
     * Request codes, also reused as Message.what values in messageCallback. They are final with
     * constant initializers, which is what lets them serve as case labels, and they must stay
     * distinct for both switches.
     */
    private final int requestCamera = 7;
    private final int requestCameraReplace = 8;
    private final int requestAlbum = 6;
    private final int requestAlbumReplace = 9;
    private final int requestCropAdd = 10;
    private final int requestCropReplace = 11;
    private final int requestPickPhoto = 12;
    private final int requestReplacePhoto = 13;
    /**
     * photoPath is the camera output file returned by takePhoto and is kept in the saved instance
     * state; cutPhotoPath holds the latest path from a result's "photocutpath" extra and is read
     * by the crop worker threads.
     */
    private String photoPath, cutPhotoPath;
    /**
     * Comma-joined URLs built by the upload chain; replaced with an empty buffer on any upload
     * failure and again inside each submit, so a retry starts empty.
     */
    private StringBuffer uploadedUrls = new StringBuffer();
    /**
     * Index in imageItems of the upload in flight; set back to 0 when the chain finishes or fails
     * so the next submit starts from the first photo.
     */
    private int uploadIndex = 0;

    /**
     * 声明一个Handler对象
     */
    private Handler messageHandler;
    /**
     * Runs on the main thread, so the crop worker threads post here instead of touching views
     * themselves. msg.what reuses the request-code constants. requestCamera adds the prepared map
     * through the adapter. requestCameraReplace only refreshes. requestAlbum appends a path and
     * sets the adapter again. requestAlbumReplace
     * overwrites the entry at selectedIndex.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case requestCamera: {
                    HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
                    imageAdapter.addItem(hashMap);
                    break;
                }
                case requestCameraReplace:
                    imageAdapter.notifyDataSetChanged();
                    break;
                case requestAlbum: {
                    String path = (String) msg.obj;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", "local_url");
                    hashMap.put("url", path);
                    imageItems.add(hashMap);
                    imageGrid.setAdapter(imageAdapter);
                    break;
                }
                case requestAlbumReplace:
                    HashMap<String, String> hashMap = imageItems.get(selectedIndex);
                    hashMap.put("type", "local_url");
                    hashMap.put("url", (String) msg.obj);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
            // Returning false makes Handler also call its own handleMessage, which does nothing
            // here because the Handler is not subclassed.
            return false;
        }
    };
    /**
     * Single empty option fed to the showNumberPicker call in initViews.
     */
    private String[] defaultOptions={""};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a picture taken while the activity was recreated can
        // still be added to the form.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_apply_for_after_sales);
        moneyFormat = new DecimalFormat("0.00");
        // Created on the main thread with no explicit looper, so messages and posts from the crop
        // worker threads run on the main thread where views may be touched.
        messageHandler = new Handler(messageCallback);
        context = this;
        // A queue owned by this activity alone; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the activity goes away so no further queued
        // requests are sent.
        requestQueue.stop();
        super.onDestroy();
    }

    // 初始化视图
    private void initViews() {
        // Extras carry the order number, source, goods price, freight and order state; price and
        // logistics are parsed below, so they must be present and numeric.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSn = bundle.getString("sn", "");
            fromType = bundle.getString("from", "new");
            price = bundle.getString("price");
            logistics = bundle.getString("logistics");
            orderState= bundle.getString("state","");
        }

        // One popup window shared by all three selector fields; showOptionPopup swaps its content
        // each time.
        popupWindow = new PopupWindow(context);

        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.text_title);

        titleView.setText(getResources().getString(R.string.apply_for_after_sales));

        moneyEdit = (EditText) findViewById(R.id.et_money);
        typeView = (TextView) findViewById(R.id.tv_type);
        goodsTypeView = (TextView) findViewById(R.id.tv_goods_status);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        findViewById(R.id.bt_apply).setOnClickListener(this);
        sectionLayout = (LinearLayout) findViewById(R.id.section_money);

        typeView.setOnClickListener(this);
        goodsTypeView.setOnClickListener(this);
        reasonView.setOnClickListener(this);

        //图片初始化
        imageGrid = (GridView) findViewById(R.id.publish_image);
        imageAdapter = new ImageGridAdapter(context, imageItems);
        imageGrid.setAdapter(imageAdapter);

        // fromType "7" hides the amount section and fixes the type to refund only;
        // setEnabled(false) stops further clicks on the field, and clearing the compound drawables
        // removes its selector icon.
        if (fromType.equals("7")) {
            sectionLayout.setVisibility(View.GONE);
            typeView.setText(getResources().getString(R.string.only_return_money));
            typeView.setEnabled(false);
            typeView.setCompoundDrawables(null, null, null, null);
        }

        // Editing a request whose order state is "7" gets the same refund-only lock.
        if (fromType.equals("edit") && orderState.equals("7")) {
            sectionLayout.setVisibility(View.GONE);
            typeView.setText(getResources().getString(R.string.only_return_money));
            typeView.setEnabled(false);
            typeView.setCompoundDrawables(null, null, null, null);
        }

        // The amount stays read-only until refreshMoneyState finds a type and goods status
        // combination that allows editing.
        moneyEdit.setEnabled(false);

        // Worked example: price "59.9" and logistics "10" give maxRefund 69.9, maxRefundText
        // "69.90", priceText "59.90" and freightText "10.00"; the field then shows "69.90" in
        // grey.
        maxRefund = Float.parseFloat(price) + Float.parseFloat(logistics);
        maxRefundText = moneyFormat.format(maxRefund);
        priceText = moneyFormat.format(Float.parseFloat(price));
        freightText = moneyFormat.format(Float.parseFloat(logistics));
        moneyEdit.setText("" + maxRefundText);
        moneyEdit.setTextColor(getResources().getColor(R.color.grey2));
        //选择项目
        showNumberPicker(defaultOptions,0);

        //加载旧数据
        loadReturnDetail();
        //设置监听
        setupListeners();

        //请求照片初始化
        initPhotoDialog();

        // Also assigns deleteImageView and viewPhotosView, which exist only after this call.
        initImageActionDialog();
    }

    // 设置事件监听
    private void setupListeners() {
        // A tap at the position equal to the item count is handled as the add tile: below the cap
        // it opens photoDialog in add mode, at the cap a toast names the limit. Any other position
        // opens the action dialog for that photo in replace mode.
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (position == imageItems.size()) {
                    if (imageItems.size() < maxImageCount) {
                        currentMode = modeAdd;
                        photoDialog.show();
                    } else {
                        Toast.makeText(
                                context,
                                getResources().getString(R.string.most) + maxImageCount + getResources().getString(R.string.pic),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                } else {
                    currentMode = modeReplace;
                    selectedIndex = position;
                    imageActionDialog.show();
                }
            }
        });

        // Number keyboard with a decimal point; the filter below limits what can actually be
        // typed.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Two rules: typing "." or "0" into an empty field yields "0", and once the existing text
        // has exactly two digits after a point every further insertion is dropped. For example
        // dest "12.34" gives substring ".34" of length 3, so a new character returns "". Returning
        // null keeps the input as typed.
        moneyEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if ((source.equals(".") || source.equals("0")) && dest.toString().length() == 0) {
                            //第一位不能输入.和0
                            return "0";
                        }

                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            if (dest.toString().substring(index).length() == 3) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
        });

        // On focus loss a blank field or a lone "." becomes "0"; otherwise the value is clamped
        // with the same caps as validateForm. Return with goods and reason goods_error or Mistaken
        // caps at price, every other case at maxRefund; for example 80 with a cap of 69.9 becomes
        // "69.90".
        moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (moneyEdit.getText().toString().equals("") || moneyEdit.getText().toString().equals(".")) {
                        moneyEdit.setText("0");
                    } else {
                        float editPrice = Float.parseFloat(moneyEdit.getText().toString());
                        if(typeView.getText().toString().equals(getResources().getString(R.string.return_money_goods))){
                            if(!reasonView.getText().toString().equals(getResources().getString(R.string.goods_error))&&!reasonView.getText().toString().equals(getResources().getString(R.string.Mistaken))){
                                if (editPrice > maxRefund ) {
                                    moneyEdit.setText(""+maxRefundText);
                                }
                            }else{
                                if (editPrice > Float.parseFloat(price)) {
                                    moneyEdit.setText(priceText);
                                }
                            }
                        }else{
                            if (editPrice > maxRefund) {
                                moneyEdit.setText(""+maxRefundText);
                            }
                        }
                    }
                } else {
                    String sst = moneyEdit.getText().toString();
                    // On focus gain the cursor moves to the end of the current amount.
                    moneyEdit.setSelection(sst.length());
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results return before the switch, so the photo list stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Appends every picked image's path from the "select_image" extra; pickPhoto limits
            // the selection to the slots still free.
            case requestAlbum:
                Bundle extras = data.getExtras();
                //图片来源
                if (extras != null) {
                    ArrayList<ItemEntity> AlbumArr = extras.getParcelableArrayList("select_image");
                    for (int i = 0; i < AlbumArr.size(); i++) {
                        ItemEntity itemEntity = AlbumArr.get(i);
                        String path = itemEntity.getPath();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("type", "local_url");
                        hashMap.put("url", path);
                        imageItems.add(hashMap);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            // The tapped entry's map is changed in place to the camera file, so
            // notifyDataSetChanged is enough to show it.
            case requestCameraReplace:
                HashMap<String, String> hashMap = imageItems.get(selectedIndex);
                hashMap.put("type", "local_url");
                hashMap.put("url", photoPath);
                imageAdapter.notifyDataSetChanged();
                break;
            // Only the first selected image is used; pickPhoto asks for one image in replace mode.
            case requestAlbumReplace:
                if (selectedIndex != -1) {
                    Bundle extras0 = data.getExtras();
                    if (extras0 != null) {
                        ArrayList<ItemEntity> AlbumArrAl = extras0.getParcelableArrayList("select_image");
                        HashMap<String, String> hashMapAlbumReplace = imageItems.get(selectedIndex);
                        hashMapAlbumReplace.put("type", "local_url");
                        hashMapAlbumReplace.put("url", AlbumArrAl.get(0).getPath());
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Appends the file the camera wrote to photoPath, which was set by takePhoto before
            // the camera opened.
            case requestCamera:
                HashMap<String, String> hashMapAdd = new HashMap<>();
                hashMapAdd.put("type", "local_url");
                hashMapAdd.put("url", photoPath);
                imageItems.add(hashMapAdd);
                imageAdapter.notifyDataSetChanged();
                break;
            // Decoding and rewriting the cropped file runs on a worker thread; the finished map
            // goes back to the main thread as a requestCamera message, which adds it through
            // imageAdapter.addItem.
            case requestCropAdd://裁剪后添加
                cutPhotoPath = data.getStringExtra("photocutpath");
                //需要耗时
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A 150 by 150 decode serves as a check that the file holds a readable
                        // image; if it returns null nothing is added.
                        if (BitmapLoader.load(cutPhotoPath, 150, 150) != null) {
                            HashMap<String, String> hashMapAdd = new HashMap<>();
                            hashMapAdd.put("type", "local_url");
                            Bitmap bitmap112 = BitmapLoader.load(cutPhotoPath);
                            FileOutputStream fileOutputS = null;
                            //压缩图片路径
                            File file = new File(cutPhotoPath);
                            try {
                                fileOutputS = new FileOutputStream(file);
                                // The scaled bitmap overwrites the cropped file as PNG, a lossless
                                // format that ignores the quality value of 100.
                                BitmapLoader.scale(BitmapLoader.getOutputPath(cutPhotoPath), bitmap112).compress(Bitmap.CompressFormat.PNG, 100, fileOutputS);
                                hashMapAdd.put("url", cutPhotoPath);
                                Message message = new Message();
                                message.what = requestCamera;
                                message.obj = hashMapAdd;
                                messageHandler.sendMessage(message);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (fileOutputS != null) {
                                    try {
                                        fileOutputS.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }).start();

                break;
            // Unlike the add case, the existing map at selectedIndex is taken before the worker
            // starts, and its type and url are written on the main thread once the file is
            // rewritten.
            case requestCropReplace://裁剪后替换
                cutPhotoPath = data.getStringExtra("photocutpath");
                if (selectedIndex != -1) {
                    // The map is taken on the main thread before the worker starts, so a later
                    // change to selectedIndex does not move the target.
                    final HashMap<String, String> hashMapCrop = imageItems.get(selectedIndex);
                    //需要耗时
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (BitmapLoader.load(cutPhotoPath) != null) {
                                Bitmap bitmap11 = BitmapLoader.load(cutPhotoPath);
                                FileOutputStream fileOutputStream = null;
                                File file = new File(cutPhotoPath);
                                try {
                                    fileOutputStream = new FileOutputStream(file);
                                    BitmapLoader.scale(BitmapLoader.getOutputPath(cutPhotoPath), bitmap11).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    // The map update and refresh are posted so they run on the
                                    // main thread after the file has been rewritten.
                                    messageHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hashMapCrop.put("type", "local_url");
                                            hashMapCrop.put("url", cutPhotoPath);
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fileOutputStream != null) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                }
                break;
            // The path is handed to messageCallback as requestAlbum, which appends it and sets the
            // grid adapter again; nothing is sent when the result has no extras.
            case requestPickPhoto://添加图片
                cutPhotoPath = data.getStringExtra("photocutpath");
                photoDialog.dismiss();

                Bundle extras3 = data.getExtras();
                if (extras3 != null) {
                    extras3.getStringArrayList("data");
                    Message message = new Message();
                    message.what = requestAlbum;
                    message.obj = cutPhotoPath;
                    messageHandler.sendMessage(message);
                }
                break;
            // Sent as requestAlbumReplace, so the handler overwrites the entry at selectedIndex on
            // the main thread.
            case requestReplacePhoto:
                cutPhotoPath = data.getStringExtra("photocutpath");
                photoDialog.dismiss();
                Bundle extras4 = data.getExtras();
                if (extras4 != null) {
                    Message message = new Message();
                    message.what = requestAlbumReplace;
                    message.obj = cutPhotoPath;
                    messageHandler.sendMessage(message);
                }

                break;
        }

    }

    // 初始化图片选择对话框Dialog
    private void initPhotoDialog() {
        // Both photo dialogs inflate the same layout; this one hides the delete row so only
        // camera, album and cancel remain.
        photoDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        //用于加载布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.transparent_dialog_for_image, null);
        contentView.findViewById(R.id.delete_layout).setVisibility(View.GONE);
        Window photoDialogWindow = photoDialog.getWindow();

        photoDialogWindow.setContentView(contentView);
        //从底部弹出
        photoDialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出宽高
        photoDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.photo_btn).setOnClickListener(this);
        contentView.findViewById(R.id.pick_btn).setOnClickListener(this);

    }

    // 初始化图片管理对话框Dialog
    private void initImageActionDialog() {
        // This one shows the delete row and also wires the delete and view buttons; onClick
        // dismisses both dialogs on the camera, album and cancel cases, so sharing the ids between
        // them is harmless.
        imageActionDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        //用于加载布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.transparent_dialog_for_image, null);
        deleteImageView = (TextView) contentView.findViewById(R.id.delete_btn);
        viewPhotosView = (TextView) contentView.findViewById(R.id.view_photos_btn);
        contentView.findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
        Window photoDialogWindow = imageActionDialog.getWindow();

        photoDialogWindow.setContentView(contentView);
        //从底部弹出
        photoDialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出宽高
        photoDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.photo_btn).setOnClickListener(this);
        contentView.findViewById(R.id.pick_btn).setOnClickListener(this);

        deleteImageView.setOnClickListener(this);
        viewPhotosView.setOnClickListener(this);
    }

    /**
     * Assigned in initImageActionDialog and listened to by onClick.
     */
    private TextView deleteImageView, viewPhotosView;

    // 打开图片预览
    private void openImagePreview () {
        // Passes every url in grid order together with the tapped index, so the preview opens on
        // the chosen photo.
        Intent intent = new Intent(context, ImagePageActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            urls.add(imageItems.get(i).get("url"));
        }
        bundle.putStringArrayList("urls", urls);
        bundle.putInt("position", selectedIndex);
        bundle.putInt("load_method", 80);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // 表单验证
    private boolean validateForm() {
        // Checks run in order and stop at the first failure with a toast or message: type, goods
        // status (skipped when fromType or orderState is "7"), reason, a non-empty amount, then
        // the cap.
        if (typeView.getText().toString().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.select_type), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!fromType.equals("7") && !orderState.equals("7")) {
            if (goodsTypeView.getText().toString().isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.select_goods_type), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (reasonView.getText().toString().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (moneyEdit.getText().toString().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.input_money), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Same caps as the focus listener. For example with price 59.9 and freight 10, a return
        // with goods for reason goods_error fails at 60 with "59.90" in the message, while a
        // refund-only request of 60 passes against 69.9.
        if (typeView.getText().toString().equals(getResources().getString(R.string.return_money_goods))) {
            if (reasonView.getText().toString().equals(getResources().getString(R.string.goods_error)) || reasonView.getText().toString().equals(getResources().getString(R.string.Mistaken))) {
                float monetoryValue = Float.parseFloat(moneyEdit.getText().toString());
                float maxProductValue = Float.parseFloat(price);
                if (monetoryValue > maxProductValue) {
                    showMessage("最大退款金额为" + priceText + "元，请重新输入。");
                    return false;
                }
            } else {
                float monetoryValue = Float.parseFloat(moneyEdit.getText().toString());
                if (monetoryValue > maxRefund) {
                    showMessage("最大退款金额为" + maxRefundText + "元，请重新输入。");
                    return false;
                }
            }
        } else {
            float monetoryValue = Float.parseFloat(moneyEdit.getText().toString());
            if (monetoryValue > maxRefund) {
                showMessage("最大退款金额为" + maxRefundText + "元，请重新输入。");
                return false;
            }
        }

        return true;
    }

    // 上传图片
    private void uploadImages(String path) {
        // The dialog is shown when it already exists; the first call only creates it.
        if (uploadDialog != null) {
            uploadDialog.show();
        } else {
            uploadDialog = new ConfirmDialog4(context);
        }
        // Uploads one file; the callback below starts the next upload, so uploads run strictly one
        // at a time in list order.
        ImageUploader.getInstance().uploadImage(
                context,
                path,
                new ImageUploader.UploadCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(UploadFileInfo uploadedFileInfo) {
                        // Result code 10000 is taken as success. Trace for three photos: success
                        // on 0 makes the index 1 and appends url0 plus ","; success on 1 makes it
                        // 2 and appends url1 plus ","; success on 2 makes it 3, equal to the size,
                        // so url2 is appended without a comma, the index resets and the form is
                        // submitted with "url0,url1,url2".
                        if (uploadedFileInfo.getResult().getCode() == 10000) {
                            uploadIndex ++;
                            if (uploadIndex < imageItems.size()) {
                                uploadedUrls.append(uploadedFileInfo.getData().getUrl()).append(",");
                                String type = imageItems.get(uploadIndex).get("type");
                                String url = imageItems.get(uploadIndex).get("url");
                                // Restored network images are re-uploaded from their local cache
                                // path rather than their remote url.
                                if (type.equals("netword_url")) {
                                    String localPath = ImageLoaderManager.getInstance().getCachePath(imageItems.get(uploadIndex).get("url"));
                                    uploadImages(localPath);
                                } else {
                                    uploadImages(imageItems.get(uploadIndex).get("url"));
                                }
                            } else {
                                uploadedUrls.append(uploadedFileInfo.getData().getUrl());
                                uploadIndex = 0;
                                submitReturnApply();
                            }
                        } else {
                            if (uploadDialog.isShowing()) {
                                uploadDialog.dismiss();
                            }
                            Toast.makeText(context, uploadedFileInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                            uploadIndex = 0;
                            uploadedUrls = new StringBuffer();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed upload resets the same state and shows the network error toast.
                        uploadIndex = 0;
                        uploadedUrls = new StringBuffer();
                        if (uploadDialog.isShowing()) {
                            uploadDialog.dismiss();
                        }
                        Toast.makeText(context, getResources().getString(R.string.network_err), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }


    // 提交申请
    private void submitReturnApply() {
        // Common parameters come first; the form fields below are added on top of them.
        HashMap<String, String> hashMap = CommonParamsBuilder.buildCommonParams(context);
        hashMap.put("order_sn", orderSn);
        // Maps the type text to "1" for refund only and "2" for return with goods; any other text
        // sends no return_type.
        if (typeView.getText().toString().equals(getResources().getString(R.string.only_return_money))) {
            hashMap.put("return_type", "1");
        } else if (typeView.getText().toString().equals(getResources().getString(R.string.return_money_goods))) {
            hashMap.put("return_type", "2");
        }
        hashMap.put("content",descriptionEdit.getText().toString());
        // Goods status maps "not received" to "1" and "already received" to "2", the same codes
        // loadReturnDetail reads back.
        if (!goodsTypeView.getText().toString().isEmpty()) {
            if (goodsTypeView.getText().toString().equals(getResources().getString(R.string.no_receive))) {
                hashMap.put("return_goods_type", "1");
            } else if (goodsTypeView.getText().toString().equals(getResources().getString(R.string.already_receive))) {
                hashMap.put("return_goods_type", "2");
            }
        }
        if (!reasonView.getText().toString().isEmpty()) {
            // The reason is sent as the displayed text, not as a code.
            hashMap.put("return_reason", reasonView.getText().toString());
        }
        if (!moneyEdit.getText().toString().isEmpty()) {
            hashMap.put("return_money", moneyEdit.getText().toString());
        }

        // The image list is sent only when the upload chain produced URLs.
        if (!uploadedUrls.toString().equals("")) {
            hashMap.put("img", uploadedUrls.toString());
        }

        // 每次请求后 清空一次
       uploadedUrls = new StringBuffer();

        GsonRequest<RcodeInfo> gsonRequest = new GsonRequest<RcodeInfo>(
                ApiUrls.orderReturnReturnOrder,
                RcodeInfo.class,
                responsesuccessListener,
                errorListener,
                hashMap,
                context);
        requestQueue.add(gsonRequest);
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError requestError) {
            // Dismisses the upload dialog and shows the request error toast.
            if (uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
            Toast.makeText(context, getResources().getString(R.string.request_err), Toast.LENGTH_SHORT).show();
        }
    };

    private Response.Listener<RcodeInfo> responsesuccessListener = new Response.Listener<RcodeInfo>() {
        @Override
        public void onResponse(RcodeInfo response) {
            if (uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
            // Code 10000 reports success, sets RESULT_OK for the caller and closes the screen; any
            // other code shows the server message and keeps the form.
            if (response.getResult().getCode() == 10000) {
                Toast.makeText(context, getResources().getString(R.string.apply_success), Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    //加载旧数据
    private void loadReturnDetail() {
        // Only edit mode fetches the earlier request by order_sn. A success code refills the form;
        // another code or a network error shows requt_err.
        if (fromType.equals("edit")) {
            progressDialog = new ConfirmDialog4(context);

            HashMap<String, String> hashMap = CommonParamsBuilder.buildCommonParams(context);
            hashMap.put("order_sn", orderSn);

            GsonRequest<ReturnGoodsDescInfo> gsonRequest = new GsonRequest<ReturnGoodsDescInfo>(
                    ApiUrls.orderReturnGetReturnOrder,
                    ReturnGoodsDescInfo.class,
                    new Response.Listener<ReturnGoodsDescInfo>() {
                        @Override
                        public void onResponse(ReturnGoodsDescInfo response) {
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            if (response.getResult().getCode() == 10000) {
                                ReturnGoddsDescData data = response.getData();

                                //金额
                                String moneyString = data.getReturn_money();
                                moneyEdit.setText(moneyString);
                                moneyEdit.setTextColor(getResources().getColor(R.color.grey2));

                                //图片
                                String[] imgUrl = data.getReturn_img().split(",");
                                for (int i = 0; i < imgUrl.length; i++) {
                                    if (imgUrl[i].equals("")) {
                                        continue;
                                    }
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("type", "netword_url");
                                    hashMap.put("url", imgUrl[i]);
                                    imageItems.add(hashMap);
                                }
                                imageAdapter.notifyDataSetChanged();
                                //货物状态
                                String goodsTypeString = data.getReturn_goods_type();
                                // Goods status codes "1" and "2" match the values
                                // submitReturnApply sends.
                                if (goodsTypeString.equals("1")) {
                                    goodsTypeView.setText(getResources().getString(R.string.no_receive));
                                } else if (goodsTypeString.equals("2")) {
                                    goodsTypeView.setText(getResources().getString(R.string.already_receive));
                                }
                                //退货类型
                                String type = data.getType();
                                if (type.equals("1")) {
                                    typeView.setText(getResources().getString(R.string.only_return_money));
                                } else if (type.equals("2")) {
                                    typeView.setText(getResources().getString(R.string.return_money_goods));
                                }
                                //货物类型
                                if (goodsTypeString.equals("2")) {
                                    // With goods already received the cursor moves to the end of
                                    // the restored amount.
                                    CharSequence text = moneyEdit.getText().toString();
                                    moneyEdit.setSelection(text.length());
                                }
                                //描述
                                String desc = data.getReturn_reason_desc();
                                descriptionEdit.setText(desc);

                                //原因
                                String reason = data.getReturn_reason();
                                reasonView.setText(reason);

                                //联动刷新金额
                                refreshMoneyState();
                            } else {
                                showMessage(getResources().getString(R.string.requt_err));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            showMessage(getResources().getString(R.string.requt_err));
                        }
                    },
                    hashMap,
                    context
            );

            requestQueue.add(gsonRequest);
        }
    }

    /**
     * Fills the shared popupWindow with a list of options anchored below target; every list takes
     * typeView's measured width, whichever field opened it.
     */
    private void showOptionPopup(final TextView target, final String[] options) {

        View popView = View.inflate(context, R.layout.popwindow_reason, null);

        //列表项
        ListView listView = (ListView) popView.findViewById(R.id.listView);


        ViewGroup.LayoutParams ratParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratParams.width = typeView.getMeasuredWidth();
        listView.setLayoutParams(ratParams);

        PopupListAdapter popopAdapter = new PopupListAdapter(context, options);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("999999", "onItemClick: "+target.getText().toString()+"--------"+options[position] );
                // 清除里面的值

                if (target == typeView || target==goodsTypeView) {
                    if (!target.getText().toString().equals(options[position])) {
                        reasonView.setText("");
                    }
                }
                target.setText(options[position]);
                popupWindow.dismiss();
                // Each choice recomputes the amount and field states through refreshMoneyState.
                refreshMoneyState();

            }
        });

        listView.setAdapter(popopAdapter);

        popupWindow.setContentView(popView);

        //设置点击空白处popwindow消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(target);
    }

    /**
     * Freight with two decimals, set in initViews and shown in the amount hint.
     */
    private String freightText;

    /**
     * Recomputes the amount, its hint and which fields are editable from the current type, reason
     * and goods status, replacing whatever amount was typed. For example a return with goods for
     * reason goods_error sets "59.90" with a hint without freight; any other reason sets "69.90"
     * with a hint naming freight "10.00".
     */
    public void refreshMoneyState() {
        //金额
        if (typeView.getText().toString().equals(getResources().getString(R.string.return_money_goods))) {
            if(!reasonView.getText().toString().equals(getResources().getString(R.string.goods_error))&&!reasonView.getText().toString().equals(getResources().getString(R.string.Mistaken))) {
                moneyEdit.setText("" + maxRefundText);
                moneyEdit.setHint(getResources().getString(R.string.refund_money) + "￥" + maxRefundText + "，" + getResources().getString(R.string.contain_freight) + " ￥" + freightText);
            }else{
                    moneyEdit.setText(priceText);
                    moneyEdit.setHint(getResources().getString(R.string.refund_money) + "￥" + priceText);
            }

            // Return with goods forces the goods status to already received and locks it, so the
            // goods-status popup cannot change it.
            goodsTypeView.setText(getResources().getString(R.string.already_receive));
            goodsTypeView.setEnabled(false);


        } else {
            // Any other type, including an empty one, unlocks goods status and restores the full
            // cap.
            goodsTypeView.setEnabled(true);
            moneyEdit.setText("" + maxRefundText);
            moneyEdit.setHint(getResources().getString(R.string.refund_money) + "￥" + maxRefundText + "，含发货邮费 ￥" + freightText);
        }
        // The amount is locked while type or goods status is empty.
        if (typeView.getText().toString().isEmpty() || goodsTypeView.getText().toString().isEmpty()) {
            moneyEdit.setEnabled(false);
            moneyEdit.setTextColor(getResources().getColor(R.color.grey2));
        } else {
            // Refund only with goods not received keeps the full amount locked. Refund only after
            // receipt, or return with goods, opens the field with the cursor at the end.
            if (typeView.getText().toString().equals(getResources().getString(R.string.only_return_money))) {
                if (goodsTypeView.getText().toString().equals(getResources().getString(R.string.no_receive))) {
                    moneyEdit.setEnabled(false);
                    moneyEdit.setTextColor(getResources().getColor(R.color.grey2));
                } else {
                    moneyEdit.setEnabled(true);
                    moneyEdit.setSingleLine(true);
                    int moneyCount = moneyEdit.getText().toString().length();
                    moneyEdit.setSelection(moneyCount);
                    moneyEdit.setTextColor(getResources().getColor(R.color.colorShallowBlack));
                }
            } else {
                moneyEdit.setEnabled(true);
                moneyEdit.setSingleLine(true);
                int moneyCount = moneyEdit.getText().toString().length();
                moneyEdit.setSelection(moneyCount);
                moneyEdit.setTextColor(getResources().getColor(R.color.colorShallowBlack));
            }
        }
    }

    //滚动选择弹窗,options(选项),whatSelect(1：类型 2：货物状态 3：原因)
    private void showNumberPicker(String[] options, final int whatSelect) {
        // Builds a fresh dialog each call without showing it; confirming copies the selected text
        // into the field named by whatSelect.
        pickerDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.new_number_picker, null);
        numberPicker = (ScrollerNumberPicker) view.findViewById(R.id.number_picker);

        // The shared list is cleared first so options from an earlier call do not carry over.
        pickerItems.clear();
        for (int i = 0; i < options.length; i++) {
            pickerItems.add(options[i]);
        }

        numberPicker.setData(pickerItems);
        numberPicker.setDefault(0);

        view.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                if (whatSelect == 1) {
                    typeView.setText(numberPicker.getSelectedText());
                } else if (whatSelect == 2) {
                    goodsTypeView.setText(numberPicker.getSelectedText());
                } else if (whatSelect == 3) {
                    reasonView.setText(numberPicker.getSelectedText());
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        Window author_dialog_window = pickerDialog.getWindow();
        author_dialog_window.setContentView(view);
        author_dialog_window.setGravity(Gravity.BOTTOM);
        //设置弹出宽高
        author_dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.bt_apply://提交处理
                // After validation the upload chain starts at index 0 whenever the first item has
                // a url: a cached local path for netword_url items, the file path otherwise. With
                // an empty first url or no photos the form is submitted directly once uploadDialog
                // exists.
                if (validateForm()) {
                    if (imageItems.size() > 0) {
                        String path = imageItems.get(0).get("url");
                        if (imageItems.get(0).get("type").equals("netword_url")) {
                            if (path==null||path.equals("")) {
                                if (uploadDialog != null) {
                                    uploadDialog.show();
                                } else {
                                    uploadDialog = new ConfirmDialog4(context);
                                }
                                submitReturnApply();
                            } else {
                                String localPath = ImageLoaderManager.getInstance().getCachePath(imageItems.get(0).get("url"));
                                uploadImages(localPath);
                            }
                        } else {
                            if (path==null||path.equals("")) {
                                if (uploadDialog != null) {
                                    uploadDialog.show();
                                } else {
                                    uploadDialog = new ConfirmDialog4(context);
                                }
                                submitReturnApply();
                            } else {
                                uploadImages(imageItems.get(0).get("url"));
                            }
                        }
                    } else {
                        if (uploadDialog != null) {
                            uploadDialog.show();
                        } else {
                            uploadDialog = new ConfirmDialog4(context);
                        }
                        submitReturnApply();
                    }
                }
                break;
            case R.id.tv_type:
                showOptionPopup(typeView, getResources().getStringArray(R.array.types));
                break;
            case R.id.tv_goods_status:
                showOptionPopup(goodsTypeView, getResources().getStringArray(R.array.goods_status));
                break;
            case R.id.tv_reason:
                // Once goods are marked as already received, the reason list switches to the
                // reasons2 array.
                if(goodsTypeView.getText().equals(getResources().getString(R.string.already_receive))){
                    showOptionPopup(reasonView, getResources().getStringArray(R.array.reasons2));
                }else{
                    showOptionPopup(reasonView, getResources().getStringArray(R.array.reasons));
                }
                break;
            case R.id.delete_btn:
                imageActionDialog.dismiss();
                // Asks for confirmation; confirming removes the photo at selectedIndex and
                // refreshes the grid.
                confirmDeleteDialog = new ConfirmDialog4(
                        context,
                        getResources().getString(R.string.dialog_title),
                        2,
                        new ConfirmDialog4.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                imageItems.remove(selectedIndex);
                                imageAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                                confirmDeleteDialog.dismiss();
                            }
                        }
                );

                TextView tx = new TextView(context);
                tx.setText(getResources().getString(R.string.dialog_content));
                confirmDeleteDialog.addContent(tx);
                break;
            case R.id.view_photos_btn:
                imageActionDialog.dismiss();
                openImagePreview();
                break;
            case R.id.photo_btn:
                photoDialog.dismiss();
                imageActionDialog.dismiss();
                // On Android 6.0 and above the camera permission is requested at runtime, and a
                // denial or a rationale request shows the hint dialog. Once allowed, currentMode
                // decides whether the result adds a photo or replaces the selected one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.requesterForContext(context)
                            .permission(Manifest.permission.CAMERA)
                            .onDenied(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> filter) {
                                    showHintDialog("相机");
                                }
                            })
                            .onGranted(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> filter) {
                                    if (currentMode == modeAdd) {
                                        pendingRequest = requestCamera;
                                    } else {
                                        pendingRequest = requestCameraReplace;
                                    }
                                    takePhoto();
                                }
                            })
                            .rationale(new PermissionRationale() {
                                @Override
                                public void showRationale(Context context, List<String> filter, PermissionExecutor executor) {
                                    showHintDialog("相机");
                                }
                            })
                            .request();
                } else {
                    if (currentMode == modeAdd) {
                        pendingRequest = requestCamera;
                    } else {
                        pendingRequest = requestCameraReplace;
                    }
                    takePhoto();
                }
                break;
            case R.id.pick_btn:
                photoDialog.dismiss();
                imageActionDialog.dismiss();
                // The album path asks for storage permission the same way, then picks requestAlbum
                // or requestAlbumReplace from currentMode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.requesterForContext(context)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onDenied(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> filter) {
                                    showHintDialog("读写");
                                }
                            })
                            .onGranted(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> filter) {
                                    if (currentMode == modeAdd) {
                                        pendingRequest = requestAlbum;
                                    } else {
                                        pendingRequest = requestAlbumReplace;
                                    }
                                    pickPhoto();
                                }
                            })
                            .rationale(new PermissionRationale() {
                                @Override
                                public void showRationale(Context context, List<String> filter, PermissionExecutor executor) {
                                    showHintDialog("读写");
                                }
                            })
                            .request();
                } else {
                    if (currentMode == modeAdd) {
                        pendingRequest = requestAlbum;
                    } else {
                        pendingRequest = requestAlbumReplace;
                    }
                    pickPhoto();
                }
                break;
            case R.id.cancel_btn:
                photoDialog.dismiss();
                imageActionDialog.dismiss();
                break;
        }
    }

    // 拍摄照片
    private void takePhoto() {
        // Returns the file the camera will write to; it is kept in photoPath for the requestCamera
        // and requestCameraReplace results and survives recreation through onSaveInstanceState.
        photoPath = PermissionHelper2.getInstance().takePhoto(ApplyForAfterSalesActivity.this, pendingRequest, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onDenied() {
                showMessage(getResources().getString(R.string.request_cameras));
            }
        });
        Logger2.debug("path" + photoPath);
    }

    // 选择照片
    private void pickPhoto() {

        // In add mode the picker allows only the free slots, for example one photo attached gives
        // 3 - 1 = 2; replace mode allows one. Cropping is off, so the result comes back under
        // pendingRequest.
        new ImagePicker().from(this)
                .maxCount(currentMode == modeAdd ? maxImageCount - imageItems.size() : 1).requestCode(pendingRequest).style(ImagePicker.DEFAULT_STYLE).crop(false)
                .start();

    }

}
