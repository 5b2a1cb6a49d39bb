/*
 * Shows three asset balances loaded by AssetPresenter and sends taps to related screens. Most of
 * those screens are started with paymentRequestCode, so coming back with RESULT_OK reloads the
 * balances. Scanning first asks for the camera permission; once it is granted, a capture screen
 * returns the scanned text, which ScanSuccessPresenter resolves and passes to openPersonalMoney,
 * opening the payment screen for that mobile number. If the permission was refused with
 * never-ask-again, a settings dialog opens under permissionRequestCode, and returning from it asks
 * again whatever the result code.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.weltelio.basetool.library.function.zxing.android.BaseToolCaptureActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AssetTransformationBean;
import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.AssetPresenter;
import unnamed.AssetTransformationView;
import unnamed.AutoLayoutHelper;
import unnamed.PermissionExecutor;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.ScanSuccessPresenter;
import unnamed.ScanSuccessView;

/**
 * 资产转换-activity
 * **/
public class AssetTransformationActivity extends BaseActivity implements AssetTransformationView,ScanSuccessView, View.OnClickListener{

    private AssetPresenter assetPresenter;
    private ScanSuccessPresenter scanPresenter;
    /**
     * Holds the activity itself, so the anonymous permission callbacks can build intents.
     */
    private Context context;
    private TextView ddaUsableText;         //可用到达豆
    private TextView ddbUsableText;         //可用智贡宝
    private TextView freezeText;

    /**
     * The three request codes, 1, 0 and 9, differ so onActivityResult can tell which screen
     * returned.
     */
    private final int scanRequestCode = 1;
    private int permissionRequestCode = 0;
    private final int paymentRequestCode = 9;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_transformation);
        context = this;

        assetPresenter = new AssetPresenter(this);
        scanPresenter = new ScanSuccessPresenter(this);
        AutoLayoutHelper.getInstance().attach(getWindow().getDecorView());
        initViews();
    }

    private void initViews(){
        findViewById(R.id.iv_asset_back).setOnClickListener(this);      //BACK按钮
        findViewById(R.id.rl_person_money).setOnClickListener(this);   //个人收款按钮
        findViewById(R.id.ll_dd).setOnClickListener(this);              //释放到达豆点击事件
        findViewById(R.id.ll_freeze).setOnClickListener(this);          //冻结资产点击事件
        findViewById(R.id.ll_scan).setOnClickListener(this);            //扫一扫点击事件
        findViewById(R.id.ll_accumulate_dd).setOnClickListener(this);  //积累到达豆点击事件
        findViewById(R.id.ll_save_zgb).setOnClickListener(this);        //存入智贡宝点击事件
        findViewById(R.id.tv_transcation_records).setOnClickListener(this);  //交易记录点击事件

        ddaUsableText = (TextView) findViewById(R.id.tv_dds_usable);
        ddbUsableText = (TextView) findViewById(R.id.tv_brokerage);
        freezeText = (TextView) findViewById(R.id.tv_freeze);

        // The balances are requested as soon as the views exist, and again from onActivityResult.
        assetPresenter.loadAssets();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return from another screen.
        hideLoading2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, except for the permission settings screen.
        if (resultCode == RESULT_OK || requestCode == permissionRequestCode) {
            // Returning from the settings screen retries the whole permission request, so a
            // permission granted there leads straight on to the capture screen.
            if (requestCode == permissionRequestCode) {
                requestCameraPermission();
            } else if (requestCode == scanRequestCode) {
                //获取返回值
                Bundle bundle = data.getExtras();
                String result = data.getStringExtra("codedContent");
                AppPrefs.getInstance(context).getUserInfo();
                // A null or empty code shows a hint and loads nothing.
                if(result == null || result.isEmpty()) {
                    showHintDialog("未扫描到用户信息");
                } else {
                    scanPresenter.loadUserInfo(result);
                }
            } else if (requestCode == paymentRequestCode){
                // After a payment-related screen returns RESULT_OK, the balances are reloaded.
                assetPresenter.loadAssets();
            }
        }
    }

    /**
     * 请求照相权限
     */
    private void requestCameraPermission() {
        // The callbacks are registered before start(). Never-ask-again opens the settings dialog,
        // a grant opens the capture screen, and the rationale dialog receives the executor that
        // continues the request.
        PermissionManager.requesterForContext(context)
                .permission("android.permission.CAMERA").onNeverAskAgain(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> deniedPermissions) {
                PermissionManager.createSettingDialogForRequest(AssetTransformationActivity.this, permissionRequestCode).show();
            }
        }).onGranted(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> deniedPermissions) {
                Intent openCameraIntent = new Intent(context, BaseToolCaptureActivity.class);
                startActivityForResult(openCameraIntent, scanRequestCode);
            }
        }).rationale(new PermissionRationale() {
            @Override
            public void showRationale(Context context, List<String> requestList, PermissionExecutor executor) {
                PermissionManager.createRationaleDialog(AssetTransformationActivity.this.context, executor).show();
            }
        }).start();
    }

    /**显示用户的资产*/
    @Override
    public void showAssets(AssetTransformationBean assetsBeans) {
        // The values are shown exactly as the bean returns them, with no formatting.
        ddaUsableText.setText(assetsBeans.getDda_usable());
        ddbUsableText.setText(assetsBeans.getDdb_usable());
        freezeText.setText(assetsBeans.getFreeze());
    }

    /**
     * Presenter callback after a scan resolves; the payment screen is started for a result, so a
     * successful payment reloads the balances.
     */
    @Override
    public void openPersonalMoney(PersonalMoneyInfoBean datas) {
        Intent intent = new Intent(context, ScanSuccessPaymentActivity.class);
        intent.putExtra("mobile", datas.getMobile());
        startActivityForResult(intent, paymentRequestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_asset_back:
                finish();
                break;
            case R.id.rl_person_money:
                Intent intent = new Intent(context, PersonalMoneyActivity.class);
                startActivityForResult(intent, paymentRequestCode);
                break;
            case R.id.ll_dd:
                startActivityForResult(ReleaseDdaActivity.newIntent(context), paymentRequestCode);
                break;
            // These two screens are started without a request code, so returning from the freeze
            // or records screen does not reload the balances.
            case R.id.ll_freeze:
                startActivity(FreezingActivity.getStartIntent(context));
                break;
            case R.id.ll_scan:
                requestCameraPermission();
                break;
            case R.id.ll_accumulate_dd:
                startActivityForResult(ExchangeDDAActivity.getStartIntent(context), paymentRequestCode);
                break;
            case R.id.ll_save_zgb:
                startActivityForResult(ExchangeDDBActivity.getStartIntent(context), paymentRequestCode);
                break;
            case R.id.tv_transcation_records:
                startActivity(TranscationRecordsActivity.createIntent(context, ""));
                break;
        }
    }
}
