/*
 * Shows the after-sale (refund or return) records of the order given by the "sn" extra.
 * loadRefundInfo fetches them with Volley and passes them to a RefundAdapter whose callbacks drive
 * every action. Some actions open another screen with request code 90 to 93; when that screen
 * comes back with RESULT_OK, onActivityResult shows the loading dialog, sometimes sets a temporary
 * adapter status, and reloads. The cancel and close actions post directly to the server and reload
 * after a success. returnStatus, serverStatus, the refunds list and loadingDialog are shared by
 * all of these callbacks and are changed only on the UI thread.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.bean.RefundData;
import com.belvalor.ddmp.bean.RefundInfo;
import com.belvalor.ddmp.bean.RefundTopContent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import unnamed.RefundAdapter;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class RefundOrReturnActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private RequestQueue requestQueue;

	private TextView titleText;

	private ImageView rightButton;
	private ListView listView;
	private RefundAdapter adapter;
	private View footerView;
	/**
	 * Shared with the adapter and refilled in place, so notifyDataSetChanged shows new rows.
	 */
	private ArrayList<RefundTopContent> refunds = new ArrayList<RefundTopContent>();

	/**
	 * Copied from the server on each successful load and pushed into the adapter after every
	 * server response.
	 */
	private int returnStatus;
	/**
	 * Holds the same server value as returnStatus but is read only by onLogistics.
	 */
	private int serverStatus;
	private int userType;
	private int commentStatus;

	private String orderSn;
	private String price;
	private String logistics;
	/**
	 * Shown before a request starts and dismissed in that request's failure paths or in
	 * loadRefundInfo's callbacks.
	 */
	private ConfirmDialog4 loadingDialog;
	private ConfirmDialog4 confirmDialog;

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
		// Stopping the queue first stops its dispatchers before the activity is torn down.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_or_return);
		// context must be set before the queue and the views are created, because both use it.
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		initViews();
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key falls back to "" or 0. With no extras at all, orderSn stays null.
			orderSn = bundle.getString("sn", "");
			userType = bundle.getInt("userType", 0);
			returnStatus = bundle.getInt("returnStatus", 0);
			commentStatus = bundle.getInt("commentStatus", 0);
			price = bundle.getString("price");
			logistics = bundle.getString("logistics");

		}
		Logger2.info("returnStatus=" + returnStatus + ",userType=" + userType);

		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.activity_order_list_foot, null);

		findViewById(R.id.bar_back_layout).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.bar_content);
		titleText.setText(getResources().getString(R.string.service_title));

		rightButton = (ImageView) findViewById(R.id.bar_fourth_button);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.mipmap.udesk);

		listView = (ListView) findViewById(R.id.refund_lv);
		// The adapter receives the initial status and order number here; the listener below turns
		// its button taps into screens or requests.
		adapter = new RefundAdapter(context, refunds, userType, returnStatus, orderSn, new RefundAdapter.RefundActionListener() {

			@Override
			public void onPrimary(String sn) {
				Intent intent = new Intent(context, RefuseRefundOrReturnActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", getResources().getString(R.string.refund_btn1));
				bundle.putString("sn", sn);
				intent.putExtras(bundle);
				// onPrimary and onModify share request code 90 and differ only in the title they
				// pass.
				startActivityForResult(intent, 90);
			}

			@Override
			public void onModify(String sn) {
				Intent intent = new Intent(context, RefuseRefundOrReturnActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", getResources().getString(R.string.order_reject_return));
				bundle.putString("sn", sn);
				intent.putExtras(bundle);
				startActivityForResult(intent, 90);
			}

			@Override
			public void onLogistics(String sn) {
				Intent intent = new Intent(context, ApplyForAfterSalesActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("sn", sn);
				bundle.putString("price", price);
				bundle.putString("logistics", logistics);
				bundle.putString("from", "edit");
				// The extra "state" of "7" is added only when the last loaded status was 12.
				if (serverStatus == 12) {
					bundle.putString("state", "7");
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, 92);
			}

			@Override
			public void onSecondary(String logistics, String logistics_no) {
				Logger2.info("查看物流");
				Intent intent = new Intent(context, LogisticsInformationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("logistics", logistics);
				bundle.putString("logistics_no", logistics_no);
				intent.putExtras(bundle);
				startActivityForResult(intent, 91);
			}

			@Override
			public void onCancel(String sn) {
				// The dialog is shown first; closeReturn's failure paths, or the reload after a
				// success, dismiss it.
				loadingDialog.show();
				closeReturn(sn);
			}

			@Override
			public void onRemind(final String sn) {
				// The dialog's confirm action only closes it; its cancel action is the one that
				// sends cancelApplication.
				confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.remind_tips), 2, new ConfirmDialog4.ConfirmListener() {

					@Override
					public void onConfirm() {
						confirmDialog.dismiss();
					}

					@Override
					public void onCancel() {
						confirmDialog.dismiss();
						loadingDialog.show();
						cancelApplication(sn);
					}
				});
				TextView textView = new TextView(context);
				textView.setText(getResources().getString(R.string.remind_confirm));
				textView.setTextColor(getResources().getColor(R.color.gray));
				confirmDialog.addContent(textView);
			}

			@Override
			public void onReceipt(String sn) {
				Intent intent = new Intent(context, RefundWriteLogisticsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("sn", sn);
				intent.putExtras(bundle);
				startActivityForResult(intent, 93);
			}

			@Override
			public void onImageClick(String url1, String url2, int position) {
				Intent intent = new Intent(context, ImagePageActivity.class);
				Bundle bundle = new Bundle();
				ArrayList<String> urls = new ArrayList<String>();
				// Only non-empty URLs are added, so the list can hold 0, 1 or 2 entries. The
				// tapped image's index is passed under "position".
				if (url1 != null && !url1.isEmpty()) {
					urls.add(url1);
				}
				if (url2 != null && !url2.isEmpty()) {
					urls.add(url2);
				}
				bundle.putStringArrayList("urls", urls);
				bundle.putInt("position", position);
				bundle.putInt("load_method", 79);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		listView.setAdapter(adapter);

		findViewById(R.id.service_record).setOnClickListener(this);

		loadingDialog = new ConfirmDialog4(context);

		loadRefundInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results other than RESULT_OK are ignored, so backing out of a child screen triggers no
		// reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 90:
				loadingDialog.show();
				// Sets a temporary adapter status of 25 until the reload answers. Any server
				// response resets it to the returnStatus field, so the 25 remains only if the
				// request fails.
				adapter.returnStatus = 25;
				loadRefundInfo();
				break;

			case 92:
				loadingDialog.show();
				loadRefundInfo();
				break;

			case 93:
				loadingDialog.show();
				// Sets a temporary status of 24, which is replaced the same way as in case 90.
				adapter.returnStatus = 24;
				loadRefundInfo();
				break;
			case 91:
				loadingDialog.show();
				loadRefundInfo();
				break;
			}
		}
	}

	private void cancelApplication(String sn) {
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		params.put("order_sn", sn);
		GsonRequest<RcodeInfo> gsonRequest = new GsonRequest<RcodeInfo>(ApiUrls.orderShopReturnReceive, RcodeInfo.class, new Response.Listener<RcodeInfo>() {

			@Override
			public void onResponse(RcodeInfo response) {
				// On code 10000 the loading dialog stays up; the following loadRefundInfo
				// dismisses it.
				if (response.getResult().getCode() == 10000) {
					Toast.makeText(context, getResources().getString(R.string.cancel_apply_success), Toast.LENGTH_SHORT).show();
					loadRefundInfo();
				} else {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(context, getResources().getString(R.string.cancel_apply_failure), Toast.LENGTH_SHORT).show();
			}
		}, params, context);
		requestQueue.add(gsonRequest);
	}

	private void closeReturn(String sn) {
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		params.put("order_sn", sn);
		GsonRequest<RcodeInfo> gsonRequest = new GsonRequest<RcodeInfo>(ApiUrls.orderShopReturnOrder, RcodeInfo.class, new Response.Listener<RcodeInfo>() {

			@Override
			public void onResponse(RcodeInfo response) {
				if (response.getResult().getCode() == 10000) {
					Toast.makeText(context, getResources().getString(R.string.close_return_success), Toast.LENGTH_SHORT).show();
					// Sets status 25 in the adapter before the reload; the reload's response
					// replaces it.
					adapter.returnStatus = 25;
					loadRefundInfo();
				} else {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(context, getResources().getString(R.string.close_return_failure), Toast.LENGTH_SHORT).show();
			}
		}, params, context);
		requestQueue.add(gsonRequest);
	}

	/**
	 * Posts the order number and common params, then copies the status and the records into the
	 * adapter. The loading dialog is dismissed whatever the outcome, so every caller may show it
	 * first.
	 */
	private void loadRefundInfo() {
		HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
		params.put("order_sn", orderSn);
		GsonRequest<RefundInfo> gsonRequest = new GsonRequest<RefundInfo>(ApiUrls.orderReturnRefundInfo, RefundInfo.class, new Response.Listener<RefundInfo>() {

			@Override
			public void onResponse(RefundInfo response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (response.getResult().getCode() == 10000) {
					RefundData data = response.getData();
					if (data != null) {
						returnStatus = data.getReturn_status();
						ArrayList<RefundTopContent> info = data.getList();
						// A null or empty list leaves the previous rows in place instead of
						// clearing them.
						if (info != null && info.size() > 0) {
							refunds.clear();
							refunds.addAll(info);
						}
						serverStatus = data.getReturn_status();
					} else {
						Toast.makeText(context, getResources().getString(R.string.no_refund_info), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}
				// Runs for any server response, success or error code, so the adapter always ends
				// up with the last status stored in the field.
				adapter.setReturnStatus(returnStatus);
				adapter.notifyDataSetChanged();
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(context, getResources().getString(R.string.no_refund_info), Toast.LENGTH_SHORT).show();
			}
		}, params, context);
		requestQueue.add(gsonRequest);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.bar_back_layout:
			finish();
			break;

		case R.id.bar_fourth_button:
			fetchAndOpenUrl(context, "1", getResources().getString(R.string.udesk_service));
			break;
		case R.id.service_record:
			// Opens the order screen with status 4, passing along the user type and comment status
			// received at launch.
			Intent intent = new Intent(context, OrderMangeConfirmActivity.class);
			bundle = new Bundle();
			bundle.putString("sn", orderSn);
			bundle.putInt("status", 4);
			bundle.putInt("userType", userType);
			bundle.putInt("commentStatus", commentStatus);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
