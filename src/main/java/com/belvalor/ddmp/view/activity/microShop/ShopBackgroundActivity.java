/*
 * Lets the user pick, crop and upload a background image plus a small grid of images, then hands
 * both back to the calling activity as a result. Picks come from the gallery screen or the camera
 * and go through the rectangle crop screen. They come back to onActivityResult, whose request code
 * selects either the background path or one of the grid add and replace paths. Grid results reach
 * imageList on the main thread through handler messages, some after a worker thread rewrites the
 * cropped file. Saving uploads the background first if its URL is still missing, then uploads the
 * grid entries one after another, and finishes with a bundle of paths, URLs and the two change
 * flags.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.UploadFileData;
import com.belvalor.ddmp.bean.UploadFileInfo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.GetImageFromMobile;
import com.belvalor.ddmp.view.activity.PhotoCutActivityRectangle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BannerAdapter;
import unnamed.BitmapLoader;
import unnamed.ConfirmDialog4;
import unnamed.DisplayUtils;
import unnamed.ImageFileCache;
import unnamed.ImageLoadUtils;
import unnamed.ImageLoaderManager;
import unnamed.ImageUploader;
import unnamed.Logger2;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper2;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import unnamed.TextHelper;

/**
 * The activity is the click listener for its own buttons and for both bottom dialogs, so onClick
 * dispatches everything by view id.
 */
public class ShopBackgroundActivity extends BaseActivity implements OnClickListener {

    /**
     * Local file of the background: taken from the "backgroundPath" extra, then replaced by each
     * crop result. It is the file that gets previewed and uploaded.
     */
    private String backgroundPath;
    /**
     * Path of the cache copy that saveBitmap writes after a crop. It is returned to the caller
     * under "background" and stays null if no crop decoded.
     */
    private String backgroundFile;
    private View pickArea;
    /**
     * Volley queue made in onCreate and stopped in onDestroy, so its dispatcher threads end with
     * the activity.
     */
    private RequestQueue config;
    /**
     * Set only when a background crop decodes to a bitmap. Together with imagesChanged it decides
     * whether back asks for confirmation and whether save does anything.
     */
    private boolean backgroundChanged = false;
    /**
     * Comes from the "ischange" extra: true shows backgroundPath from disk, false loads
     * backgroundUrl from the network.
     */
    private boolean isChangeRequested = false;
    private ImageView previewImage;
    /**
     * Server URL of the uploaded background. It is cleared before each new upload starts, so null
     * means the current crop has no confirmed URL and save must upload it first.
     */
    private String uploadedUrl;
    /** Set while a save waits for the background's upload, whose callback then saves again. */
    private boolean saveWaiting = false;
    private GridView gridView;
    /**
     * Set by every grid add, replace or delete. It makes save upload the whole list, not just the
     * changed entry.
     */
    private boolean imagesChanged = false;
    private BannerAdapter gridAdapter;
    /**
     * Grid entries, each a map with "url" and a "type" of "netword_url" (passed in as an extra) or
     * "local_url" (a crop made here). Save uploads the two kinds from different paths.
     */
    private ArrayList<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();

