/*
 * Launch screen that asks for storage and phone-state permissions and then, after a three-second
 * delay, either logs in with saved data or opens the login screen. onCreate writes the app version
 * code to AppPrefs, calls clearTimLogin, builds the error dialog and starts the permission
 * request. Granting the permissions leads to enterAppDelayed. So does cancelling the settings
 * dialog shown after a denial. Closing the rationale dialog finishes the screen instead.
 * LoginPresenter2 reports back through onLoginSuccess, which opens the main screen, or
 * onLoginError, which shows the message in the dialog.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;
import com.belvalor.ddmp.view.activity.login.LoginLifeWXActivity;
import com.tencent.liteav.demo.play.R;

import java.util.List;

import unnamed.ErrorDialog;
import unnamed.LoginPresenter2;
import unnamed.LoginView;
import unnamed.PermissionHintDialog;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.PhoneHelper;
import unnamed.PermissionExecutor;
import unnamed.ThemeManager;
import unnamed.AppPrefs;

/**
 * 功能：启动界面，申请权限后自动登录或进入登录界面
 */
public class WelcomeActivity extends BaseActivity implements LoginView {
	private Context context;
	private LoginPresenter2 loginPresenter;
	private ErrorDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome);
		ThemeManager.getInstance().adapt(getWindow().getDecorView());
		context = WelcomeActivity.this;
		loginPresenter = new LoginPresenter2(this);
		// The stored version code is refreshed on every launch.
		AppPrefs.getInstance(context).setVersionCode(PhoneHelper.getInstance().getVersionCode(context));
		AppPrefs.getInstance(context).clearTimLogin();

		initProgressDialog();
		initFlow();
	}

	/**
	 * 初始化验证错误对话框
	 */
	private void initProgressDialog() {
		progressDialog = new ErrorDialog(context);
		// Touching outside does not dismiss the dialog, so a login error stays on screen until the
		// user acts on it.
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void initFlow() {
		requestPermissions();
	}

	/**
	 * 进入应用
	 */
	private void enterAppDelayed() {
		// The Handler is created on the main thread, so the runnable runs on the UI thread 3000 ms
		// after being posted.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LoginParameter loginParameter = AppPrefs.getInstance(context).getLoginParameter();
				LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
				// The red-packet flag is set before the branch, so it is pending on both the
				// auto-login path and the login-screen path.
				MainLifeNewActivity.setRedPacketPending(true);
				// Auto login needs a saved parameter, a saved bean and isLogin() true; if any one
				// is missing, the login screen opens.
				if (loginParameter != null && loginBean != null && loginBean.isLogin()) {
					//如果登录参数有效，执行登录
					loginPresenter.login(loginParameter);
				} else {
					goToLogin();
				}

			}
		}, 3000L);
	}

	private void requestPermissions() {
		PermissionManager.requesterForActivity(this)
				.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
				.onDenied(new PermissionResultListener() {
					@Override
					public void onPermissionsResult(List<String> permissions) {
						//权限被拒绝时，弹出系统设置对话框
						PermissionManager.createSettingDialogForRequest(WelcomeActivity.this, 400)
								.setCancelButton(WelcomeActivity.this.getResources().getString(R.string.cancel), new PermissionHintDialog.HintActionListener() {
									@Override
									public void onAction() {
										// Cancelling the settings dialog after a denial still
										// enters the app, so a refusal does not block startup.
										enterAppDelayed();
									}
								}).show();
					}
				})
				.onGranted(new PermissionResultListener() {
					@Override
					public void onPermissionsResult(List<String> permissions) {
						//权限申请结果成功的回调
						enterAppDelayed();
					}
				})
				.rationale(new PermissionRationale() {
					@Override
					public void showRationale(Context context, List<String> permissions, final PermissionExecutor rationaleCallback) {
						//弹出请求权限的原因对话框
						PermissionManager.createRationaleDialog(WelcomeActivity.this.context, rationaleCallback)
								.setCancelButton("关闭应用", new PermissionHintDialog.HintActionListener() {
									@Override
									public void onAction() {
										// Choosing the close button on the rationale dialog
										// finishes this screen, so startup stops there.
										finish();
									}
								}).show();
					}
				})
				.start();
	}


	private void goToLogin() {
		Intent intent = new Intent(context, LoginLifeWXActivity.class);
		startActivity(intent);
		// Finishing removes the welcome screen from the back stack, so back from the login screen
		// does not return here.
		finish();
	}

	@Override
	public void onLoginSuccess(LoginBean resultInfo, LoginParameter loginParameter) {
		//获取登录结果信息，成功则直接进入主界面
		Intent intent = MainLifeNewActivity.newIntent(context, true);
		// Success always opens the main screen and finishes this one.
		startActivity(intent);
		finish();
	}

	@Override
	public void onLoginError(String tag, String code, String message) {
		// On failure the user stays on the welcome layout with the server's message; nothing
		// navigates from here.
		progressDialog.setMessage(message);
		progressDialog.show();
	}

}
