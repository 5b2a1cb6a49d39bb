/*
 * Shows the shop skins in a grid and lets the user pick one. onCreate builds the request queue and
 * adapter first, then loadSkins fetches the list and refills the shared skinList in place so the
 * adapter sees the new items. Tapping a skin's link opens its page in WebActivity. The adapter's
 * onChatClick callback calls selectSkin, which saves the chosen code on the server and, on
 * success, marks that position as the only selected one.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ShopServiceModelInfo;
import com.belvalor.ddmp.bean.ShopServiceModelList;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.WebActivity;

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
import unnamed.ShopServiceAdapter;

/**
 * 类说明：微店服务皮肤界面
 */
public class ShopServiceModelActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    /**
     * Backing list shared with the adapter by reference; it is only cleared and refilled, never
     * replaced, so notifyDataSetChanged picks up the changes.
     */
    private ArrayList<ShopServiceModelList> skinList = new ArrayList<>();
    private ShopServiceAdapter skinAdapter;
    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;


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
        setContentView(R.layout.activity_shop_service_model);
        context = this;
        // The queue and dialog must exist before loadSkins runs. initViews must also run first,
        // because the response handler calls notifyDataSetChanged on the adapter that initViews
        // creates.
        requestQueue = Volley.newRequestQueue(context);
        loadingDialog = new ConfirmDialog4(context);
        initViews();
        loadSkins();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that this screen created in onCreate.
        requestQueue.stop();
    }


    /**
     * 加载皮肤数据
     */
    private void loadSkins() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(this);
        // 生成请求
        GsonRequest request = new GsonRequest<ShopServiceModelInfo>(ApiUrls.myShopView, ShopServiceModelInfo.class, new Response.Listener<ShopServiceModelInfo>() {
            @Override
            public void onResponse(ShopServiceModelInfo information) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Code 10000 is success and the new list replaces the old contents; a null list in
                // the data would make addAll throw.
                if (information.getResult().getCode() == 10000) {
                    ArrayList<ShopServiceModelList> list = information.getData().getList();
                    skinList.clear();
                    skinList.addAll(list);
                    skinAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, information.getResult().getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network or parse failures leave the current grid unchanged and show a fixed
                // failure message.
                Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        // 添加请求
        requestQueue.add(request);
    }


    /**
     * 视图初始化
     */
    private void initViews() {
        findViewById(R.id.img_leftArrow).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(getResources().getString(R.string.shop_service_model));
        GridView skinGridView = (GridView) findViewById(R.id.gv_shop_model);
        // The adapter gets the same skinList instance that loadSkins refills, plus callbacks for
        // opening a skin's URL and selecting a skin.
        skinAdapter = new ShopServiceAdapter(context, skinList, new ShopServiceAdapter.ShopServiceListener() {
            @Override
            public void onUrlClick(String url) {
                // Opens the given url in WebActivity under a fixed details title.
                Intent intent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", getResources().getString(R.string.shop_service_model_details));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onChatClick(String code, int position) {
                // Selection is handed to selectSkin with the tapped skin's code and grid position.
                selectSkin(code, position);
            }
        });
        skinGridView.setAdapter(skinAdapter);
        AppUtils.setTranslucentStatusBar(ShopServiceModelActivity.this,
                findViewById(R.id.layTitleBar), R.color.dm_title_background);
    }


    /**
     * 方法说明：选择皮肤
     *
     * @param code 皮肤代码
     */
    private void selectSkin(final String code, final int position) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(this);
        // Only the skin code is sent with the shared parameters; the position is kept to update
        // the list after the server accepts the choice.
        params.put("shop_skin", code);
        // 生成请求
        GsonRequest request = new GsonRequest<ShopServiceModelInfo>(ApiUrls.myShopViewSave, ShopServiceModelInfo.class,
                new Response.Listener<ShopServiceModelInfo>() {
                    @Override
                    public void onResponse(ShopServiceModelInfo info) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (info.getResult().getCode() == 10000) {
                            Toast.makeText(context, getResources().getString(R.string.msg_modify_success),
                                    Toast.LENGTH_SHORT).show();
                            // After a successful save exactly one entry is marked "1" and the rest
                            // "0"; with three skins and position 1 the flags become 0, 1, 0. A
                            // failing code leaves the flags as they were.
                            for (int i = 0; i < skinList.size(); i++) {
                                if (i == position) {
                                    skinList.get(position).setSelected("1");
                                } else {
                                    skinList.get(i).setSelected("0");
                                }
                            }
                            skinAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, info.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed save request likewise leaves the selection flags unchanged.
                Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        // 添加请求
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_leftArrow) {
            finish();
        }
    }
}
