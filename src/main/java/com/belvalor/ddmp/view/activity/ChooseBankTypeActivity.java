/*
 * Bank picker: the caller passes an initial account type, a preselected bank name and an optional
 * flag in the extras, and the screen fetches the bank list with Volley, lets the user pick one
 * bank and one of two account types, and hands the choice back. The type is the string 1 or 2 and
 * decides which of the two icons shows as chosen. The chosen bank is tracked both by selectedIndex
 * and by a select flag on each list item, set in the item click handler and during preselection.
 * The back button and the confirm text both return RESULT_OK with the current choice.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.BankChooseAdapter;
import com.belvalor.ddmp.bean.CashBankData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class ChooseBankTypeActivity extends BaseActivity implements View.OnClickListener {


    private Context context;

    private TextView titleView;
    private RecyclerView recyclerView;
    private BankChooseAdapter adapter;
    private ImageView typeOneIcon, typeTwoIcon;
    /**
     * A queue owned by this screen, created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Dismissed by every response path when it is showing.
     */
    private ConfirmDialog4 loadingDialog;

    private List<CashBankData.DataBean.ListBean> bankList = new ArrayList<>();
    private String bankType;
    private String directAddCredit;
    private String bankName;
    /**
     * -1 means no bank chosen; returnResult then leaves out the bank extras.
     */
    private int selectedIndex = -1;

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
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_type);
        context = ChooseBankTypeActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        loadingDialog = new ConfirmDialog4(context);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras all three stay null; a null type leaves both icons as the layout draws
        // them.
        if (bundle != null) {
            bankType = bundle.getString("type");
            bankName = bundle.getString("bank_name");
            directAddCredit = bundle.getString("directaddcredit");
        }
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(getResources().getString(R.string.choose_bank));

        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setText(getResources().getString(R.string.bank_sure));

        //返回键
        findViewById(R.id.back_view).setOnClickListener(this);

        findViewById(R.id.ll_bank_personal).setOnClickListener(this);
        View type2Layout = findViewById(R.id.ll_bank_company_top);
        type2Layout.setOnClickListener(this);
        // Any non-null flag hides the second type row, even an empty string.
        if (directAddCredit != null) {
            type2Layout.setVisibility(View.GONE);
        } else {
            type2Layout.setVisibility(View.VISIBLE);
        }
        typeOneIcon = (ImageView) findViewById(R.id.iv_bank_personal);
        typeTwoIcon = (ImageView) findViewById(R.id.iv_bank_company_top);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new BankChooseAdapter(context, bankList);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.SetOnitemClickListener(new BankChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: only the tapped item is flagged, e.g. tapping 2 in a four-item
                // list sets index 2 true and the other three false.
                selectedIndex = position;
                for (int i = 0; i < bankList.size(); i++) {
                    if (i == position) {
                        bankList.get(i).setIsselect(true);
                    } else {
                        bankList.get(i).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The icons show the initial type before the list has loaded.
        updateTypeIcons(bankType);
        loadBankList();
    }

    private void loadBankList() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<CashBankData> beautyRequest = new GsonRequest<CashBankData>(
                ApiUrls.customerInfoGetBankList, CashBankData.class,
                new Response.Listener<CashBankData>() {
                    @Override
                    public void onResponse(CashBankData response) {
                        // Code 10000 takes the success path; any other code shows the server's
                        // message.
                        if (response.getResult().getCode() == 10000) {
                            if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            List<CashBankData.DataBean.ListBean> list = response.getData().getList();
                            if (list != null && list.size() > 0) {
                                // Appends to bankList rather than replacing it; the load is
                                // started only from initViews.
                                bankList.addAll(list);
                            }
                            // Preselects by exact name match; with several matches selectedIndex
                            // ends on the last one.
                            if (!TextUtils.isEmpty(bankName)) {
                                for (int i = 0; i < bankList.size(); i++) {
                                    if (bankList.get(i).getName().equals(bankName)) {
                                        selectedIndex = i;
                                        list.get(i).setIsselect(true);
                                    } else {
                                        list.get(i).setIsselect(false);
                                    }
                                }
                            }
                        } else {
                            if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs on both branches so the list redraws after either outcome.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network or parse failures show a generic message and leave the list as it was.
                Toast.makeText(context, getResources().getString(R.string.toast1), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(beautyRequest);
    }

    //切换图标样式
    private void updateTypeIcons(String type) {
        // Writing "1".equals(type) accepts null; any value other than 1 or 2 leaves the icons
        // unchanged.
        if ("1".equals(type)) {
            typeOneIcon.setImageResource(R.mipmap.personal_chosen);
            typeTwoIcon.setImageResource(R.mipmap.personal_choose);
        } else if ("2".equals(type)) {
            typeTwoIcon.setImageResource(R.mipmap.personal_chosen);
            typeOneIcon.setImageResource(R.mipmap.personal_choose);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                // Going back also returns RESULT_OK, so the caller gets the current choice either
                // way.
                returnResult();
                break;
            case R.id.right_text:
                returnResult();
                break;
            case R.id.ll_bank_personal:
                bankType = "1";
                updateTypeIcons(bankType);
                break;
            case R.id.ll_bank_company_top:
                bankType = "2";
                updateTypeIcons(bankType);
                break;
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("type", bankType);
        // The bank id and name are added only when a bank is selected; the type is always sent,
        // possibly null.
        if (selectedIndex != -1) {
            intent.putExtra("bank_id", bankList.get(selectedIndex).getId());
            intent.putExtra("bank_name", bankList.get(selectedIndex).getName());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
