/*
 * Edits a micro-shop's settings and saves them to the server. onCreate loads the current shop
 * record into shopInfo and fills the labels. Logo, background, notice, intro and address are
 * changed through other screens whose results arrive in onActivityResult and update shopInfo and
 * the fields beside it. Saving runs a chain of callbacks: validate, upload the logo, then either
 * submit directly or re-download and re-upload the existing background, then post every field with
 * submitShopInfo, which finally reloads the shop info. The flags logoChanged, backgroundChanged
 * and backgroundRollChanged decide which branch each step takes.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.bean.Shop;
import com.belvalor.ddmp.bean.ShopInfo;
import com.belvalor.ddmp.bean.UploadFileInfo;
import com.belvalor.ddmp.view.activity.AddAddressActivity;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.GetImageFromMobile;
import com.belvalor.ddmp.view.activity.MyAddressActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.ImageFileCache;
import unnamed.ImageLoaderManager;
import unnamed.ImageUploader;
import unnamed.Logger2;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper2;
import unnamed.ScaledImageCache;
import unnamed.TextHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * 微店设置界面
 */
public class ShopServiceSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;//标题
    private EditText nameEdit;//名称输入框
    /**
     * Latest notice text, filled from shopInfo on every load and replaced by the editor's result;
     * it is passed back to the editor when the notice row is opened.
     */
    private String notice;//公告
    private String intro;//店铺简介


    /**
     * Alias for this activity, assigned in onCreate before any request, dialog or intent uses it.
     */
    private Context context;
    /**
     * One Volley queue per activity, created in onCreate and stopped in onDestroy; both the load
     * and the save requests go through it.
     */
    private RequestQueue requestQueue;
    /**
     * Request codes that tell the results apart in onActivityResult; logoCode and backgroundCode
     * are also passed to uploadImage to choose which shopInfo field receives the uploaded URL. The
     * address picker uses the literal 17 instead.
     */
    private final int takePhotoCode=0;
    private final int galleryCode=3;
    private final int backgroundCode=4;
    private final int noticeCode=7;
    private final int introCode=8;
    private final int logoCode=5;
    private final int photoCutCode=6;



    private Dialog bottomDialog;//底部弹出框
    /**
     * Path of the image being handled: first the camera's output path, then the gallery pick, then
     * the cropped file returned by the crop screen. It is kept in the saved instance state because
     * the camera app may run after this activity is recreated.
     */
    private String takePhotoPath;//拍照的路径
    /**
     * Scaled copy of the cropped logo written by ScaledImageCache; save uploads this file when
     * logoChanged is true.
     */
    private String cutPhotoPath;//裁剪图片的路径
    /**
     * Both values come back from ShopBackgroundActivity; backgroundUrl is copied into shopInfo so
     * a pending change survives a reload of the shop info.
     */
    private String backgroundPath;//启动界面选择的本地的背景图地址
    private String backgroundUrl;//启动界面上传图片后服务器返回的图片地址
    /**
     * URL list returned by the background screen and handed back to it when it is opened again, so
     * it can show the earlier selection.
     */
    private ArrayList<HashMap<String,String >> backgroundUrls;

    /**
     * Set from the background screen's result and reset to false only after a successful submit.
     * While it is true, save does not re-upload the background and loadShopInfo re-applies
     * backgroundUrl.
     */
    private boolean backgroundChanged=false;//是否替换了背景图
    /**
     * Set only when the cropped bitmap decodes; when it is false, save re-downloads the current
     * logo URL and uploads it again.
     */
    private boolean logoChanged=false;//是否更换了logo图片

    /**
     * Latest URLs returned by ImageUploader, copied into shopInfo before submitShopInfo reads the
     * fields.
     */
    private String backgroundUploadUrl;//从服务器上传图片后返回的地址
    private String logoUploadUrl;//从服务器上传logo图片后返回的地址

    /**
     * Null until the first successful load; checkShopInfo returns false while it is null, and the
     * notice, intro and background rows read from it.
     */
    private ShopInfo shopInfo;//获取到的店铺信息
    /**
     * Scrolling-image value sent as background_roll. On load it is taken from the server; the
     * server value is comma separated, as the split on commas in onClick shows.
     */
    private String backgroundRoll;//滚动视图图片信息
    /**
     * When true, loadShopInfo keeps the locally chosen backgroundRoll instead of overwriting it
     * with the server value.
     */
    private boolean backgroundRollChanged;//是否更换了滚动视图图片
    /**
     * The load callbacks dismiss this dialog when it is showing.
     */
    public ConfirmDialog4 progressDialog;


    /**
     * Snapshot of the login data read at init; after a successful save its shop status may be
     * changed and written back to AppPrefs.
     */
    private LoginBean loginBean;//用户信息
    /**
     * Address chosen for the shop; null, empty and "0" all count as no address, both in onClick
     * and in checkShopInfo.
     */
    private String addressId;//地址id


    /* 布局 */
    private ImageView logoView;//店铺logo图片
    private View headerView;//顶部视图
    private TextView noticeText;//公告文本
    private TextView backgroundText;//背景图文本
    private TextView addressText;//地址文本
    private TextView introText;//介绍文本

    /**
     * Rebuilt on every save click by showUploadDialog. uploadText shows the current stage of the
     * save (uploading image, complete, sending to server).
     */
    private ConfirmDialog4 uploadDialog;//上传等待对话框
    private TextView uploadText;//上传文本


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before anything else so that a camera result arriving after
        // recreation still finds the photo file.
        if (savedInstanceState != null) {
            takePhotoPath = savedInstanceState.getString("takePhotoPath");
        }
        setContentView(R.layout.set_shop_service_management);
        context=this;
        requestQueue= Volley.newRequestQueue(context);
        progressDialog = new ConfirmDialog4(context);
        initLayout();
        // Asynchronous: shopInfo stays null until the response arrives.
        loadShopInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so that no queued request is processed after the screen is
        // gone.
        requestQueue.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takePhotoPath", takePhotoPath);
    }

    /* 初始化布局 */
    private void initLayout() {
        initViews();
    }


    /* 初始化view数据*/
    private void initViews() {

        // Read once here; submitShopInfo modifies and saves this same object.
        loginBean= AppPrefs.getInstance(context).getLoginBean();

        findViewById(R.id.back_btn).setOnClickListener(this);
        titleView=(TextView)findViewById(R.id.title);
        titleView.setText("微店设置");


        findViewById(R.id.lay_change_photo).setOnClickListener(this);
        findViewById(R.id.lay_open).setOnClickListener(this);
        findViewById(R.id.lay_notice).setOnClickListener(this);
        findViewById(R.id.lay_intro).setOnClickListener(this);
        findViewById(R.id.view_manage).setOnClickListener(this);
        findViewById(R.id.lay_address).setOnClickListener(this);

        findViewById(R.id.tv_save).setOnClickListener(this);//保存
        //获取布局view引用
        headerView=findViewById(R.id.view_header);
        backgroundText=(TextView)findViewById(R.id.tv_background_status);
        noticeText=(TextView)findViewById(R.id.tv_notice_status);
        addressText=(TextView)findViewById(R.id.tv_address_status);
        introText=(TextView)findViewById(R.id.tv_intro_status);


        nameEdit=(EditText)findViewById(R.id.edit_service_name);
        logoView=(ImageView)findViewById(R.id.iv_logo);
        // The cursor stays hidden until the field is tapped, through the listener below.
        nameEdit.setCursorVisible(false);

        //点击后显示光标
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setCursorVisible(true);
            }
        });

        // Makes the status bar translucent over the root view, using the blank colour.
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.rootView_shop_service),
                R.color.blank);
        initDialog();

    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // Bottom sheet for choosing a logo source. Its buttons share this activity's onClick:
        // iv_wechat_share starts the camera, iv_local_choose opens the gallery and tv_cancel
        // closes the sheet.
        bottomDialog = new Dialog(context, R.style.dialog_bottom_full);

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_bottom_input, null);
        Window window = bottomDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.iv_wechat_share).setOnClickListener(this);
        view.findViewById(R.id.iv_local_choose).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.view_manage://进入商品管理界面
                openActivity(context,ShopServiceModelActivity.class);
                break;
            case R.id.tv_save://保存并上传图片
                //点击保存按钮后会提交所有修改的信息
                if(checkShopInfo()){
                    showUploadDialog();
                    // The logo is uploaded on every save: either the newly cropped file, or the
                    // current logo URL, which loadLogoImage downloads and passes to uploadImage
                    // with logoCode. The logo callback then continues with the background step.
                    if(logoChanged){
                        uploadImage(cutPhotoPath,this,logoCode);//上传logo
                    }else {
                        loadLogoImage(shopInfo.getLogo());
                    }
                }
                break;
            case R.id.iv_local_choose://本地图片上传
                bottomDialog.dismiss();
                // On API 23 and above, storage permission is requested at runtime before the
                // gallery opens; on a denial a notice dialog names the permission instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                openGallery();
                            } else {
                                showNoticeDialog("读写");
                            }
                        }
                    });
                } else {
                    openGallery();
                }
                break;
            case R.id.iv_wechat_share://拍照图片上传
                // Camera permission is requested the same way; the sheet is dismissed after the
                // request is issued.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    requestPermission(Manifest.permission.CAMERA,new PermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if(granted){
                                openCamera();
                            }else {
                                showNoticeDialog("相机");
                            }
                        }
                    });
                }else {
                    openCamera();
                }
                bottomDialog.dismiss();
                break;
            case R.id.tv_cancel://关闭对话框
                bottomDialog.dismiss();
                break;
            case R.id.lay_address://进入地址管理界面
                Logger2.debug("addressId"+addressId);
                // With no address yet, the address list opens for a result (request code 17,
                // handled in onActivityResult only when the result code is also 17). Otherwise the
                // existing address opens for editing and no result is awaited.
                if(addressId==null||"".equals(addressId)||"0".equals(addressId)){
                    Intent intent=new Intent(context,MyAddressActivity.class);
                    intent.putExtra("from",17);
                    intent.putExtra("return_address",19);
                    startActivityForResult(intent,17);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("address_id", addressId);
                    bundle.putInt("from", 19);
                    startActivityWithExtras(context, AddAddressActivity.class, bundle);
                }
                break;
            case R.id.lay_notice://编辑文本界面
                // Type 2 opens the editor for the notice and type 1 opens it for the intro; both
                // pass the current text under the key "notice".
                Intent intent=new Intent(this, ShopServiceAuntSetActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                if(!"".equals(shopInfo.getNotice())){
                    bundle.putString("notice",notice);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent,noticeCode);
                break;
            case R.id.lay_intro://编辑文本界面
                Intent intent2=new Intent(this, ShopServiceAuntSetActivity.class);
                Bundle bundle2=new Bundle();
                bundle2.putInt("type",1);
                if(!"".equals(shopInfo.getIntro())){
                    bundle2.putString("notice",intro);
                }
                intent2.putExtras(bundle2);
                startActivityForResult(intent2,introCode);
                break;
            case R.id.lay_open://进入滚动视图设置页面
                // The background screen gets the current background, the change flag, the local
                // path, the URL list and the roll images split on commas, so it can restore the
                // earlier choice. For example, "a.jpg,b.jpg" becomes ["a.jpg","b.jpg"].
                Intent intent1=new Intent(context,ShopBackgroundActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("background",shopInfo.getBackground());
                bundle1.putBoolean("ischange",backgroundChanged);
                bundle1.putString("backgroundPath",backgroundPath);
                bundle1.putSerializable("urls",backgroundUrls);
                if(!TextUtils.isEmpty(shopInfo.getBackground_roll())){
                    bundle1.putStringArray("images",shopInfo.getBackground_roll().split(","));
                }
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,backgroundCode);

                break;
            case R.id.lay_change_photo://弹出选择logo图片的对话框
                bottomDialog.show();
                break;
        }
    }





    /**
     * 加载微店的信息
     */
    private void loadShopInfo() {
        // Common parameters only; the server picks the shop for the current login.
        HashMap<String ,String> params= CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<Shop>  request=new GsonRequest<>(ApiUrls.myShopInfo, Shop.class, new Response.Listener<Shop>() {
            @Override
            public void onResponse(Shop shop) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Code 10000 means success; any other code shows the server's message and leaves
                // the fields untouched.
                if(shop.getResult().getCode()==10000){//获取信息成功
                    shopInfo=shop.getData();
                    nameEdit.setText(shopInfo.getName());//店铺名称
                    if(!"".equals(shopInfo.getBackground())){//背景图
                        backgroundText.setText(getResources().getString(R.string.set_already_background));
                    }else{
                        backgroundText.setText(getResources().getString(R.string.set_uncomplete_background));
                    }
                    notice=shopInfo.getNotice();
                    intro=shopInfo.getIntro();
                    Logger2.debug("ischange2"+backgroundRollChanged);
                    // A roll the user changed locally is not overwritten by the server copy.
                    if((!backgroundRollChanged)){
                        backgroundRoll=shopInfo.getBackground_roll();
                    }
                    // If the last submit failed, backgroundChanged is still true, so the local
                    // background URL is placed on the fresh record again and the pending change is
                    // not lost.
                    if(backgroundChanged){
                        shopInfo.setBackground(backgroundUrl);
                    }

                    if(!"".equals(shopInfo.getNotice())){//公告和简介
                        noticeText.setText(getResources().getString(R.string.set_already));
                    }else{
                        noticeText.setText(getResources().getString(R.string.set_uncomplete));
                    }
                    if(!"".equals(shopInfo.getIntro())){
                        introText.setText(getResources().getString(R.string.set_already));
                    }else{
                        introText.setText(getResources().getString(R.string.set_uncomplete));
                    }
                    // The address label and addressId follow the server only under this condition;
                    // when addressId currently holds "0", the server value is not adopted and the
                    // label shows incomplete.
                    if(!"".equals(shopInfo.getAddress_id())&&!"0".equals(addressId)){//地址
                        addressId=shopInfo.getAddress_id();
                        addressText.setText(getResources().getString(R.string.set_already));
                    }else{
                        addressText.setText(getResources().getString(R.string.set_uncomplete));
                    }
                    // The logo view is refreshed from the server URL, which replaces a locally
                    // cropped preview after a reload.
                    ImageLoaderManager.getInstance().displayImage(shopInfo.getLogo(),logoView);
                }else {
                    Toast.makeText(ShopServiceSetActivity.this,shop.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(ShopServiceSetActivity.this,
                        getResources().getString(R.string.server_not_connect), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    /**
     * 判断输入的各个信息的合法性
     */
    private boolean checkShopInfo(){
        // Checks run in order (logo, background, name, address); the first failure shows its toast
        // and returns false. The background passes if any one of the server background, the roll
        // or a local change is present.
        TextHelper textHelper=TextHelper.getInstance();
        if(shopInfo!=null){
            if(textHelper.isEmpty(shopInfo.getLogo())&&!logoChanged){
                Toast.makeText(context,getResources().getString(R.string.service_logo_err),Toast.LENGTH_SHORT).show();
                return false;
            }
            if(textHelper.isEmpty(shopInfo.getBackground())&&textHelper.isEmpty(backgroundRoll)&&!backgroundChanged){
                Toast.makeText(context,getResources().getString(R.string.shop_background_err),Toast.LENGTH_SHORT).show();
                return false;
            }
            if(textHelper.isEmpty(nameEdit.getText().toString())){
                Toast.makeText(context,getResources().getString(R.string.service_name_err),Toast.LENGTH_SHORT).show();
                return false;
            }
            if(textHelper.isEmpty(addressId)||"0".equals(addressId)){
                Toast.makeText(context,getResources().getString(R.string.shop_address_err),Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        // With shopInfo still null (not loaded yet), false is returned without a toast.
        return shopInfo!=null;
    }
    /**
     * 显示上传图片对话框
     */
    private void showUploadDialog(){
        // A new view is built on every call. uploadText is written by uploadImage and
        // submitShopInfo, so this must run before them, as it does on save.
        View view=LayoutInflater.from(this).inflate(R.layout.view_upload,null);
        uploadText=(TextView)view.findViewById(R.id.tv_text);
        uploadText.setText(getResources().getString(R.string.upload_image));

        uploadDialog=new ConfirmDialog4(context,view);
    }

    /**
     * 上传图片
     * @param path 图片地址
     * @param context 上下文
     * @param code 区分背景图和logo图
     */
    private void uploadImage(String path,Context context,final int code){
        ImageUploader.getInstance().uploadImage(ShopServiceSetActivity.this.context, path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(UploadFileInfo info) {
                // For logoCode: if backgroundChanged, shopInfo already holds the new background
                // URL, so the data is submitted at once. Otherwise an existing background is
                // downloaded and re-uploaded, which comes back here with backgroundCode and then
                // submits; an empty background is submitted as it is. Trace with neither image
                // changed: loadLogoImage, upload(logo), loadBackgroundImage, upload(background),
                // submitShopInfo, loadShopInfo.
                if(info.getResult().getCode()==10000){
                    String url=info.getData().getUrl();
                    if(code==backgroundCode){
                        uploadText.setText(getResources().getString(R.string.upload_complete));
                        backgroundUploadUrl=url;
                        shopInfo.setBackground(backgroundUploadUrl);
                        submitShopInfo();
                    }else if(code==logoCode){
                        logoUploadUrl=url;
                        shopInfo.setLogo(logoUploadUrl);//上传完成重新设置logoUrl
                        if(backgroundChanged){
                            submitShopInfo();
                        }else {
                            if(!TextUtils.isEmpty(shopInfo.getBackground())){
                                loadBackgroundImage(shopInfo.getBackground());
                            }else{
                                submitShopInfo();
                            }
                        }
                    }
                }else {
                    // A non-success code ends the chain here; nothing is submitted.
                    uploadDialog.dismiss();
                    Toast.makeText(ShopServiceSetActivity.this.context,info.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                // A failed upload also ends the chain without submitting.
                uploadDialog.dismiss();
                Toast.makeText(ShopServiceSetActivity.this.context,getResources().getString(R.string.upload_failed),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**提交店铺信息
     *
     */
    private void submitShopInfo(){
        // Marks the final stage. Every field is read at this point, so the uploads must already
        // have written their URLs into shopInfo.
        uploadText.setText(getResources().getString(R.string.send_to_server));
        HashMap<String,String> params=CommonParamsBuilder.buildCommonParams(context);
        params.put("name",nameEdit.getText().toString());
        params.put("logo",shopInfo.getLogo());
        params.put("background",shopInfo.getBackground());
        params.put("notice",shopInfo.getNotice());
        params.put("intro",shopInfo.getIntro());
        params.put("background_roll",backgroundRoll);
        params.put("address_id",addressId);


        GsonRequest<RcodeInfo> request=new GsonRequest<>(ApiUrls.myShopSet, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo rcodeInfo) {
                if(uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                if(rcodeInfo.getResult().getCode()==10000){
                    // Lets the caller know that the settings were saved.
                    setResult(RESULT_OK);
                    backgroundChanged=false;
                    // The cached shop status becomes "1" only when the name differs from the
                    // default service name; with the default name, the login data is left
                    // unchanged.
                    if(!getResources().getString(R.string.default_service_name).equals(nameEdit.getText().toString())){
                        LoginProfiles profiles=loginBean.getBase().getProfiles();
                        profiles.setShop_status("1");
                        loginBean.getBase().setProfiles(profiles);
                        AppPrefs.getInstance(context).saveLoginBean(loginBean);//设置微店状态为1
                    }
                    showHintDialog(getResources().getString(R.string.shop_save_success));
                }else {
                    Toast.makeText(context,rcodeInfo.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }
                // Reloads on any server response, success or not, so the labels match the server;
                // the network error path does not reload.
                loadShopInfo();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.server_not_connect),Toast.LENGTH_SHORT).show();
            }
        },params,context);

        requestQueue.add(request);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // PermissionHelper2 returns the file path the photo will be written to. It is stored so
        // the camera result can pass it to the crop screen.
        takePhotoPath= PermissionHelper2.getInstance().takePhoto(this, takePhotoCode, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onDenied() {
                showHintDialog(getResources().getString(R.string.no_permission_camera));
            }
        });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent(context, GetImageFromMobile.class);
        Bundle bundle = new Bundle();
        // A limit of 1 makes the picker return at most one path, read from the "data" list in
        // onActivityResult.
        bundle.putInt("number", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, galleryCode);
    }

    /**
     * 返回数据的处理
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Bundle bundle = data != null ? data.getExtras() : null;
        // Only OK results are handled in the switch; the address result uses its own result code
        // and is checked after it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case takePhotoCode://拍照图片处理
                    Logger2.debug("path+"+takePhotoPath);
                    // Cropping reads the photo file, so storage permission is confirmed first on
                    // API 23 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(context, PhotoCutActivity.class);
                                    intent.putExtra("takephoto", takePhotoPath);
                                    startActivityForResult(intent, photoCutCode);
                                } else {
                                    showNoticeDialog("读写");
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(context, PhotoCutActivity.class);
                        intent.putExtra("takephoto", takePhotoPath);
                        startActivityForResult(intent, photoCutCode);
                    }
                    break;
                case galleryCode://本地图片处理
                    Bundle bundle1 = data != null ? data.getExtras() : null;
                    if (bundle1 != null) {
                        ArrayList<String> pathList = bundle1.getStringArrayList("data");
                        // Only the first picked path is used; it goes through the same crop step
                        // as a camera photo.
                        if (pathList.size() > 0) {
                            takePhotoPath = pathList.get(0);
                            Intent intent = new Intent(context, PhotoCutActivity.class);
                            intent.putExtra("takephoto", takePhotoPath);
                            startActivityForResult(intent, photoCutCode);
                        }
                    }
                    break;
                case backgroundCode://选择背景图返回信息
                    backgroundPath=bundle.getString("background","");//背景
                    backgroundUrl=bundle.getString("backgroundurl","");//背景Url
                    // The roll string is replaced only when the background screen reports that the
                    // roll changed.
                    backgroundRollChanged =bundle.getBoolean("ischangebackground2",false);
                    if(backgroundRollChanged){
                        backgroundRoll = (String) bundle.getSerializable("ursl_s");
                    }
                    backgroundUrls=(ArrayList<HashMap<String,String>>)bundle.getSerializable("urls");
                    backgroundChanged=bundle.getBoolean("ischangebackground",false);
                    // A non-empty URL is applied to shopInfo at once, so a later validation sees a
                    // background.
                    if(!TextUtils.isEmpty(backgroundUrl)){
                        shopInfo.setBackground(backgroundUrl);
                        backgroundText.setText(getResources().getString(R.string.set_already_background));
                    }
                    Logger2.debug("BACKGROUND"+shopInfo.getBackground());
                    break;
                case noticeCode://编辑公告
                    // The editor returns the text under "setnotice" for the notice and under
                    // "setdesc" for the intro; an empty result marks the row incomplete.
                    notice=bundle.getString("setnotice");
                    shopInfo.setNotice(notice);
                    if(!TextUtils.isEmpty(notice)){
                        noticeText.setText(getResources().getString(R.string.set_already));
                    }else{
                        noticeText.setText(getResources().getString(R.string.set_uncomplete));
                    }
                    break;
                case introCode:
                    intro=bundle.getString("setdesc");
                    shopInfo.setIntro(intro);
                    if(!TextUtils.isEmpty(intro)){
                        introText.setText(getResources().getString(R.string.set_already));
                    }else{
                        introText.setText(getResources().getString(R.string.set_uncomplete));
                    }
                    break;
                case photoCutCode://裁剪完成后处理logo图
                    // The crop screen returns the cropped file path. Only when it decodes to a
                    // bitmap is the logo marked changed, previewed and saved as the scaled copy
                    // that save uploads.
                    takePhotoPath = data.getStringExtra("photocutpath");
                    Bitmap bitmap = BitmapLoader.decodeBitmap(takePhotoPath);
                    if (bitmap != null) {
                        logoChanged=true;
                        logoView.setImageBitmap(bitmap);//加载到imageView
                        cutPhotoPath = ScaledImageCache.getInstance().saveBitmap(bitmap, "cutphoto");
                    }
                    break;
            }
        }
        // The address picker answers with result code 17 rather than RESULT_OK, so it is handled
        // outside the switch above.
        if(requestCode==17&&resultCode==17){//选择地址完成后返回数据
            addressId=data.getStringExtra("addressid");
            Logger2.debug("addressId"+addressId);
            if(TextUtils.isEmpty(addressId)||"0".equals(addressId)){
                addressText.setText(getResources().getString(R.string.set_uncomplete));
            }else{
                addressText.setText(getResources().getString(R.string.set_already));
            }
        }
    }


    /**
     * 加载背景图图片
     *
     * @param imageUrl 背景图地址
     */
    private void loadBackgroundImage(String imageUrl) {
        // Downloads the current background at a target size of 800x400 with Universal Image
        // Loader, writes it to the file cache as "background" and uploads it with backgroundCode,
        // which then submits. A failure closes the dialog and ends the save, with the failure type
        // added to the toast.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(800, 400), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if(uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.header_load_failed)+failReason.getType(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                File file= ImageFileCache.getInstance().saveToFile("background",bitmap);
                uploadImage(file.getAbsolutePath(),context,backgroundCode);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * 加载logo图片
     *
     * @param imageUrl logo图片地址
     */
    private void loadLogoImage(String imageUrl) {
        // Same download and re-upload as the background, but the file is cached as "logo" and
        // uploaded with logoCode, so the logo callback goes on to the background step. The target
        // size is also 800x400.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(800, 400), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if(uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.photo_select_failed)+failReason.getType(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                File file= ImageFileCache.getInstance().saveToFile("logo",bitmap);
                uploadImage(file.getAbsolutePath(),context,logoCode);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

}
