/*
 * Shows the user's package status as three fixed rows in a RecyclerView. Each onResume makes a new
 * loading dialog and calls loadPackages. loadPackages rebuilds packageItems as a package row
 * (ttype 0 when present), a value-pack row (ttype 1) carrying the pay types, and a count row
 * (ttype 2). Adapter callbacks open the renew, upgrade, purchase and gift screens. Activation
 * first asks for confirmation, then posts the pack id and reloads the list on success.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.MyPackageOneAdapter;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.MyPackageOneInfo;
import com.belvalor.ddmp.bean.MyPakageOneData;
import com.belvalor.ddmp.bean.PackageItem;
import com.belvalor.ddmp.widget.RxRecyclerViewDividerTool;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class MyPackageOneActivity extends BaseActivity implements View.OnClickListener {
    
    private Context context;
    private RequestQueue requestManager;

    private ConfirmDialog4 loadingDialog;
    
    private TextView titleText;
    
    private RecyclerView packageList;

    /**
     * Shared with packageAdapter by reference; each successful load clears it and refills it with
     * exactly three items.
     */
    private ArrayList<PackageItem> packageItems = new ArrayList<>();

    private MyPackageOneAdapter packageAdapter;

    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    private ConfirmDialog4 confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493479);
        context = this;
        requestManager = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {
        
        findViewById(R.id.btn_back).setOnClickListener(this);
        
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("\u6211\u7684\u5957\u9910");
        
        packageList = (RecyclerView) findViewById(R.id.list_packages);
        packageAdapter = new MyPackageOneAdapter(context, packageItems);
        packageList.setLayoutManager(new LinearLayoutManager(context));
        packageList.addItemDecoration(new RxRecyclerViewDividerTool(0,0,15, 15));

        // The adapter is set before the listener, but its callbacks only fire on user taps, so the
        // order does not matter.
        packageList.setAdapter(packageAdapter);
        packageAdapter.setOnProcessListener(new MyPackageOneAdapter.OnProcessListener() {
            @Override
            public void onRenew() {

                // Screens opened from here return through onResume, which reloads the list, so
                // changes made there show up.
                Intent intent = new Intent(context,PackageDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPayValuePack() {

                Intent intent = new Intent(context,PackageUpdateActivity.class);
                startActivity(intent);
            }

            @Override
            public void onBuy() {

                Intent intent = new Intent(context,SuperPackageActivity.class);
                startActivity(intent);
            }

            @Override
            public void onActivate(final String packageId) {
                // Ask for confirmation before activating the value pack
                confirmDialog = new ConfirmDialog4(context, "\u63d0\u793a", 2, new ConfirmDialog4.ConfirmListener() {
                    // Only onCancel goes on to activation; onConfirm just closes the dialog.
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                        activatePackage(packageId);
                    }
                });
                // A plain TextView is used as the dialog body.
                TextView content = new TextView(context);
                content.setText("\u786e\u8ba4\u662f\u5426\u8981\u6fc0\u6d3b\u8d85\u503c\u5305?");
                content.setTextColor(ContextCompat.getColor(context, 2131099897));
                content.setGravity(Gravity.CENTER_HORIZONTAL);
                confirmDialog.addContent(content);
                confirmDialog.show();
            }

            @Override
            public void onViewAllPacks() {

                Intent intent = new Intent(context,GiftCenterActivity.class);
                // Extra "type" 0 is passed to the gift screen.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
    }
    

    @Override
    protected void onResume() {
        
        super.onResume();
        // A new loading dialog and a full reload happen every time the screen comes to the
        // foreground, not only on first start.
        loadingDialog = new ConfirmDialog4(context);
        
        loadPackages();
    }

    @Override
    protected void onDestroy() {
        requestManager.stop();
        super.onDestroy();
    }

    /**
     * Sends only the common parameters; both listeners run on the main thread and dismiss the
     * loading dialog.
     */
    private void loadPackages() {

        HashMap<String,String> param = CommonParamsBuilder.buildCommonParams(context);

        GsonRequest<MyPackageOneInfo> request = new GsonRequest<>(ApiUrls.sviValuePackInfo,
                MyPackageOneInfo.class,
                new Response.Listener<MyPackageOneInfo>() {
            @Override
            public void onResponse(MyPackageOneInfo response) {

                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if(response.getResult().getCode() == 10000) {
                    
                    // Cleared only on success, so a failed load leaves the previous rows in place.
                    packageItems.clear();
                    MyPakageOneData dataBean = response.getData();
                    ArrayList<PackageItem> Package = dataBean.getMy_package();
                    PackageItem itemBean;
                    if(Package!=null && Package.size() > 0){
                        // Only the first package is shown; any further entries in the list are
                        // ignored.
                        itemBean = Package.get(0);
                        itemBean.setTtype(0);
                        itemBean.setHas(true);
                    }else{
                        // With no package, a placeholder with has=false still fills the first row,
                        // so the row count stays at three.
                        itemBean = new PackageItem();
                        itemBean.setHas(false);
                    }
                    packageItems.add(itemBean);
                    ArrayList<PackageItem> value_pack = dataBean.getMy_value_pack();
                    if(value_pack!=null && value_pack.size() > 0){
                        itemBean = value_pack.get(0);
                        itemBean.setTtype(1);
                        itemBean.setHas(true);
                    }else{
                        itemBean = new PackageItem();
                        itemBean.setTtype(1);
                        itemBean.setHas(false);
                    }
                    // Pay types are attached only to the value-pack row, whether it is real or a
                    // placeholder.
                    itemBean.setPay_type(dataBean.getPay_type());
                    packageItems.add(itemBean);
                    // The third row is built locally and always marked has=true. It carries only
                    // the value-pack count, turned into a string.
                    itemBean = new PackageItem();
                    itemBean.setTtype(2);
                    itemBean.setMy_value_pack_count(""+dataBean.getMy_value_pack_count());
                    itemBean.setHas(true);
                    packageItems.add(itemBean);
                    packageAdapter.notifyDataSetChanged();

                } else {

                    showToast(response.getResult().getMsg());
                }
            }
        },
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                
                showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            }
        },
                param,
                context);
        requestManager.add(request);
    }

    @Override
    public void onClick(View v) {
        
        switch(v.getId()) {
            
            case R.id.btn_back:

                finish();
                break;
        }
    }

    /**
     * Posts the pack id. A successful activation shows the server message and reloads the rows.
     */
    private void activatePackage(final String id) {
        HashMap<String,String> param = CommonParamsBuilder.buildCommonParams(context);
        param.put("id",id);

        GsonRequest<BaseInfo> request = new GsonRequest<>(ApiUrls.sviValuePackActivation, BaseInfo.class, new
                Response.Listener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo response) {
                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if(response.getResult().getCode() == 10000) {
                            showToast(response.getResult().getMsg());
                            // Reloads only when no loading dialog is showing, so the rows reflect
                            // the newly activated pack.
                            if(!loadingDialog.isShowing()){
                                loadPackages();
                            }
                        } else {
                            showToast(response.getResult().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A network or parse failure shows a fixed message and leaves the rows as
                        // they were.
                        showToast("\u6fc0\u6d3b\u8d85\u503c\u5305\u5931\u8d25");
                    }
                }, param, context);
        requestManager.add(request);
    }

}