    /**
     * Upper bound on grid entries. With 1, the add slot works only while the list is empty; for
     * example, tapping the add slot of a one-entry list shows the limit toast instead of the
     * dialog.
     */
    private int maxCount = 1;
    private Dialog pickDialog;
    private Context context;
    /**
     * pickMode is cameraMode after the add slot was tapped and galleryMode after an existing entry
     * was tapped. The dialog buttons read it to choose between add and replace request codes.
     */
    private int galleryMode = 4;
    private int cameraMode = 5;
    private int pickMode = cameraMode;
    private int screenWidth;
    /**
     * Request code chosen just before the picker or camera starts: 6 or 9 for the picker, 7 or 8
     * for the camera. onActivityResult turns these into crop codes 12, 13, 10 and 11.
     */
    private int pendingRequest = -1;
    /**
     * Capture path for the background flow. It is also stored with setTake, so the REQUEST_CAMERA
     * result reads it back through getTake.
     */
    private String photoPath;
    private AppPrefs fileManager;
    /**
     * Grid position last tapped, or -1 before any tap. Replace and delete read it when their
     * result arrives, not when they start.
     */
    private int selectedIndex = -1;
    /**
     * action is actionAdd after the preview or pick area is tapped (background flow) and
     * actionReplace after any grid cell is tapped (grid flow), whichever cell it was.
     */
    private int actionAdd = 1;
    private int actionReplace = 2;
    private int action = actionAdd;
    /**
     * Background request codes: gallery pick, camera capture, then the crop that both of them lead
     * to.
     */
    private final int REQUEST_GALLERY = 0;
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_CROP = 2;
    /**
     * Handler message codes. They share the numbers 6 to 9 with the pending request codes, but
     * they travel only through the handler, so the two sets don't clash.
     */
    private final int MSG_ITEM_ADDED = 7;// 添加图片成功
    private final int MSG_DATA_CHANGED = 8;// 更改图片成功
    private final int MSG_LOCAL_URL_ADDED = 6;// 返回为本地url成功
    private final int MSG_ITEM_UPDATED = 9;// 替换图片成功
    /**
     * Grid crop codes: new entry from the camera, replace from the camera, new entry from the
     * picker, replace from the picker.
     */
    private final int REQUEST_CUT_NEW = 10;
    private final int REQUEST_CUT_ITEM = 11;
    private final int REQUEST_CUT_LIST = 12;
    private final int REQUEST_CUT_UPDATE = 13;
    /**
     * Path of the latest grid crop result. The worker threads read it and send it as the entry
     * URL.
     */
    private String cutPath;
    /**
     * Runs on the thread whose Looper the handler uses. The handler is made in the constructor, on
     * the main thread, so list and adapter changes sent from worker threads land there.
     */
    private Callback messageCallback = new Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            HashMap<String, String> map;
            switch (msg.what) {
                // New entry from a camera crop: the adapter's addItem takes the map, then the
                // loading dialog closes.
                case MSG_ITEM_ADDED:
                    map = (HashMap<String, String>) msg.obj;
                    gridAdapter.addItem(map);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                // Camera replace: merges the new "type" and "url" into the entry at selectedIndex
                // in place, keeping any other keys that map had.
                case MSG_DATA_CHANGED:
                    if (msg.obj != null) {
                        imageList.get(selectedIndex).putAll((HashMap<String, String>) msg.obj);
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    gridAdapter.notifyDataSetChanged();
                    break;

                // Picker add: appends a local_url entry, then sets the adapter on the grid again
                // so the grid redraws.
                case MSG_LOCAL_URL_ADDED:
                    String localUrl = (String) msg.obj;
                    map = new HashMap<String, String>();
                    map.put("type", "local_url");
                    map.put("url", localUrl);
                    imageList.add(map);
                    gridView.setAdapter(gridAdapter);
                    break;
                // Picker replace: overwrites type and url of the entry at selectedIndex.
                case MSG_ITEM_UPDATED:
                    map = imageList.get(selectedIndex);
                    map.put("type", "local_url");
                    map.put("url", (String) msg.obj);
                    gridAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; by default that method does
            // nothing.
            return false;
        }
    };
    private Handler handler;
    private Dialog bottomDialog;
    /**
     * Comma-joined URLs of the uploaded grid images. It is rebuilt from scratch when the upload at
     * index 0 succeeds.
     */
    private StringBuffer uploadedUrls = new StringBuffer();
    private ConfirmDialog4 exitDialog;
    private ConfirmDialog4 deleteDialog;
    private TextView titleView;
    private TextView saveButton;
    /**
     * Network URL of the current background from the "background" extra; it is used only for the
     * first preview.
     */
    private String backgroundUrl;
    /**
     * Capture path for grid photos. It is saved in onSaveInstanceState and restored in onCreate
     * because startCropFromCamera reads it after the camera returns, possibly into a recreated
     * activity.
     */
    private String cameraPath;
    /**
     * Created lazily on the first grid result or save; later calls show the same instance.
     */
    private ConfirmDialog4 loadingDialog;

