/*
 * Runs a two-step identity certification screen: the user enters a name and an 18-character ID
 * number, then captures a front and a back ID photo with the camera. On submit, the front photo is
 * uploaded, its success callback uploads the back photo, and that upload's success posts both
 * returned URLs with the name and number to the server. A success response writes the new state,
 * name and number into the stored LoginBean and swaps the form for a result page. Capture relies
 * on call order: pickPhoto stores a pending path, and onActivityResult assigns it to a side only
 * when the camera returns OK.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.bean.UploadFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.DisplayUtils;
import unnamed.GsonRequest;
import unnamed.ImageLoadUtils;
import unnamed.ImageUploader;
import unnamed.Logger2;
import unnamed.PermissionExecutor;
import unnamed.PermissionHelper2;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;

/**
 * Implements OnClickListener itself, so every button and both photo views, including the two
 * buttons inside the photo dialog, route through the single onClick switch keyed by view id.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView nextButton;
    private TextView submitButton;

    private View stepOneContent;
    private View stepTwoContent;

    private Dialog photoDialog;
    private ImageView frontImage;
    private ImageView backImage;
    private LinearLayout rootLayout;
    private ScrollView scrollView;

    private View formPage;
    private View resultPage;
    private View frontPlaceholder;
    private View backPlaceholder;
    private View frontHint;
    private View backHint;
    private TextView rejectedText;
    private TextView rejectedHint;
    private TextView approvedText;

    private View stepOneExtra;
    private View stepTwoButtons;
    private View stepOneHint;

    private TextInputEditText nameInput;
    private TextInputEditText idcardInput;

    // 1 = front photo, 2 = back photo
    private int pendingPhotoSide;
    /**
     * Camera request codes handed to PermissionHelper2.takePhoto and matched in onActivityResult;
     * pickPhoto maps side 1 to REQUEST_FRONT (0) and side 2 to REQUEST_BACK (1).
     */
    private final int REQUEST_FRONT = 0;
    private final int REQUEST_BACK = 1;

    /**
     * Set once a captured photo for that side has been shown; until then tapping the image does
     * nothing, and afterwards it opens the retake-or-preview dialog.
     */
    private boolean frontUploaded = false;
    private boolean backUploaded = false;
    private boolean submitting = false;
    private boolean submitLocked = false;

    /**
     * Local file paths of the captured photos; null means that side has no photo yet, which blocks
     * submit. pendingPhotoPath holds the path of a capture still in progress.
     */
    private String frontPhotoPath;
    private String backPhotoPath;
    private String pendingPhotoPath;
    /**
     * URLs returned by the two uploads: the first upload (frontPhotoPath) fills handPhotoUrl and
     * is sent as photo_idcard_hand, the second (backPhotoPath) fills frontPhotoUrl and is sent as
     * photo_idcard_front.
     */
    private String handPhotoUrl;
    private String frontPhotoUrl;
    /**
     * profileState is read from the stored profile at creation and decides whether the form is
     * locked; auditState comes from the submit response and picks the result page text.
     */
    private String profileState;
    private String auditState;

    private Context context;
    private TextView stepOneLabel;
    private TextView stepTwoLabel;
    private RequestQueue requestQueue;
    /**
     * Screen width in pixels, used in initViews to size both photo views.
     */
    private int screenWidth;
    private ImageView backButton;
    private LoginProfiles profiles;
    /**
     * Progress dialog shared by the chained uploads and the final request; it is closed by
     * whichever callback ends the chain.
     */
    private ConfirmDialog4 uploadDialog;
    /**
     * Rebuilt on every showNoticeDialog call, so it always refers to the most recent notice.
     */
    private ConfirmDialog4 permissionDialog;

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
        // Stops the dispatcher threads of the queue created in onCreate; this relies on onCreate
        // having run, since requestQueue is otherwise null.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored LoginBean, its base and its profiles are dereferenced without null checks, so
        // this screen expects a logged-in user with a stored profile.
        LoginBean loginBean = AppPrefs.getInstance(this).getLoginBean();
        profiles = loginBean.getBase().getProfiles();
        profileState = profiles.getState();
        // In state "4" the fields are filled and locked in initViews, so the soft keyboard is kept
        // hidden from the start; this must be set before the content view appears.
        if ("4".equals(profileState)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(R.layout.activity_certification);

        // Both photo paths are carried across recreation; the keys must match the ones
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            frontPhotoPath = savedInstanceState.getString("path", "");
            backPhotoPath = savedInstanceState.getString("back_path");
            pendingPhotoPath = savedInstanceState.getString("pending_path");
        }

        context = this;
        // screenWidth and context must be set before initViews, which uses them for photo sizing
        // and to build the photo dialog.
        screenWidth = DisplayUtils.getScreenWidth(context);
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

    /**
     * Binds views and listeners; it must run after setContentView, since every lookup here is by
     * id in that layout.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getResources().getString(R.string.certification));
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.bt_next);
        submitButton = (TextView) findViewById(R.id.bt_submit);
        nextButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        stepOneLabel = (TextView) findViewById(R.id.txt_step1);
        stepOneContent = findViewById(R.id.ll_step1);
        stepTwoLabel = (TextView) findViewById(R.id.txt_step2);
        stepTwoContent = findViewById(R.id.ll_step2);

        formPage = findViewById(R.id.page1);
        resultPage = findViewById(R.id.page2);

        stepOneExtra = findViewById(R.id.bt_laststep);
        stepOneHint = findViewById(R.id.img_tip2);
        stepTwoButtons = findViewById(R.id.ll_laststep_bt);

        backImage = (ImageView) findViewById(R.id.back);

        nameInput = (TextInputEditText) findViewById(R.id.name);
        idcardInput = (TextInputEditText) findViewById(R.id.IDcard);
        findViewById(R.id.bt_stepTwo).setOnClickListener(this);

        findViewById(R.id.back_laststep_bt).setOnClickListener(this);
        frontImage = (ImageView) findViewById(R.id.front);
        scrollView = (ScrollView) findViewById(R.id.sc_cert);
        frontImage.setOnClickListener(this);
        // Each photo view is 80 px narrower than the screen with a 65:40 width-to-height ratio; on
        // a 1080 px screen the width is 1000 and the height is 1000 * 40 / 65 = 615 after integer
        // division.
        frontImage.getLayoutParams().width = screenWidth - 80;
        frontImage.getLayoutParams().height = (screenWidth - 80) * 40 / 65;

        backImage.getLayoutParams().width = screenWidth - 80;
        backImage.getLayoutParams().height = (screenWidth - 80) * 40 / 65;
        findViewById(R.id.bt_more).setOnClickListener(this);
        findViewById(R.id.bt_next2).setOnClickListener(this);
        findViewById(R.id.bt_stepTwo2).setOnClickListener(this);
        backImage.setOnClickListener(this);
        frontPlaceholder = findViewById(R.id.front_placeholder);
        backPlaceholder = findViewById(R.id.back_placeholder);
        frontHint = findViewById(R.id.txt_front);
        backHint = findViewById(R.id.txt_back);

        rejectedText = (TextView) findViewById(R.id.txt_rejected);
        rejectedHint = (TextView) findViewById(R.id.txt_rejected2);
        approvedText = (TextView) findViewById(R.id.txt_approved);

        // The dialog is built once here and reused for both sides; which side it acts on is
        // decided by pendingPhotoSide at click time.
        initPhotoDialog();
        // For state "4" the stored name and ID number are shown read-only: disabling, removing
        // focus and clearing the key listener together stop any editing of either field.
        if ("4".equals(profileState)) {
            nameInput.setText(profiles.getName());
            idcardInput.setText(profiles.getIdcard());
            nameInput.setEnabled(false);
            nameInput.setFocusable(false);
            nameInput.setKeyListener(null);
            idcardInput.setEnabled(false);
            idcardInput.setFocusable(false);
            idcardInput.setKeyListener(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", frontPhotoPath);
        outState.putString("back_path", backPhotoPath);
        outState.putString("pending_path", pendingPhotoPath);
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own hint, so an empty
     * number reports IDcard_tip rather than the format hint IDcard_tip2.
     */
    public boolean validateInput() {
        if (nameInput.getText().toString().isEmpty()) {
            showHintDialog(getResources().getString(R.string.name_tip));
            return false;
        }
        if (idcardInput.getText().toString().isEmpty()) {
            showHintDialog(getResources().getString(R.string.IDcard_tip));
            return false;
        }
        if (!isIdcardValid()) {
            showHintDialog(getResources().getString(R.string.IDcard_tip2));
            return false;
        }
        return true;
    }

    private boolean isIdcardValid() {
        String idcard = idcardInput.getText().toString();
        // Accepts exactly 18 characters: 17 digits then a digit, X or x. For example
        // 12345678901234567X passes, while a 17-digit string or one with a letter before the last
        // position fails.
        return idcard.length() == 18 && idcard.matches("\\d{17}[0-9Xx]");
    }

    /**
     * Hides the form and shows the result page; auditState "1" shows the approved text and "5" the
     * rejected texts, both also hiding the back button, while any other state switches pages
     * without changing those views. Scrolling to the top keeps the result in view.
     */
    private void showResultPage() {
        formPage.setVisibility(View.GONE);
        resultPage.setVisibility(View.VISIBLE);
        if ("1".equals(auditState)) {
            rejectedText.setVisibility(View.GONE);
            rejectedHint.setVisibility(View.GONE);
            approvedText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else if ("5".equals(auditState)) {
            rejectedText.setVisibility(View.VISIBLE);
            rejectedHint.setVisibility(View.VISIBLE);
            approvedText.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        scrollView.scrollTo(0, 0);
    }

    /**
     * showUploadStep and showInputStep toggle the same set of views in opposite ways; a view added
     * to one step should be toggled in both so moving back and forth stays consistent.
     */
    private void showUploadStep() {
        stepOneLabel.setTextColor(getResources().getColor(R.color.light_grey));
        stepOneContent.setVisibility(View.GONE);

        stepTwoLabel.setTextColor(getResources().getColor(R.color.black4));
        stepTwoContent.setVisibility(View.VISIBLE);

        stepOneExtra.setVisibility(View.GONE);
        stepOneHint.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        stepTwoButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the name and number step; entered text and any captured photos are kept.
     */
    private void showInputStep() {
        stepOneLabel.setTextColor(getResources().getColor(R.color.black4));
        stepOneContent.setVisibility(View.VISIBLE);

        stepTwoLabel.setTextColor(getResources().getColor(R.color.light_grey));
        stepTwoContent.setVisibility(View.GONE);

        stepOneExtra.setVisibility(View.VISIBLE);
        stepOneHint.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        stepTwoButtons.setVisibility(View.GONE);
    }

    /**
     * requestCode here is the side (1 front, 2 back), not the camera request code; other values do
     * nothing. The path returned by takePhoto replaces any earlier pending path.
     */
    public void pickPhoto(int requestCode) {
        if (requestCode == 1) {
            // The path is kept as pending when capture starts and becomes the side's photo only
            // when the camera returns OK, so a cancelled capture leaves the side unchanged.
            pendingPhotoPath = PermissionHelper2.getInstance().takePhoto(this, REQUEST_FRONT, new PermissionHelper2.PermissionCallback() {
                @Override
                public void onDenied() {
                    showHintDialog(getResources().getString(R.string.permission_request_camera));
                }
            });
        } else if (requestCode == 2) {
            pendingPhotoPath = PermissionHelper2.getInstance().takePhoto(this, REQUEST_BACK, new PermissionHelper2.PermissionCallback() {
                @Override
                public void onDenied() {
                    showHintDialog(getResources().getString(R.string.permission_request_camera));
                }
            });
        }
    }

    /**
     * Uploads one file and chains: requestCode 1 starts the upload of backPhotoPath with code 2,
     * and code 2 passes its URL to submitCertification. Only the final response or an upload
     * failure closes uploadDialog.
     */
    private void uploadImage(String filePath, final int requestCode) {
        if (uploadDialog == null) {
            uploadDialog = new ConfirmDialog4(this.context);
        } else {
            uploadDialog.show();
        }
        ImageUploader.getInstance().uploadImage(this.context, filePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(UploadFileInfo uploadFileInfo) {
                if (requestCode == 1) {
                    uploadImage(backPhotoPath, 2);
                    // The URL from this first upload is kept as handPhotoUrl, which
                    // submitCertification sends alongside the second URL.
                    handPhotoUrl = uploadFileInfo.getData().getUrl();
                } else if (requestCode == 2) {
                    frontPhotoUrl = uploadFileInfo.getData().getUrl();
                    submitCertification(frontPhotoUrl);
                }
            }

            @Override
            public void onFailure() {
                // A failure in either upload only closes the dialog; pressing submit again
                // restarts from the first upload.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
            }
        });
    }

    private void submitCertification(String frontPhotoUrl) {
        // Starts from the shared parameters built by CommonParamsBuilder and adds the two photo
        // URLs, the name and the ID number.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("photo_idcard_hand", handPhotoUrl);
        params.put("photo_idcard_front", frontPhotoUrl);
        params.put("name", nameInput.getText().toString());
        // A lowercase x is sent as X, so 12345678901234567x is posted as 12345678901234567X;
        // validation allows x only in the last position.
        params.put("idcard", idcardInput.getText().toString().replace("x", "X"));

        GsonRequest<ResultInfo> request = new GsonRequest<>(ApiUrls.customerInfoSaveIdcardPhoto, ResultInfo.class, new Response.Listener<ResultInfo>() {
            @Override
            public void onResponse(ResultInfo response) {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                // Code 99996 only shows the server message; code 10000 is the success path; any
                // other code shows the message and clears the submitting and submitLocked flags.
                if (response.getResult().getCode() == 99996) {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                } else if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context, getResources().getString(R.string.success3), Toast.LENGTH_SHORT).show();
                    // The response state, name and ID number are written back into the stored
                    // LoginBean so later AppPrefs reads see the new profile; auditState is set
                    // before showResultPage, which reads it.
                    LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
                    auditState = response.getData().getState();
                    loginBean.getBase().getProfiles().setState(auditState);
                    loginBean.getBase().getProfiles().setName(response.getData().getName());
                    loginBean.getBase().getProfiles().setIdcard(response.getData().getIdcard());
                    AppPrefs.getInstance(context).saveLoginBean(loginBean);
                    showResultPage();
                } else {
                    submitting = false;
                    submitLocked = false;
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error closes the dialog and shows the generic request-failure toast
                // instead of a server message.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.data_request_fail), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        // The request runs on the activity's own queue, which onDestroy stops.
        requestQueue.add(request);
    }

    /**
     * Builds a bottom-anchored, full-width dialog from dialog_photo; it offers retake
     * (bt_photograph) or preview (bt_see) for the side held in pendingPhotoSide.
     */
    private void initPhotoDialog() {
        photoDialog = new Dialog(context, R.style.MyDialog);
        View photoLayout = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
        Window window = photoDialog.getWindow();
        window.setContentView(photoLayout);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        photoLayout.findViewById(R.id.bt_photograph).setOnClickListener(this);
        photoLayout.findViewById(R.id.bt_see).setOnClickListener(this);
    }

    /**
     * Opens ImagePageActivity with a one-item urls list at position 0 and the load_method value
     * the viewer reads, then applies a fade transition.
     */
    public void previewImage(String filePath) {
        Logger2.log("SeeImage" + filePath);
        Intent intent = new Intent(context, ImagePageActivity.class);
        Bundle bundle = new Bundle();

        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);

        bundle.putStringArrayList("urls", list);
        bundle.putInt("position", 0);
        bundle.putInt("load_method", 80);
        intent.putExtras(bundle);
        context.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result moves pendingPhotoPath into a side, so a cancelled capture keeps the
        // previous photo, its flag and its view.
        if (resultCode == Activity.RESULT_OK) {

            if (data != null) {
                data.getExtras();
            }

            // The camera request code picks the side: REQUEST_FRONT (0) updates the front photo
            // and REQUEST_BACK (1) the back.
            switch (requestCode) {
                case REQUEST_FRONT:
                    frontPhotoPath = pendingPhotoPath;
                    KeyboardUtils.hideKeyboard(this);
                    photoDialog.dismiss();
                    // On API 23 and later the photo is shown only after storage permission is
                    // granted; a denial or rationale shows the notice dialog with the literal that
                    // selects the read-write message. Below API 23 the photo is shown directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager.requesterForContext(context)
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .onDenied(new PermissionResultListener() {
                                    @Override
                                    public void onPermissionsResult(List<String> permissionNames) {
                                        showNoticeDialog("读写");
                                    }
                                })
                                .onGranted(new PermissionResultListener() {
                                    @Override
                                    public void onPermissionsResult(List<String> permissionNames) {
                                        // frontPhotoPath is null when no pending path was set;
                                        // then the view and frontUploaded stay unchanged.
                                        if (frontPhotoPath != null) {
                                            frontUploaded = true;
                                            frontPlaceholder.setVisibility(View.GONE);
                                            frontHint.setVisibility(View.GONE);
                                            ImageLoadUtils.loadImageNoCache(CertificationActivity.this, frontImage, frontPhotoPath);
                                        }
                                    }
                                })
                                .onRationale(new PermissionRationale() {
                                    @Override
                                    public void showRationale(Context context, List<String> permissionNames, PermissionExecutor executor) {
                                        showNoticeDialog("读写");
                                    }
                                }).request();
                    } else {
                        if (frontPhotoPath != null) {
                            frontUploaded = true;
                            frontPlaceholder.setVisibility(View.GONE);
                            frontHint.setVisibility(View.GONE);
                            ImageLoadUtils.loadImageNoCache(this, frontImage, frontPhotoPath);
                        }
                    }
                    break;
                case REQUEST_BACK:
                    // Mirrors the front case for the back photo view, placeholder, hint and
                    // backUploaded flag.
                    backPhotoPath = pendingPhotoPath;
                    KeyboardUtils.hideKeyboard(this);
                    photoDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager.requesterForContext(context)
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .onDenied(new PermissionResultListener() {
                                    @Override
                                    public void onPermissionsResult(List<String> permissionNames) {
                                        showNoticeDialog("读写");
                                    }
                                })
                                .onGranted(new PermissionResultListener() {
                                    @Override
                                    public void onPermissionsResult(List<String> permissionNames) {
                                        if (backPhotoPath != null) {
                                            backUploaded = true;
                                            backPlaceholder.setVisibility(View.GONE);
                                            backHint.setVisibility(View.GONE);
                                            ImageLoadUtils.loadImageNoCache(CertificationActivity.this, backImage, backPhotoPath);
                                        }
                                    }
                                })
                                .onRationale(new PermissionRationale() {
                                    @Override
                                    public void showRationale(Context context, List<String> permissionNames, PermissionExecutor executor) {
                                        showNoticeDialog("读写");
                                    }
                                }).request();
                    } else {
                        if (backPhotoPath != null) {
                            backUploaded = true;
                            backPlaceholder.setVisibility(View.GONE);
                            backHint.setVisibility(View.GONE);
                            ImageLoadUtils.loadImageNoCache(this, backImage, backPhotoPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showNoticeDialog(String permission) {
        // The permission argument picks the message by comparing against the storage and camera
        // string resources and the read-write literal, with a default text for anything else.
        permissionDialog = new ConfirmDialog4(this, getResources().getString(R.string.permission_needed), 1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                // On confirm, registers a layout listener on the root that hides the keyboard
                // whenever the root view is more than 200 dp taller than the layout, a gap taken
                // as a visible keyboard; at density 3.0 that threshold is 600 px.
                rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                        if (heightDiff > dpToPx(context, 200)) {
                            KeyboardUtils.hideKeyboard(CertificationActivity.this);
                        }
                    }
                });
                permissionDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        TextView content = new TextView(this);
        if (permission.equals(getResources().getString(R.string.storage))) {
            content.setText(getResources().getString(R.string.permission_request_storage));
        } else if (permission.equals("读写")) {
            content.setText(getResources().getString(R.string.permission_request_write_and_read));
        } else if (permission.equals(getResources().getString(R.string.camera))) {
            content.setText(getResources().getString(R.string.permission_request_camera));
        } else {
            content.setText(getResources().getString(R.string.permission_request_default));
        }
        content.setTextColor(getResources().getColor(R.color.black));
        content.setGravity(Gravity.CENTER);
        permissionDialog.addContent(content);
        permissionDialog.show();
    }

    /**
     * Converts dp to pixels with the device density; for example 200 dp at density 2.0 gives 400
     * px.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Dispatches by view id; the photo dialog buttons act on whichever side pendingPhotoSide
     * names, so it is set before the dialog is shown.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_more:
                ActivityStack.finishAll();
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.bt_next:
            case R.id.bt_stepTwo2:
                // The upload step opens only when the name and number pass validateInput; the
                // keyboard is hidden first so it does not cover the photo views.
                if (validateInput()) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    showUploadStep();
                }
                break;
            case R.id.bt_next2:
                showInputStep();
                break;
            case R.id.bt_submit:
                // The front photo is checked before the back, so with neither captured only the
                // front hint shows; with both present the chained upload starts from the front
                // file.
                if (frontPhotoPath == null) {
                    showHintDialog(getResources().getString(R.string.negativeIDcard_tip));
                } else if (backPhotoPath == null) {
                    showHintDialog(getResources().getString(R.string.oppositeIDcard_tip));
                } else {
                    uploadImage(frontPhotoPath, 1);
                }
                break;
            case R.id.front:
                // Tapping a photo opens the retake-or-preview dialog only after that side has a
                // displayed photo; the first capture goes through bt_stepTwo or back_laststep_bt
                // instead.
                if (frontUploaded) {
                    pendingPhotoSide = 1;
                    photoDialog.show();
                }
                break;
            case R.id.back:
                if (backUploaded) {
                    pendingPhotoSide = 2;
                    photoDialog.show();
                }
                break;
            case R.id.bt_photograph:
                photoDialog.dismiss();
                // Retake asks for camera permission on API 23 and later; a denial shows the
                // settings dialog, and a rationale shows the rationale dialog with the executor so
                // the request can continue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.requesterForContext(context)
                            .permission("android.permission.CAMERA")
                            .onDenied(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissionNames) {
                                    PermissionManager.createSettingDialog(context).show();
                                }
                            })
                            .onGranted(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissionNames) {
                                    if (pendingPhotoSide == 1) {
                                        pickPhoto(1);
                                    } else if (pendingPhotoSide == 2) {
                                        pickPhoto(2);
                                    }
                                }
                            })
                            .onRationale(new PermissionRationale() {
                                @Override
                                public void showRationale(Context context, List<String> permissionNames, PermissionExecutor executor) {
                                    PermissionManager.createRationaleDialog(CertificationActivity.this.context, executor).show();
                                }
                            }).request();
                } else {
                    if (pendingPhotoSide == 1) {
                        pickPhoto(1);
                    } else if (pendingPhotoSide == 2) {
                        pickPhoto(2);
                    }
                }
                break;
            case R.id.bt_see:
                photoDialog.dismiss();
                if (pendingPhotoSide == 1) {
                    previewImage(frontPhotoPath);
                } else if (pendingPhotoSide == 2) {
                    previewImage(backPhotoPath);
                }
                break;
            // Captures the front photo directly after the camera permission check, without going
            // through the photo dialog.
            case R.id.bt_stepTwo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.requesterForContext(context)
                            .permission("android.permission.CAMERA")
                            .onDenied(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissionNames) {
                                    Logger2.log("获取权限失败");
                                    PermissionManager.createSettingDialog(context).show();
                                }
                            })
                            .onGranted(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissionNames) {
                                    pickPhoto(1);
                                }
                            })
                            .onRationale(new PermissionRationale() {
                                @Override
                                public void showRationale(Context context, List<String> permissionNames, PermissionExecutor executor) {
                                    Logger2.log("权限被拒绝");
                                    PermissionManager.createRationaleDialog(CertificationActivity.this.context, executor).show();
                                }
                            }).request();
                } else {
                    pickPhoto(1);
                }
                break;
            // Same permission flow as bt_stepTwo, but captures the back photo.
            case R.id.back_laststep_bt:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.requesterForContext(context)
                            .permission("android.permission.CAMERA")
                            .onDenied(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissionNames) {
                                    PermissionManager.createSettingDialog(context).show();
                                }
                            })
                            .onGranted(new PermissionResultListener() {
                                @Override
                                public void onPermissionsResult(List<String> permissionNames) {
                                    pickPhoto(2);
                                }
                            })
                            .onRationale(new PermissionRationale() {
                                @Override
                                public void showRationale(Context context, List<String> permissionNames, PermissionExecutor executor) {
                                    PermissionManager.createRationaleDialog(CertificationActivity.this.context, executor).show();
                                }
                            }).request();
                } else {
                    pickPhoto(2);
                }
                break;
            default:
                break;
        }
    }
}
