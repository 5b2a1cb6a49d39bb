/*
 * First step of adding a bank card: collects the holder name, the card number and, for another
 * person's card, that person's ID number. These are posted to the add-card endpoint with step 1.
 * The other extra switches between the own-card mode, where the name is fixed to the logged-in
 * profile's name and locked, and another person's card, where the ID fields are shown. On a
 * success code the reply's bank name and card type are passed with the entered data to
 * AddBankStep2Activity, which is started while this screen stays open.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AddBankInfo;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginProfiles;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.CardNumberFormatter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.CreditConfig;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

//添加银行卡(获取银行名称和卡类型)
public class AddBankActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private LoginBase loginBase;
	private LoginProfiles profiles;
	//加载dialog
	private ConfirmDialog4 loadingDialog;		
	private RequestQueue requestQueue;

	//他的身份证
	private TextView idCardLabel;
	private LinearLayout idCardLayout;
	private EditText idCardInput;
	private TextView submitText;
	private TextView titleText;
	private EditText cardNameInput;
	private EditText cardNoInput;
	private ImageView scanImage;

	/**
	 * Sent as the step parameter and never changed here, so this screen always submits step 1.
	 */
	private String step="1";
	private boolean isOther;
	private String cardNo;
	/**
	 * Only its presence matters: when non-null, CreditConfig.creditType is forwarded to the next
	 * step.
	 */
	private String directAddCredit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank);
		context=this;
		requestQueue=Volley.newRequestQueue(context);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stops the queue created in onCreate before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}
	
	private void initViews() {
		isOther=getIntent().getBooleanExtra("other", false);
		// Reads the stored login; own-card mode needs the profile for the fixed holder name.
		loginBase = AppPrefs.getInstance(context).getLoginBean().getBase();
		profiles = loginBase.getProfiles();
		titleText=(TextView)findViewById(R.id.activity_title_txt);
		titleText.setText(getResources().getString(R.string.bank_account));
		directAddCredit=getIntent().getStringExtra("directaddcredit");
		findViewById(R.id.activity_back_img).setOnClickListener(this);
		cardNameInput=(EditText)findViewById(R.id.add_bank_card_name_input);
		cardNoInput=(EditText)findViewById(R.id.bank_card_no_input);
		scanImage=(ImageView) findViewById(R.id.bank_scan_img);
		scanImage.setOnClickListener(this);
		findViewById(R.id.add_bank_next_btn).setOnClickListener(this);
		CardNumberFormatter.getInstance().bindFormatter(cardNoInput);
		submitText=(TextView)findViewById(R.id.next_step_btn);
		idCardLabel=(TextView) findViewById(R.id.id_card_label);
		idCardLayout=(LinearLayout) findViewById(R.id.id_card_layout);
		idCardInput=(EditText) findViewById(R.id.id_card_input);
		if (isOther) {//他人卡
			cardNameInput.setFocusable(true);
			//他的身份证
			idCardLabel.setVisibility(View.VISIBLE);
			idCardLayout.setVisibility(View.VISIBLE);
			//下一步
			submitText.setText(R.string.next_step_txt);
			scanImage.setVisibility(View.VISIBLE);
		} else {//固定为本人姓名
			// Own card: the input is not focusable, so the holder name cannot be edited and stays
			// the profile name.
			cardNameInput.setFocusable(false);
			cardNameInput.setText(profiles.getName());
			idCardLabel.setVisibility(View.GONE);
			idCardLayout.setVisibility(View.GONE);
			//提交
			submitText.setText(R.string.submit_txt);
			scanImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stops at the first problem. The card number is only trimmed here, so inner spaces count
	 * toward the minimum of 10, e.g. 6222 0200 is 9 characters and fails; the ID number is only
	 * checked for emptiness, and only in other-card mode.
	 */
	private boolean validateInput() {
		if (cardNameInput.getText().toString().isEmpty()) {
			showToast(getResources().getString(R.string.input_user_name_error));
			return false;
		}
		if(isOther) {
			if (idCardInput.getText().toString().isEmpty()) {
				showToast(getResources().getString(R.string.input_id_card_no));
				return false;
			}
		}
		if (cardNoInput.getText().toString().trim().length()<10 || cardNoInput.getText().toString().trim().equals("")) {
			showToast(getResources().getString(R.string.input_correct_card_no));
			return false;
		}
		return true;
	}
	
	private void submitBankCard() {
		// A new dialog is created on every submit; each callback dismisses it only if it is
		// showing.
		loadingDialog = new ConfirmDialog4(context);
		// Parameters start from the common set. cardNo is kept in a field with all spaces removed,
		// e.g. 6222 0200 1234 becomes 622202001234, so the success callback forwards the same
		// number that was sent.
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		//银行卡卡号
		cardNo=cardNoInput.getText().toString();
		//去掉卡号中的空格
		cardNo = cardNo.replaceAll(" ", "");
		//真实姓名
		params.put("card_name", cardNameInput.getText().toString());
		//银行卡卡号
		params.put("card_no", cardNo);
		//银行卡添加步骤
		params.put("step", step);
		//他人卡,他的身份证
		if(isOther){
			//是否为他人卡
			params.put("is_others", "1");
			//他的身份证
			params.put("idcard", idCardInput.getText().toString());
		}

		GsonRequest request = new GsonRequest<>(ApiUrls.customerInfoAddBankCard, AddBankInfo.class, new Response.Listener<AddBankInfo>() {

			@Override
			public void onResponse(AddBankInfo response) {
				// 10000 is the success code; any other code shows the server's message and leaves
				// the form for another try.
				if (response.getResult().getCode() == 10000) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// RESULT_OK is set for the caller, but this activity is not finished, so it
					// stays in the back stack under AddBankStep2Activity.
					Intent intent = new Intent();
					AddBankActivity.this.setResult(RESULT_OK, intent);

					// Step two receives the entered name, the spaceless card number and the bank
					// name and card type from the reply, plus the ID number in other-card mode.
					Intent nextIntent=new Intent(context,AddBankStep2Activity.class);
					//真实姓名
					nextIntent.putExtra("card_name", cardNameInput.getText().toString());
					//银行卡卡号
					nextIntent.putExtra("card_no", cardNo);
					//银行卡所属银行
					nextIntent.putExtra("bank_name", response.getData().getBank_name());
					//卡类型
					nextIntent.putExtra("bank_type", response.getData().getCard_type());
					//是否设置他人卡
					nextIntent.putExtra("other", isOther);
					//设置他人卡,他的身份证
					if(isOther){
						nextIntent.putExtra("idcard",idCardInput.getText().toString());
					}
					//直接添加信用卡
					if(directAddCredit!=null){
						nextIntent.putExtra("directaddcredit", CreditConfig.creditType);
					}
					startActivity(nextIntent);				
				}else{
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {				
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Request failures use a bank-specific message rather than any server text.
				Toast.makeText(context,
						getResources().getString(R.string.add_bank_api_error_txt), Toast.LENGTH_SHORT)
						.show();
			}
		}, params, context);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_back_img:
				finish();
				break;
			// The card is only submitted after validateInput passes.
			case R.id.add_bank_next_btn:
				if (validateInput()) {
					submitBankCard();
				}		
				break;
		}
	}
}
