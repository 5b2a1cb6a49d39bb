/*
 * Shows the identity verification details the server holds for the current user: name, ID number,
 * a photo of the user holding the ID, and the front of the ID. onCreate creates a Volley queue
 * owned by this activity, sizes both photo views from the screen width and sends one request. The
 * response either fills the views or shows the server's message. onDestroy stops the queue before
 * the activity is torn down.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CustumerDataItem;
import com.belvalor.ddmp.bean.CustumerInfo;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.DisplayUtils;
import unnamed.GsonRequest;
import unnamed.ImageLoadUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class CertificatingActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private int screenWidth;

    /**
     * Created in onCreate and stopped in onDestroy, which relies on it being non-null.
     */
    private RequestQueue requestQueue;

    private ConfirmDialog4 loadingDialog;

    private TextView titleView;
    private TextView nameView;
    private TextView idcardView;
    private ImageView handPhotoView;
    private ImageView frontPhotoView;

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
        // Stopping the queue halts its dispatchers, so no further requests from it are processed
        // once the screen is going away.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificating);
        context = this;
        requestQueue = Volley.newRequestQueue(context);

        screenWidth = DisplayUtils.getScreenWidth(context);

        loadingDialog = new ConfirmDialog4(context);

        initViews();
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.certificating_head_title));
        findViewById(R.id.iv_title_back).setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.certificating_name);//姓名
        idcardView = (TextView) findViewById(R.id.certificating_idcard);//身份证
        handPhotoView = (ImageView) findViewById(R.id.certificating_hand_photo);//手持身份证
        frontPhotoView = (ImageView) findViewById(R.id.certificating_card_front_photo);//身份证正面

        // Both photos get the screen width minus 80 pixels and a 65:40 width-to-height ratio,
        // computed with integer division. For example, a 1080-wide screen gives 1000 by 40000/65,
        // which is 615.
        handPhotoView.getLayoutParams().width = screenWidth - 80;
        handPhotoView.getLayoutParams().height = (screenWidth - 80) * 40 / 65;
        frontPhotoView.getLayoutParams().width = screenWidth - 80;
        frontPhotoView.getLayoutParams().height = (screenWidth - 80) * 40 / 65;

        loadCertificateInfo();
    }

    /**
     * @description 获取认证信息
     */
    public void loadCertificateInfo() {
        // The request carries only the shared parameters built from the context, and the response
        // is parsed into CustumerInfo.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<CustumerInfo> infoGsonRequest1 = new GsonRequest<CustumerInfo>(
                ApiUrls.customerAuditInfo,
                CustumerInfo.class,
                new Response.Listener<CustumerInfo>() {
                    @Override
                    public void onResponse(CustumerInfo infoItems) {
                        // Both listeners dismiss the dialog only if it is showing, so a response
                        // that arrives while it is closed leaves it alone.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only result code 10000 counts as success. Any other code shows the
                        // server's msg text and leaves the views unfilled.
                        if (infoItems.getResult().getCode() == 10000) {
                            CustumerDataItem dataItem = infoItems.getData().getUserInfo();
                            nameView.setText(dataItem.getName());
                            idcardView.setText(dataItem.getIdcard());
                            ImageLoadUtils.loadImageNoCache(context, handPhotoView, dataItem.getPhoto_idcard_hand());
                            ImageLoadUtils.loadImageNoCache(context, frontPhotoView, dataItem.getPhoto_idcard_front());
                        } else {
                            Toast.makeText(context, infoItems.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network or parse failures show the generic request_err string instead of
                        // any server message.
                        Toast.makeText(context, getResources().getString(R.string.request_err), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);
        requestQueue.add(infoGsonRequest1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
