/*
 * Lets the user view, bind or change the bank card used for withdrawals. onCreate creates a Volley
 * queue. initViews then wires the form, builds the bank picker dialog, posts the building of the
 * region picker dialog and sends two requests. loadBankInfo fills the form from the saved card and
 * sets bankBound. loadBankList fills the bank picker. The modify button either unlocks the form
 * or, once validateInput passes, shows a confirmation dialog that leads to submitBankInfo. The
 * flags bankPicked and regionChanged decide whether the submitted bank and region come from the
 * pickers or from the loaded bankInfo. On success the cached login bean is updated and the screen
 * closes.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.bean.CashBankData;
import com.belvalor.ddmp.bean.CashBankInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.bean.SelectRegion;
import com.belvalor.ddmp.widget.RegionsPicker;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AddressResolver;
import unnamed.ApiUrls;
import unnamed.CardNumberFormatter;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.SoftKeyboardResizer;
import unnamed.ThemeManager;
import unnamed.AppPrefs;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class WithDrawBankActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private TextView titleView;
	private Dialog bankListDialog;
	private Dialog regionDialog;
	private EditText cardNumberInput;
	private EditText confirmCardInput;
	private EditText bankAddressInput;
	private TextView nameView;
	private TextView idCardView;
	private TextView bankNameView;
	private TextView regionView;
	private TextView bankTypeView;
	private TextView modifyButton;
	private LoadingView loadingDialog;
	private View bankArrow;
	private View regionArrow;
	private RequestQueue requestQueue;
	private SelectRegion selectedRegion;
	private RegionsPicker regionPicker;
	private ScrollerNumberPicker bankPicker;
	/**
	 * Saved card details from loadBankInfo; null until a response with code 10000 arrives.
	 * submitBankInfo reads it for any bank or region the user did not change.
	 */
	private CashBankInfo.DataBean.BankInfoBean bankInfo;
	/**
	 * Banks from loadBankList, in the same order as the picker's entries, so a picker index maps
	 * straight to an item here.
	 */
	private List<CashBankData.DataBean.ListBean> bankList;
	/**
	 * Set once a bank is confirmed in the picker; after that, bank_id is taken from bankList at
	 * the picker's selected index.
	 */
	private boolean bankPicked;
	/**
	 * Set when a region is confirmed; after that, the province, city and area IDs come from
	 * selectedRegion instead of bankInfo.
	 */
	private boolean regionChanged;
	/**
	 * True when the loaded card number is non-empty; the modify button uses it to choose between
	 * unlocking the form and submitting it.
	 */
	private boolean bankBound;
	private LoadingView confirmDialog;
	/**
	 * The card number without spaces, kept in a field so the success listener can write the same
	 * value into the cached login bean.
	 */
	private String cardNumber = "";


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
		// Stopping the queue halts its dispatchers, so requests still waiting are not processed
		// after the screen goes away.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_withdraw_bank);
		ThemeManager.getInstance().adapt(getWindow().getDecorView());
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		loadingDialog = new LoadingView(context);

		SoftKeyboardResizer.attach(this);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(getResources().getString(R.string.bank1));
		View backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tv_name);
		idCardView = (TextView) findViewById(R.id.tv_id_card);
		cardNumberInput = (EditText) findViewById(R.id.et_bank_card_number);
		confirmCardInput = (EditText) findViewById(R.id.et_confirm_bank_card_number);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankNameView.setOnClickListener(this);
		bankAddressInput = (EditText) findViewById(R.id.et_bank_card_address);
		modifyButton = (TextView) findViewById(R.id.btn_bank_edit);
		modifyButton.setOnClickListener(this);
		bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
		regionView = (TextView) findViewById(R.id.edit_region);
		regionView.setOnClickListener(this);
		bankArrow = findViewById(R.id.bank_name_arrow);
		regionArrow = findViewById(R.id.region_arrow);
		// Both card fields get the same formatter, so their texts can be compared directly in
		// validateInput.
		CardNumberFormatter.getInstance().bindFormatter(cardNumberInput);
		CardNumberFormatter.getInstance().bindFormatter(confirmCardInput);


		// Posting defers building the region dialog until after onCreate returns. Until it runs,
		// regionDialog is null and the edit_region click does nothing.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				initRegionPicker();
			}
		});
		initBankPicker();
		loadBankInfo();
		loadBankList();

	}

	private void loadBankInfo() {
		Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		GsonRequest<CashBankInfo> request = new GsonRequest<CashBankInfo>(ApiUrls.customerInfoCashBankInfo, CashBankInfo.class, new Response.Listener<CashBankInfo>() {
			@Override
			public void onResponse(CashBankInfo entity) {
				// Only code 10000 fills the form; any other code shows the server's msg and leaves
				// bankInfo null.
				if (entity.getResult().getCode() == 10000) {
					bankInfo = entity.getData().getBankInfo();
					nameView.setText(bankInfo.getName());
					idCardView.setText(bankInfo.getIdcard());
					// Both card fields receive the saved number, so an unchanged form passes the
					// equality check in validateInput.
					cardNumberInput.setText(bankInfo.getBank_no());
					confirmCardInput.setText(bankInfo.getBank_no());
					bankNameView.setText(bankInfo.getBank_name());
					bankAddressInput.setText(bankInfo.getBank_address());
					// The three stored region IDs are turned into display text for the region
					// field.
					String region = AddressResolver.getInstance(context).getAddress(bankInfo.getProvince_id(), bankInfo.getCity_id(), bankInfo.getArea_id());
					regionView.setText(region);
					modifyButton.setVisibility(View.VISIBLE);
					// An empty saved number means no card is bound yet, so the form opens unlocked
					// and the button offers to bind. Otherwise the form is locked and the button
					// offers to edit.
					if (bankInfo.getBank_no().equals("")) {
						bankBound = false;
						setEditable(true);
						modifyButton.setText(getResources().getString(R.string.bank_bind));
					} else {
						bankBound = true;
						setEditable(false);
						modifyButton.setText(getResources().getString(R.string.bank_edit));
					}

				} else {
					Toast.makeText(context, entity.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		}, params, context);
		requestQueue.add(request);

	}


	private void loadBankList() {
		Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		params.put("type", "1");

		GsonRequest<CashBankData> request = new GsonRequest<CashBankData>(ApiUrls.customerInfoGetBankList, CashBankData.class, new Response.Listener<CashBankData>() {
			@Override
			public void onResponse(CashBankData entity) {
				if (entity.getResult().getCode() == 10000) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Names are copied in list order so picker entry i matches bankList.get(i);
					// setDefault(0) then preselects the first bank.
					bankList = entity.getData().getList();
					ArrayList<String> bankString = new ArrayList<>();
					bankString.clear();
					for (int i = 0; i < bankList.size(); i++) {
						bankString.add(bankList.get(i).getName());
					}
					bankPicker.setData(bankString);
					bankPicker.setDefault(0);
				} else {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(context, entity.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(context, getResources().getString(R.string.server_error2), Toast.LENGTH_SHORT).show();
			}
		}, params, context);
		requestQueue.add(request);
	}

	/**
	 * Locks or unlocks the card number and address fields and the bank and region selectors
	 * together, and shows or hides their arrows to match.
	 */
	private void setEditable(boolean editable) {
		// Both focus flags are switched so a locked field can get focus neither by key navigation
		// nor by touch.
		cardNumberInput.setFocusable(editable);
		cardNumberInput.setFocusableInTouchMode(editable);
		bankAddressInput.setFocusable(editable);
		bankAddressInput.setFocusableInTouchMode(editable);
		bankNameView.setClickable(editable);
		regionView.setClickable(editable);
		if (editable) {
			bankArrow.setVisibility(View.VISIBLE);
			regionArrow.setVisibility(View.VISIBLE);
		} else {
			bankArrow.setVisibility(View.GONE);
			regionArrow.setVisibility(View.GONE);
		}
	}


	private void initBankPicker() {
		bankListDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_bank_picker, null);
		bankPicker = (ScrollerNumberPicker) rootView.findViewById(R.id.bank_picker);
		rootView.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankListDialog.dismiss();
				bankPicked = true;
				// Confirming copies the picker's selected text into the bank field and sets
				// bankPicked, so the submission uses the picker's index.
				bankNameView.setText(bankPicker.getSelectedText());
			}
		});
		rootView.findViewById(R.id.btn_negtive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankListDialog.dismiss();
			}
		});
		Window window = bankListDialog.getWindow();
		window.setContentView(rootView);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.btn_bank_edit:
				// For a bound card, the first press only unlocks the form, relabels the button,
				// puts the cursor at the end of the confirm field and clears bankBound. The next
				// press then validates and submits.
				if (bankBound) {
					setEditable(true);
					modifyButton.setText(getResources().getString(R.string.bank_bind));
					confirmCardInput.setSelection(confirmCardInput.getText().toString().length());
					bankBound = false;
				} else {
					if (validateInput()) {
						// The confirmation text wraps the entered card number and the cached
						// profile name in three string resources.
						confirmDialog = new LoadingView(context, getResources().getString(R.string.bank_confirm_1)
								+ cardNumberInput.getText().toString()
								+ getResources().getString(R.string.bank_confirm_2)
								+ AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getName()
								+ getResources().getString(R.string.bank_confirm_3),
								2,
								new LoadingView.ConfirmListener() {
									@Override
									public void onCancel() {
										confirmDialog.dismiss();
										submitBankInfo();
									}

									@Override
									public void onConfirm() {

									}
								});

						confirmDialog.show();


					}
				}

				break;
			case R.id.tv_bank_name:
				if (bankListDialog != null) {
					bankListDialog.show();
				}
				break;
			case R.id.edit_region:
				// regionDialog stays null until the posted runnable from initViews has run, so an
				// early tap is ignored.
				if (regionDialog != null) {
					regionDialog.show();
				}
				break;
		}
	}

	private void submitBankInfo() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		cardNumber = cardNumberInput.getText().toString();
		// Spaces are stripped before sending: for example, "1234 5678 9012" goes out as
		// "123456789012".
		cardNumber = cardNumber.replaceAll(" ", "");

		Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		// Takes the picked bank's id when the user chose one; otherwise it sends the id from the
		// loaded bankInfo.
		if (bankPicked) {
			params.put("bank_id", "" + bankList.get(bankPicker.getSelected()).getId());
		} else {
			params.put("bank_id", "" + bankInfo.getBank_id());
		}
		params.put("bank_no", cardNumber);
		params.put("bank_address", bankAddressInput.getText().toString());
		// Region IDs follow the same rule: they come from the dialog's selection once one was
		// confirmed, and from bankInfo otherwise.
		if (regionChanged) {
			params.put("province_id", "" + selectedRegion.getProId());
			params.put("city_id", "" + selectedRegion.getCityId());
			params.put("area_id", "" + selectedRegion.getAreaId());
		} else {
			params.put("province_id", bankInfo.getProvince_id());
			params.put("city_id", bankInfo.getCity_id());
			params.put("area_id", bankInfo.getArea_id());
		}
		GsonRequest<ResultInfo> request = new GsonRequest<>(ApiUrls.customerInfoSaveCashBank, ResultInfo.class, new Response.Listener<ResultInfo>() {
			@Override
			public void onResponse(ResultInfo entity) {
				// The waiting view is dismissed in both listeners, so it closes after a server
				// reply of any code and after a network error.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (entity.getResult().getCode() == 10000) {
					Toast.makeText(context, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
					//更新用户提现账户的信息

					LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
					// Writes the new card into the cached login bean so screens that read AppPrefs
					// see it without a fresh login; bank_id is chosen the same way as in the
					// request.
					loginBean.getBase().getProfiles().setBank_no(cardNumber);
					if (bankPicked) {
						loginBean.getBase().getProfiles().setBank_id(bankList.get(bankPicker.getSelected()).getId());
					} else {
						loginBean.getBase().getProfiles().setBank_id(bankInfo.getBank_id());
					}
					AppPrefs.getInstance(context).saveLoginBean(loginBean);
					finish();
				} else {
					Toast.makeText(context, entity.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(context, getResources().getString(R.string.server_error2), Toast.LENGTH_SHORT).show();
			}
		}, params, context);

		requestQueue.add(request);


	}

	private boolean validateInput() {
		// Fields are checked in screen order and the method stops at the first empty one, so only
		// one hint shows at a time.
		if (TextUtils.isEmpty(cardNumberInput.getText().toString())) {
			showHintDialog(getResources().getString(R.string.error_bank_card_null));
			return false;
		} else if (TextUtils.isEmpty(confirmCardInput.getText().toString())) {
			showHintDialog(getResources().getString(R.string.error_confirm_bank_card_null));
			return false;
		} else if (TextUtils.isEmpty(bankNameView.getText().toString())) {
			showHintDialog(getResources().getString(R.string.error_bank_name_null));
			return false;
		} else if (TextUtils.isEmpty(bankAddressInput.getText().toString())) {
			showHintDialog(getResources().getString(R.string.error_bank_address_null));
			return false;
		} else if (TextUtils.isEmpty(regionView.getText().toString())) {
			showHintDialog(getResources().getString(R.string.error_bank_region_null));
			return false;
		}

		// The raw texts are compared, formatter spaces included, after every field has been found
		// non-empty.
		if (!cardNumberInput.getText().toString().equals(confirmCardInput.getText().toString())) {
			showHintDialog(getResources().getString(R.string.error_card_unequal));
			return false;
		}
		return true;
	}


	private void initRegionPicker() {
		regionDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		Window window = regionDialog.getWindow();
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_region_picker, null);
		regionPicker = (RegionsPicker) rootView.findViewById(R.id.picker_region);

		rootView.findViewById(R.id.region_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the picker returns no region, the dialog just closes and regionChanged stays
				// as it was.
				selectedRegion = regionPicker.getSelectedRegion();
				if (selectedRegion != null) {
					// Joins the province, city and area names with no separator, skipping any that
					// are null.
					StringBuffer stringBuffer = new StringBuffer();
					if (selectedRegion.getProName() != null) {
						stringBuffer.append(selectedRegion.getProName());
					}
					if (selectedRegion.getCityName() != null) {
						stringBuffer.append(selectedRegion.getCityName());
					}
					if (selectedRegion.getAreaName() != null) {
						stringBuffer.append(selectedRegion.getAreaName());
					}
					String finalString = stringBuffer.toString();
					regionChanged = true;
					regionView.setText(finalString);
				}


				regionDialog.dismiss();
			}
		});
		window.setContentView(rootView);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

	}

}
