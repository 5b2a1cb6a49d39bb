/*
 * Lets the user review each goods item of one order. loadOrder fetches the order's goods by
 * order_sn from one of two endpoints chosen by the from extra. It builds the list adapter from
 * those goods and a parallel list of CommentBean objects, one empty bean per goods item.
 * submitComment serialises that list to JSON and posts it with the order number, closing the
 * screen with RESULT_OK on success.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CommentBean;
import com.belvalor.ddmp.bean.OrderShopData;
import com.belvalor.ddmp.bean.OrderShopInfo;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.view.widget.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.OrderCommentAdapter;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.SoftKeyboardResizer;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private Context context;
    /**
     * Empty when the bundle exists but has no sn; stays null when the intent has no extras at all.
     */
    private String orderSn;
    private String shopName;
    private String shopImg;
    private String umOpenId;

    private ConfirmDialog4 loadingDialog;
    private RequestQueue requestQueue;

    private OrderShopData orderData;
    private MyListView listView;
    private ArrayList<CommentBean> comments; //model of comment
    /**
     * Starts empty so the equals checks in loadOrder and submitComment work without extras;
     * getString with a default also maps a missing key to empty.
     */
    private String from = "";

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
        // Stops the queue created in onCreate, so it dispatches no further requests.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493113);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSn = bundle.getString("sn", "");
            shopName = bundle.getString("shop_name");
            shopImg = bundle.getString("shop_img");
            umOpenId = bundle.getString("umopenid");
            from = bundle.getString("from", "");
        }
        findViewById(R.id.top_back_nail).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title_tv);
        titleView.setText(getResources().getString(2131690590));

        listView = (MyListView) findViewById(R.id.order_refer_list_view);
        // comments must exist before loadOrder's reply hands it to the adapter.
        comments = new ArrayList<>();
        findViewById(R.id.comment_button).setOnClickListener(this);
        loadingDialog = new ConfirmDialog4(context);
        // The dialog is not shown for this first load, though the reply handlers dismiss it if
        // showing.
        loadOrder();
    }

    private void loadOrder() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        String url;
        // from_shop_type selects the support-order endpoint; any other value, including empty,
        // uses the order goods endpoint.
        if (from.equals("from_shop_type")) {
            url = ApiUrls.supportOrderInfo;
        } else {
            url = ApiUrls.orderGoodsInfo;
        }
        GsonRequest<OrderShopInfo> request = new GsonRequest<>(url, OrderShopInfo.class, new Response.Listener<OrderShopInfo>() {
            @Override
            public void onResponse(OrderShopInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response.getResult().getCode() == 10000) {
                    orderData = response.getData();
                    if (orderData != null) {
                        // The adapter gets both the goods and the comments list, which is filled
                        // just below, so index i of each refers to the same goods item.
                        OrderCommentAdapter adapter = new OrderCommentAdapter(context, orderData.getGoods(), comments);
                        listView.setAdapter(adapter);

                        // one empty comment per ordered goods
                        for (int i = 0; i < orderData.getGoods().size();i++) {
                            CommentBean commentBean = new CommentBean();
                            comments.add(commentBean);
                        }
                    } else {
                        // A missing data object and a network error show the same message.
                        Toast.makeText(context, getResources().getString(2131690132), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(2131690132), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    private void submitComment() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        // content is a JSON array with one object per goods item, in the same order as the goods.
        params.put("content", buildCommentJson());
        String url;
        if (from.equals("from_shop_type")) {
            url = ApiUrls.orderGoodsReview;
        }else {
            url = ApiUrls.orderGoodsReview;
        }

        GsonRequest<RcodeInfo> request = new GsonRequest<RcodeInfo>(url, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On success the caller gets RESULT_OK and the screen closes; any other code keeps
                // it open with the server's message, so the user can submit again.
                if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context, getResources().getString(2131689920), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(2131689923), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    private String buildCommentJson() {
        Gson gson = new Gson();
        // The TypeToken keeps the element type so Gson serialises each element as a CommentBean.
        Type collectionType = new TypeToken<ArrayList<CommentBean>>(){}.getType();
        String commentJson = gson.toJson(comments, collectionType);
        return commentJson;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_nail:
                finish();
                break;
            case R.id.comment_button:
                // If the order has not loaded yet, comments is still empty and is sent as [].
                submitComment();
                Log.e("5666", "onClick: "+buildCommentJson() );
                break;
        }
    }
}
