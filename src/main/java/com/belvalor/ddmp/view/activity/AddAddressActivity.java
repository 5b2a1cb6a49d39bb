/*
 * Screen for creating a delivery address or editing an existing one, chosen by whether a non-empty
 * address_id extra is present. In edit mode the stored address is fetched first, and its fields
 * and region fill the form. The region can then be replaced through a bottom dialog holding a
 * RegionsPicker. On submit the four inputs are checked, then name, mobile, detail address and
 * province/city/area are posted with the common parameters to either the add or the update URL. A
 * successful reply shows a toast and closes the screen; for the from values 14 and 17 it also
 * returns the entered data with that number as the result code.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.GetAddressInfo;
import com.belvalor.ddmp.bean.OrderAddress;
import com.belvalor.ddmp.bean.SelectRegion;
import com.belvalor.ddmp.widget.RegionsPicker;

import java.util.Map;

import unnamed.ApiUrls;
import unnamed.AutoLayoutHelper;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;

/**
 * 添加地址
 */

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Queue created in onCreate and stopped in onDestroy; both requests of this screen go through
     * it.
     */
    private RequestQueue requestQueue;
    private EditText nameInput;
    private EditText mobileInput;
    private EditText addressInput;
    private TextView regionText;

    private ConfirmDialog4 loadingDialog;
    private Dialog regionDialog;
    private RegionsPicker regionsPicker;

    /**
     * The address_id extra; non-null and non-empty means edit mode, which decides whether
     * loadAddress runs, which submit URL is used and which success toast is shown.
     */
    private String addressId;
    /**
     * Address returned by loadAddress; in edit mode submitAddress sends its province, city and
     * area when no new region was confirmed in the picker.
     */
    private OrderAddress orderAddress;
    /**
     * Value of the from extra: 12 when the extras lack the key, 0 when there are no extras at all.
     * 19 only changes the title, while 14 and 17 make a successful submit return the data with
     * that result code.
     */
    private int source;//来源

    /**
     * Null until the picker's confirm button is pressed; it then holds whatever the picker
     * returns, which may again be null.
     */
    private SelectRegion selectedRegion;//收货地址


    /**
     * The queue must exist before initViews runs, since in edit mode initViews already starts
     * loadAddress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        //软键盘隐藏布局挡住输入框问题（键盘是否弹出）
        SoftKeyboardResizer.attach(this);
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
     * Stops the queue's dispatchers so no further queued request is sent once the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Reads the extras before anything else because source and addressId decide the title and
     * whether the stored address is loaded.
     */
    private void initViews() {
        findViewById(R.id.activity_back_img).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.activity_title_txt);
        title.setText(getResources().getString(R.string.select_order_address));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addressId = bundle.getString("address_id");

            source = bundle.getInt("from", 12);//12无实际任何效果
        }

        nameInput = (EditText) findViewById(R.id.add_order_address_name_input);
        mobileInput = (EditText) findViewById(R.id.add_order_address_mobile_input);
        addressInput = (EditText) findViewById(R.id.add_order_address_input);
        regionText = (TextView) findViewById(R.id.add_order_address_region_zone_txt);

        // Only the title depends on 19; the edit behaviour itself follows addressId, not source.
        if (19 == source) {

            title.setText("修改地址");
        }

        regionText.setOnClickListener(this);

        // Edit mode: the fields are filled asynchronously when the address request returns, so
        // until then the form stays empty.
        if (addressId != null && !"".equals(addressId)) {
            //编辑地址
            loadAddress();
        }
        findViewById(R.id.add_address_submit_btn).setOnClickListener(this);
        //延时处理
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main looper so the dialog is built after initViews returns; until
                // this runs regionDialog is null, which is why the region click checks for null.
                initRegionDialog();
            }
        });
    }
    //地区选择对话框
    private void initRegionDialog() {
        // Builds the dialog once; clicking the region text only shows this same instance again.
        regionDialog = new Dialog(context, R.style.BottomDialogStyle);
        Window window = regionDialog.getWindow();

        View view = LayoutInflater.from(context).inflate(R.layout.activity_companyarea_msg_dialog_layout, null);
        AutoLayoutHelper.getInstance().adapt(view);
        regionsPicker = (RegionsPicker) view.findViewById(R.id.area_data);

        view.findViewById(R.id.btn_currarea_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result is stored even when null, so confirming with no selection
                // clears selectedRegion while the region text keeps its previous value.
                selectedRegion = regionsPicker.getSelectedRegion();
                if (selectedRegion != null) {
                    // Joins the non-null names with no separator, e.g. province A, city null and
                    // area C display as AC.
                    StringBuffer buf = new StringBuffer();
                    if (selectedRegion.getProName() != null)
                        buf.append(selectedRegion.getProName());
                    if (selectedRegion.getCityName() != null)
                        buf.append(selectedRegion.getCityName());
                    if (selectedRegion.getAreaName() != null)
                        buf.append(selectedRegion.getAreaName());

                    String region = buf.toString();
                    regionText.setText(region);
                }

                // Dismissed in both cases, so the confirm button also serves as close.
                regionDialog.dismiss();
            }
        });
        //设置内容区域
        window.setContentView(view);
        // Full width and content height, anchored to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
    //验证
    private boolean validateInput() {
        // Checks run in order and stop at the first empty field, showing only that field's
        // warning; empty means zero characters, so text of only spaces passes. The region check
        // reads the displayed text rather than selectedRegion, so in edit mode a region filled in
        // by loadAddress counts.
        if (nameInput.getText().toString().isEmpty()) {
            showToast(getResources().getString(R.string.input_consignee_warn_txt));
            return false;
        }
        if (mobileInput.getText().toString().isEmpty()) {
            showToast(getResources().getString(R.string.input_consignee_mobile_warn_txt));
            return false;
        }
        if (addressInput.getText().toString().isEmpty()) {
            showToast(getResources().getString(R.string.order_address_input_warn_txt));
            return false;
        }
        if (regionText.getText().toString().isEmpty()) {
            showToast(getResources().getString(R.string.order_region_input_warn_txt));
            return false;
        }
        return true;
    }
    //地址添加
    private void submitAddress() {
        // On first use the constructor itself shows the dialog. show() is called only when an
        // instance already exists from an earlier request.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }

        // Starts from the builder's common parameters; the form fields are added on top.
        Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("name", nameInput.getText().toString());
        params.put("mobile", mobileInput.getText().toString());
        params.put("address", addressInput.getText().toString());

        String url;
        // Same edit-mode test as initViews: a non-empty addressId selects the update URL and sends
        // the id.
        if (addressId != null && !"".equals(addressId)) {
            url = ApiUrls.addressUpdateOrderAddress;
            //编辑地址
            params.put("id", addressId);
            //若selectedRegion=null则代表未对地址进行修改则提交原地址
            if (selectedRegion != null) {
                params.put("province", selectedRegion.getProName());
                params.put("city", selectedRegion.getCityName());
                params.put("area", selectedRegion.getAreaName());
            } else {
                params.put("province",orderAddress.getProvince());
                params.put("city", orderAddress.getCity());
                params.put("area", orderAddress.getArea());
            }
        } else {
            //新增地址
            url = ApiUrls.addressAddOrderAddress;
            // Add mode has no stored address to fall back on, so province, city and area come from
            // the last picker confirmation.
            params.put("province", selectedRegion.getProName());
            params.put("city", selectedRegion.getCityName());
            params.put("area", selectedRegion.getAreaName());
        }

        GsonRequest postRequest = new GsonRequest<>(url, BaseInfo.class,

                new Response.Listener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo response) {
                        // Dismissed first so the dialog closes whatever the result code is.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // 10000 is the success code checked by both requests here; any other code
                        // shows the server's message and keeps the screen open.
                        if (response.getResult().getCode() == 10000) {//成功
                            // Only callers that passed from=14 or 17 get data back; the result
                            // code is that same number, not RESULT_OK, and the region names are
                            // taken from selectedRegion.
                            if (source == 14) {
                                Intent data=new Intent();
                                data.putExtra("name",nameInput.getText().toString());
                                data.putExtra("mobile",mobileInput.getText().toString());
                                data.putExtra("address",addressInput.getText().toString());
                                data.putExtra("province",selectedRegion.getProName());
                                data.putExtra("city",selectedRegion.getCityName());
                                data.putExtra("area",selectedRegion.getAreaName());
                                setResult(14, data);
                            } else if (source == 17) {
                                Intent data=new Intent();
                                data.putExtra("name",nameInput.getText().toString());
                                data.putExtra("mobile",mobileInput.getText().toString());
                                data.putExtra("address",addressInput.getText().toString());
                                data.putExtra("province",selectedRegion.getProName());
                                data.putExtra("city",selectedRegion.getCityName());
                                data.putExtra("area",selectedRegion.getAreaName());
                                setResult(17, data);
                            }
                            if (addressId != null && !"".equals(addressId)) {//编辑地址
                                showToast(getResources().getString(R.string.edit_order_address_success));
                            } else { //新增地址
                                showToast(getResources().getString(R.string.add_order_address_success));
                            }
                            // Finishing after setResult means the caller receives the result set
                            // above.
                            finish();
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Request failures show one generic message and the form keeps its input for
                // another try.
                Toast.makeText(context, context.getResources().getString(R.string.api_error_txt), Toast.LENGTH_SHORT).show();
            }
        }, params, context);

        requestQueue.add(postRequest);
    }
    //修改地址加载原数据
    private void loadAddress() {
        // Same dialog handling as submitAddress: created on first use, otherwise shown again.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }

        Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);


        // Only the address id is added to the common parameters; the reply carries the whole
        // stored address.
        params.put("id", addressId);

        GsonRequest postRequest = new GsonRequest<>(ApiUrls.addressInfo, GetAddressInfo.class,

                new Response.Listener<GetAddressInfo>() {
                    @Override
                    public void onResponse(GetAddressInfo response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {//成功
                            // Kept so submitAddress can resend the stored region when the picker
                            // is never confirmed.
                            orderAddress =response.getData();
                            nameInput.setText(orderAddress.getName());
                            mobileInput.setText(orderAddress.getMobile());
                            // Region text built the same way as in the picker dialog, skipping
                            // null parts.
                            StringBuffer buf = new StringBuffer();
                            if (orderAddress.getProvince() != null)
                                buf.append(orderAddress.getProvince());
                            if (orderAddress.getCity() != null)
                                buf.append(orderAddress.getCity());
                            if (orderAddress.getArea() != null)
                                buf.append(orderAddress.getArea());

                            String region = buf.toString();
                            regionText.setText(region);
                            addressInput.setText(orderAddress.getAddress());
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, context.getResources().getString(R.string.api_error_txt), Toast.LENGTH_SHORT).show();
            }
        }, params, context);

        requestQueue.add(postRequest);
    }

    @Override
    public void onClick(View v) {
        // One listener serves back, submit and the region text; submit only sends after
        // validateInput passes.
        switch (v.getId()) {
            case R.id.activity_back_img:
                //返回键
                finish();
                break;
            case R.id.add_address_submit_btn:
                if (validateInput()) {
                    submitAddress();
                }
                break;
            case R.id.add_order_address_region_zone_txt:
                //所在地区
                if (regionDialog != null) {
                    // A click that arrives before the posted initRegionDialog has run is ignored.
                    regionDialog.show();
                }
                break;
        }
    }

}
