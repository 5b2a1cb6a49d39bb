/*
 * Shows the account balance and a list of balance entries fetched from the server with Volley.
 * onCreate only sets the layout and creates the request queue. onStart rebuilds the views and
 * adapter and sends a fresh request each time the activity becomes visible, so returning from a
 * withdrawal refetches the data. The response writes into balanceList, the same list the adapter
 * displays. Tapping a row leads to withdrawal, a bank card prompt or a state dialog, chosen by the
 * stored account state and bank number. The queue is stopped in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AccountBalanceInfo;
import com.belvalor.ddmp.bean.AccountBalanceList;
import com.belvalor.ddmp.bean.LoginProfiles;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccountBalanceAdapter;
import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.BankCardHelper;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.PayDialogHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LoginProfiles profiles;
    private AccountBalanceAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place rather than
     * replaced, so the adapter sees the new rows.
     */
    private ArrayList<AccountBalanceList> balanceList = new ArrayList<>();
    private RequestQueue requestQueue;
    private ListView listView;
    private View footerView;
    private TextView balanceText;
    private View emptyView;
    private View emptyTipView;
    private ConfirmDialog4 loadingDialog;
    private String state;
    private PayDialogHelper dialog;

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
        // Stops the queue's dispatch threads so requests still waiting are not processed after the
        // activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);

        context = this;
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
        initView();
    }

    private void initView() {
        dialog = new PayDialogHelper(this);
        getIntent().getExtras();
        profiles = AppPrefs.getInstance(context).getLoginBean().getBase()
                .getProfiles();
        // Captured once per initView; later clicks use this copy until the next onStart.
        state = profiles.getState();
        // back button
        findViewById(2131296641).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.account_balance_list);
        balanceText = (TextView) findViewById(R.id.account_balance);
        emptyView = findViewById(R.id.empty_view);
        emptyTipView = findViewById(R.id.empty_tip_view);
        // A ColorDrawable of 0 is fully transparent, which removes the row press highlight.
        listView.setSelector(new ColorDrawable(0));
        adapter = new AccountBalanceAdapter(context, balanceList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only state "1" may withdraw, and then only with a non-empty bank number; every
                // other state gets the status dialog instead.
                if ("1".equals(state)) {
                    if (!"".equals(profiles.getBank_no())) {
                        Intent intent = new Intent(context, WithdrawalActivity.class);
                        Bundle bundle = new Bundle();
                        // The tapped row's ptid goes to the withdrawal screen under the key
                        // "ptid".
                        bundle.putString("ptid", balanceList.get(i).getPtid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        BankCardHelper.getInstance().showBankCardTip(context);
                    }
                } else {
                    showDialog();
                }
            }
        });

        footerView = findViewById(R.id.footer_layout);
        loadingDialog = new ConfirmDialog4(this);
        loadBalance();
    }

    /**
     * 根据账户状态显示对话框
     */
    private void showDialog() {
        // Integer.parseInt throws NumberFormatException when the stored state is not a plain
        // integer, such as an empty string.
        dialog.dialog.setState(Integer.parseInt(profiles.getState()));
        dialog.dialog.show();
    }

    private void loadBalance() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<AccountBalanceInfo> countRequest = new GsonRequest<>(ApiUrls.accountBalance,
                AccountBalanceInfo.class, new Response.Listener<AccountBalanceInfo>() {
            @Override
            public void onResponse(AccountBalanceInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Only code 10000 counts as success; any other code shows the server's message and
                // leaves the previous rows in place.
                if (response.getResult().getCode() == 10000) {
                    ArrayList<AccountBalanceList> backList = response.getData().getList();
                    // An empty balance string keeps whatever text the balance view already shows.
                    if (!"".equals(response.getData().getBalance())) {
                        balanceText.setText("￥" + response.getData().getBalance());
                    }
                    // Clearing before refilling keeps repeated loads from stacking duplicate rows.
                    balanceList.clear();

                    // A null or empty list leaves no rows and shows both empty views.
                    if (backList != null && backList.size() > 0) {
                        balanceList.addAll(backList);
                        emptyView.setVisibility(View.GONE);
                        emptyTipView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a network error the list is left as it was and only a toast is shown.
                adapter.notifyDataSetChanged();
                Toast.makeText(context, getResources().getString(R.string.please_check_the_network), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(countRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296641:
                finish();
                break;
        }
    }
}
