/*
 * Lets a merchant either reject or agree to a refund-return request for one order, chosen by the
 * "type" extra: "1" builds the reject form and "2" builds the agree form with the return contact
 * details. initView reads the extras and binds the views, then initData shows the matching
 * section. On confirm, the reject path checks its input and asks for confirmation before
 * refuseRefundReturn posts, while the agree path posts straight away through agreeRefundReturn.
 * Both requests run on a Volley queue owned by this activity and stopped in onDestroy. A result
 * code of 10000 returns RESULT_OK and closes the screen, and any other code shows the server's
 * message.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.PopupListAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class ReturnConfirmActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private TextView titleTv, reasonTv, nameTv, phoneTv, addressTv, reasonDescTv;
    private LinearLayout rejectLayout, returnLayout;
    private EditText descEt;
    private PopupWindow reasonPopup;
    private ConfirmDialog4 loadingDialog;
    private RequestQueue requestQueue;
    private ConfirmDialog4 confirmDialog;

    /**
     * Copied from the intent extras in initView; they stay null when the intent has no extras, and
     * a type other than "1" or "2" leaves both sections as the layout defines them.
     */
    private String type, orderSn, umName, umPhone, umAddress;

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
        setContentView(R.layout.activity_returnconfirm);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is created per activity in onCreate, so it is stopped here with the activity's
        // lifetime.
        requestQueue.stop();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        // Each missing key falls back to an empty string rather than null.
        if (extras != null) {
            type = extras.getString("type", "");
            orderSn = extras.getString("order_sn", "");
            umName = extras.getString("umname", "");
            umPhone = extras.getString("umphone", "");
            umAddress = extras.getString("umaddress", "");
        }
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.main_layout), R.color.status_bar_bg);
        // Created once and reused; every showReasonPopup call only replaces its content view and
        // shows it again.
        reasonPopup = new PopupWindow(context);
        findViewById(R.id.rtn_iv).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rejectLayout = (LinearLayout) findViewById(R.id.reject_ll);
        reasonTv = (TextView) findViewById(R.id.reason_tv);
        reasonTv.setOnClickListener(this);
        returnLayout = (LinearLayout) findViewById(R.id.return_ll);
        nameTv = (TextView) findViewById(R.id.name_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        reasonDescTv = (TextView) findViewById(R.id.reasondesc_tv);
        descEt = (EditText) findViewById(R.id.desc_et);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Type "1" shows the reject section with its reason picker and sets the description label
        // for a rejection; type "2" hides it and fills the return name, phone and address from the
        // extras.
        if ("1".equals(type)) {
            titleTv.setText("拒绝申请");
            rejectLayout.setVisibility(View.VISIBLE);
            returnLayout.setVisibility(View.GONE);
            reasonDescTv.setText("拒绝说明");
        } else if("2".equals(type)) {
            titleTv.setText("商家同意退货");
            rejectLayout.setVisibility(View.GONE);
            returnLayout.setVisibility(View.VISIBLE);
            reasonDescTv.setText("退货说明");
            nameTv.setText(umName);
            phoneTv.setText(umPhone);
            addressTv.setText(umAddress);
        }
    }

    private void showReasonPopup() {
        final String[] reasons = getResources().getStringArray(R.array.fail_reason);
        View popView = View.inflate(context, R.layout.layout_applyreason, null);
        final ListView listView = (ListView) popView.findViewById(R.id.reason_lv);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list is sized to the reason field's measured width so the drop-down lines up under
        // it; the popup only opens from a click on that field, after layout has measured it.
        params.width = reasonTv.getMeasuredWidth();
        listView.setLayoutParams(params);
        final PopupListAdapter reasonAdapter = new PopupListAdapter(context, reasons);
        listView.setAdapter(reasonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked string itself becomes the field text, which checkInput and
                // refuseRefundReturn later read as the rejection reason.
                reasonTv.setText(reasons[position]);
                reasonPopup.dismiss();
            }
        });
        reasonPopup.setContentView(popView);
        // A background drawable is set along with outside-touchable so a touch outside the popup
        // dismisses it.
        reasonPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasonPopup.setOutsideTouchable(true);
        reasonPopup.showAsDropDown(reasonTv);
    }

    /**
     * Sends the order number, the reason text as shown in reasonTv and the typed description, on
     * top of the shared parameters from CommonParamsBuilder.
     */
    private void refuseRefundReturn() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        params.put("fail_reason", reasonTv.getText().toString());
        params.put("fail_reason_desc", descEt.getText().toString());
        GsonRequest<ResultInfo> commentConfirm = new GsonRequest<ResultInfo>(
                ApiUrls.supportOrderRefuseRefundReturn,
                ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Code 10000 counts as success; the caller gets RESULT_OK and this screen
                        // finishes.
                        if (response.getResult().getCode() == 10000) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(response.getResult().getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // loadingDialog is always assigned before this request is queued, so the
                        // check here only guards against dismissing a dialog that isn't showing.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToast("操作失败，请稍后重试");
                    }
                },
                params, context);
        requestQueue.add(commentConfirm);
    }

    private void agreeRefundReturn() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        // The description is optional when agreeing; the "reason" key is sent only when the field
        // is not empty.
        if (!"".equals(descEt.getText().toString())) {
            params.put("reason", descEt.getText().toString());
        }
        GsonRequest<ResultInfo> commentConfirm = new GsonRequest<ResultInfo>(
                ApiUrls.supportOrderRefundReturn,
                ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(response.getResult().getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showToast("操作失败，请稍后重试");
                    }
                },
                params, context);
        requestQueue.add(commentConfirm);
    }

    private void showRefuseDialog() {
        // The refusal is sent from the cancel callback; onConfirm only closes the dialog, and the
        // cancel button is labelled with the confirm text below.
        confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.tips), 2,
                new ConfirmDialog4.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // The loading dialog is created on first use and reused afterwards; it
                        // must exist before refuseRefundReturn, whose callbacks dismiss it.
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        } else {
                            loadingDialog = new ConfirmDialog4(context);
                        }
                        refuseRefundReturn();
                        confirmDialog.dismiss();
                    }
                });
        TextView contentTv = new TextView(context);
        contentTv.setTextColor(getResources().getColor(R.color.edittext_hint_bg));
        contentTv.setText("是否拒绝退款申请？");
        confirmDialog.setCancelText("确定");
        confirmDialog.setButtonColor(1, getResources().getColor(R.color.popup_bg));
        confirmDialog.addContent(contentTv);
        confirmDialog.show();
    }

    /**
     * Rejection needs both a chosen reason and a description; the first empty one stops the flow
     * with a toast, so the confirmation dialog never opens.
     */
    private boolean checkInput() {
        if (reasonTv.getText().toString().isEmpty()) {
            showToast("请选择拒绝原因");
            return false;
        }
        if (descEt.getText().toString().isEmpty()) {
            showToast("请输入拒绝说明");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtn_iv:
                finish();
                break;
            case R.id.confirm_tv: // 确定
                // Rejection goes through input checks and a confirmation dialog, while agreement
                // skips both and sends at once.
                if ("1".equals(type)) {
                    if (checkInput()) {
                        showRefuseDialog();
                    }
                } else if("2".equals(type)) {
                    // Same lazy creation as in showRefuseDialog; the dialog has to exist before
                    // agreeRefundReturn queues a request whose callbacks use it.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = new ConfirmDialog4(context);
                    }
                    agreeRefundReturn();
                }
                break;
            case R.id.reason_tv:
                // 选择拒绝原因
                showReasonPopup();
                break;
        }
    }
}