    /**
     * The messageCallback field initializer runs before this body, so the handler never gets a
     * null callback.
     */
    public ShopBackgroundActivity() {
        handler = new Handler(messageCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger2.log("onResume");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores cameraPath before any result can arrive, because onActivityResult runs after
        // onCreate on a recreated activity.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("path");
        }
        setContentView(R.layout.shop_background_activity);
        fileManager = AppPrefs.getInstance(this);
        context = this;
        config = Volley.newRequestQueue(context);
        // screenWidth must be known before initViews, which sizes the preview and pick area from
        // it.
        screenWidth = DisplayUtils.getScreenWidth(context);
        initViews();
        initPickDialog();
        initBottomDialog();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        config.stop();
    }

    private void initViews() {
        // Extras must be present, since b is used without a null check. Missing keys fall back to
        // "", false or null.
        Bundle b = getIntent().getExtras();
        backgroundUrl = b.getString("background", "");
        backgroundPath = b.getString("backgroundPath", "");
        isChangeRequested = b.getBoolean("ischange", false);
        // A serialized "urls" list takes priority over the plain "images" string array. Each array
        // entry becomes a netword_url map.
        ArrayList<HashMap<String, String>> gridViewlist = (ArrayList<HashMap<String, String>>) b.getSerializable("urls");
        if (gridViewlist != null) {
            imageList = gridViewlist;
        } else {
            String[] images = b.getStringArray("images");
            if (images != null) {
                for (int i = 0; i < images.length; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "netword_url");
                    map.put("url", images[i]);
                    imageList.add(map);
                }
            }
        }
        findViewById(R.id.shop_background_back_btn).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.fenxiang_top_text);
        titleView.setText("店招背景");

        saveButton = (TextView) findViewById(R.id.shop_background_save_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setOnClickListener(this);
        findViewById(R.id.bg_camera_btn).setOnClickListener(this);
        findViewById(R.id.bg_gallery_btn).setOnClickListener(this);
        previewImage = (ImageView) findViewById(R.id.preview);
        pickArea = findViewById(R.id.pick_area);
        previewImage.setOnClickListener(this);
        pickArea.setOnClickListener(this);
        // Preview and pick area share one size: width screenWidth - 120 and height (screenWidth -
        // 40) / 3 by integer division. On a 1080 px screen that gives 960 by 346.
        previewImage.getLayoutParams().width = screenWidth - 120;
        previewImage.getLayoutParams().height = (screenWidth - 40) / 3;
        pickArea.getLayoutParams().width = screenWidth - 120;
        pickArea.getLayoutParams().height = (screenWidth - 40) / 3;
        TextHelper helper = TextHelper.getInstance();
        // Only one source is shown. An empty path or URL leaves the preview in whatever state the
        // layout gives it.
        if (isChangeRequested) {
            if (!helper.isEmpty(backgroundPath)) {
                Logger2.log("本地" + backgroundPath);
                Bitmap bitmap = BitmapLoader.decodeFile(backgroundPath);
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setImageBitmap(bitmap);
            }
        } else {
            if (!helper.isEmpty(backgroundUrl)) {
                Logger2.log("网络" + backgroundUrl);
                previewImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadBitmap(context, previewImage, backgroundUrl);
            }
        }

        gridView = (GridView) findViewById(R.id.allImage);
        // The adapter is given imageList after the "urls" extra may have replaced it, so both
        // refer to the final list.
        gridAdapter = new BannerAdapter(context, imageList);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Any cell switches the dialog buttons to the grid flow. The cell one past the
                // last entry is the add slot; every other cell replaces its own entry.
                action = actionReplace;
                selectedIndex = position;
                if (position == imageList.size()) {
                    if (imageList.size() < maxCount) {
                        pickMode = cameraMode;
                        pickDialog.show();
                    } else {
                        Toast.makeText(context,
                                getResources().getString(R.string.num)
                                        + maxCount
                                        + getResources()
                                        .getString(
                                                R.string.image_limit_suffix),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    pickMode = galleryMode;
                    pickDialog.show();
                }
            }
        });
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.top_bar), R.color.bar_bg_color);
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, which leaves the flags and the list as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras;
            ArrayList<String> mSelectedImage;
            switch (requestCode) {
                case REQUEST_GALLERY:
                    // 选择返回
                    extras = data.getExtras();
                    mSelectedImage = extras.getStringArrayList("data");
                    // The crop ratio goes through a static setter, so it must be set before the
                    // crop screen starts. Background crops use 4, grid crops use 6.
                    new PhotoCutActivityRectangle();
                    PhotoCutActivityRectangle.setDefaultAspectRatio(4);
                    Intent mIntent =
                            new Intent(this, PhotoCutActivityRectangle.class);
                    mIntent.putExtra("takephoto", mSelectedImage.get(0));
                    startActivityForResult(mIntent, REQUEST_CROP);
                    break;
                case REQUEST_CAMERA:
                    // On API 23 and up the crop starts only after storage permission is granted; a
                    // denial shows a notice and the photo is not cropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onResult(boolean res) {
                                if (res) {
                                    // Reads the path that setTake stored when the capture started,
                                    // instead of the photoPath field, which onSaveInstanceState
                                    // does not keep.
                                    photoPath = fileManager.getTake();
                                    new PhotoCutActivityRectangle();
                                    PhotoCutActivityRectangle.setDefaultAspectRatio(4);
                                    Intent mIntent =
                                            new Intent(ShopBackgroundActivity.this,
                                                    PhotoCutActivityRectangle.class);
                                    mIntent.putExtra("takephoto", photoPath);
                                    startActivityForResult(mIntent, REQUEST_CROP);
                                } else {
                                    showNoticeDialog("读写");
                                }
                            }
                        });
                    } else {
                        photoPath = fileManager.getTake();
                        new PhotoCutActivityRectangle();
                        PhotoCutActivityRectangle.setDefaultAspectRatio(4);
                        Intent mIntent1 =
                                new Intent(ShopBackgroundActivity.this,
                                        PhotoCutActivityRectangle.class);
                        mIntent1.putExtra("takephoto", photoPath);
                        startActivityForResult(mIntent1, REQUEST_CROP);
                    }

                    break;
                case REQUEST_CROP:
                    backgroundPath = data.getStringExtra("photocutpath");
                    // Decoding checks the crop output. Only a file that decodes marks the
                    // background changed, shows it and writes the cache copy.
                    Bitmap bitmap = BitmapLoader.decodeFile(backgroundPath);
                    if (bitmap != null) {
                        backgroundChanged = true;
                        previewImage.setVisibility(View.VISIBLE);
                        previewImage.setImageBitmap(bitmap);
                        backgroundFile = ImageFileCache.getInstance()
                                .saveBitmap(bitmap, "cutbgphoto");
                    }
                    // The upload starts right after the crop, not at save. Clearing uploadedUrl
                    // first makes any save before this upload succeeds wait for it.
                    uploadedUrl = null;
                    uploadImage(backgroundPath,this);
                    break;
                // 7 and 8 are grid camera captures (new entry and replace), 6 and 9 are grid
                // picker results. Each goes through a crop before the list changes.
                case 7:
                    startCropFromCamera(data, REQUEST_CUT_NEW);

                    break;
                case REQUEST_CUT_NEW:
                    imagesChanged = true;
                    cutPath = data.getStringExtra("photocutpath");
                    // Only an existing dialog is shown here; on the first grid result the instance
                    // is just created.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = new ConfirmDialog4(context);
                    }
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // This reduced 750 by 450 decode only tests that the file decodes. The
                            // full decode below is what gets compressed.
                            Bitmap bitmap = BitmapLoader.decodeFile(cutPath, 750, 450);
                            if (bitmap != null) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "local_url");
                                Bitmap bitmap1 = BitmapLoader.decodeFile(cutPath);
                                File imageFile = new File(cutPath);
                                //创建输出流
                                FileOutputStream outStream = null;
                                try {
                                    outStream = new FileOutputStream(imageFile);
                                    // Writes the compressBitmap result back over the crop file, so
                                    // the entry's URL still names the same path but the file now
                                    // holds the re-encoded image. PNG ignores the quality value of
                                    // 100.
                                    Bitmap temp = BitmapLoader.compressBitmap(BitmapLoader.toCompressedPath(cutPath), bitmap1);
                                    temp.compress(Bitmap.CompressFormat.PNG, 100,
                                            outStream);
                                    map.put("url", cutPath);
                                    Message msg = new Message();
                                    msg.what = MSG_ITEM_ADDED;
                                    msg.obj = map;
                                    // Passing the map through the handler keeps list and adapter
                                    // changes off this worker thread. If decoding fails or the
                                    // file can't be opened, no message is sent.
                                    handler.sendMessage(msg);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (outStream != null) {
                                        try {
                                            outStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    }).start();

                    break;
                case REQUEST_CUT_ITEM:
                    imagesChanged = true;
                    cutPath = data.getStringExtra("photocutpath");
                    // A replace needs a tapped cell; with none, the result is dropped.
                    if (selectedIndex == -1) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = new ConfirmDialog4(context);
                    }

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapLoader.decodeFile(cutPath);
                            if (bitmap != null) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "local_url");
                                Bitmap bitmap1 = BitmapLoader.decodeFile(cutPath);
                                File imageFile = new File(cutPath);
                                //创建输出流
                                FileOutputStream outStream = null;
                                try {
                                    outStream = new FileOutputStream(imageFile);
                                    Bitmap temp = BitmapLoader.compressBitmap(BitmapLoader.toCompressedPath(cutPath), bitmap1);
                                    temp.compress(Bitmap.CompressFormat.PNG, 100,
                                            outStream);

                                    map.put("url", cutPath);
                                    Message msg = new Message();
                                    // MSG_DATA_CHANGED makes the handler merge this map into the
                                    // entry at selectedIndex as that index stands when the message
                                    // is handled.
                                    msg.what = MSG_DATA_CHANGED;
                                    msg.obj = map;
                                    handler.sendMessage(msg);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (outStream != null) {
                                        try {
                                            outStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    }).start();
                    break;
                case 6:
                    //相册选择
                    startCropFromIntent(data, REQUEST_CUT_LIST);
                    break;
                case REQUEST_CUT_LIST:
                    imagesChanged = true;
                    cutPath = data.getStringExtra("photocutpath");
                    // The picker results close the pick dialog here. The message is sent only if
                    // the result carries extras.
                    pickDialog.dismiss();
                    Bundle list_extras = data.getExtras();
                    if (list_extras != null) {
                        list_extras.getStringArrayList("data");
                        final Message msg = new Message();
                        msg.what = MSG_LOCAL_URL_ADDED;
                        msg.obj = cutPath;
                        handler.sendMessage(msg);
                    }
                    break;
                case 9:
                    startCropFromIntent(data, REQUEST_CUT_UPDATE);
                    break;
                case REQUEST_CUT_UPDATE:
                    imagesChanged = true;
                    cutPath = data.getStringExtra("photocutpath");
                    pickDialog.dismiss();
                    Bundle update_extras = data.getExtras();
                    if (update_extras != null) {

                        final Message msg = new Message();
                        msg.what = MSG_ITEM_UPDATED;
                        msg.obj = cutPath;
                        handler.sendMessage(msg);
                    }
                    break;
                case 8:
                    startCropFromCamera(data, REQUEST_CUT_ITEM);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Crops the first path from the picker result with ratio 6 and passes selectedIndex as
     * "position". requstcode decides which grid case receives the crop.
     */
    private void startCropFromIntent(Intent data, int requstcode) {
        Bundle extras;
        ArrayList<String> mSelectedImage;
        extras = data.getExtras();
        mSelectedImage = extras.getStringArrayList("data");
        new PhotoCutActivityRectangle();
        PhotoCutActivityRectangle.setDefaultAspectRatio(6);
        Intent mIntent =
                new Intent(this, PhotoCutActivityRectangle.class);
        mIntent.putExtra("takephoto", mSelectedImage.get(0));
        mIntent.putExtra("position", selectedIndex);
        startActivityForResult(mIntent, requstcode);
    }

    /**
     * The photo comes from cameraPath, set by startCameraCapture or restored in onCreate; data is
     * not read here.
     */
    private void startCropFromCamera(Intent data, final int requstcode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onResult(boolean res) {
                    if (res) {
                        new PhotoCutActivityRectangle();
                        PhotoCutActivityRectangle.setDefaultAspectRatio(6);
                        Intent mIntent =
                                new Intent(ShopBackgroundActivity.this, PhotoCutActivityRectangle.class);
                        Logger2.log("GoToCut1path" + cameraPath);
                        mIntent.putExtra("takephoto", cameraPath);
                        mIntent.putExtra("position", selectedIndex);
                        startActivityForResult(mIntent, requstcode);
                    } else {
                        showHintDialog("读写");
                    }
                }
            });
        } else {
            new PhotoCutActivityRectangle();
            PhotoCutActivityRectangle.setDefaultAspectRatio(6);
            Intent mIntent =
                    new Intent(this, PhotoCutActivityRectangle.class);
            Logger2.log("GoToCut1path" + cameraPath);
            mIntent.putExtra("takephoto", cameraPath);
            mIntent.putExtra("position", selectedIndex);
            startActivityForResult(mIntent, requstcode);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_gallery_btn:
                openGalleryPicker(REQUEST_GALLERY);
                break;
            case R.id.bg_camera_btn:
                // takePhoto returns the output path, which setTake stores so the REQUEST_CAMERA
                // result can read it back. A denial shows a notice string.
                photoPath = PermissionHelper2.getInstance().takePhoto(this, REQUEST_CAMERA, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        isEmpty2(getResources().getString(R.string.clq_sd_car));
                    }
                });
                fileManager.setTake(photoPath);
                break;
            case R.id.shop_background_back_btn:
                // Unsaved changes ask first. The listener's onCancel closes the dialog and
                // finishes; onConfirm only closes it, and the activity stays.
                if (backgroundChanged || imagesChanged) {
                    exitDialog = new ConfirmDialog4(context, "警告", 2, new ConfirmDialog4.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            exitDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            exitDialog.dismiss();
                        }
                    });
                    TextView txtContent = new TextView(context);
                    txtContent.setText("您还未保存图片，确定退出吗？");
                    exitDialog.addContent(txtContent);
                } else {
                    finish();
                }

                break;
            // Both bottom dialogs inflate the same layout and send cancel here, so both are
            // dismissed whichever one was open.
            case R.id.cancel:
                pickDialog.dismiss();
                bottomDialog.dismiss();
                break;
            // Tapping the preview or the pick area routes the dialog buttons to the background
            // flow.
            case R.id.pick_area:
                action = actionAdd;
                pickDialog.show();
                break;
            case R.id.preview:
                action = actionAdd;
                pickDialog.show();
                break;
            // The background flow opens the one-image picker. The grid flow picks request 6 for
            // the add slot or 9 to replace the tapped entry, then opens the picker under that
            // code.
            case R.id.gallery_btn:
                pickDialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onResult(boolean res) {
                            if (res) {
                                if (action == actionAdd) {
                                    openGalleryPicker(REQUEST_GALLERY);
                                } else {
                                    bottomDialog.dismiss();
                                    if (pickMode == cameraMode) {
                                        pendingRequest = 6;
                                    } else {
                                        pendingRequest = 9;
                                    }
                                    openImagePicker();
                                }
                            } else {
                                showHintDialog("读写");
                            }
                        }
                    });

                } else {
                    if (action == actionAdd) {
                        openGalleryPicker(REQUEST_GALLERY);
                    } else {
                        bottomDialog.dismiss();
                        if (pickMode == cameraMode) {
                            pendingRequest = 6;
                        } else {
                            pendingRequest = 9;
                        }
                        openImagePicker();
                    }
                }

                break;
            // Needs camera permission on API 23 and up. The background flow captures under
            // REQUEST_CAMERA; the grid flow picks 7 for the add slot or 8 to replace, then
            // captures into cameraPath.
            case R.id.camera_btn:
                pickDialog.dismiss();
                bottomDialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
                        @Override
                        public void onResult(boolean res) {
                            if (res) {
                                if (action == actionAdd) {
                                    photoPath = PermissionHelper2.getInstance().takePhoto(ShopBackgroundActivity.this, REQUEST_CAMERA, new PermissionHelper2.PermissionCallback() {
                                        @Override
                                        public void onDenied() {
                                            isEmpty2(getResources().getString(R.string.clq_sd_car));
                                        }
                                    });
                                    fileManager.setTake(photoPath);
                                } else {

                                    if (pickMode == cameraMode) {
                                        pendingRequest = 7;
                                    } else {

                                        pendingRequest = 8;
                                    }
                                    startCameraCapture();
                                }
                            } else {
                                showHintDialog("相机");
                            }
                        }
                    });
                } else {
                    if (action == actionAdd) {
                        photoPath = PermissionHelper2.getInstance().takePhoto(this, REQUEST_CAMERA, new PermissionHelper2.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                isEmpty2(getResources().getString(R.string.clq_sd_car));
                            }
                        });
                        fileManager.setTake(photoPath);
                    } else {

                        if (pickMode == cameraMode) {
                            pendingRequest = 7;
                        } else {
                            pendingRequest = 8;
                        }
                        startCameraCapture();
                    }


                }

                break;
            case R.id.shop_background_save_btn:
                // With nothing changed, save only shows a toast: no upload and no result.
                if (backgroundChanged || imagesChanged) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = new ConfirmDialog4(context);
                    }
                    // A changed background whose URL is not known yet (its upload still runs or
                    // failed) is uploaded first, and its callback saves again. Then grid changes
                    // take priority. When imagesChanged is set, the result is sent only from the
                    // last uploadImageList callback. If the list is empty, no upload starts and
                    // the activity stays open.
                    if (backgroundChanged && uploadedUrl == null) {
                        saveWaiting = true;
                        uploadImage(backgroundPath, this);
                    } else if (imagesChanged) {
                        if (imageList.size() > 0) {
                            HashMap<String, String> map = imageList.get(0);
                            // Entries that came in as URLs are uploaded from the image loader's
                            // cache path for that URL, not from the URL itself.
                            if (map.get("type").equals("netword_url")) {
                                String key = ImageLoaderManager.getInstance().getCachePath(map.get("url"));
                                uploadImageList(key, 0);
                            } else {
                                uploadImageList(map.get("url"), 0);
                            }
                        }
                    } else if (backgroundChanged && !imagesChanged) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("background", backgroundFile);
                        bundle.putString("backgroundurl", uploadedUrl);
                        bundle.putBoolean("ischangebackground", backgroundChanged);
                        bundle.putBoolean("ischangebackground2", imagesChanged);
                        bundle.putSerializable("ursl_s", "");
                        bundle.putSerializable("urls", imageList);
                        intent.putExtras(bundle);
                        this.setResult(RESULT_OK, intent);
                        // loadingDialog is not null here, because the branch above created it if
                        // needed.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }


                } else {
                    Toast.makeText(context, "您没有修改背景，请修改后保存", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_delete_pic:
                bottomDialog.dismiss();
                // The dialog and its listener are built once. onCancel removes the entry at
                // selectedIndex as it stands at that moment and marks the grid changed; onConfirm
                // only closes the dialog. On the first delete the instance is only created, and
                // later deletes call show.
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog4(context, "警告", 2, new ConfirmDialog4.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            imagesChanged = true;
                            imageList.remove(selectedIndex);
                            gridAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onConfirm() {
                            deleteDialog.dismiss();
                        }
                    });
                    TextView txtContent = new TextView(context);
                    txtContent.setText("你确定要删除该图片吗？");
                    deleteDialog.addContent(txtContent);
                } else {
                    deleteDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker screen for one image; its result returns under requestCode.
     */
    private void openGalleryPicker(int requestCode) {
        Intent mIntent = new Intent(this, GetImageFromMobile.class);
        Bundle bn = new Bundle();
        bn.putInt("number", 1);
        mIntent.putExtras(bn);
        this.startActivityForResult(mIntent, requestCode);
    }

    private void uploadImage(String path,Context context) {
        // Uploads path with the activity's context. Only a result code of 10000 counts as success;
        // any other code shows the server's message.
        ImageUploader.getInstance().uploadImage(this.context, path, new ImageUploader.UploadCallback() {

            @Override
            public void onSuccess(UploadFileInfo info) {
                // On success uploadedUrl is set, and the save reads it into "backgroundurl". A
                // save that waits for it goes on now.
                if (info.getResult().getCode() == 10000) {
                    UploadFileData data = info.getData();
                    uploadedUrl = data.getUrl();
                    if (saveWaiting) {
                        saveWaiting = false;
                        onClick(saveButton);
                    }
                } else {
                    Toast.makeText(ShopBackgroundActivity.this.context, info.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                // A save that waits for the upload ends here, and the activity stays open.
                if (saveWaiting) {
                    saveWaiting = false;
                    loadingDialog.dismiss();
                }
                Toast.makeText(ShopBackgroundActivity.this.context, getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bottom sheet with camera, gallery and cancel buttons, all handled by onClick. It opens for
     * the background flow and for grid taps.
     */
    private void initPickDialog() {
        pickDialog = new Dialog(context, R.style.CommonDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.gender_picker, null);
        Window dialogWindow = pickDialog.getWindow();
        dialogWindow.setContentView(dialogView);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.findViewById(R.id.camera_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.gallery_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Same layout with the delete item made visible. Its buttons reach the same onClick cases as
     * the pick dialog's.
     */
    private void initBottomDialog() {
        bottomDialog = new Dialog(context, R.style.CommonDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.gender_picker, null);
        TextView llDeletePic = (TextView) dialogView.findViewById(R.id.ll_delete_pic);
        llDeletePic.setVisibility(View.VISIBLE);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setContentView(dialogView);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.findViewById(R.id.camera_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.gallery_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);
        llDeletePic.setOnClickListener(this);
    }

    /**
     * Captures under pendingRequest, so the caller must set that code first. The returned path
     * goes into cameraPath, which the crop step and the saved instance state both read.
     */
    private void startCameraCapture() {
        cameraPath = PermissionHelper2.getInstance().takePhoto(this, pendingRequest, new PermissionHelper2.PermissionCallback() {
            @Override
            public void onDenied() {
                isEmpty2(getResources().getString(R.string.clq_sd_car));
            }
        });
        Logger2.log("path" + cameraPath);
    }

    /**
     * Opens the picker under pendingRequest, which the caller sets to 6 or 9 first.
     */
    private void openImagePicker() {
        Intent mIntent = new Intent(this, GetImageFromMobile.class);
        Bundle bn = new Bundle();
        bn.putInt("number", 1);
        mIntent.putExtras(bn);
        this.startActivityForResult(mIntent, pendingRequest);
    }

    /**
     * Uploads the entry at index and, on success, moves on to index + 1, so uploads run one at a
     * time in list order.
     */
    private void uploadImageList(String path, final int index) {
        ImageUploader.getInstance().uploadImage(this.context, path, new ImageUploader.UploadCallback() {

            @Override
            public void onSuccess(UploadFileInfo info) {
                if (info.getResult().getCode() == 10000) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UploadFileData data = info.getData();
                    // Index 0 starts a new buffer and later indexes add a comma first, so URLs a,
                    // b and c become "a,b,c".
                    if (index != 0) {
                        uploadedUrls.append(",");
                    } else {
                        uploadedUrls = new StringBuffer();
                    }
                    uploadedUrls.append(data.getUrl());
                    // The entry at size - 1 is the last one. Its success builds the result from
                    // the background path and URL, both flags, the joined URLs and the list
                    // itself.
                    if (index != imageList.size() - 1) {
                        HashMap<String, String> hMap = imageList.get(index + 1);
                        if (hMap.get("type").equals("netword_url")) {
                            String key = ImageLoaderManager.getInstance().getCachePath(hMap.get("url"));
                            uploadImageList(key, index + 1);
                        } else {
                            uploadImageList(hMap.get("url"), index + 1);
                        }
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("background", backgroundFile);
                        bundle.putString("backgroundurl", uploadedUrl);
                        bundle.putBoolean("ischangebackground", backgroundChanged);
                        bundle.putSerializable("ursl_s", uploadedUrls.toString());
                        bundle.putSerializable("urls", imageList);
                        bundle.putBoolean("ischangebackground2", imagesChanged);
                        intent.putExtras(bundle);
                        ShopBackgroundActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }


                } else {
                    // A code other than 10000 stops the chain: no further uploads, no result, and
                    // the activity stays open.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ShopBackgroundActivity.this.context, getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                // A failed request also stops the chain; only the loading dialog is closed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps cameraPath so a capture result can still find its file after the activity is
        // recreated.
        outState.putString("path", cameraPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        // The persistable overload stores the same key, so cameraPath is kept whichever overload
        // runs.
        Log.e("HELLO", "HELLO：当Activity被销毁的时候，不是用户主动按back销毁，例如按了home键");

        //保存当前照片路径
        outState.putString("path", cameraPath);
        Logger2.log("onSaveInstanceState" + cameraPath);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs; cameraPath is restored in onCreate instead.
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("HELLO", "HELLO:如果应用进程被系统咔嚓，则再次打开应用的时候会进入");

    }
}
