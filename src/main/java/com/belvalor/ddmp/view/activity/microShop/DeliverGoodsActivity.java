/*
 * Shows the screen where a seller ships an order. The order number, recipient name, phone, address
 * and optional buyer message arrive as intent extras and are shown read-only, while a courier name
 * is picked from a bottom dialog and a tracking number is typed in. On creation it fetches the
 * courier names with Volley to fill the picker; the confirm button runs validateInput and, only if
 * it passes, submitDelivery. Both requests share one RequestQueue, stopped in onDestroy, and one
 * loading dialog that each callback dismisses. After a successful submission the screen returns
 * RESULT_OK and closes.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LogistcsList;
import com.belvalor.ddmp.bean.Logistics_express;
import com.belvalor.ddmp.bean.LogistiscData;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;

/**
 * 发货
 */
public class DeliverGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This activity itself, used as the Context for Volley, dialogs and toasts.
     */
    private Context context;
    private TextView titleText;
    private RequestQueue requestQueue;
    /**
     * Loading dialog shared by both requests; it is created in initViews before the first request
     * is queued, so callbacks can always test isShowing on it.
     */
    private ConfirmDialog4 loadingDialog;
    private TextView orderSnText, nameText, phoneText, addressText, remarkText, remarkLabel, logisticsNameText;
    private LinearLayout remarkLayout;
    private EditText logisticsNoEdit;
    private Dialog pickerDialog;
    private ScrollerNumberPicker numberPicker;
    /**
     * Filled from the intent extras in initViews, each defaulting to an empty string when its key
     * is absent.
     */
    private String orderSn, name, phone, address, message, from;

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods);
        context = DeliverGoodsActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent after
        // the screen is gone.
        requestQueue.stop();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderSn = extras.getString("order_sn", "");
            name = extras.getString("name", "");
            phone = extras.getString("phone", "");
            address = extras.getString("address", "");
            message = extras.getString("message", "");
            from = extras.getString("from", "");
        }
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.rl_head), R.color.Org_colors);
        findViewById(R.id.back_ib).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text_title);
        titleText.setText(getResources().getString(R.string.order_delivery));
        orderSnText = (TextView) findViewById(R.id.order_sn_text);
        nameText = (TextView) findViewById(R.id.name_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        addressText = (TextView) findViewById(R.id.address_text);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
        remarkLabel = (TextView) findViewById(R.id.remark_label);
        remarkText = (TextView) findViewById(R.id.remark_text);
        logisticsNameText = (TextView) findViewById(R.id.logistics_name_text);
        logisticsNoEdit = (EditText) findViewById(R.id.logistics_no_edit);
        findViewById(R.id.confirm_deliver_btn).setOnClickListener(this);
        logisticsNameText.setOnClickListener(this);

        orderSnText.setText(orderSn);
        nameText.setText(name);
        phoneText.setText(phone);
        addressText.setText(address);
        // The remark row and its label appear only for a non-empty message; otherwise both are set
        // to GONE so they take no space in the layout.
        if (!"".equals(message)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkLabel.setVisibility(View.VISIBLE);
            remarkText.setText(message);
        } else {
            remarkLayout.setVisibility(View.GONE);
            remarkLabel.setVisibility(View.GONE);
        }
        // The picker has to exist before loadLogisticsCompanies runs, because its response writes
        // the courier names into numberPicker.
        initPickerDialog();
        loadingDialog = new ConfirmDialog4(context);
        loadLogisticsCompanies();
    }

    //获取物流公司列表
    private void loadLogisticsCompanies() {
        // The courier list request sends only the common parameters built for this context.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<Logistics_express> request = new GsonRequest<Logistics_express>(ApiUrls.expressLists,
                Logistics_express.class, new Response.Listener<Logistics_express>() {
            @Override
            public void onResponse(Logistics_express result) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                // A result code of 10000 marks success; any other code shows the server's own
                // message as a toast.
                if (result.getResult().getCode() == 10000) {
                    LogistiscData data = result.getData();
                    if (data != null) {
                        ArrayList<LogistcsList> list = data.getList();
                        // An empty or missing list leaves the picker without data and shows no
                        // toast, whereas a missing data object shows the generic request error.
                        if (list != null && list.size() > 0) {
                            ArrayList<String> listShow = new ArrayList<String>();
                            listShow.clear();
                            for (int i = 0; i < list.size(); i++) {
                                listShow.add(list.get(i).getName());
                            }
                            // Only the names are given to the picker, so the chosen text is
                            // exactly what is later sent as logistics_name; setDefault(0)
                            // preselects the first one.
                            numberPicker.setData(listShow);
                            numberPicker.setDefault(0);
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, result.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                Toast.makeText(context, getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    private void submitDelivery() {
        // loadingDialog is always set by initViews before any click, so the first branch is the
        // one normally taken; the else branch only creates a dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // role is sent as the fixed string 0, alongside the order number and the courier name and
        // tracking number as currently shown on screen.
        params.put("role", "0");
        params.put("order_sn", orderSn);
        // The courier name is read from the text view that the picker's confirm button writes to,
        // not from the picker itself.
        params.put("logistics_name", logisticsNameText.getText().toString());
        params.put("logistics_no", logisticsNoEdit.getText().toString());
        GsonRequest<ResultInfo> request = new GsonRequest<>(ApiUrls.supportOrderSendOutGoods, ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        if (result.getResult().getCode() == 10000) {
                            // RESULT_OK is set before finish, so a caller that started this screen
                            // for a result learns the delivery went through.
                            setResult(RESULT_OK);
                            showHintDialog("您已成功发货");
                            // Only when opened from the shop order list does it open the seller
                            // order detail for the same order_sn before closing; any other from
                            // value, including empty, just closes.
                            if ("from_shoporder_list".equals(from)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("order_sn", orderSn);
                                startActivityWithExtras(context, ShopSellerOrderDetailsActivity.class, bundle);
                                finish();
                            } else {
                                finish();
                            }

                        } else {
                            Toast.makeText(context, result.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                Toast.makeText(context, getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    /**
     * Checks the courier name before the tracking number and reports only the first missing one in
     * a hint dialog. It returns true only when both are non-empty; a tracking number of spaces
     * passes, since only isEmpty is tested.
     */
    private boolean validateInput() {
        boolean result = true;
        if (logisticsNameText.getText().toString().isEmpty()) {
            result = false;
            showHintDialog(getResources().getString(R.string.pls_select_logistics_name));
        } else if (logisticsNoEdit.getText().toString().isEmpty()) {
            result = false;
            showHintDialog(getResources().getString(R.string.pls_input_logistics_no));
        }
        return result;
    }

    /**
     * 初始化物流公司选择器
     */
    private void initPickerDialog() {
        // Built once as a full-width dialog anchored to the bottom; onClick only shows it, so the
        // same picker and its loaded names are reused on every open.
        pickerDialog = new Dialog(context, R.style.CustomProgressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.integral_numberpicker_layout, null);
        numberPicker = (ScrollerNumberPicker) view.findViewById(R.id.id_numberpicker);
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                // Copies the picker's selected text into logisticsNameText, where validateInput
                // and submitDelivery later read the courier name.
                logisticsNameText.setText(numberPicker.getSelectedText());
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        Window window = pickerDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Back closes without submitting, the confirm button submits only after validation passes,
        // and tapping the courier name opens the picker.
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.confirm_deliver_btn:
                if (validateInput()) {
                    submitDelivery();
                }
                break;
            case R.id.logistics_name_text:
                pickerDialog.show();
                break;
        }
    }
}
